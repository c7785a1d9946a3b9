package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.StringView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.tools.DefaultOITextField;
import de.melletor.opint.oic.views.tools.RegexpFormatter;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A Viewimplementation, that uses the <CODE>JLabel</CODE>
 * as its representation.
 * Name: <CODE>LabelStringViewImpl</CODE>
 */
public class LabelStringViewImpl extends ViewImpl implements StringView {
    
	private static final Log _logger = LogFactory.getLog(LabelStringViewImpl.class);
	
	/**
* Method <code>getLogger</code>
* Gets the <code>Log</code> attached to this class
* @return <code>Log</code> the logger
*/
 @Override
	public Log getLogger() {
	    return _logger;
	}

	/**
	 * Holds the view's value apart from the label text. Writes and reads go through valMonitor, so
	 * getString sees the latest setVal from any thread even before the label is updated.
	 */
	private transient String _val;
	private final Object valMonitor = new Object();
    
 /**
* Method <code>getInstance</code>
* Socalled factory-method. Should be used instead of constructor to get new instances
* of this class
* @return an instance of this class
*/
	public static LabelStringViewImpl getInstance() 
	{
		return new LabelStringViewImpl();
	}
    
	/**
* Default constructor. 
* This means, that a JLabel is assigned to this view.
*/
	protected LabelStringViewImpl() {
        
		// Starts as a single space, so getString returns a non-null value until null is set
		// explicitly.
		setVal(" "); // init with default value
		initializeRepresentation();
	}

 /**
  * Method <code>initializeRepresentation</code>
  * initializes the view
  */
	protected void initializeRepresentation() {
		
  final JLabel repr = new JLabel ();
  
  repr.setVisible (true);
		super.setRepresentation(repr);
	}

	/**
* Method <code>adopt</code>
* Is used to adopt the representation from the given source. 
* Overriding is necessary.
* @param source the representation to copy design and value from
* @return the new representation
*/
 @Override
	public JComponent adopt(JComponent source) {
		
		JComponent representation = super.adopt(source);
		
		// Editability is copied only when both components are text components. Alignment and caret
		// colour are copied only when both are JTextFields.
		if ( (source instanceof JTextComponent) &&  (representation instanceof JTextComponent) ) {
			
			((JTextComponent)representation).setEditable( ((JTextComponent)source).isEditable());
			if ((source instanceof JTextField) && (representation instanceof JTextField)) {
				JTextField tsource = (JTextField)source;
				JTextField tvsource = (JTextField)representation;
				tvsource.setHorizontalAlignment( tsource.getHorizontalAlignment() );
				tvsource.setCaretColor( tsource.getCaretColor() );
			}
		}

		return representation;
	}
    
 /**
  * Method <code>getString</code>
  * Allocator for the current value of the view
  * @return <code>String</code> the current value of the view
  */
	public String getString() {
		
		return getVal();
	}


	/**
* Method <code>setViewContainer</code>
* this is a place, where the stringview can check the parent View for some parameters describing
* its current layout. The string properties of the container are merged into the own setting.
  * @param newVal <code>ViewContainer</code> the new viewcontainer of this view
  */
	public void setViewContainer(ViewContainer newVal)
	{
		super.setViewContainer(newVal);
        Map vSetting = getViewContainer().getViewProperties();
        
        if ( vSetting != null )
        {
            Map oldSetting = getViewSetting();
            if ( oldSetting != null ) 
            {
                // The container's string properties overwrite this view's entries with the same
                // keys. The view's own map is changed in place, and only when both maps exist.
                Map oldProperties = (Map) oldSetting.get( VSK.IKEY_PROPS_STRING );
                Map inProperties = (Map) vSetting.get(VSK.IKEY_PROPS_STRING );
                if ( oldProperties != null && inProperties != null )
                {
                    oldProperties.putAll( inProperties );
                }
            }
            // Re-applies the merged setting. When the view has no setting, the container's setting
            // is applied instead. When the container has no properties, it receives this view's
            // setting.
            initialize( oldSetting);
            if ( oldSetting == null )
            	initialize( vSetting );
        }
        else
            getViewContainer().setViewProperties( getViewSetting() );
	}	
    
	public void initialize( Map<?, ?> setting )
	{
   if (isDebugEnabled()) {
   
    logDebug(": initializing with setting:"+setting);
   }
		super.initialize(setting);
        
		if ( setting != null ) {
		
   if (isDebugEnabled()) {
   
    logDebug(": setting is new ViewSetting type:"+setting);
   }
			// Every entry of props is optional, and a missing one leaves the representation
			// unchanged. A colour map must contain IKEY_RGB, a font map must contain name, style
			// and size, and a border map must contain IKEY_BORDER_NAME; a missing Integer throws
			// NullPointerException.
			Map props = (Map) setting.get(VSK.IKEY_PROPS_STRING);
        
			// Should not be uninitialised
			if (props != null) {
				String formatType = (String)props.get(VSK.IKEY_FORMAT_TYPE);
				String formatString = (String)props.get(VSK.IKEY_FORMAT_STRING);
				// A formatter is set only when both type and pattern are given.
				if (formatType != null && formatString != null) {
					setRepresentationFormatter(formatType, formatString);
				}
				Integer align = (Integer)props.get(VSK.IKEY_ALIGN);
				if (align != null)
					setAlignment(align.intValue());
				
				// now for additional settings sent directly by the creator of the object
				Map tmp = (Map)props.get(VSK.IKEY_BGCOLOR);
				if (tmp != null) {
					// A JLabel is not opaque by default and would not paint the background colour.
					getRepr().setOpaque(true);
					getRepr().setBackground(new Color(((Integer)tmp.get(VSK.IKEY_RGB)).intValue()));
				}
			
				tmp = (Map)props.get(VSK.IKEY_FGCOLOR);
				if (tmp != null) {
					getRepr().setForeground(new Color(((Integer)tmp.get(VSK.IKEY_RGB)).intValue()));
				}
			
				tmp = (Map)props.get(VSK.IKEY_FONT);
				if (tmp != null) {
					String name = (String)tmp.get(VSK.IKEY_FONT_NAME);
					Integer style = (Integer)tmp.get(VSK.IKEY_FONT_STYLE);
					Integer size= (Integer)tmp.get(VSK.IKEY_FONT_SIZE);
					getRepr().setFont(new Font(name, style.intValue(), size.intValue()));
				}
			
				tmp = (Map)props.get(VSK.IKEY_BORDER);
				if (tmp != null) {
					// Border code 0 gives an empty 1-pixel border and 1 gives a bevel border. Any
					// other code keeps the current border. For a bevel, type 1 is raised; type 0,
					// any other type or missing details give lowered.
					switch (((Integer)tmp.get(VSK.IKEY_BORDER_NAME)).intValue()) {
						case 0: 
							getRepr().setBorder(new javax.swing.border.EmptyBorder(1,1,1,1));
						break;
						case 1:
							Map border = (Map)tmp.get(VSK.IKEY_BORDER_DETAILS);
							if (border != null) {
							switch (((Integer)border.get(VSK.IKEY_BEVEL_TYPE)).intValue()) {
								case 0:
									getRepr().setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
								break;
								case 1:
									getRepr().setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
								break;
								default:
									getRepr().setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
								break;

							}
							}
							else
								getRepr().setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
						break;
						default: break;
					}
				}
			}
		}
	}
    
	private void setRepresentationFormatter(String formatType, String formatString) {
		// Formatting applies only when the representation is a DefaultOITextField. Otherwise the
		// request is only logged.
		if (getRepresentation() instanceof DefaultOITextField) {
			getLogger().info("Set representation formatter " + formatType + " formatString " + formatString + " on " + this + " " + this.hashCode());
			DefaultOITextField formattedTextField = (DefaultOITextField)getRepresentation();
			
			JFormattedTextField.AbstractFormatter formatter = null;
			// "Number" takes a DecimalFormat pattern, "Mask" a MaskFormatter mask and "Regexp" a
			// pattern for RegexpFormatter. Any other type gets a DefaultFormatter. A mask that
			// fails to parse is only printed.
			if (formatType.equals("Number")) {
				formatter = new NumberFormatter(new DecimalFormat(formatString));
			}
			else if (formatType.equals("Mask")) {
			try {
				formatter = new MaskFormatter(formatString);
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			}
			else if (formatType.equals("Regexp")) {
				formatter = new RegexpFormatter(formatString);
			}
			else {
				formatter = new DefaultFormatter();
			}
			getLogger().info("Set representation formatter " + formatter);
			DefaultFormatterFactory defFactory = new DefaultFormatterFactory(formatter);
			try {
				formattedTextField.setFormatterFactory(defFactory);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
			getLogger().info("Cannot Set representation formatter on " + this.getRepresentation());
	}
    
	private void setAlignment(int align) {
		if (getRepresentation() instanceof DefaultOITextField) {
			// Alignment code 0 gives centre, 1 gives right and any other value gives left.
			int alignment = JTextField.LEFT;
			if (align == 0)
				alignment = JTextField.CENTER;
			else if (align == 1)
				alignment = JTextField.RIGHT;
			((DefaultOITextField)getRepresentation()).setHorizontalAlignment(alignment);
		}
	}
	
 /**
  * Method <code>setString</code>
  * Method for the allocation of the view's value.
  
		* <br>The text of the representation is set within a <code>Runnable</code> on the event dispatcher
		
  * @param value a <code>String</code> with the new value
  * @see RunnableSetText
  */
	public void setString(String value) {
		
		if (isDebugEnabled()) {
		
   logDebug(": #debug setting value:"+value);
		}
    	
		// The value is stored at once, so getString returns it immediately. The label text follows
		// later on the event dispatch thread.
		setVal(value);
		
		SwingUtilities.invokeLater(new RunnableSetText(value));	
	}
    
	public void setStringValue(String value) {
		
		if (isDebugEnabled()) {
		
   logDebug(": setting value:"+value);
		}
    	
		// Only the value is stored. The label text is not changed and no event is fired.
		setVal(value);
	}
	
	/**
* Method <code>kill</code>
* for the destruction of the view.
	*/
	public void kill()
	{
		// The label's child components are removed before the base class kill runs.
		getRepr().removeAll();
  super.kill ();
	}
	
	public String toString()
	{
  return debug_me()+"[R:"+(getRepr()!=null)+"]";
	}
    
	/**
* Returns the type of the view. For this view it is "STRING"
	*/
	protected String getType()
	{
		return "STRING";
	}

 /**
  * states whether edit of the view is permitted.
  */
 protected boolean isEditPermitted() {
  
  return false;
 }
	/**
* Method <code>setVisible</code>
* does not make any sense for this view.
* @param newVal <code>boolean</code>
*/
	public void setVisible(boolean newVal)
	{}
    
	/**
* Method <code>setWaitSign</code>
* does not make any sense for this view.
* @param newVal <code>boolean</code>
*/	
	public void setWaitSign(boolean newVal) 
	{}

	/**
* Method <code>setEnabled</code>
* does not make any sense for this view.
* @param newVal <code>boolean</code>
*/	
	public void setEnabled(boolean newVal)
	{}

	
	/**
* Method <code>getRepr</code>
* is used for casting the representation object to <code>JLabel</code>.
* @return <code>JLabel</code>
*/	
	protected JLabel getRepr()
	{
		return (JLabel) getRepresentation();
	}

 /**
  * This class is used to wrap the <code>setText</code> method, so that it will
		* be executed correctly by the event dispatcher. 
		
  */
	class RunnableSetText implements Runnable {
	
		final private String _text;
	
		/**
		* Constructor of the instance. Nomally used in setString(text).
		* <PRE>SwingUtilities.invokeLater( new RunnableSetText(text) );</PRE>
		* @param text <code>String</code> the String to use for further operation
  * @see setString
		*/	
		public RunnableSetText(String text)
		{
			_text = text;
		}
		public void run()
		{
			setTextAndRefresh(_text);
		}
	}
    
	/**
* This class is used to wrap the <code>getText()</code> method of the 
* <code>DefaultOITextField</code> in a <code>Runnable</code>
	*/
	class RunnableGetText implements Runnable {
      
		/**
		 * Returns "" until run has executed.
		 */
		private String _text="";
		private final DefaultOITextField _textF;
        
		public RunnableGetText(DefaultOITextField textF)
		{
			_textF = textF;
		}
		public void run()
		{
			_text = _textF.getText();
		}
		public String getText()
		{
			return _text;
		}
	}

	/**
* Method <code>getRepresentation</code>
* Returns the current representation Object
* @return <code>JComponent</code> the current representation
	*/
 @Override
	public JComponent getRepresentation() {
		
		return super.getRepresentation();
	}
    
	/**
* Method <code>setTextAndRefresh</code>
* Sets the text and refreshes the representation.
* @param text <code>String</code> the text to set
	*/
	private void setTextAndRefresh(String text)
	{
		JLabel repr = getRepr();
        // A null text leaves the label unchanged and fires no event.
        if ( repr != null && text != null )
        {
            repr.setText(text);
            repr.repaint();
            // Type 9 is fired on the event dispatch thread after the text has changed.
            fireChildViewEvent (new ChildViewEvent (this, 9));
        }
     
	}
    
	protected void setVal(String val) {
		
		synchronized(valMonitor) {
			_val = val;
		}
	}
    
	protected String getVal() {
		
		synchronized(valMonitor) {
			return _val;
		}
	}
    
}
