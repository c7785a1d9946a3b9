/*
 * Shows one named value as a bold label beside a combo box of its allowed choices, and sends a
 * newly chosen choice back through the view control. The value comes from the constructor or, once
 * the panel joins a container tree, from the nearest enclosing compound view, which is asked for
 * the value whose name matches the label text. While the panel is in a tree it observes that
 * value, so update() moves the selection when notified, and leaving the tree stops the observing.
 * A changed selection is checked when the box loses focus, then either reported through
 * ValueChanged or refused with a message.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueString;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueTextSelectView extends JPanel implements ViewInterface {

  private static final long serialVersionUID = 1L;

  private Value _v;

  private ViewControl _vc;

  JLabel _name = new JLabel();

  FlowLayout flowLayout1 = new FlowLayout();

  protected JComboBox _data = new JComboBox();

  /**
   * Bean-style constructor that builds the layout only, so no value is bound until ancestorAdded
   * finds one through the label name.
   */
  public ValueTextSelectView() {
    try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
  }

  /**
   * A supplied combo box replaces the default before jbInit, so the listeners, sizes and layout go
   * onto the supplied box; init then dereferences the value at once, so it must not be null.
   */
  public ValueTextSelectView(Value value, ViewControl vc, JComboBox dataf) {
    if (dataf != null)
      _data = dataf;
    try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		init(value, vc);
  }

  public ValueTextSelectView(Value value, ViewControl vc) {
    this(value, vc, null);
  }

  private void init(Value value, ViewControl vc) {
    this._v = value;
    this._vc = vc;
    this._name.setText(_v.getName());
    this._name.validate();
    this.setToolTipText(_v.getShortDescription());
		
    _v.getValue();

    // Clearing first keeps a second init, such as the one from ancestorAdded, from adding a second
    // copy of the choices.
    _data.removeAllItems();
    // type 6 is the string type
    if (_v.getType() != ValueTypes.T_STRING)      _data.insertItemAt("Illegal type", 0);
    else {
      ValueString vs = (ValueString)value;
      String[] s = vs.getChoice();

      int i;
      // Each choice goes in at its own index, so the list keeps the choice order; a null choice
      // array leaves the list empty before the current string is selected.
      for (i = 0; s != null && i < s.length; ++i) {
	_data.insertItemAt(s[i], i);
      }

      _data.setSelectedItem(vs.get());
    }
    // An unobserved value is shown greyed and disabled, and this_focusLost then commits nothing
    // because it checks isEnabled.
    if (_v.isObserved()) {
      _data.setEnabled(true);
    }
    else {
      _data.setBackground(Color.lightGray);
      _data.setEnabled(false);
    }
    this.validate();
  }

  private void jbInit() throws Exception {
    // Ancestor events bind and unbind the value, while focus loss and F1 are caught on the combo
    // box, not on the panel.
    this.addAncestorListener(new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        this_ancestorAdded(e);
      }

      public void ancestorRemoved(AncestorEvent e) {
        this_ancestorRemoved(e);
      }
      
      public void ancestorMoved(AncestorEvent e) {
      }
    });
    _data.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }
    });
    _data.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        this_keyPressed(e);
      }
    });
    this.setLayout(flowLayout1);
    this.setMinimumSize(new Dimension(80, 27));
    flowLayout1.setVgap(1);
    _name.setFont(new Font("Dialog", 1, 12));
    _name.setMaximumSize(new Dimension(32000, 32000));
    _name.setMinimumSize(new Dimension(150, 21));
    _name.setPreferredSize(new Dimension(150, 21));
    _data.setBackground(SystemColor.control);
    _data.setBorder(null);
    _data.setMinimumSize(new Dimension(200, 21));
    _data.setPreferredSize(new Dimension(200, 21));
    this.add(_name, null);
    this.add(_data, null);
  }

  void this_keyPressed(KeyEvent e) {
    // F1 opens the value's short and full description through the view control.
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      _vc.showMessage("Help for " + _v.getName(), 0,
		      _v.getShortDescription(), _v.getFullDescription());
    }
  }

  /**
   * Commits only when the box is enabled and the selection's text differs from the value's
   * text.
   */
  void this_focusLost(FocusEvent e) {
    if (_data.isEnabled() == true) {
      Object o = _v.getValue();
      if (_data.getSelectedItem() != null)
	if (o.toString().compareTo(_data.getSelectedItem().toString()) != 0) {
	  String res = _v.isValid((String)_data.getSelectedItem());//TODO check casting
	  if (res == null) {
	    Object oldValue = o;
	    // The value holds the new choice only for the ValueChanged call and then gets its old
	    // content back.
	    _v.setValue(_data.getSelectedItem());
	    _vc.ValueChanged(_v);
	    _v.setValue(oldValue);
	  }
	  else {
	    // The isValid text is shown as the reason, and the box keeps the refused choice selected.
	    _vc.showMessage("Invalid input", 2,
			    "The new value is not valid", res);
	  }
	}
    }
  }

  public void update(Observable observable, Object val) {
    Object o = _v.getValue();
    // On an uneditable combo box a text that is not among the items leaves the selection
    // unchanged.
    _data.setSelectedItem(o.toString());
    this.validate();
    getParent().validate();
  }

  void this_ancestorRemoved(AncestorEvent e) {
    if (_v != null)
      _v.getObservable().deleteObserver(this);
  }

  void this_ancestorAdded(AncestorEvent e) {
    Container parent = getParent();
    // Walks up from the direct parent and stops at the first compound view; the value is looked up
    // by the current label text, so set_ValueName must name a value that compound knows, because
    // init uses it at once.
    while (parent != null) {
      if (parent instanceof ViewCompoundInterface) {
	ViewControl vc = ((ViewCompoundInterface) parent).getViewControl();
	Value v = ((ViewCompoundInterface) parent).getValue(_name.getText());
	this.init(v, vc);
	break;
      }
      parent = parent.getParent();
    }
    // Registration comes after init so the observer is on the value just bound; with no compound
    // found and no earlier value, nothing is observed.
    if (_v != null)
      _v.getObservable().addObserver(this);
    getParent().validate();
  }

  /**
   * Only the width changes and the height is kept; for example, 150x21 set to 120 gives 120x21.
   */
  public void set_headersize(Integer new_headersize) { 
    Dimension vid = _name.getPreferredSize();
    vid.setSize(new_headersize.intValue(), vid.height);
    _name.setPreferredSize(vid);
    this.validate();
  }
  
  public Integer get_headersize() {
    Dimension vid = _name.getPreferredSize();
    return new Integer(vid.width);
  }
  
  /**
   * Same as set_headersize but for the combo box; for example, 200x21 set to 260 gives 260x21.
   */
  public void set_datasize(Integer new_datasize) { 
    Dimension vid = _data.getPreferredSize();
    vid.setSize(new_datasize.intValue(), vid.height);
    _data.setPreferredSize(vid);
    this.validate();
  }
  
  public Integer get_datasize() {
    Dimension vid = _data.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_ValueName(String new_ValueName) {
    _name.setText(new_ValueName);
    this.validate();
  }

  public String get_ValueName() {
    return _name.getText();
  }
}
