package de.melletor.util.scope.scopeViewOpt;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.scopeView.ViewCompoundInterface;
import de.melletor.util.scope.scopeView.ViewInterface;
import de.melletor.util.scope.value.Value;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/***************************************************************************************************************
 * This class provides a alarm view with optional colors Green, Yellow and red.
 * Based on the value v (a Byte, another Number or a parsable text), the color of the view is changed.<br>
 * <table>
 * <tr><td>Value</td><td>Color</td></tr>
 * <tr><td> 0   </td><td>green </td></tr>
 * <tr><td> 1   </td><td>yellow</td></tr>
 * <tr><td> 2   </td><td>red</td></tr>
 * <tr><td> other </td><td>white</td></tr>
 * </table><br>
 * 
 * Use the getValue(name) method of the enclosing ViewCompoundInterface to integrate
 * a value view in a normal java application.
   * <pre>
   * VC vc = new VC("root",null,null, VC.PROCESS_ORIENTATION_VERTICAL)
   * IntegerValue v = (IntegerValue)vc.getValue("Name")
   * ValueOptAlarmGreenYellowRedView v1 = (ValueOptAlarmGreenYellowRedView)vc.getView("Rotating[R]")
   * v.getObservable().addObserver(v1)
   * </pre>
  
 *   @see Value
 *   @see ViewInterface
 *   @see ViewControl
 *   @see ViewCompoundInterface
 *   @see ViewLibrary 
 **************************************************************************************************************/
public class ValueOptAlarmGreenYellowRedView extends JPanel implements ViewInterface  
{
	private static final long serialVersionUID = 1L;
	private ViewControl       _vc;
	private Value             _v;

	FlowLayout flowLayout1 = new FlowLayout();
	
	JLabel _alarmName = new JLabel();
	JLabel _alarmBox = new JLabel();

	private static final String S_NAME_OF_ALARM = "NameOfAlarm";
  
	/**
	 * This constructor leaves the value unset. The value is bound only when the panel is added
	 * below a ViewCompoundInterface, looked up by the label text, so set_Name must supply the
	 * value name first.
	 */
	public ValueOptAlarmGreenYellowRedView() {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
   
	/***************************************************************************************************************
	 * 使用ViewControl，name Label, 工具提示等初始化对象<br>
	 * Initialize the object with ViewControl, the name label, the toolTip ....
	 **************************************************************************************************************/
	public ValueOptAlarmGreenYellowRedView(Value value, ViewControl vc) {
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		init(value, vc);
	}
	
	private void init(Value value, ViewControl vc) {
		_v          = value;
		_vc         = vc;
		
		// The label is replaced by the value name, which this_ancestorAdded also uses as the key
		// when rebinding.
		_alarmName.setText(_v.getName());
		setToolTipText(_v.getShortDescription());
      
		// Paints the current value at once, instead of keeping the red start colour until the
		// first notification.
		update(null, null);
		validate();
	} 
	   
	private void jbInit() throws Exception
	{
		_alarmName.setText(S_NAME_OF_ALARM);
		// Red is shown only until the first update.
		_alarmBox.setBackground(Color.red);
		 
		this.setLayout(flowLayout1);
		this.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent e) {
				this_ancestorAdded(e);
			}
			public void ancestorMoved(AncestorEvent e) {}
			public void ancestorRemoved(AncestorEvent e) {
				this_ancestorRemoved(e);
			}
		});
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				this_keyPressed(e);
			}
		});
		
		_alarmBox.setBorder(BorderFactory.createLineBorder(Color.black));
		_alarmBox.setMaximumSize(new Dimension(15, 15));
		_alarmBox.setMinimumSize(new Dimension(15, 15));
		// A JLabel paints its background only when opaque; without this the colour box stays
		// invisible.
		_alarmBox.setOpaque(true);
		_alarmBox.setPreferredSize(new Dimension(15, 15));
		flowLayout1.setVgap(1);
		this.add(_alarmBox, null);
		this.add(_alarmName, null);
	}
   
	/** Shows the help message of the value on F1. */
	void this_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F1)
			_vc.showMessage("Help for "+_v.getName(), 0,
	                       _v.getShortDescription(), _v.getFullDescription());
	}
   
	public void update(Observable o, Object arg) {
		// The code stays -1, and so the box stays white, when the text does not parse. For
		// example, "300" lies outside the byte range and also fails.
		byte code = -1;
		Object value = _v.getValue();
	
		// Other numbers are narrowed to a byte, so 258 wraps to 2 and shows red.
		if(value instanceof Byte)
			code = ((Byte)value).byteValue();
		else if(value instanceof Number)
			code = ((Number)_v.getValue()).byteValue();
		else {
			try {
				code = Byte.parseByte(value.toString());
			} catch(NumberFormatException e) { code = -1; }
		}
     
		switch(code) {
		case 0: _alarmBox.setBackground(Color.green); break;
		case 1: _alarmBox.setBackground(Color.yellow); break;
		case 2: _alarmBox.setBackground(Color.red); break;
		default: _alarmBox.setBackground(Color.white);
		}
	}
   
	void this_ancestorRemoved(AncestorEvent e) {
		// Stops notifications while the panel is outside the hierarchy. this_ancestorAdded
		// registers it again.
		if(_v != null) _v.getObservable().deleteObserver(this);
	}
  
	/** Binds the view to the value of the enclosing ViewCompoundInterface named by the label. */
	void this_ancestorAdded(AncestorEvent e) {
		Container cont = this.getParent();
		ViewControl vc;
		Value v;
		
		// Only the nearest ViewCompoundInterface ancestor is used. If there is none, the earlier
		// binding is kept.
		while(cont != null) {
			if(cont instanceof ViewCompoundInterface) {
				vc = ( (ViewCompoundInterface)cont ).getViewControl();
				v  = ( (ViewCompoundInterface)cont ).getValue(_alarmName.getText());
				init(v, vc);
				break;
			}
			cont = cont.getParent();
		}
     
		// Registration happens only here, so even a view built with a value follows changes only
		// after it has been shown.
		if(_v != null) _v.getObservable().addObserver(this);
		this.validate();
	}
   
	/**设置所表示的名称  */
	public void set_Name(String new_Name) {
		_alarmName.setText(new_Name);
	}
   
	/**获取名称 (Label). */
	public String get_Name() {
		return _alarmName.getText();
	}
}
