/*
 * Shows a compound value and every compound nested in it as tabs, each titled with the compound's
 * name. After the type check, addCompound walks the tree depth first and adds a tab for each
 * compound that the view library returns a view for. Non-compound children get no tab of their
 * own. F1 shows the value's help text, and update notifications are ignored.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueTypes;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Darstellung VSValueCompound mit allen enthaltenen Alarmen. Jeder enthaltene ValueCompound
 * wird in einem separaten Tab angezeigt. 
 * 
 */
public class ValueAllAlarmsView extends JTabbedPane implements ViewInterface 
{

	private static final long serialVersionUID = 1L;
	/* Referenz auf das dargestellte Value */
	private ValueCompound _v;
	/* Referenz auf ViewControl */
	private ViewControl _vc;
	
  /**
   * Default-Konstruktor 
   */
	public ValueAllAlarmsView() {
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
   * @param value darzustellendes VSValueCompound-Objekt
   * @param vc ViewControl-Objekt
   */
	public ValueAllAlarmsView(Value value, ViewControl vc) {
		this();
		_vc=vc;
    // Anything other than a compound is reported on standard output and leaves the pane without
    // tabs.
    if(value.getType()!=ValueTypes.T_VALUE_COMPOUND) {
    	System.out.println("Error: The type of value is not ValueCompound");
      Thread.dumpStack();
      return;
    }
    _v=(ValueCompound)value;
    setName(_v.getName());
    setToolTipText(_v.getShortDescription());
    addCompound(_v);
	}
	
	private void jbInit() throws Exception {
		this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        this_keyPressed(e);
      }
    });
	}
  		
  void this_keyPressed(KeyEvent e) {
    if (e.getKeyCode()==KeyEvent.VK_F1) {
      _vc.showMessage("Help for "+_v.getName(),0,_v.getShortDescription(),_v.getFullDescription());
    }
  }

  /** Observer-Schnittstelle */
  public void update(Observable observable, Object val){}

	
  /** Method to change the visibility of the Panel */
public void setVisible(boolean flag) {
		super.setVisible(flag);
	}	
	
	/**
	 * Adds the parent before its children. A root holding compound A, which holds compound B, plus
	 * a plain value x, yields the tabs root, A and B in that order. A compound with no view is
	 * still descended into.
	 */
	private void addCompound(ValueCompound vc) {
		JComponent jc = (JComponent) _vc.getViewLib().getView(vc.getViewClassId(),vc,_vc);
		if (jc!=null) {
			add(jc, vc.getName());
		}
		for(int i=0; i<vc.length(); i++) {
			Value v = vc.get(i);
			if(v.getType()==ValueTypes.T_VALUE_COMPOUND) addCompound((ValueCompound)v);
		}
	}
}
