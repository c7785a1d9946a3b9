/*
 * Shows one named value as a bold label beside a text field holding the value's text, and hands
 * edited text back through the view control. The value comes from the constructor or, once the
 * panel is placed in a container tree, from the nearest enclosing compound view looked up by the
 * label text. While in a tree the panel observes that value and update() rewrites the field from
 * it; leaving the tree stops the observing. Edits are checked with isValid on focus loss, then
 * either reported through ValueChanged or refused with a message.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;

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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueTextView extends JPanel implements ViewInterface{
	private static final long serialVersionUID = 1L;

private Value _v;
	private ViewControl _vc;

	JLabel _name = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	protected JTextField _data = new JTextField();

	public ValueTextView() {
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
	 * A supplied field replaces the default before jbInit, so the listeners, sizes and layout land
	 * on it.
	 */
	public ValueTextView(Value value, ViewControl vc, JTextField dataf) {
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

	public ValueTextView(Value value, ViewControl vc) {
		this(value, vc, null);
	}

	private void init(Value value, ViewControl vc) {
		this._v = value;
		this._vc = vc;
		this._name.setText(_v.getName());
		this._name.validate();
		this.setToolTipText(_v.getShortDescription());
		
		Object val = _v.getValue();
   // The value's toString text is shown as it is, so init needs a non-null value with non-null
   // content.
   _data.setText(val.toString());
		
		// Observed values become editable on white; others stay read-only on the control colour
		// set in jbInit, and this_focusLost skips read-only fields.
		if (_v.isObserved()){			
			_data.setEditable(true);
			_data.setBackground(Color.white);
		}
		else
			_data.setEditable(false);
		
		this.validate();
	}

	private void jbInit() throws Exception {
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
		if (e.getKeyCode() == KeyEvent.VK_F1) {
			_vc.showMessage("Help for " + _v.getName(), 0,
					_v.getShortDescription(), _v.getFullDescription());
		}
	}

	void this_focusLost(FocusEvent e) 
	{
		if (_data.isEditable() == true) 
		{
			Object o = _v.getValue();
			// Only a text differing from the value's toString reaches validation, so leaving the
			// field with unchanged text sends nothing.
			if (o.toString().compareTo(_data.getText()) != 0) {

				String res = _v.isValid(_data.getText());
				if (res == null) {
					Object oldValue = o;
					// The edited text is set only for the ValueChanged call, after which the old
					// content is restored.
					_v.setValue(_data.getText());
					_vc.ValueChanged(_v);
					_v.setValue(oldValue);
				}
				else {
					// The refused text stays in the field, and the isValid message is shown as the
					// reason.
					_vc.showMessage("Invalid input", 2,
							"The new value is not valid", res);
				}
			}
		}
	}

	public void update(Observable observable, Object val) {
		Object o = _v.getValue();
		// Rewrites the field from the value, which overwrites any edit not yet committed.
		_data.setText(o.toString());
		this.validate();
		getParent().validate();
	}

	void this_ancestorRemoved(AncestorEvent e) {
		if (_v != null)
			_v.getObservable().deleteObserver(this);
	}

	void this_ancestorAdded(AncestorEvent e) {
		Container parent = getParent();
		// Binds to the first compound view up the parent chain by label text; init uses the found
		// value at once, so it must exist.
		while (parent != null) {
			if (parent instanceof ViewCompoundInterface) {
				ViewControl vc = ((ViewCompoundInterface) parent).getViewControl();
				Value v = ((ViewCompoundInterface) parent).getValue(_name.getText());
				this.init(v, vc);
				break;
			}
			parent = parent.getParent();
		}
		if (_v != null)
			_v.getObservable().addObserver(this);
		getParent().validate();
	}

	/**
	 * Sets only the label's preferred width and keeps its height.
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
	 * Width is replaced and height kept; for example, 200x21 set to 300 gives 300x21.
	 */
	public void set_datasize(Integer new_datasize) { 
		Dimension vid = _data.getPreferredSize();
		vid.setSize(new_datasize.intValue(), vid.height);
		_data.setPreferredSize(vid);
		this.validate();
		//TODO bring font to bottom in _data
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
