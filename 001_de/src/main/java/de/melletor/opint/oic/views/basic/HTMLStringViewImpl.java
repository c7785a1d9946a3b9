/*
 * Shows a string in a JEditorPane that sits in a JScrollPane inside a BorderLayout JPanel, and
 * renders the string as HTML when it looks like markup. The constructor reads colours, font,
 * scrollbar policies and border from nested Hashtables under the string-props key of the setting
 * map. setString stores the value and queues updateStringValue on the event dispatch thread. That
 * method picks the content type, sets the text, scrolls again to any remembered anchor and fires a
 * refresh event. setEditMode changes editability only after setEditPermitted(true) has set the
 * permission bit in state.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.tools.ViewMouseAdapter;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.util.GlS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultCaret;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HTMLStringViewImpl extends ViewImpl implements StringView, KeyListener {
	@Override
	public Log getLogger() {
		return _logger;
	}

	private static final Log _logger = LogFactory.getLog( HTMLStringViewImpl.class );
	
	/**
	 * Anchor name remembered by setRefToScroll; updateStringValue scrolls to it again after every
	 * text change.
	 */
	private String _refToScroll = null;

	/**
	 * Bit flags: only ST_EDIT_PERMITTED is used. It starts cleared, so setEditMode does nothing
	 * until setEditPermitted(true) is called.
	 */
	private int state; protected static final int ST_EDIT_PERMITTED = 1;
	private JEditorPane repr = null;
	private ViewSetting setting = null;
	/**
	 * Last value passed to setString, with null stored as ""; getString reads the editor, not this
	 * field.
	 */
	private transient String val;
	private String filter;
	
	private JScrollPane sp;
	private JPanel representation;

	private ViewMouseAdapter vma;
        
	/**
	 * The setting map must not be null, because it is read directly. When the props entry is
	 * absent, the scroll pane keeps Swing's default policies and border.
	 */
	public HTMLStringViewImpl( Map setting ) {
		super.initialize( setting );
                
                super.setRepresentation(new JPanel());
                this.representation = (JPanel)super.getRepresentation();
                representation.setLayout(new BorderLayout());
                
		repr = new JEditorPane();
                
		repr.addKeyListener( this );
		val = "";
		HTMLEditorKit kit = new HTMLEditorKit();
		kit.getStyleSheet().addRule("body {font-family: sans-serif}");
		repr.setEditorKit( kit );
		repr.setContentType( "text/plain" );
		Hashtable props = (Hashtable)setting.get( VSK.IKEY_PROPS_STRING );
		Hashtable tmp = null;
		if( props != null ) {
			// A background entry makes the editor opaque, but the colour changes only if an RGB
			// value is present; with no entry the editor is transparent and its background is
			// stored as white.
			tmp = (Hashtable)props.get( VSK.IKEY_BGCOLOR );
			if( tmp != null ) {
				Integer rgb = (Integer)tmp.get( VSK.IKEY_RGB );
				repr.setOpaque( true );
				if( rgb != null )
					repr.setBackground( new Color( rgb.intValue() ) );
			} else {
				repr.setOpaque( false );
				repr.setBackground( Color.white );
			}
			tmp = (Hashtable)props.get( VSK.IKEY_FGCOLOR );
			if( tmp != null ) {
				Integer rgb = (Integer)tmp.get( VSK.IKEY_RGB );
				if( rgb != null )
					repr.setForeground( new Color( rgb.intValue() ) );
				else
					repr.setForeground( Color.black );
			}
			tmp = (Hashtable)props.get( VSK.IKEY_FONT );
			if( tmp != null ) {
				String type = (String)tmp.get( VSK.IKEY_FONT_NAME );
				Integer style = (Integer)tmp.get( VSK.IKEY_FONT_STYLE );
				Integer size = (Integer)tmp.get( VSK.IKEY_FONT_SIZE );
				if( type != null && style != null && size != null )
					repr.setFont( new Font( type, style.intValue(), size.intValue()) );
			}
			Boolean editable = (Boolean)(props.get( VSK.IKEY_EDITABLE ));
			if( editable != null )
				repr.setEditable( editable.booleanValue() );
			else
				repr.setEditable( true );
			Integer x, y;
			x = (Integer)props.get( VSK.IKEY_VSB_POLICY );
			y = (Integer)props.get( VSK.IKEY_HSB_POLICY );
			// setting values: 0 = never, 1 = as needed, 2 = always
			int vsb = (x != null? x.intValue():1 );
			int hsb = (y != null? y.intValue():1 );
			// Each case reassigns vsb because the setting codes 0..2 differ from the JScrollPane
			// constants.
			switch( vsb ) {
				case 1:
					if (isDebugEnabled())
						logDebug( ": setting specifies vert scrollbars use: as needed" );
					vsb = javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;
					break;
				case 2:
					if (isDebugEnabled())
						logDebug( ": setting specifies vert scrollbars use: always" );
					vsb = javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
					break;
				case 0:
					if (isDebugEnabled())
						logDebug( ": setting specifies vert scrollbars use: never" );
					vsb = javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER;
					break;
			}
			switch( hsb ) {
				case 1:
					if (isDebugEnabled())
						logDebug( ": setting specifies horiz scrollbars use: as needed" );
					hsb = javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
					break;
				case 2:
					if (isDebugEnabled())
						logDebug( ": setting specifies horiz scrollbars use: always" );
					hsb = javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
					break;
				case 0:
					if (isDebugEnabled())
						logDebug( ": setting specifies horiz scrollbars use: never" );
					hsb = javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
					break;
			}
			sp = new JScrollPane(repr, vsb, hsb);
			tmp = (Hashtable)props.get( VSK.IKEY_BORDER );
			// Border codes: 0 gives a one-pixel empty border, 1 a bevel (raised only when the
			// bevel type is 1), 2 keeps the scroll pane default, and any other code or a missing
			// entry gives a lowered bevel.
			if( tmp != null ) {
				// The border name must be present, since it is unboxed without a null check.
				Integer type = (Integer)tmp.get( VSK.IKEY_BORDER_NAME );
				// border names: 0 = empty, 1 = beveled, 2 = default
				switch( type.intValue() ) {
					case 1:
						Hashtable border = (Hashtable)tmp.get( VSK.IKEY_BORDER_DETAILS );
						if( border != null ) {
							// bevel types: 0 = lowered, 1 = raised
							switch( ((Integer)border.get( VSK.IKEY_BEVEL_TYPE )).intValue() ) {
								case 0:
									sp.setBorder( new BevelBorder(BevelBorder.LOWERED) );
									break;
								case 1:
									sp.setBorder( new BevelBorder(BevelBorder.RAISED) );
									break;
								default:
									sp.setBorder( new BevelBorder(BevelBorder.LOWERED) );
									break;
							}
						} else {
							sp.setBorder( new BevelBorder(BevelBorder.LOWERED) );
						}
						break;
					case 2:
						break;
					case 0:
						sp.setBorder( new EmptyBorder(1,1,1,1) );
						break;
					default:
						sp.setBorder( new BevelBorder(BevelBorder.LOWERED) );
						break;
				}
			} else {
				sp.setBorder( new BevelBorder(BevelBorder.LOWERED) );
			}
		} else {
			sp = new JScrollPane(repr);
		}
		// Whatever the editable property said, the next line leaves the editor read-only; only
		// setEditPermitted or a permitted setEditMode makes it editable again.
		if (GlS.isEditingDisabled()) {
			repr.setEditable(false);
		}
                repr.setEditable( false );
                // Swaps in the caret defined at the end of the class, which adjusts the scroll
                // position only while it is visible.
                repr.setCaret(new NoScrollCaret());
		// val is still "" here, so the editor starts empty.
		repr.setText( val );
		repr.setVisible(true);
		vma = new ViewMouseAdapter(this);
		repr.addMouseListener( vma );
                
                representation.add(sp, BorderLayout.CENTER);
		if (isDebugEnabled()) {
			logDebug( " created" );
		}
	}
	
	/*
	 * takes over the look of the given component during runtime
	 */
	public JComponent adopt(JComponent c) {
		// A null component returns the panel unchanged. Scrollbar policies and border are copied
		// to the scroll pane only from a JScrollPane; otherwise the border goes onto the editor
		// itself. Any exception prints a stack trace and returns null.
		if(c==null) return this.getRepresentation();
		try{
			JEditorPane j = repr;
			j.setForeground(c.getForeground());
			j.setOpaque(c.isOpaque());
			j.setBackground(c.getBackground());
			j.setEnabled(c.isEnabled());
			j.setFont(c.getFont());
			if(c instanceof JScrollPane) {
				sp.setHorizontalScrollBarPolicy(((JScrollPane)c).getHorizontalScrollBarPolicy());
				sp.setVerticalScrollBarPolicy(((JScrollPane)c).getVerticalScrollBarPolicy());
				sp.setBorder(c.getBorder());
			}else{
				j.setBorder(c.getBorder());
			}
			return this.getRepresentation();
		}catch(java.lang.Exception e){
			e.printStackTrace();
			return null;
		}
	}
        
	/**
	 * The value is stored at once, but the editor text changes later on the event thread, so a
	 * getString call right after this may still return the old text.
	 */
	public void setString( final String paramVal ) {
		if (isDebugEnabled()) {
			logDebug( ": setting value:"+ paramVal );
		}
		val = paramVal;
		if( paramVal == null )
			val = "";
		
		//for cases when the setString(..) is called outside of the event dispatching thread
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (paramVal!=null) {
					HTMLStringViewImpl.this.updateStringValue(paramVal);
				} else {
					HTMLStringViewImpl.this.updateStringValue("");
				}
			}
		});
    }
        
    /**
     * A string counts as HTML if "</" appears after its first character and is followed by '>', or
     * if "<br>" or "<BR>" appears after the first character. For example, "a</b>" has "</" at
     * index 1 and '>' at index 4, so it is HTML; "</b>x" has "</" at index 0 and stays plain text.
     */
    private void updateStringValue( String paramVal ) {
    	JEditorPane editor = repr;
		if( editor != null ) {
		   int index = paramVal.indexOf("</");
		   boolean htmlFound = ((index > 0 && paramVal.indexOf('>', index) > index) ||
		       paramVal.indexOf("<br>") > 0 || paramVal.indexOf("<BR>") > 0);
		   if (htmlFound) {
		     // The content type is set only when it is not already HTML, whereas plain text always
		     // resets it.
		     if (!editor.getContentType().equalsIgnoreCase("text/html")) {
		       editor.setContentType("text/html");
		     }
		   }
		   else {
		     editor.setContentType("text/plain");
		   }
		   editor.setText( paramVal );
		   // The anchor is scrolled to again because setting new text loses the previous scroll
		   // position.
		   if ( _refToScroll != null) {
		    	scrollToRef(_refToScroll);
		    }
		   // notify the listeners about the change
		   super.fireChildViewEvent(new ChildViewEvent(this,ChildViewEvent.NEEDSREFRESH));
		}
	}

	public void focusGained( FocusEvent e ) {
	}
	/**
	 * For HTML content the editor returns its document markup, which may differ from the string
	 * passed to setString.
	 */
	public String getString() {
		if (isDebugEnabled()) {
			logDebug( ": returning string:"+ repr.getText() );
		}
		return repr.getText();
	}
	public void takeCursor() {
		repr.getCursor();
	}
	public void setInputFilter_PosSpec( String newVal ) {
		filter = newVal;
	}
	public String toString() {
		return debug_me()+ "[R:"+ (repr != null) +"]";
	}
	/**
	 * With Ctrl and Alt held, the typed character is inserted over the selection by this listener.
	 */
	public void keyTyped( KeyEvent e ) {
		if( e.isControlDown() && e.isAltDown() ) {
			repr.replaceSelection( ""+ e.getKeyChar() );
		}
	}
	public void keyPressed( KeyEvent e ) {
	}
	public void keyReleased( KeyEvent e ) {
	}
	
    /**
     * Ignored unless editing is permitted. Mode 0 makes the editor read-only, 1 and 2 make it
     * editable, and any other value is only logged.
     */
    public void setEditMode( byte newVal ) {
    	if (!isEditPermitted())
    		return;
    	
    	switch( newVal ) {
    		case 0 :
    			repr.setEditable( false );
    			break;
    		case 1 :
    		case 2 :
    				repr.setEditable( true );
    				break;
    		default :
    			getLogger().error( ": unknown edit mode:"+ newVal );
    	}
    }
    /**
     * The parameter hides the state field; 2 shows the wait cursor and every other value shows the
     * normal cursor.
     */
    public void setEditState( byte state ) {
    	switch( state ) {
    		case 2 :
    				setCursor_Wait();
    				break;
    		default :
    			setCursor_Normal();
    	}
    }

    /**
     * Keeps the editor's editability and the permission bit in step, so a later setEditMode is
     * accepted or ignored to match.
     */
    protected void setEditPermitted(boolean newVal)
     {
      repr.setEditable(newVal);
      if (newVal)
        state|=ST_EDIT_PERMITTED;
       else
        state&=~ST_EDIT_PERMITTED;
    }

    protected boolean isEditPermitted()
     {return (state&ST_EDIT_PERMITTED)!=0;}

	/**
	 * Remembers the anchor so later updates keep it in view, and queues a scroll now, which runs
	 * after any text updates already queued.
	 */
	public void setRefToScroll(String refToScroll) {
		logDebug("Set ref to scroll " + refToScroll);

		_refToScroll = refToScroll;
		scrollToRef(refToScroll);
	}

	/**
	 * A null reference queues a task that does nothing.
	 */
	private void scrollToRef(final String ref) {
		/* This one is to scroll for an anchor i.e. <a name=...../> */
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (ref!=null) {
					repr.scrollToReference(ref);
				}
			}
		});
	}
        
        /**
         * With a hidden caret, replacing the text does not scroll the view to the caret position.
         */
        class NoScrollCaret extends DefaultCaret {

            @Override
            protected void adjustVisibility(Rectangle r) {
                if(isVisible()){
                  super.adjustVisibility(r);
                }
            }
            
        }

}
