/*
 * Builds Swing buttons from nested property tables and adds each one to a pane at a position and
 * size read from those tables. The type code returned by getType identifies this template kind.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.constants.VSK;
import de.melletor.util.layout.ScaledXYConstraints;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * This template should render a view as a composite of other
 * views, in arranged order
 */
public class CompositeArrangedEditTpl extends CompositeArrangedTpl {
	
	
	public CompositeArrangedEditTpl()    {
		super();
		if (this.isDebugEnabled()) logDebug("CompositeArrangedEditTpl: created.");
	}
	@Override
	protected String getType() {
		return "COMPOS_ARR";
	}
	/**
	 * Reads the IKEY_BUTTONS entry as a table of per-button tables; if that entry is missing,
	 * nothing is added, but every button table must carry bounds, both colors and their RGB
	 * values, or a NullPointerException or ClassCastException is thrown.
	 */
	protected void paintButtons(Hashtable props, JComponent pane) {
			Hashtable buttons=(Hashtable)props.get(VSK.IKEY_BUTTONS);
			if (buttons!=null) {
				// Hashtable enumeration order is unspecified, so buttons are added in no
				// guaranteed order.
				Enumeration buttonElements=buttons.elements();
				while (buttonElements.hasMoreElements()) {
					Hashtable buttonProps=(Hashtable)buttonElements.nextElement();
					Hashtable bounds=(Hashtable)buttonProps.get(VSK.IKEY_BOUNDS);
					Hashtable foreCol=(Hashtable)buttonProps.get(VSK.IKEY_FGCOLOR);
					Hashtable backCol=(Hashtable)buttonProps.get(VSK.IKEY_BGCOLOR);
					String text=(String)buttonProps.get(VSK.IKEY_TEXT);
					
					JButton button=new JButton(text);
					// The integer is packed RGB with alpha fixed to opaque, e.g. 0xFF0000 gives
					// red.
					Color color=new Color(((Integer)backCol.get(VSK.IKEY_RGB)).intValue());
				    button.setBackground(color);
				    color=new Color(((Integer)foreCol.get(VSK.IKEY_RGB)).intValue());
				    button.setForeground(color);
				    
				    Hashtable upperLeft=(Hashtable)bounds.get(VSK.IKEY_UPPERLEFT);
				    Hashtable size=(Hashtable)bounds.get(VSK.IKEY_SIZE);
				    
				    if (this.isTraceEnabled()) logDebug((new StringBuilder(": initializing button:")).append(text).append("/bounds:").append(bounds).append("/ upperleft=").append(upperLeft).append(" /size=").append(size).toString());
					int posx=((Integer)upperLeft.get(VSK.IKEY_X)).intValue();
					int posy=((Integer)upperLeft.get(VSK.IKEY_Y)).intValue();
					
					if (this.isTraceEnabled()) {
						logTrace((new StringBuilder(": button pos:")).append(posx).append(";").append(posy).toString());
						logTrace((new StringBuilder(": button size:")).append(((Integer)size.get(VSK.IKEY_X)).intValue()).append(";").append(((Integer)size.get(VSK.IKEY_Y)).intValue()).toString());
					}
				    // The size table reuses the X and Y keys as width and height, e.g. upper-left
				    // 10,20 with size 80,25 places an 80 by 25 button at 10,20.
				    ScaledXYConstraints constr=ScaledXYConstraints.getInstance((Integer)upperLeft.get(VSK.IKEY_X), (Integer)upperLeft.get(VSK.IKEY_Y), 
							(Integer)size.get(VSK.IKEY_X), (Integer)size.get(VSK.IKEY_Y));
					pane.add(button,constr);
				}
	
			}		
	}	

}
