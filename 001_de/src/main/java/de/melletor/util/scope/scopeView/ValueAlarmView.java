/*
 * Shows a compound value as a left-aligned row of views, one for each direct child that is not a
 * list, command or compound. The no-argument constructor builds the layout. The two-argument one
 * also stores the view control, checks the type and asks the view library for each child's view.
 * F1 opens a help message with the value's name and descriptions. Update notifications are
 * ignored, so the row keeps the children present at construction.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Darstellung VSValueAlarm. 
 * Die Ansicht wird als Liste der zugehörigen Ereignisse dargestellt.
 *    
 */
public class ValueAlarmView extends JPanel implements ViewInterface 
{
	private static final long serialVersionUID = 1L;
	/* Referenz auf das dargestellte Value */
	private ValueCompound _v;
	/* Referenz auf ViewControl */
	private ViewControl _vc;
	
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel _alarmList = new JPanel();
	
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel _header = new JLabel();
  
  /**
   * Default-Konstruktor 
   */
	public ValueAlarmView() 
	{
		try {
			jbInit();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}

  /**
   * Konstruktor 
   * 
   * @param value darzustellendes Value
   * @param vc ViewControl-Objekt
   */
	public ValueAlarmView(Value value, ViewControl vc) {
	  this();
	  _vc=vc;
	  // The view control is stored before this check. A non-compound value is reported with a
	  // stack trace and leaves the list empty.
	  if(value.getType()!=ValueTypes.T_VALUE_COMPOUND) {
	  	System.out.println("Error: The type of value is not ValueCompound");
	    Thread.dumpStack();
	    return;
	  }
	  _v=(ValueCompound)value;
		setName(_v.getName());
		setToolTipText(_v.getShortDescription());
		
		for(int i=0; i<_v.length(); i++) {
			Value nv = _v.get(i);
			if((nv.getType()!=ValueTypes.T_LIST)&&(nv.getType()!=ValueTypes.T_VALUE_COMMAND)&&(nv.getType()!=ValueTypes.T_VALUE_COMPOUND)) {
				JComponent jc = (JComponent)_vc.getViewLib().getView(nv.getViewClassId(), nv, _vc);
				// Children that the library returns no view for are skipped silently.
				if(jc!=null) {
					_alarmList.add(jc,null);
				} 
			}
		}
	}
	
	private void jbInit() throws Exception 
	{
		this.setLayout(borderLayout1);
		this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        this_keyPressed(e);
      }
    });
		_alarmList.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		// The centre area reports 600 by 30 as its preferred size to the border layout, whatever
		// the number of children.
		_alarmList.setPreferredSize(new Dimension(600, 30));
		this.add(_alarmList, BorderLayout.CENTER);
	}
  		
  void this_keyPressed(KeyEvent e) {
    if (e.getKeyCode()==KeyEvent.VK_F1) {
      _vc.showMessage("Help for "+_v.getName(),0,_v.getShortDescription(),_v.getFullDescription());
    }
  }

  /** Observer-Schnittstelle */
  public void update(Observable observable, Object val) { }
}
