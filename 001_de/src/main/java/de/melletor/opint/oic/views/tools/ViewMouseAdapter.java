package de.melletor.opint.oic.views.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter that forwards each mouse clicked event
 * to its MouseClickedListener.
 */
public class ViewMouseAdapter
	extends MouseAdapter {
	MouseClickedListener adaptee;
	
	public ViewMouseAdapter(MouseClickedListener adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Unchecked, so after clearAll this adapter must no longer receive clicks.
	 */
	public void mouseClicked(MouseEvent e) {
		adaptee.mouseClicked(e);  
	}
        
        public void clearAll(){
            adaptee=null;
        }
}
