/*
 * A Swing text-field view that keeps its own copy of a string value and syncs it with the text on
 * screen on focus gain and loss, ENTER, ESCAPE and explicit set calls. The constructor builds a
 * DefaultOITextField representation and registers the view on it as focus, component, hierarchy
 * and vetoable-change listener. Settings maps, taken from the view container's properties or the
 * view's existing settings, configure a focus request, a command name, a formatter, alignment,
 * colours, font, border and editability. When the field is first resized or becomes showing, a
 * configured shortcut key is bound on its root pane and a pending focus request is queued on the
 * event thread. A typed ENTER commits the value to the underlayer and runs the inserted command,
 * which setViewContainer looks up by name among the controller's commands.
 */
package de.melletor.opint.oic.views.basic;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.controller.CController;
import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.exchange.CommandContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.VetoableStringChangeListener;
import de.melletor.opint.oic.views.tools.DefaultOITextField;
import de.melletor.opint.oic.views.tools.RegexpFormatter;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;
import de.melletor.opint.util.GlS;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.FocusManager;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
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

public class StringViewImpl extends ViewImpl implements
	EditableStringView, FocusListener, VetoableStringChangeListener, CommandContainer{

    /**
     * Prefix for action-map keys; the key code is appended so each shortcut gets its own action
     * name, e.g. key code 112 gives "ReqFocus112".
     */
    private String REQ_FOCUS_ACTION = "ReqFocus";
    private static final Log _logger = LogFactory.getLog(StringViewImpl.class);
    public Log getLogger(){
	return _logger;
    }
    /**
     * Set only when the settings carry an explicit editable flag; setEditMode then applies
     * isEditPermitted instead of leaving the field editable.
     */
    private boolean editFromZDISettings = false;
    
    /**
     * Source text component passed to adopt; in setEditMode its editability takes precedence over
     * the view's own permission.
     */
    private JTextComponent _componentToAdopt;
    
    private Command _command = null;

    private String _commandName = null;

	/**
	 * Guards the one-time key binding and focus request done on the first resize event.
	 */
	private boolean _initialized = false;

	private Object _mustRequestFocusMonitor = new Object();

	/**
	 * Null means the settings never specified a focus flag; isMustRequestFocusSet treats null as
	 * false. Reads and writes go through _mustRequestFocusMonitor.
	 */
	private Boolean _mustRequestFocus;

	/**
	 * Key code held as a decimal string; performKeyBinding parses it with Integer.valueOf, so a
	 * non-numeric value throws NumberFormatException.
	 */
	private String _shortcut;

	/**
	 * Both the resize and the hierarchy listener call performKeyBinding; this flag keeps the
	 * shortcut from being bound more than once.
	 */
	private boolean _shortcutBindingPerformed = false;

	/**
	 * When true, focus gain and programmatic focus requests select all text, and focus loss clears
	 * the selection.
	 */
	private boolean _initiallySelected = false;

    public static StringViewImpl getInstance(){
        return new StringViewImpl();
    }

    protected StringViewImpl() {
        // The value starts as a single space. initializeRepresentation must run before
        // setEditPermitted, because setEditPermitted calls setEditable on the representation.
        this.setVal(" ");
        initializeRepresentation();
        setEditPermitted(true);
        // The global editing switch overrides the default of editable.
        if (GlS.isEditingDisabled()) {
        	setEditPermitted(false);
        }
        if( isDebugEnabled() )
		    logDebug(" created");
    }

    protected void initializeRepresentation(){
	DefaultOITextField repr = DefaultOITextField.getInstance();
	// Listeners are kept in fields so that kill can remove the same instances later.
	_myComponentListener = new MyComponentListener();
	_hierarchyListener = new MyHierarchyListener();
	repr.setVisible(true);
	repr.setVetoableStringChangeListener(this);
	repr.addFocusListener(this);
	repr.addComponentListener(_myComponentListener);
	repr.addHierarchyListener(_hierarchyListener);
	repr.setView(this);
	super.setRepresentation(repr);
    }
    
    @Override
	public JComponent adopt(JComponent source) {
    	// The superclass builds the representation. For text components, editability is copied;
    	// for text fields, alignment, caret colour and column count are copied too. The source is
    	// remembered for setEditMode.
    	JComponent representation = super.adopt(source);
    	if (source instanceof JTextComponent && representation instanceof JTextComponent) {
    		_componentToAdopt = (JTextComponent)source;
    		((JTextComponent)representation).setEditable(((JTextComponent)source).isEditable());
    		if (source instanceof JTextField && representation instanceof JTextField) {
    			JTextField sourceText = (JTextField)source;
    			JTextField representationText = (JTextField)representation;
    			representationText.setHorizontalAlignment(sourceText.getHorizontalAlignment());
    			representationText.setCaretColor(sourceText.getCaretColor());
    			representationText.setColumns(sourceText.getColumns());
    		}
    	}
		return representation;
	}
    
    /**
     * @return  accept input   
    */
    public boolean allowChange(KeyEvent ev) {

	// Action keys such as arrows and function keys are always accepted and never change the stored
	// value.
	if (ev.isActionKey()) {
	    if( isDebugEnabled() )
		    logDebug( "StringViewImpl: action key." );
	    return true;
	}

	// The key char is compared with VK_ constants. This works because VK_DELETE, VK_BACK_SPACE,
	// VK_ESCAPE and VK_ENTER have the same numeric values as the characters they type.
	int typedChar = ev.getKeyChar();
	BasicDataUnderlayer underlayer = (BasicDataUnderlayer)getUnderlayer();

	switch (typedChar) {
	case KeyEvent.VK_DELETE:
	case KeyEvent.VK_BACK_SPACE:
	    return true;
	case KeyEvent.VK_ESCAPE:
	    if( isDebugEnabled() )
		    logDebug( "StringViewImpl: notice ESCAPE" );
	    // ESCAPE copies the current field text into the stored value, then reports a cancel to the
	    // underlayer.
	    setVal(getRepr().getText());
	    if (underlayer != null) underlayer.bdValueChangeCancelled();
	    return true;
	case KeyEvent.VK_ENTER:
	    // Only the KEY_TYPED event commits, so one ENTER press does not commit and run the command
	    // again on its pressed or released events.
	    if (ev.getID() == KeyEvent.KEY_TYPED) {
		if( isDebugEnabled() )
		    logDebug( "StringViewImpl: notice ENTER" );
		setVal(getRepr().getText());
		if (underlayer != null) underlayer.bdValueChangeCommitted();
		if (_command != null) {
		    _command.perform();
		}
	    }
	    return true;
	default:
	    if( isDebugEnabled() )
		    logDebug( "StringViewImpl: notice char input:"+typedChar );
	    // With a filter set, only characters in it are accepted; e.g. filter "0123456789" rejects
	    // 'a' because indexOf returns -1. A null filter accepts everything.
	    if (filter != null) return (filter.indexOf(typedChar) >= 0);
	}

	// make compiler happy

	return true;
    }

    /**
     * the view is going to loose the text cursor
    */
    public void focusLost(java.awt.event.FocusEvent event) {
		if( isDebugEnabled() )
		    logDebug( ": notice focus lost" );
		
		// Fields that are not editable, whether by view permission or on the component, skip
		// syncing and underlayer notification.
		if (isEditPermitted() == false) return;
		if (getRepr() != null && getRepr().isEditable() == false) return;

		if (getRepr() != null) {
		    if (_initiallySelected)
		        getRepr().select(0,0);
		    // If the text equals the snapshot taken in focusGained, the method returns before
		    // setVal, so the underlayer gets no bdFocusLost for an unedited visit.
		    if (getRepr().getText().equals(_valueWhenFocusGained)) {
		    	logInfo( ": ##debug notice focus lost but value not changed "+_valueWhenFocusGained );
		    	return;
		    }
		    logInfo( ": ##debug notice focus lost value when gained  "+_valueWhenFocusGained +
		    		" val when lost "+getRepr().getText());
		}
		// Store the edited text before notifying the underlayer, so the underlayer can read the
		// new value through getString.
		setVal(getRepr().getText());

		BasicDataUnderlayer underlayer = (BasicDataUnderlayer)getUnderlayer();

		if (underlayer != null) underlayer.bdFocusLost();

    }

    /**
     * the view gets the text cursor and will accept input
    */
    public void focusGained(FocusEvent event)    {
	if (isEditPermitted() == false) {
	    if( isDebugEnabled() )
		    logDebug( ": notice focus gained but view setting prohibits edit" );
	    return;
	}
	if (getRepr() != null && getRepr().isEditable() == false) {
	    if( isDebugEnabled() )
		    logDebug( ": notice focus gained but text field is not editable" );
	    return;
	}
	// Syncs the stored value with the field and snapshots the text that focusLost compares
	// against.
	setVal(getRepr().getText());
	_valueWhenFocusGained = getRepr().getText();
	BasicDataUnderlayer underlayer = (BasicDataUnderlayer)getUnderlayer();
	if( isDebugEnabled() )
	    logDebug( ": notice focus gained. Underlayer="+underlayer );
	
	if (_initiallySelected) {
		((DefaultOITextField)getRepresentation()).selectAll();
	}

	if (underlayer != null)
	    underlayer.bdFocusGained();
    }

    /**
     * get the String value from the view
    */
    public java.lang.String getString() {
        // Returns the stored value, not the live field text; text typed but not yet committed by
        // ENTER or focus loss is not included.
        if( isDebugEnabled() )
            logDebug( ":#debug returning string:"+getVal() );
        	return getVal();
     }

    /**
     * set a new view container
    */
    public void setViewContainer(ViewContainer newVal)    {
	// Super is called first so getViewContainer returns the new container for the property reads
	// below.
	super.setViewContainer(newVal);
	Map<?, ?> viewProperties = getViewContainer().getViewProperties();
	if (viewProperties != null) {
	    Map<?, ?> existingSettings = getViewSetting();
		Object shortcut = viewProperties.get("Shortcut");
		if (shortcut != null) {
			_shortcut = (String) shortcut;
			logInfo("Shortcut key  "+shortcut);
		}
		Object initiallySelected = viewProperties.get("InitiallySelected");
		if (initiallySelected != null) {
			_initiallySelected = ((Boolean)initiallySelected).booleanValue();
		}
	    // The container's string properties are merged into the existing settings' string map, and
	    // on equal keys the container's values replace the existing ones.
	    if (existingSettings != null) {
		Map<Object, Object> existingStringProps = (Map)existingSettings.get(VSK.IKEY_PROPS_STRING);
		Map<?, ?> containerStringProps = (Map)viewProperties.get(VSK.IKEY_PROPS_STRING);
		if (existingStringProps != null && containerStringProps != null) {
		    existingStringProps.putAll(containerStringProps);
		}
	    }
	    // Existing settings take priority; the container properties are applied as a whole only
	    // when the view has no settings of its own.
	    initialize(existingSettings);
	    if (existingSettings == null) {
		initialize(viewProperties);
	    }
	} else {
	    // A container without properties receives this view's settings instead.
	    getViewContainer().setViewProperties(getViewSetting());
	}

	// _commandName is set by initialize above, so the lookup has to follow it. It is a linear
	// search by id that takes the first match. The underlayer must be a CController, and if
	// nothing matches, the current command stays as it is.
	if (_commandName != null) {
	    Vector<?> commands = ((CController)getUnderlayer()).getCommands();
	    Command found = null;
	    for (int i = 0; i < commands.size(); i ++) {
		Command command = (Command)commands.elementAt(i);
		if (command.getId().equals(_commandName)) {
		    found = command;
		    break;
		}
	    }
	    if (found != null) {
		logDebug( "CommandInserted "+found );
		insertCommand(found);
	    }
	}
    }
    
	/**
	 * Adds one keystroke-to-action-name entry to the root pane's input map for the given focus
	 * condition.
	 */
	private void addKeyStrokeToInputMap(JRootPane rootPane, KeyStroke keyStroke, String actionName, int inputMapType) {
		InputMap inputMap = rootPane.getInputMap(inputMapType);
		inputMap.put(keyStroke,actionName);
	}
   
    /**
     * Bei Tastendruck mit der übergebenen Keycode wird
     * die Komponente requestFocus() erhalten. 
     * D.h das Feld kann über Shortcut - keycode angesprungen werden
     */
    private void addComponentKeyMapping(int keyStroke) {
		// Binding needs the field to sit in a root pane; before that the method returns without
		// binding.
		JComponent text = getRepr();
		if (text == null) 
			return;
	
		final JRootPane rootPane = text.getRootPane();
		if (rootPane == null)
			return;
			
	    // The same plain keystroke, with no modifiers, is registered for all three focus
	    // conditions, so the shortcut fires no matter where focus is inside the window.
	    addKeyStrokeToInputMap(rootPane, KeyStroke.getKeyStroke(keyStroke, 0), REQ_FOCUS_ACTION + keyStroke, JComponent.WHEN_FOCUSED);
	    addKeyStrokeToInputMap(rootPane, KeyStroke.getKeyStroke(keyStroke, 0), REQ_FOCUS_ACTION + keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    addKeyStrokeToInputMap(rootPane, KeyStroke.getKeyStroke(keyStroke, 0), REQ_FOCUS_ACTION + keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	    // action mappen in root pane und gleich comp requestFocus
		// aufrufen
		ActionMap actionMap = rootPane.getActionMap();
		// The action clears the current focus owner, focuses the root pane, then asks focus for
		// the field in two ways.
		actionMap.put(REQ_FOCUS_ACTION + keyStroke, new AbstractAction() {
			private static final long serialVersionUID = 1L;
	
			public void actionPerformed(ActionEvent evt) {
			    FocusManager.getCurrentManager().clearGlobalFocusOwner();
			    
			    rootPane.requestFocus();
			    text.requestFocusInWindow();
			    text.requestFocus();
			}
		    });
		text.setFocusCycleRoot(true);
		text.setRequestFocusEnabled(true);
		text.requestFocusInWindow();
    }


    /**
     * init this view from the (generic) view settings
    */
    public void initialize( Map<?, ?> setting ){

        if( isDebugEnabled() )
            logDebug( ": initializing with setting:"+setting );

        // Base settings are applied first; only the string-specific property map is handled here.
        super.initialize(setting);

        if (setting != null) {
            if( isDebugEnabled() )
                logDebug( ": setting is new ViewSetting type:"+setting );
            
            Map<?, ?> props = (Map)setting.get( VSK.IKEY_PROPS_STRING );
            if (props != null) {
                // The focus flag is stored and a request is queued at once; if the field is not
                // yet showing, the resize and hierarchy listeners request focus again later.
                Boolean requestFocus = (Boolean)props.get( VSK.IKEY_FOCUS );
                if (requestFocus != null) {
					logInfo("SetMustRequestFocus "+requestFocus+" on "+getVal());
					setMustRequestFocus(requestFocus);
					performRequestFocus();
                }

                _commandName = (String)props.get( VSK.IKEY_COMMANDNAME );

                // A formatter is installed only when both type and pattern are present.
                String formatType = (String)props.get( VSK.IKEY_FORMAT_TYPE );
                String formatString = (String)props.get( VSK.IKEY_FORMAT_STRING );
                if (formatType != null && formatString != null) {
                	setRepresentationFormatter(formatType,formatString);
                }
                
                // Alignment code 0 means center, 1 means right, and any other value means left
                // (see setAlignment).
                Integer alignment = (Integer)props.get( VSK.IKEY_ALIGN );
                if (alignment != null) {
	            	setAlignment(alignment.intValue());
                }

                // The colour is a packed RGB int. The field is made opaque so Swing paints the
                // background.
                Map<?, ?> tmp = (Map)props.get( VSK.IKEY_BGCOLOR);
                if (tmp != null) {
                    Color color = new Color(((Integer) tmp.get( VSK.IKEY_RGB )).intValue());
                    getRepr().setOpaque(true);
                    getRepr().setBackground( color );
                }

                tmp = (Map)props.get( VSK.IKEY_FGCOLOR);
                Color color;
                if (tmp != null) {
                    color = new Color(((Integer) tmp.get( VSK.IKEY_RGB )).intValue());
                } else {
                    color = null;
                }
                // A null foreground makes Swing inherit the parent's colour, so settings without a
                // foreground entry reset any earlier colour.
                getRepr().setForeground( color );

                tmp = (Map)props.get( VSK.IKEY_FONT );
                if (tmp != null) {
                    String fontName= (String)tmp.get( VSK.IKEY_FONT_NAME );
                    Integer fontStyle = (Integer)tmp.get( VSK.IKEY_FONT_STYLE );
                    Integer fontSize = (Integer)tmp.get( VSK.IKEY_FONT_SIZE );

                    // Style and size are unboxed, so both must be present in the font map; with no
                    // font map at all, the font resets to the inherited one.
                    Font font = new Font( fontName, fontStyle.intValue(), fontSize.intValue());
                    getRepr().setFont( font );
                } else {
                    getRepr().setFont( null );
                }

                tmp = (Map)props.get( VSK.IKEY_BORDER );
                if (tmp != null) {
                    // Border code 0 gives a 1-pixel empty border. Code 1 gives a bevel: bevel type
                    // 1 is raised and anything else, or missing details, is lowered. Other codes
                    // leave the border unchanged.
                    Integer type = (Integer)tmp.get( VSK.IKEY_BORDER_NAME );
                    switch(type.intValue()) {
                    case 0:
                        getRepr().setBorder(new EmptyBorder(1,1,1,1));
                        break;
                    case 1:
                        Map<?, ?> border = (Map)tmp.get( VSK.IKEY_BORDER_DETAILS);
                        if (border != null) {
                            Integer bevelType = (Integer)border.get( VSK.IKEY_BEVEL_TYPE );
                            switch(bevelType.intValue()) {
                            case 0:
                                getRepr().setBorder(new BevelBorder(BevelBorder.LOWERED));
                                break;
                            case 1:
                                getRepr().setBorder(new BevelBorder(BevelBorder.RAISED));
                                break;
                            default:
                                getRepr().setBorder(new BevelBorder(BevelBorder.LOWERED));
                                break;
                            }
                        } else {
                            getRepr().setBorder(new BevelBorder(BevelBorder.LOWERED));
                        }
                        break;
                    default:
                        break;
                    }
                }
                
                // The global editing switch wins over the settings. An explicit editable flag also
                // marks editFromZDISettings for setEditMode.
                if (GlS.isEditingDisabled()) {
                	setEditPermitted(false);
                } else {
                	Boolean editable = (Boolean)props.get( VSK.IKEY_EDITABLE );
                	if (editable != null) {
                		editFromZDISettings = true;
                		setEditPermitted(editable.booleanValue());
                	}            
                }
           }
        }
    }


	/**
	 * Deferred to the event thread through invokeLater. The flag is not cleared afterwards, so
	 * each time the field becomes showing, focus is requested again.
	 */
	private void performRequestFocus() {
		if (isMustRequestFocusSet()) {
			logInfo("Request Focus");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    JComponent representation = getRepresentation();
					if (representation != null) {
					    	representation.setRequestFocusEnabled(true);
					    	representation.requestFocusInWindow();
					    	representation.requestFocus();
					    	if (_initiallySelected && representation instanceof DefaultOITextField) {
					    		((DefaultOITextField)representation).selectAll();
					    	}
					}
				}
			});
		}
	}

	private boolean isMustRequestFocusSet() {
		// Null and FALSE both count as not set.
		return getMustRequestFocus() != null && getMustRequestFocus();
	}

	/**
	 * "Number" builds a DecimalFormat from the pattern, e.g. "#,##0.00". "Mask" builds a
	 * MaskFormatter, and a bad mask only prints its ParseException. "Regexp" uses RegexpFormatter.
	 * Any other type gets a DefaultFormatter.
	 */
	private void setRepresentationFormatter(String formatType,
			String formatString) {
		if (getRepresentation() instanceof DefaultOITextField) {
			getLogger().info( "Set representation formatter "+formatType+" formatString "+formatString
				+" on "+this +" "+hashCode());
		    DefaultOITextField formattedTextField = (DefaultOITextField)getRepresentation();
			
		    JFormattedTextField.AbstractFormatter formatter = null;
		    if (formatType.equals("Number")) {
		    	formatter = new NumberFormatter(new DecimalFormat(formatString));
		    } else if (formatType.equals("Mask")) {
		    	try {
					formatter = new MaskFormatter(formatString);
				} catch (ParseException ex) {
					ex.printStackTrace();
				}
		    } else if (formatType.equals("Regexp")) {
		    	formatter = new RegexpFormatter(formatString);
		    } else {
		    	formatter = new DefaultFormatter();
		    }
			getLogger().info( "Set representation formatter "+formatter);
		    DefaultFormatterFactory defFactory = new DefaultFormatterFactory(formatter);
		    try {
		    	formattedTextField.setFormatterFactory(defFactory);
		    } catch(Exception e) {
		    	e.printStackTrace();
		    }
		}else {
			getLogger().info( "Cannot Set representation formatter on "+getRepresentation());
		}
	}

    /**
     * Maps the settings code to Swing: 0 gives CENTER, 1 gives RIGHT, and anything else stays
     * LEFT. Representations that are not DefaultOITextField are ignored.
     */
    private void setAlignment(int alignment) {
    	if (getRepresentation() instanceof DefaultOITextField) {
    		int swingAlignment = SwingConstants.LEFT;
    		if (alignment == 0) {
    			swingAlignment = SwingConstants.CENTER;
    		} else if (alignment == 1) {
    			swingAlignment = SwingConstants.RIGHT;
    		}
    		((DefaultOITextField)getRepresentation()).setHorizontalAlignment(swingAlignment);
    	}
	}

	/**
     * set the edit mode to value given
    */
    public void setEditMode( final byte newVal) {
        // With editing disabled globally, the field is made read-only at once on the calling
        // thread, and the requested mode is ignored.
        if (GlS.isEditingDisabled()) {
        	getRepr().setEditable(false);
        	return;
        }
        // Otherwise the change runs later on the event thread, where the representation may
        // already be gone after kill.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
		    if (getRepr() == null) {
			return;
		    }
		    switch (newVal) {
		    case 0:
			getRepr().setEditable(false);
			break;

		    // Modes 1 and 2 first enable editing. An adopted component's editability then takes
		    // precedence; failing that, a permission from the settings applies.
		    case 1:
                    case 2:
			getRepr().setEditable( true );
			if (_componentToAdopt!=null) {
				getRepr().setEditable(_componentToAdopt.isEditable());
			} else if (editFromZDISettings) {
				getRepr().setEditable(isEditPermitted());
			}
			break;

		    default:
                            getLogger().error( ": unknown edit mode:"+newVal );
			break;
		    }
                }
            });
    }

    /**
     * State 2 shows the wait cursor; every other state restores the normal cursor.
     */
    public void setEditState(byte state) {

	switch (state) {

	case 2:
	    setCursor_Wait();
	    break;

	default:
	    setCursor_Normal();
	}
    }

    /**
     * Sets the characters allowChange accepts; null lifts the restriction.
     */
    public void setInputFilter_PosSpec(String newVal) {

	filter = newVal;
    }


    /**
     * @param value value to set
     */
    public void setString (String value) {
        // The stored value updates at once, so getString sees it immediately; the visible text
        // follows later on the event thread.
        if( isDebugEnabled() )
            logDebug( ": #debug setting value:"+value );
        setVal(value);
        SwingUtilities.invokeLater(new RunnableSetText(value));
    }

    /**
     * Updates only the stored value; the field keeps showing its old text.
     */
    public void setStringValue(final String value) {
		if( isDebugEnabled() )
		    logDebug( ": setting value:"+value );
		setVal(value);
    }

    public void takeCursor() {
	getRepr().getCursor();
    }

    /**
     * Removes the listeners added in initializeRepresentation before the superclass tears the view
     * down.
     */
    public void kill() {
	getRepr().removeFocusListener(this);
	getRepr().removeComponentListener(_myComponentListener);
	getRepr().removeHierarchyListener(_hierarchyListener);
	if (getRepr() instanceof DefaultOITextField) {
	    ((DefaultOITextField)getRepr()).unsetVetoableStringChangeListener(this);
	}
	getRepr().removeAll();
	super.kill();
    }

    public String toString() {

	// Appends whether a representation is present, as R:true or R:false.
	return debug_me() + "[R:"+(getRepr()!=null)+"]";
    }

    //			  aux
    //      =========================



    protected String getType() {

	return "STRING";
    }

    //=====================================================================
    // state
    //=====================================================================

    protected final static int ST_EDIT_PERMITTED   = 1;

    /**
     * Bit flags; only ST_EDIT_PERMITTED is used.
     */
    private int state;


    protected boolean isEditPermitted() {

		// Reads the permission bit only; the component's own editable state is checked separately
		// by the focus handlers.
		return ( state & ST_EDIT_PERMITTED ) != 0;
    }

    protected void setEditPermitted(boolean newVal) {
        // Applies the permission to the component and records it in the state bits, which the
        // focus handlers and setEditMode read.
        getRepr().setEditable(newVal);
		if( newVal )
		    state |= ST_EDIT_PERMITTED;
		else
		    state &= ~ST_EDIT_PERMITTED;
    }


    /**
     * returns the underlying object cast to JTextComponent
     */
    protected JTextComponent getRepr()
    {
	return (JTextComponent) getRepresentation();
    }


    //=====================================================================
    // value tracking
    //=====================================================================

    class RunnableSetText implements Runnable{ 
        /**
         * Text captured when the runnable is created and applied later on the event thread.
         */
        private String _text;
        public RunnableSetText(String text) {
            _text = text;
        }
        public void run() {
            setTextAndRefresh(_text);
        } 
    }

    /**
     * Reads the field's text when run; getText returns the empty string until run has executed.
     */
    class RunnableGetText implements Runnable{ 
      private String _text = "";
      private DefaultOITextField _textF;
      public RunnableGetText(DefaultOITextField textF) {
        _textF = textF;
      }
      public void run() {
        _text = _textF.getText();
      } 
      public String getText() {
        return _text;
      }
    }

	public javax.swing.JComponent getRepresentation() {
    	return super.getRepresentation();
	}


    /**
     * insert a new Command
    */
    public void insertCommand(Command cmd) {
	_command = cmd;
    }

    /**
     * set visibility - not implemented here !
    */
    public void setVisible(boolean newVal) {}

    /**
     * set wait sign visibility - not implemented here!
    */
    public void setWaitSign(boolean newVal) {}

    /**
     * set disabled / enabled - not implemented here !
    */
    public void setEnabled(boolean newVal) {}

    /**
     * get the inserted command
    */
    public Command getCommand() {
        return _command;
    }

	/**
	 * A null text or a missing representation does nothing. Otherwise it repaints and fires
	 * NEEDS_TREE_REFRESH so parent views can refresh.
	 */
	private void setTextAndRefresh(String text) {
        JTextComponent repr = getRepr();
        if (repr != null && text != null) {
        	repr.setText(text);
        	repr.repaint();
		    fireChildViewEvent(new ChildViewEvent(this, ChildViewEvent.NEEDS_TREE_REFRESH));
        }
    }
    private transient String _val;
	/**
	 * Lock for _val, which the event thread and callers of setString or getString on other threads
	 * both touch.
	 */
	private Object _valMonitor = new Object();
	private String filter;
	private String _valueWhenFocusGained;
	private ComponentListener _myComponentListener;
	private HierarchyListener _hierarchyListener;
    
    protected void setVal(String val) {
		synchronized (_valMonitor) {
		    _val = val;
		}
    }

	protected String getVal() {
		synchronized (_valMonitor) {
		    return _val;
		}
	}


    private void setMustRequestFocus(Boolean mustRequestFocus) {
    	synchronized (_mustRequestFocusMonitor) {
    		_mustRequestFocus = mustRequestFocus;
		}
	}

    private Boolean getMustRequestFocus() {
    	synchronized (_mustRequestFocusMonitor) {
    		return _mustRequestFocus;
		}
	}


	/**
	 * Acts only on the first resize, which is when the field has first been laid out.
	 */
	private class MyComponentListener extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			if (_initialized == false) {
				_initialized = true;
				performKeyBinding();
				performRequestFocus();
			}
		}
	}


	private class MyHierarchyListener implements HierarchyListener {
		public void hierarchyChanged(HierarchyEvent e) {
			// Fires each time the field or one of its ancestors becomes showing; the shortcut is
			// bound at most once, but focus is requested each time.
			if ( ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED) && e.getChanged().isShowing()) {
				performKeyBinding();
				performRequestFocus();
			}	
		}
	}

	private void performKeyBinding() {
		// The flag is set even when addComponentKeyMapping returned early because no root pane
		// existed yet.
		if (_shortcut != null && _shortcutBindingPerformed == false) {
			int shortcutKeyCode = Integer.valueOf(_shortcut);
			addComponentKeyMapping(shortcutKeyCode);
			_shortcutBindingPerformed = true;
		}
	}
    
}
