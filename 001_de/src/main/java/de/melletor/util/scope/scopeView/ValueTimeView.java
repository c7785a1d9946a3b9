/*
 * Shows one named value in a labelled text field, writing long values as hours, minutes and
 * seconds and other values as their plain text, and hands edited text back through the view
 * control. The value comes from the constructor or from the nearest enclosing compound view,
 * looked up by the label text when the panel joins a container tree. While in the tree the panel
 * observes the value, and update() formats the field the same way fill() does. On focus loss a
 * changed, valid text is reported through ValueChanged, and invalid text brings up a message.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueLong;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class ValueTimeView extends JPanel implements ViewInterface{
	private static final long serialVersionUID = 1L;

private Value _v;
	private ViewControl _vc;

	JLabel _name = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	protected JTextField _data = new JTextField();

	public ValueTimeView() {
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
	 * The supplied field takes the default's place before jbInit, so the listeners and sizes
	 * attach to it.
	 */
	public ValueTimeView(Value value, ViewControl vc, JTextField dataf) {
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

	public ValueTimeView(Value value, ViewControl vc) {
		this(value, vc, null);
	}

	private void init(Value value, ViewControl vc) {
		this._v = value;
		this._vc = vc;
		this._name.setText(_v.getName());
		this._name.validate();
		this.setToolTipText(_v.getShortDescription());
		// fill() reads _v, so it must run after the value is bound.
		fill();
		
		// Unobserved values stay read-only, and this_focusLost then sends nothing.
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

	// long values (type 3) are shown as hh:mm:ss
	private void fill(){
 	   // The cast relies on every long-typed value being a ValueLong.
 	   if(_v.getType() == ValueTypes.T_LONG){
	     ValueLong vl = (ValueLong)_v;
	     _data.setText(_getTime(vl.get()));
	   }
	   else{
	     Object val = _v.getValue();
	     _data.setText(val.toString());
	   }    
	 }
	
	void this_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F1) {
			_vc.showMessage("Help for " + _v.getName(), 0,
					_v.getShortDescription(), _v.getFullDescription());
		}
	}

	/**
	 * The field text is compared with the text fill() shows, including the formatted time for
	 * type 3, before isValid is asked.
	 */
	void this_focusLost(FocusEvent e) {
		if (_data.isEditable() == true) {
			Object o = _v.getValue();
			String shown = (_v.getType() == ValueTypes.T_LONG) ? _getTime(((ValueLong)_v).get()) : o.toString();
			if (shown.compareTo(_data.getText()) != 0) {
				// The text goes to isValid and setValue unchanged, so for long values the value
				// receives the hh:mm:ss text as typed.
				String res = _v.isValid(_data.getText());
				if (res == null) {
					Object oldValue = o;
					// The value holds the text only during ValueChanged and then gets its old
					// content back.
					_v.setValue(_data.getText());
					_vc.ValueChanged(_v);
					_v.setValue(oldValue);
				}
				else {
					_vc.showMessage("Invalid input", 2,
							"The new value is not valid", res);
				}
			}
		}
	}

	public void update(Observable observable, Object val) {
		// Uses the same formatting as fill(), so the field matches the text this_focusLost
		// compares against.
		if(_v.getType() == ValueTypes.T_LONG){
	     ValueLong vl = (ValueLong)_v;
	     _data.setText(_getTime(vl.get()));
	   }
		else{
		Object o = _v.getValue();
		_data.setText(o.toString());
		}
		this.validate();
		getParent().validate();
	}

	void this_ancestorRemoved(AncestorEvent e) {
		if (_v != null)
			_v.getObservable().deleteObserver(this);
	}

	/**
	 * Binds by label text to the first compound view up the chain, then observes the bound value.
	 */
	void this_ancestorAdded(AncestorEvent e) {
		Container parent = getParent();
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
	 * Width is replaced and height kept; for example, 200x21 set to 240 gives 240x21.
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

  /**
   * Formats a duration given in milliseconds as hh:mm:ss.
   * 
   * @param ms duration in milliseconds
   * @return the formatted time
   * */   
  public String _getTime(long ms) {  	               
	
  	// Worked example: 3,723,500 ms gives s=3723, h=1, rs1=123, m=2 and sec=3, so "01:02:03"; the
  	// leftover 500 ms is dropped by the integer division.
  	long t = ms;
  	long s = (t / 1000L) ;
  	long h = s / 3600;
  	long rs1 = s  - h*3600;
  	long m = rs1 /60;
  	long sec = rs1 - m*60;
	  String hStr = null;
	  String mStr = null;
	  String sStr = null;
	  
	  // One-digit numbers get a leading zero, and hours have no upper limit, so 360,000,000 ms
	  // gives "100:00:00".
	  hStr = String.valueOf(h).length() < 2 ? "0" +String.valueOf(h) :  String.valueOf(h);
	  mStr  = String.valueOf(m).length() < 2 ? "0" +String.valueOf(m) : String.valueOf(m) ;
	  sStr = String.valueOf(sec).length() < 2 ? "0" +String.valueOf(sec) : String.valueOf(sec);
	  
  	String ret = hStr +
    			":" +
				mStr +
				":" +
				sStr
		;			
  	return ret;
  }
  
  
}
