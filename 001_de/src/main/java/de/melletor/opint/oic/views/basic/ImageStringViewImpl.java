/*
 * Shows a string value as an image inside a panel. The constructor puts a label in a BorderLayout
 * panel and registers the view as key and focus listener on it. setString turns the value into an
 * icon label and swaps it into the panel on the Swing event thread, then fires two child view
 * events. Focus changes are passed to the underlayer, while edit-mode, key and input-filter calls
 * do nothing.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageStringViewImpl extends ViewImpl implements StringView, KeyListener,
													   FocusListener, EditableStringView {
	
	private static final Log _logger = LogFactory.getLog(ImageStringViewImpl.class);
	/**
	 * describes the state the view is in as a combination of flags.
	 */
	private int state;
 /**
 * means, Edit permitted, so that underlayer can react on this state.
 */
 protected static final int ST_EDIT_PERMITTED=0x0001;

 @Override
 public Log getLogger() {return _logger;}
	
	/**
	 * Current label in the panel; volatile because setString replaces it on the caller's thread
	 * while the queued runnable reads it on the event thread.
	 */
	private volatile JLabel repr = null;
	private volatile JPanel representation; 
    
	public ImageStringViewImpl(Map<?,?> setting) {
	
  	 // The setting is applied first, then the panel is set and read back through the superclass,
  	 // so this field and the superclass hold the same panel.
  	 super.initialize(setting);
		super.setRepresentation (new JPanel ());
		
		representation = (JPanel)super.getRepresentation ();
		this.representation.setLayout (new BorderLayout ());
		repr = new JLabel();
		this.repr.addKeyListener (this);
		this.repr.setVisible (true);
		this.repr.addFocusListener (this);
		// Added without a constraint, the label goes to the BorderLayout center and fills the
		// panel.
		representation.add (repr);
	}

	public void setString(String value) {

		this.representation = (JPanel)super.getRepresentation ();
		this.representation.setLayout (new BorderLayout ());

		ImageIcon icon = loadImageIcon(value);
		
		// Without an icon, repr keeps the previous label, so the panel is rebuilt with the old
		// content.
		if (icon != null) {

			this.repr = new JLabel(
 			icon);
		}
		
		// The runnable reads repr when it runs, not when it is queued, so two quick calls may both
		// show the latest label.
		SwingUtilities.invokeLater(
			new Runnable () {
			
				public void run () {
				
					JPanel imageRepresentation = representation;

					if (imageRepresentation != null) {
	
						// Clearing first leaves exactly one label in the panel.
						imageRepresentation.removeAll ();
						imageRepresentation.add(repr);
						imageRepresentation.repaint ();
					}

					// Both events are fired after the swap, on the event thread.
					fireChildViewEvent (new ChildViewEvent (ImageStringViewImpl.this, 6));
					fireChildViewEvent (new ChildViewEvent (ImageStringViewImpl.this, 9));
				}
			}
		);
	}        
        
	public void setStringValue(String value) {

		setString( value );
	}
    
	/**
* methode dummy instead
		*/
 public void setEditMode(byte newVal) {
  //ignore it
 }

	public void focusLost (FocusEvent e) {
  	
  	if (isDebugEnabled()) {
  	
   logDebug(": notice focus lost");
  	}
  
  // Only called when an underlayer is set; the cast assumes it is a BasicDataUnderlayer.
  BasicDataUnderlayer ul = (BasicDataUnderlayer)getUnderlayer ();

  if (ul != null) {
  
   ul.bdFocusLost ();
  }
	}

	public void focusGained (FocusEvent e) {

  BasicDataUnderlayer ul = (BasicDataUnderlayer)getUnderlayer ();

  if (isDebugEnabled()) {
  
   logDebug(": notice focus gained. Underlayer="+ul);
  }
  
  if (ul != null) {
  
   ul.bdFocusGained ();
  }
	}
 
	public  String getString() {
  
  if (isDebugEnabled()) {
  
   logDebug(": returning string:"+repr.getText ());
  }
    
  // Returns the current label's text, not the string last given to setString.
  return repr.getText();
	}
    
	public void takeCursor() {

		repr.getCursor();
	}
    
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
	public void keyPressed(KeyEvent e) {}
    
	public void setInputFilter_PosSpec(String newVal) {}
    
 /**
  * setting the cursor according to the edit state:
  * state 2 shows the wait cursor, all others the normal cursor.
  */
 public void setEditState(byte state) {

  switch (state) {
  
   case 2:
    
    setCursor_Wait();
   break;
   default:
 
    setCursor_Normal();
   break;
  }
 }
 
 /**
  * setting the status of edit permission; ignored in this view.
  */
 protected void setEditPermitted(boolean newVal) {}
 
 /**
  * returns true, if editing of the values is permitted
  */
 protected boolean isEditPermitted() {
  
  // Tests only the lowest bit, e.g. state 0x0003 gives true and 0x0002 gives false.
  return (state & ST_EDIT_PERMITTED)!=0;
 }
    
 @Override
	public String toString() {
		
  return debug_me ()+"[R:"+(repr!=null)+"]";
 }

}
