/*
 * Shows a list as a column of radio buttons beside a column of view containers, and reports button
 * clicks to the list underlayer. resetSize builds the button panel, the content panel and the
 * container list, and it must run before any method that reads m_buttonsPanel or containerList. A
 * click disables every button and, in SEL_SINGLE mode, clears another selected button. It then
 * notifies the ListUnderlayer and restores enabling through updateEnabledState, which uses
 * _enabledState or, when that is null, the editable flag. When a container is filled, its view
 * gets the colors and font read in initialize.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.PrintPanel;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainerImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RadioButtonsTemplate extends ListViewImpl implements
    ActionListener, ViewContainerListener {

  private static final Log _logger = LogFactory
      .getLog(RadioButtonsTemplate.class);

  @Override
  public Log getLogger() {
    return _logger;
  }

  private Font textFont;
  private Color bgColor;
  private Color fgColor;
  private List<ViewContainerImpl> containerList;
  private int size;
  private JPanel m_representation;
  private JPanel m_buttonsPanel;
  private JPanel m_listContent;
  private boolean editable = true;

  public RadioButtonsTemplate() {
    m_representation = new JPanel();
    super.setRepresentation(m_representation);

    // size is still 0 here, so the initial displayed range is 0..-1, which is empty.
    setDisplayedRange(calculateDisplayedRange());
    if (isDebugEnabled())
      logDebug(":created");
  }

  @Override
  public void initialize(Map<?, ?> setting) {
    super.initialize(setting);
    // All styling sits under IKEY_PROPS_LIST, and a missing map keeps the defaults: editable true,
    // and no colors or font.
    Map<?, ?> props = (Map<?, ?>) setting.get(VSK.IKEY_PROPS_LIST);
    if (props != null) {
      Boolean editableFlag = (Boolean) props.get(VSK.IKEY_EDITABLE);
      if (editableFlag != null) {
        editable = editableFlag.booleanValue();
      }
      // color
      Map<?, ?> foreCol;
      Map<?, ?> backCol;

      foreCol = (Map<?, ?>) props.get(VSK.IKEY_FGCOLOR);
      backCol = (Map<?, ?>) props.get(VSK.IKEY_BGCOLOR);
      if (backCol != null) {
        // The color is a packed RGB int, and Color(int) ignores any alpha bits in it.
        bgColor = new Color(((Integer) backCol.get(VSK.IKEY_RGB)).intValue());
      }
      if (foreCol != null) {
        fgColor = new Color(((Integer) foreCol.get(VSK.IKEY_RGB)).intValue());
      }

      // font definition:
      Map<?, ?> fontProps;
      fontProps = (Map<?, ?>) props.get(VSK.IKEY_FONT);
      if (fontProps != null) {
        String fontName = (String) fontProps.get(VSK.IKEY_FONT_NAME);
        Integer fontStyle = (Integer) fontProps.get(VSK.IKEY_FONT_STYLE);
        Integer fontSize = (Integer) fontProps.get(VSK.IKEY_FONT_SIZE);
        // Style and size must both be present, because a missing Integer throws a
        // NullPointerException on intValue.
        textFont = new Font(fontName, fontStyle.intValue(), fontSize
            .intValue());
      }
    }

  }

  /**
   * Implementation of ActionListener
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    if (isDebugEnabled())
      logDebug(":action performed:" + e);
    // Buttons stay disabled while the underlayer is notified, and updateEnabledState at the end
    // re-enables them.
    enable(false);// disable the input
    switch (this.getSelectionMode()) {
      case SEL_SINGLE:
        JRadioButton source = (JRadioButton) e.getSource();
        Component[] cs = m_buttonsPanel.getComponents();
        // No ButtonGroup is used, so exclusivity is done here: scanning from the last button, the
        // first selected button other than the source is cleared and the loop stops.
        for (int i = cs.length - 1; i >= 0; i--) {
          JRadioButton b = (JRadioButton) cs[i];
          if (!(b == source) && b.isSelected()) {
            b.setSelected(false);
            break;
          }
        }
        // The isAlive check and the notification share the lock that the synchronized resetSize
        // and kill use. On a dead view the return skips updateEnabledState, so the buttons stay
        // disabled.
        synchronized (this) {
          if (isAlive()) {
            ((ListUnderlayer) this.getUnderlayer()).viewSelectionChanged();
          } else {
            return;
          }
        }
        break;

      // These modes leave other buttons alone, so several can stay selected; the underlayer reads
      // them through getSelectedIndices.
      case SEL_SINGLE_INT:
      case SEL_MULTIPLE_INT:
        synchronized (this) {
          if (isAlive()) {
            ((ListUnderlayer) this.getUnderlayer()).viewSelectionChanged();
          } else {
            return;
          }
        }
        break;
    }

    updateEnabledState();
  }

  @Override
  protected Range calculateDisplayedRange() {
    // With size 3 the range is 0..2, and with size 0 it is 0..-1.
    Range range = new RangeImpl(0, size - 1);
    return range;
  }

  @Override
  public int[] getSelectedIndices() {
    int[] res;
    // Buttons are disabled while they are read, and updateEnabledState below restores them.
    enable(false);
    switch (this.getSelectionMode()) {
      case SEL_SINGLE_INT:
      case SEL_MULTIPLE_INT:
        Component[] cs = m_buttonsPanel.getComponents();
        int count = 0;
        // The first pass counts the selected buttons so the array can be sized, and the second
        // pass fills it in descending order. For example, buttons 0 and 2 selected gives {2, 0}.
        for (int i = cs.length - 1; i >= 0; i--) {
          if (((JRadioButton) cs[i]).isSelected()) {
            count++;
          }
        }
        res = new int[count];
        count = 0;
        for (int i = cs.length - 1; i >= 0; i--) {
          JRadioButton b = (JRadioButton) cs[i];
          if (b.isSelected()) {
            res[count++] = i;
          }
        }
        break;
      // Only the highest selected index is returned; with no button selected the array is empty.
      case SEL_SINGLE:
        res = new int[0];
        cs = m_buttonsPanel.getComponents();
        for (int i = cs.length - 1; i >= 0; i--) {
          JRadioButton b = (JRadioButton) cs[i];
          if (b.isSelected()) {
            res = new int[] { i };
            break;
          }
        }
        break;
      default:
        res = new int[0];
    }
    updateEnabledState();
    if (isDebugEnabled())
      logDebug(":" + this + ": delivering:" + res.length + " selected elements");
    return res;
  }

  @Override
  public ViewContainer getViewContainerAt(int index) {
    // The index must lie within containerList, or List.get throws IndexOutOfBoundsException.
    return (ViewContainer) containerList.get(index);
  }

  @Override
  public void insertContainerAt(int index) {
    // This adds a container from InvisibleViewContainer.getInstance() to the list and widens
    // entireRange by one, but adds no button or panel row.
    InvisibleViewContainer container = InvisibleViewContainer
        .getInstance();
    containerList.add(index, container);
    newContainer(container, index);
    entireRange.setMax(entireRange.getMax() + 1);
  }

  @Override
  public void deleteContainerAt(int index) {
    // Only the list entry and its listeners are removed; the button and the content row for that
    // index stay in their panels.
    ViewContainer container = containerList.remove(index);
    container.removeViewContainerListener(this);
    container.removeChildViewListener(this);
    entireRange.setMax(entireRange.getMax() - 1);
    if (this.isDebugEnabled()) {
      logDebug(": removed container:" + index + ". Entire range is now:"
          + this.entireRange);
    }
  }

  @Override
  protected void render(int index) {
    // The index is ignored: the whole content panel is redrawn, and child-view listeners are told
    // to refresh.
    m_listContent.repaint();
    m_listContent.revalidate();
    fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
  }

  @Override
  public void prepareKill() {
    // Buttons are disabled first so no click is handled during the base teardown.
    this.enable(false);
    super.prepareKill();
  }

  @Override
  public void removeAllElements() {
    if (!isAlive())
      return;
    // Iterating a Collections.synchronizedList requires holding its lock. If the view dies midway,
    // the method returns with some listeners removed, while the list and panels are left intact.
    synchronized (containerList) {
      Iterator<ViewContainerImpl> iter = containerList.iterator();
      ViewContainerImpl container;
      while (iter.hasNext()) {
        if (!isAlive())
          return;
        container = iter.next();
        if (container != null) {
          container.removeViewContainerListener(this);
          container.removeChildViewListener(this);
        }
      }
      containerList.clear();
      m_buttonsPanel.removeAll();
      m_listContent.removeAll();
    }
    // A max of -1 makes entireRange 0..-1, an empty range.
    entireRange.setMax(-1);
    if (this.isDebugEnabled()) {
      logDebug(": removed all elements");
    }
  }

  @Override
  public synchronized void resetSize(int size) {
    // -1 stands for an unknown size
    if (size == -1) {
      // Any other negative size makes the ArrayList constructor below throw.
      size = 0;
    }
    if (this.isDebugEnabled()) {
      logDebug(": starting reset Size to:" + size);
    }
    // Both panels and the container list are rebuilt from scratch, so the earlier buttons and
    // containers are dropped from the view.
    entireRange = new RangeImpl(0, size - 1);
    m_representation.removeAll();
    m_representation.setLayout(new BorderLayout());
    m_buttonsPanel = new JPanel();
    m_buttonsPanel.setLayout(new GridLayout(size, 1));
    m_listContent = new JPanel();
    m_listContent.setLayout(new GridLayout(size, 1));
    m_representation.add(m_buttonsPanel, BorderLayout.WEST);
    m_representation.add(m_listContent, BorderLayout.CENTER);
    // The list is synchronized so that removeAllElements can lock on it.
    containerList = Collections
        .synchronizedList(new ArrayList<ViewContainerImpl>(size));
    MyContainer viewContainer;
    JRadioButton button;
    for (int index = 0; index < size; index++) {
      button = new JRadioButton();
      if (bgColor != null)
        button.setBackground(bgColor);
      button.addActionListener(this);
      // editable sets only the initial state. Later calls to enable or updateEnabledState
      // overwrite it, and a null _enabledState enables every button only when editable.
      button.setEnabled(editable);
      m_buttonsPanel.add(button, index);

      viewContainer = new MyContainer();
      // The container reports being filled to viewContainerFilled, which applies the styling.
      viewContainer.addViewContainerListener(this);
      m_listContent.add(viewContainer.getRepresentation());
      containerList.add(viewContainer);
    }
    setDisplayedRange(new RangeImpl(0, size - 1));
    m_representation.revalidate();
    // size is stored only after the panels exist, and calculateDisplayedRange reads it.
    this.size = size;
    Underlayer underlayer = this.getUnderlayer();
    if (underlayer != null) {
      // This is skipped when no underlayer is attached yet.
      underlayer.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
    }
    if (isDebugEnabled())
      logDebug(": reset Size to:" + size + " done.");
  }

  @Override
  public void setSelectedIndices(int[] indices) {
    if (isDebugEnabled()) {
      if (indices != null)
        logDebug(": setting selected elements; count=:" + indices.length);
      else
        logDebug(": setting selected elements: no selection");
    }
    // Every button is cleared first, so indices is the whole new selection, and null leaves
    // nothing selected.
    Component[] cs = m_buttonsPanel.getComponents();
    for (int i = cs.length - 1; i >= 0; i--) {
      ((JRadioButton) cs[i]).setSelected(false);
    }

    if (indices != null) {
      // An index outside the button count throws ArrayIndexOutOfBoundsException after the earlier
      // buttons are already cleared.
      for (int i = indices.length - 1; i >= 0; i--) {
        ((JRadioButton) cs[indices[i]]).setSelected(true);
      }
    }
  }

  @Override
  public void viewContainerDestroying(ViewContainerEvent e) {
    getLogger().error(
        ":ViewContainer destroying event not supported by ListViews");
  }

  @Override
  public void viewContainerFilled(ViewContainerEvent e) {
    m_listContent.repaint();
    m_listContent.revalidate();
    fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDSREFRESH));
    // The colors and font apply to the inserted view's representation, and a null setting leaves
    // its own default in place.
    if (bgColor != null)
      e.getSource().getInsertedView().getRepresentation().setBackground(
          bgColor);
    if (fgColor != null)
      e.getSource().getInsertedView().getRepresentation().setForeground(
          fgColor);
    if (textFont != null)
      e.getSource().getInsertedView().getRepresentation().setFont(textFont);
  }

  @Override
  public void viewContainerPropsChanged(ViewContainer source,
      Properties newProps) {
  }

  /**
   * Sets every button the same way, without regard to _enabledState.
   */
  private void enable(boolean enabled) {
    Component[] components = m_buttonsPanel.getComponents();
    for (int index = 0; index < components.length; index++) {
      if (components[index] instanceof JComponent)
        ((JComponent) components[index]).setEnabled(enabled);
    }
  }

  @Override
  public JComponent adopt(JComponent source) {
    super.adopt(source);
    // The buttons take the enabled state of the adopted component.
    this.enable(source.isEnabled());
    return this.getRepresentation();
  }

  @Override
  protected String getType() {
    return "RADIOLIST";
  }

  private void newContainer(InvisibleViewContainer container, int index) {
    // The child description records the index at insertion time.
    container.setChildDescription(new Integer(index));
    container.addViewContainerListener(this);
    container.addChildViewListener(this);
  }

  @Override
  public synchronized void kill() {
    // Buttons are cleared and every container is killed before containerList is set to null. Any
    // later use of the list then throws a NullPointerException.
    Component[] cs = m_buttonsPanel.getComponents();
    for (int i = cs.length - 1; i >= 0; i--) {
      ((JRadioButton) cs[i]).setSelected(false);
    }
    for (ViewContainer container : containerList) {
      container.kill();
    }
    containerList = null;
    super.kill();
  }

  @Deprecated
  private class MyContainer extends PanelViewContainer {
    /**
     * Each entry's representation is a PrintPanel with a BorderLayout.
     */
    public MyContainer() {
      PrintPanel printPanel = new PrintPanel();
      printPanel.setLayout(new BorderLayout());
      setRepresentation(printPanel);
    }
  }

  /**
   * One entry per button: 0 disables it and any other value enables it. null enables all when
   * editable. An array
   * shorter than the button count throws.
   */
  int[] _enabledState;

  @Override
  public int[] getEnabledState() {
    return _enabledState;
  }

  @Override
  public void setEnabledState(int[] newValue) {
    // The caller's array is stored by reference, so later changes to it take effect at the next
    // update.
    _enabledState = newValue;
    updateEnabledState();
  }

  private void updateEnabledState() {
    if (_enabledState != null) {
      Component[] components = m_buttonsPanel.getComponents();
      for (int index = 0; index < components.length; index++) {
        if (components[index] instanceof JComponent) {
          // For example, {1, 0, 1} enables buttons 0 and 2 and disables button 1.
          if (_enabledState[index] == 0)
            ((JComponent) components[index]).setEnabled(false);
          else
            ((JComponent) components[index]).setEnabled(true);
        }
      }

    } else {
      this.enable(editable);
    }
  }
}
