/*
 * Shows a list view as a single-selection JComboBox. Each row has a slot in containerList for a
 * lazily created InvisibleViewContainer and an entry in listModel. That entry starts as a "---"
 * placeholder label and is replaced by the container's representation when the container reports
 * being filled or needing a refresh. resetSize must run before containers are read or inserted,
 * since it creates containerList and sets entireRange. Selections set by this class remove the
 * item listener around the change, so they are not forwarded to the ListUnderlayer.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.oic.views.tools.listview.ComponentListCellRenderer;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.util.error.ErrorManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements a {@link ListView} as JCombobox.
 */
public class ComboListViewTemplate extends ListViewImpl implements
    ItemListener, ActionListener, ViewContainerListener {

  private final static Log _logger = LogFactory
      .getLog(ComboListViewTemplate.class);

  /*
   * view attributes
   */
  private JComboBox component;

  private JComponent repr;

  /**
   * Backing model of the combo; its selected item is held apart from its elements, so replacing an
   * element leaves the selection unchanged.
   */
  private OIComboListModel listModel = new OIComboListModel();

  /**
   * One slot per row, indexed like listModel; a slot stays null until getViewContainerAt first
   * asks for it.
   */
  private Vector<InvisibleViewContainer> containerList;

  private ViewMouseAdapter vma;

  /*
   * view attributes
   */

  public ComboListViewTemplate() {
    component = new WiderDropDownCombo(listModel);
    component.setEnabled(true);
    component.setEditable(false);
    Font compFont = component.getFont();
    // The font keeps the combo's default name and size but is forced to plain style.
    Font font = new Font(compFont.getName(), Font.PLAIN, compFont.getSize());
    component.setFont(font);
    this.repr = component;
    super.setRepresentation(repr);

    component.setRenderer(new ComponentListCellRenderer());

    repr.revalidate();

    // With an empty model this yields the range 0..-1.
    setDisplayedRange(calculateDisplayedRange());

    component.addItemListener(this);
    component.addActionListener(this);

    vma = new ViewMouseAdapter(this);
    component.addMouseListener(vma);

    if (isDebugEnabled()) {
      logDebug(":created");
    }
  }

  /*
   * composite ListView methods ==================================
   */
  @Override
  public JComponent adopt(JComponent oc) {
    JComponent ret = super.adopt(oc);
    // The maximum visible row count is copied only when both the adopted and the returned
    // component are combo boxes.
    if (oc instanceof JComboBox && ret instanceof JComboBox) {
      int maxRow = ((JComboBox) oc).getMaximumRowCount();
      ((JComboBox) ret).setMaximumRowCount(maxRow);
    }
    return ret;
  }

  @Override
  public void initialize(Map<?, ?> setting) {
    if (isDebugEnabled()) {
      logDebug(": initializing with setting:" + setting);
    }
    super.initialize(setting);
    if (setting != null) {
      if (isDebugEnabled()) {
        logDebug(": setting is new ViewSetting type:" + setting);
      }
      Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_LIST);
      if (props != null) {
        Map<?, ?> prop;
        prop = (Map<?, ?>) props.get(VSK.IKEY_BGCOLOR);
        if (prop != null) {
          Color color = new Color(((Integer) prop.get(VSK.IKEY_RGB))
              .intValue());
          component.setBackground(color);
        }

        prop = (Map<?, ?>) props.get(VSK.IKEY_FGCOLOR);
        if (prop != null) {
          Color color = new Color(((Integer) prop.get(VSK.IKEY_RGB))
              .intValue());
          component.setForeground(color);
        }

        prop = (Map<?, ?>) props.get(VSK.IKEY_FONT);
        if (prop != null) {
          String name = (String) prop.get(VSK.IKEY_FONT_NAME);
          Integer style = (Integer) prop.get(VSK.IKEY_FONT_STYLE);
          Integer size = (Integer) prop.get(VSK.IKEY_FONT_SIZE);
          // The font entry must hold non-null Integers for style and size.
          Font font = new Font(name, style.intValue(), size.intValue());
          component.setFont(font);
        }
      }

    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (isDebugEnabled()) {
      logDebug(":action event performed:" + e);
    }
  }

  @Override
  protected Range calculateDisplayedRange() {
    Range r = new RangeImpl(0, listModel.getSize() - 1);
    return r;
  }

  @Override
  public int[] getSelectedIndices() {
    int res[] = new int[1];
    // The array always has length 1; it holds -1 when no model element matches the selected item.
    res[0] = component.getSelectedIndex(); // combo box has a single selection
    if (isDebugEnabled()) {
      logDebug(":" + this + ": delivering:" + res.length
          + " selected elements. First is:" + res[0]);
    }
    return res;
  }

  @Override
  public ViewContainer getViewContainerAt(int index) {
    InvisibleViewContainer ret = null;
    // Indices outside entireRange are logged and answered with null.
    if (entireRange.includes(index)) {
      if (isDebugEnabled()) {
        logDebug(": returning view container at index:" + index);
      }
      ret = containerList.elementAt(index);
      // A slot left null by resetSize gets its container on first request, numbered with its index
      // and registered so that fill and child events reach this view.
      if (ret == null) {
        ret = InvisibleViewContainer.getInstance();
        containerList.setElementAt(ret, index);
        if (isDebugEnabled()) {
          logDebug(": (e.g. creating view container at index:" + index + ")");
        }
        initInnerContainer(ret, index);
      }
    } else {
      getLogger().error(": no container at index:" + index);
    }
    return ret;
  }

  @Override
  public void insertContainerAt(int index) {
    InvisibleViewContainer ivc = InvisibleViewContainer.getInstance();
    // Example: with rows 0..2, inserting at 1 shifts the old rows 1 and 2 to 2 and 3 and renumbers
    // them. It also puts a placeholder at 1 and grows entireRange to 0..3.
    containerList.insertElementAt(ivc, index);
    initInnerContainer(ivc, index);
    renumberContainersFrom(index + 1);
    listModel.insertElementAt(new JLabel("---"), index);// put a temp value
    entireRange.setMax(entireRange.getMax() + 1);
  }

  @Override
  public void itemStateChanged(ItemEvent event) {
    // JComboBox reports a deselect of the old item and a select of the new one; only the select is
    // forwarded, so each change notifies the underlayer once.
    if (event.getStateChange() == ItemEvent.SELECTED) {
      ((ListUnderlayer) getUnderlayer()).viewSelectionChanged();
    } else {
      if (isDebugEnabled()) {
        logDebug("item state change but deselect, do not consider " + event);
      }
    }
  }

  @Override
  public void deleteContainerAt(int index) {
    InvisibleViewContainer ivc = containerList.elementAt(index);
    containerList.removeElementAt(index);
    // Later rows have moved down by one and get their indices rewritten; the removed container is
    // then detached from both listener lists.
    renumberContainersFrom(index);
    if (ivc != null) {
      ivc.removeViewContainerListener(this);
      ivc.removeChildViewListener(this);
    }
    listModel.removeElementAt(index);
    entireRange.setMax(entireRange.getMax() - 1);
    if (isDebugEnabled()) {
      logDebug(": removed container:" + index + ". " + "Entire range is now:"
          + entireRange);
    }
  }

  /*
   * / ListView interface methods, methods distributed by composite list view
   * ==========
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    if (isDebugEnabled()) {
      logDebug(": mouse clicked:" + e);
    }
  }

  @Override
  protected void render(final int index) {
    /* calls to render which are not from the EDT are passed on to the EDT */
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          doRender(index);
        }
      });
    } else {
      doRender(index);
    }

  }

  /**
   * Puts the representation of the container at index into the list model and
   * restores the selection if it pointed to that index.
   */
  private void doRender(int index) {
    // render the container at index in list model
    int selectedIndices[] = getSelectedIndices();
    try {
      listModel.setElementAt(containerList.elementAt(index).getRepresentation(),
          index);
      if (isDebugEnabled()) {
        logDebug(": rendered successfully index:" + index);
      }
      // The selection was read before the replacement because the model still holds the old
      // element as selected item; selecting the same index again moves the selection onto the new
      // representation.
      if (selectedIndices[0] == index) {
        setSelectedIndices(selectedIndices);
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      getLogger().error(
          "ERROR:ListViewImpl: Out Of Bounds rendering index:" + index);
      getLogger().error(
          "...:ListViewImpl: displayed Range is:" + getDisplayedRange() + "/"
              + "entire range is:" + entireRange, e);
    }
  }

  @Override
  public void removeAllElements() {
    // Nothing is cleared once the view is no longer alive; a kill during the loop also leaves both
    // lists as they are.
    if (!isAlive()) {
      return;
    }
    synchronized (containerList) {
      Enumeration<InvisibleViewContainer> vcs = containerList.elements();
      InvisibleViewContainer vc;
      while (vcs.hasMoreElements()) {
        if (!isAlive()) {
          return;
        }
        vc = vcs.nextElement();
        if (vc != null) {
          vc.removeViewContainerListener(this);
          vc.removeChildViewListener(this);
        }
      }
      containerList.removeAllElements();
      listModel.removeAllElements();
    }
    // A max of -1 makes entireRange empty, matching the emptied model.
    entireRange.setMax(-1);

    if (isDebugEnabled()) {
      logDebug(": removed all elements");
    }
  }

  @Override
  public void resetSize(int size) {
    // -1 is treated as an empty list.
    if (size == -1) {
      size = 0;
    }
    if (isDebugEnabled()) {
      logDebug(": starting reset Size to:" + size);
    }
    // Example: size 3 gives entireRange 0..2, three null container slots and three "---" labels in
    // the model.
    entireRange = new RangeImpl(0, size - 1);
    containerList = new Vector<InvisibleViewContainer>(size);
    listModel.clear();
    listModel.ensureCapacity(size);
    for (int i = 0; i < size; i++) {
      JLabel lab = new JLabel("---");
      containerList.addElement(null);
      if (i == 0) {
        // clear() leaves the model's stored selection in place, so the first placeholder is
        // selected only when no earlier selection exists. The label is selected before it is
        // added, with the item listener off so the underlayer is not notified.
        if (listModel.getSelectedItem() == null) {
          component.removeItemListener(this);
          listModel.setSelectedItem(lab);
          component.addItemListener(this);
        }
      }
      listModel.addElement(lab);
    }
    component.setVisible(true);
    component.revalidate();
    repr.setVisible(true);
    repr.revalidate();
    setDisplayedRange(new RangeImpl(0, size - 1));

    Underlayer u = getUnderlayer();
    if (u != null) {
      // The underlayer receives a ViewEvent once the new size is in place.
      u
          .performViewEvent(new ViewEvent(
              (byte) 1));
    }
    if (isDebugEnabled()) {
      logDebug(": reset Size to:" + size + " done.");
    }
  }

  public void selectedItemChanged() {
    if (isDebugEnabled()) {
      logDebug(": selected item changed.");
    }
  }

  @Override
  public void setSelectedIndices(int[] indices) {
    if (isDebugEnabled()) {
      logDebug(": setting selected element:" + indices[0]);
    }
    // Only the first index is used, so the array must not be empty; a non-negative index must be
    // below the model size.
    int i = indices[0];
    if (i >= 0) {
      if (listModel.getSize() >= 1)
      // means at least one element
      {
        // With the item listener off, this selection set by code does not come back through
        // itemStateChanged to the underlayer.
        component.removeItemListener(this);
        listModel.setSelectedItem(listModel.getElementAt(indices[0]));
        component.addItemListener(this);
      }
    } else {
      // A negative index clears the selection after logging an error.
      getLogger().error(
          ": impossible to set no selection\u00b4" + "(index was:" + i + ")");
      component.removeItemListener(this);
      listModel.setSelectedItem(null);
      component.addItemListener(this);
    }
  }

  @Override
  public void setSelectionMode(byte mode) {
  }

  /*
   * / ViewContainerListener interface methods, methods for view container
   * listening ==========
   */
  @Override
  public void viewContainerDestroying(ViewContainerEvent e) {
    logWarning("WARNING:VC destroying event: not supported by ComboListView");
  }

  @Override
  public final void viewContainerFilled(ViewContainerEvent e) {
    // The container's child description holds its row index, set by initInnerContainer and
    // renumberContainersFrom, which maps the filled container back to its row.
    int index = ((Integer) ((InvisibleViewContainer) (e.getSource()))
        .getChildDescription()).intValue();
    render(index);
    refresh();
  }

  @Override
  public void viewContainerPropsChanged(ViewContainer source, Properties change) {
  }

  /*
   * private methods
   * --------------------------------------------------------------------
   */
  private void initInnerContainer(InvisibleViewContainer vc, int index) {
    vc.setChildDescription(new Integer(index));
    vc.addViewContainerListener(this);
    vc.addChildViewListener(this);
  }

  private void renumberContainersFrom(int start) {
    // Null slots are skipped; they receive their index when getViewContainerAt creates them.
    for (int i = start; i < containerList.size(); i++) {
      InvisibleViewContainer c = containerList.elementAt(i);
      if (c != null) {
        c.setChildDescription(new Integer(i));
      }
    }
  }

  /**
   * JComboBox that tries to render itself wider than mandatory if one or more
   * items are wider.
   */
  private class WiderDropDownCombo extends JComboBox {

    private static final long serialVersionUID = 1L;
    /**
     * True only while doLayout runs; during that time getSize reports the real width.
     */
    private boolean _layingOut = false;

    public WiderDropDownCombo(ComboBoxModel model) {
      super(model);
    }

    @Override
    public Dimension getSize() {
      Dimension dim = super.getSize();
      if (!_layingOut) {
        // Outside layout, getSize reports at least the widest item's width, while layout itself
        // works with the real bounds.
        dim.width = Math.max(getWidestItemWidth(), dim.width);
      }
      return dim;
    }

    private int getWidestItemWidth() {
      int numOfItems = this.getItemCount();

      FontMetrics fontMetrics = this.getFontMetrics(this.getFont());
      int widest = 0;
      for (int i = 0; i < numOfItems; i++) {
        Object item = this.getItemAt(i);
        // JComponent items are measured by preferred width, anything else by the string width of
        // String.valueOf in the combo's font.
        int lineWidth = (item instanceof JComponent) ? ((JComponent) item)
            .getPreferredSize().width : fontMetrics.stringWidth(String
            .valueOf(item));
        widest = Math.max(widest, lineWidth);
      }
      // Padding is 20 when there are more items than visible rows, else 5; e.g. widest 120 with 10
      // items and 8 rows gives 140.
      if (numOfItems > this.getMaximumRowCount()) {
        return widest + 20;
      } else {
        return widest + 5;
      }
    }

    @Override
    public void doLayout() {
      try {
        // The flag is cleared in finally so an exception from super.doLayout cannot leave getSize
        // stuck at the real width.
        _layingOut = true;
        super.doLayout();
      } finally {
        _layingOut = false;
      }
    }
  }

  class OIComboListModel extends DefaultListModel implements ComboBoxModel {

    private static final long serialVersionUID = 1L;
    private Object _selItem;

    public void setSelectedItem(Object anItem) {
      // The selection is stored independently of the elements, so it may be an object that is not
      // in the list.
      _selItem = anItem;
      // Off the event thread the change notice is fired through invokeAndWait, blocking the caller
      // until it has run; interruption and failure go to ErrorManager.
      if (!SwingUtilities.isEventDispatchThread()) {
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              // Indices -1, -1 mark a selection change rather than a change to an element range.
              fireContentsChanged(this, -1, -1);
            }
          });
        } catch (InterruptedException ex) {
          ErrorManager.handleError(ex, this);
        } catch (InvocationTargetException ex) {
          ErrorManager.handleError(ex, this);
        }

      } else {
        fireContentsChanged(this, -1, -1);
      }
    }

    public Object getSelectedItem() {
      return _selItem;
    }
  }

  @Override
  public Log getLogger() {
    return _logger;
  }

  @Override
  public void kill() {
    // The mouse adapter is unhooked and cleared before super.kill.
    component.removeMouseListener(vma);
    vma.clearAll();
    vma = null;
    super.kill();
  }

  @Override
  protected String getType() {
    return "COMBOLIST";
  }

  @Override
  public int[] getEnabledState() {
    return null;
  }

  @Override
  public void setEnabledState(int[] is) {

  }

  @Override
  public void performChildViewEvent(ChildViewEvent event) {
    // Events arriving after the view is dead are dropped.
    if (!isAlive())
      return;
    switch (event.getType()) {
    case ChildViewEvent.NEEDS_TREE_REFRESH: {
      if (isDebugEnabled()) {
        logDebug(": performing ChildViewEvent:" + event + ": rendering.");
      }
      // A child asking for a tree refresh has its container re-rendered; other event types go to
      // the superclass.
      render((InvisibleViewContainer) event.getSource());
    }
      break;

    default:
      super.performChildViewEvent(event);
      break;
    }
  }

}
