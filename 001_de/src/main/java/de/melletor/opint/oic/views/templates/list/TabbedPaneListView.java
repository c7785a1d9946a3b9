/*
 * Shows each list entry as a tab that holds a PanelViewContainer, and maps the selected tab to a
 * one-element selection. resetSize creates containerList and the tabs, so it must run before any
 * method that reads containerList. A user tab change reaches stateChanged through the tab model,
 * and stateChanged notifies the ListUnderlayer; setSelectedIndices detaches that listener so its
 * own change is not reported. Selection mode, per-entry enabling and insertContainerAt do nothing.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TabbedPaneListView extends ListViewImpl implements ChangeListener {

  private static final Log _logger = LogFactory
      .getLog(TabbedPaneListView.class);

  @Override
  public Log getLogger() {
    return _logger;
  }

  private Vector containerList;

  private JTabbedPane representation = new JTabbedPane();
  private ViewMouseAdapter vma;

  /**
   * Instantiates this class.
   */
  public TabbedPaneListView() {
    // The listener sits on the model because setSelectedIndices detaches and reattaches it there.
    representation.getModel().addChangeListener(this);
    super.setRepresentation(representation);
    setDisplayedRange(calculateDisplayedRange());
    // The adapter is kept so that kill can remove and clear it.
    vma = new ViewMouseAdapter(this);
    representation.addMouseListener(vma);
    _logger.debug(debug_me() + ":created");
  }

  @Override
  public javax.swing.JComponent adopt(JComponent source) {
    JComponent representation = super.adopt(source);
    return representation;
  }

  @Override
  protected Range calculateDisplayedRange() {
    // The range comes from the tab count, for example 3 tabs gives 0..2 and no tabs gives 0..-1.
    Range range = new RangeImpl(0, representation.getComponentCount()-1);
    return range;
  }

  @Override
  public int[] getSelectedIndices() {
    int[] res;
    res = new int[1];
    // There is always one element: -1 when no tab is selected.
    res[0] = representation.getSelectedIndex();
    _logger.info(debug_me() + ":" + this + ": delivering:" + res.length
        + " selected elements. First is:" + res[0]);
    return res;
  }

  @Override
  public ViewContainer getViewContainerAt(int index) {
    ViewContainer elementAt = null;
    // An index past the end yields null, while a negative index makes Vector.elementAt throw.
    if (index < containerList.size())
      elementAt = (ViewContainer) containerList.elementAt(index);
    return elementAt;
  }

  @Override
  public void insertContainerAt(int index) {

  }

  @Override
  public void deleteContainerAt(int index) {
    PanelViewContainer container = (PanelViewContainer) containerList
        .elementAt(index);
    containerList.removeElementAt(index);
    container.removeChildViewListener(this);
    // The container, its tab and one unit of entireRange are removed together, so tab i stays
    // aligned with container i.
    representation.remove(index);
    entireRange.setMax(entireRange.getMax() - 1);
    _logger.debug(this.debug_me() + ": removed container:" + index
        + ". Entire range is now:" + this.entireRange);
  }

  @Override
  protected void render(int index) {
    // The index is ignored and the whole view refreshes.
    this.refresh();
  }

  @Override
  public void removeAllElements() {
    if (!isAlive())
      return;

    // The Vector is locked so that no other synchronized Vector call runs during the enumeration.
    // If the view dies midway, the method returns with the tabs still present.
    synchronized (containerList) {
      Enumeration elements = containerList.elements();
      InvisibleViewContainer container;
      while (elements.hasMoreElements()) {
        if (!isAlive())
          return;
        container = (InvisibleViewContainer) elements.nextElement();
        if (container != null) {
          container.removeChildViewListener(this);
        }
      }
      containerList.removeAllElements();
      representation.removeAll();

    }
    entireRange.setMax(-1);
    if (this.isDebugEnabled()) {
      logDebug(": removed all elements");
    }
  }

  @Override
  public void resetSize(int size) {
    // -1 stands for an unknown size
    if (size == -1) {
      size = 0;
    }
    _logger.debug(debug_me() + ": starting reset Size to:" + size);
    entireRange = new RangeImpl(0, size - 1);
    // A fresh Vector replaces the old one, and its tabs are cleared before the new ones are added.
    containerList = new Vector(size);
    representation.removeAll();

    for (int i = 0; i < size; i++) {
      PanelViewContainer pvc = new PanelViewContainer();
      this.containerList.add(pvc);
      // Tabs start with empty titles, and setViewContainerName sets them later.
      representation.addTab("", pvc.getRepresentation());
    }
    representation.revalidate();
    setDisplayedRange(new RangeImpl(0, size - 1));

    Underlayer underlayer = this.getUnderlayer();
    if (underlayer != null) {
      underlayer.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
    }
    _logger.info(debug_me() + ": reset Size to:" + size + " done.");
  }

  @Override
  public void setSelectedIndices(int[] indices) {
    if (isDebugEnabled()) {
      // indices must be non-null and non-empty; only the first entry is used.
      logDebug(": setting selected element:" + indices[0]);
    }

    int selIndex = indices[0];
    if (selIndex >= 0) {
      // An index at or beyond the tab count is silently ignored.
      if (representation.getTabCount() > selIndex) {
        // With the listener detached, stateChanged does not fire, so the underlayer is not told
        // about a selection it requested itself.
        representation.getModel().removeChangeListener(this);
        representation.setSelectedIndex(selIndex);
        representation.getModel().addChangeListener(this);
      }

    } else {
      _logger.error(this.debug_me() + ": impossible to set no selection(index was:" + selIndex + ")");
    }

  }

  @Override
  public void setSelectionMode(byte mode) {
    // The requested mode is ignored, and the view keeps one selected tab.
    return;
  }

  public void viewContainerDestroying(ViewContainerEvent e) {
    logWarning("WARNING:VC destroying event: not supported by ComboListView");
  }

  @Override
  public void kill() {
    // The mouse adapter is detached and cleared before the base teardown.
    representation.removeMouseListener(vma);
    vma.clearAll();
    vma = null;
    super.kill();
  }

  @Override
  protected String getType() {
    return "TABBEDPANELIST";
  }

  /**
   * @return list with enabled entries, <code>null</code> unknown.
   */
  @Override
  public int[] getEnabledState() {
    return null;
  }

  /**
   * Ignored; individual entries cannot be enabled or disabled.
   * @param newValue list with enabled entries, <code>null</code> unknown.
   */
  @Override
  public void setEnabledState(int[] newValue) {
    return;
  }

  @Override
  public void setViewContainerName(int index, String vcName) {
    // A null name becomes a single space.
    if (vcName == null)
      vcName = " ";
    // Vector.get throws for an index outside the container list before the tab count is checked.
    if (containerList.get(index) != null
        && representation.getTabCount() >= index) {
      representation.setTitleAt(index, vcName);
      representation.revalidate();
    }
    // The refresh event fires even when no title was set.
    this.fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    _logger.info("State Changed: index " + representation.getModel().getSelectedIndex());
    // A user tab change is forwarded only when an underlayer is attached; there is no isAlive
    // check.
    if ((ListUnderlayer) this.getUnderlayer() != null) {
      ((ListUnderlayer) this.getUnderlayer()).viewSelectionChanged();
    }
  }
}
