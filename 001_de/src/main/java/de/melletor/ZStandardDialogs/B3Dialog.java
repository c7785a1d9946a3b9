package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.util.TransformException;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.opint.ois.views.LayoutProvider;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZAudioPlayer;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a ZView that consists of three TXT_WTXT buttons and an Textmessage  
 * on the top. 
 * Implemented with an XML layout.
 *
 */	 
public class B3Dialog extends ModalDialog implements LayoutProvider {
    

    /**
     * These minimums apply only when both the dialog width and height are positive. The static
     * setters change them for every dialog created afterwards.
     */
    private static int _minHeightWithDummy=270;
    private static int _minHeight=220;
    private static int _minWidth=300;
	// implements Serializable
	private static final long serialVersionUID = 1L;
	private static Log _log = LogFactory.getLog(B3Dialog.class);
	
	// special identified arguments in ViewCommands
	private String _modelName;	
	public static final String B3DialogFrame   = "FRAME";
	public static final String B3DialogMessage = "MESSAGE";
	public static final String B3DialogButton1 = "BUTTON1";
	public static final String B3DialogButton2 = "BUTTON2";
	public static final String B3DialogButton3 = "BUTTON3";
	private static final String Button1_Name = "Button1";
	private static final String Button2_Name = "Button2";
	private static final String Button3_Name = "Button3";

	// Icon for message
	public static final String B3DialogIconQuestionMark = "images/Question.gif";
	public static final String B3DialogIconInformation  = "images/Inform.gif";
	public static final String B3DialogIconWarning      = "images/Warn.gif";
	public static final String B3DialogIconError        = "images/Error.gif";
	
	private static final int MAX_BUTTONS = 3;

	// Return codes for waitreturn
	public static final int B3DialogRetButton1 = 1;
	public static final int B3DialogRetButton2 = 2;
	public static final int B3DialogRetButton3 = 3;
	public static final int B3DialogRetButtonCancel = 0;
	
	/**
	 * message to display
	 */
	private String _message;

	/**
	 * return code supplied by button pressed
	 *	1 - 3 for each button, 0 for cancel
	 */
	private int _returnButton = B3DialogRetButtonCancel;

	/**
	 * ZMethodinvoker can be called from listener	
	 */
	private ZMethodInvoker _returnZMethodInvoker = null;

	/**
	 * Listener, if there is a  listener it must be added
	 *	from outside this object.
	 */
	private B3DialogListener _b3DialogListener = null;
	
	/**
	 * key to identify the request from outside at
	 *  the moment of calling a listener.
	 */
	private String _keyListener = null;
	
	/**
	 * ensures that defaultCancel isn't called after button press
	 */
	private boolean _defaultCancel = false;

	/**
	 * if true dialog is closing automatically
	 */
	private boolean _autoClose = false;
	
	/**
	 * dummy model
	 */
	private ZModel _dummy = null;
	
	/**
	 * dialog B3 height
	 */
	private int _dialogB3Height = 220;
	
	/**
	 * dialog B3 width
	 */
	private int _dialogB3Width = 360;
	
	/**
	 * dialog B3 icon filename or classpath
	 */
	private String _dialogB3IconName = "";
	
	/**
	 * ZAudioPlayer will play audio content on client context 
	 */
	protected ZAudioPlayer _audioPlayer = new ZAudioPlayer();
	
	
	
	/**
	 * We have to keep a collection of all B3Dialog instances (weak references)
	 * to respond all playMusic Request to ALL instances.
	 */
	private static ArrayList<WeakReference<B3Dialog>> _instances = 
		new ArrayList<WeakReference<B3Dialog>>();


	
	/**
	 * Constructor 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 */
	public B3Dialog(String frame, String message, String button1, String button2, String button3, boolean autoClose) {
		_autoClose = autoClose;
		createView(frame, message, button1, button2, button3);
	}
	
	/**
	 * Constructor 
	 * @param frame the title of the ViewObject
	 * @param message message to display
	 * @param button1 button 1 or null
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 */
	protected B3Dialog(String frame,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose){
		_autoClose = autoClose;
		createView(frame,message,button1,button2,button3);
	}

	
	/**
	 * Use named constructors for better readability!
	 * See createB3Dialog...
	 */
	private B3Dialog() {
	}

	/**
	 * Creates a B3Dialog.
	 * @param dialogName the title of the Dialog
	 * @param message message to display
	 * @param button1 button 1 or null	
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @return B3Dialog
	 */
	public static B3Dialog createB3Dialog(String dialogName,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose){
		return new B3Dialog(dialogName,message,button1,button2,button3,autoClose);
	}
	
	/**
	 * Constructor 
	 * 
	 * If the parameter dummy is null,
	 * the input model is not shown.
	 * 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 * @param inputModel model to display an input in a textfield, if this parameter
	 *  is not null
	 */
	public B3Dialog(String frame, String message, String button1, String button2,
	    String button3, boolean autoClose,ZModel inputModel) {
		_autoClose = autoClose;
		_dummy      = inputModel;
		createView(frame, message, button1, button2, button3);
	}
	
	/**
	 * Constructor 
	 * 
	 * If the parameter dummy is null,
	 * the input model is not shown.
	 * 
	 * @param frame the title of the ViewObject
	 * @param message message to display
	 * @param button1 button 1 or null
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param inputModel model to display an input in a textfield, if this parameter
	 */
	protected B3Dialog(String frame,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose,ZModel inputModel){
		_autoClose = autoClose;
		_dummy     = inputModel;
		createView(frame,message,button1,button2,button3);
	}
	
	
	/**
	 * Creates a B3Dialog with an input model.
	 * 
	 * If the parameter dummy is null,
	 * the input model is not shown.
	 * 
	 * @param dialogName the title of the Dialog
	 * @param message message to display
	 * @param button1 button 1 or null	
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param inputModel model to display an input in a textfield, if this parameter
	 * @return B3Dialog
	 */
	public static B3Dialog createB3DialogInput(String dialogName,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose,ZModel inputModel){
		return new B3Dialog(dialogName,message,button1,button2,button3,autoClose,inputModel);
	}
	
	/**
	 * Constructor 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 * @param width width of the dialog
	 * @param height height of the dialog
	 */
	public B3Dialog(String frame, String message, String button1, String button2,
	    String button3, boolean autoClose, int height, int width) {
		
		_autoClose = autoClose;
		_dialogB3Height = height;
		_dialogB3Width  = width;

		createView(frame, message, button1, button2, button3);
	}
	
	/**
	 * Constructor 
	 * 
	 * @param frame the title of the ViewObject
	 * @param message message to display
	 * @param button1 button 1 or null
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param height height of the dialog
	 * @param width width of the dialog
	 */
	protected B3Dialog(String frame,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose, int height, int width){
		

		_autoClose = autoClose;
		_dialogB3Height = height;
		_dialogB3Width  = width;
		createView(frame,message,button1,button2,button3);
	}

	
	/**
	 * Creates a B3Dialog with a custom size.
	 * 
	 * @param dialogName the title of the Dialog
	 * @param message message to display
	 * @param button1 button 1 or null	
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param width width of the dialog
	 * @param height height of the dialog
	 * @return B3Dialog
	 */
	public static B3Dialog createB3DialogCustomSize(String dialogName,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose, int height, int width){
		return new B3Dialog(dialogName,message,button1,button2,button3,autoClose,height,width);
	}
	
	
	/**
	 * Constructor 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 * @param width width of the dialog
	 * @param height height of the dialog
	 */
	public B3Dialog(String frame, String message, String button1, String button2,
	    String button3, boolean autoClose, int height, int width, String iconName) {
		
		_autoClose = autoClose;
		_dialogB3Height = height;
		_dialogB3Width  = width;
		_dialogB3IconName = iconName;

		createView(frame, message, button1, button2, button3);
	}
	
	/**
	 * Constructor
	 * 
	 * @param frame the title of the ViewObject
	 * @param message message to display
	 * @param button1 button 1 or null
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 */
	protected B3Dialog(String frame,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose, int height, int width, String iconName){
		
		_autoClose = autoClose;
		_dialogB3Height = height;
		_dialogB3Width  = width;
		_dialogB3IconName = iconName;

		createView(frame,message,button1,button2,button3);
	}

	
	/**
	 * Creates a B3Dialog with a custom size and an icon.
	 * 
	 * @param dialogName the title of the Dialog
	 * @param message message to display
	 * @param button1 button 1 or null	
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param width width of the dialog
	 * @param height height of the dialog
	 * @return B3Dialog
	 */
	public static B3Dialog createB3DialogCustomSizeWithIcon(String dialogName, String message, B3Button button1, B3Button button2, B3Button button3, boolean autoClose, int height, int width, String iconName) {
		return new B3Dialog(dialogName,message,button1,button2,button3,autoClose,height,width,iconName);
	}

	/**
	 * Constructor 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 * @param iconName name of the icon
	 */
	public B3Dialog(String frame, String message, String button1, String button2,
	    String button3, boolean autoClose, String iconName) {
		
		_autoClose = autoClose;
		_dialogB3IconName = iconName;

		createView(frame, message, button1, button2, button3);
	}
	
	/**
	 * Constructor 
	 * 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 * @param iconName name of the icon
	 */
	protected B3Dialog(String frame,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose, String iconName){
		
		_autoClose = autoClose;
		_dialogB3IconName = iconName;

		createView(frame,message,button1,button2,button3);
	}

	
	/**
	 * Creates a B3Dialog with an icon.
	 * 
	 * @param dialogName the title of the Dialog
	 * @param message message to display
	 * @param button1 button 1 or null	
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param iconName name of the icon
	 * @return B3Dialog
	 */
	public static B3Dialog createB3DialogWithIcon(String dialogName,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose, String iconName){
		return new B3Dialog(dialogName,message,button1,button2,button3,autoClose,iconName);
	}
	
	/**
	 * Constructor 
	 * 
	 * If the parameter dummy is null,
	 * the input model is not shown.
	 * 
	 * @param frame The title of the ViewObject
	 * @param message The message to display 
	 * @param button1 The TXT text for button 1 or null for eliminate button in GUI
	 * @param button2 The TXT text forbutton 2 or null for eliminate button in GUI
	 * @param button3 The TXT text for button 3 or null for eliminate button in GUI
	 * @param autoClose if true the GUI is finished if a button is pressed
	 * @param inputModel model to display an input in a textfield, if this parameter
	 * @param width width of the dialog
	 * @param height height of the dialog
	 */
	public B3Dialog(String frame, String message, String button1, String button2,
	    String button3, boolean autoClose,ZModel inputModel, int height, int width) {
		_autoClose = autoClose;
		_dialogB3Height = height;
		_dialogB3Width  = width;
		_dummy      = inputModel;
		createView(frame, message, button1, button2, button3);
	}
	
	/**
	 * Constructor 
	 * 
	 * @param frame the title of the ViewObject
	 * @param message message to display
	 * @param button1 button 1 or null
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param inputModel model to display an input in a textfield, if this parameter
	 * @param width width of the dialog
	 * @param height height of the dialog
	 */
	protected B3Dialog(String frame,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose, ZModel inputModel, int height, int width){
		
		_autoClose = autoClose;
		_dialogB3Height = height;
		_dialogB3Width  = width;
		_dummy     = inputModel;
		createView(frame,message,button1,button2,button3);
	}
	
	
	/**
	 * Creates a B3Dialog with an input model and a custom size.
	 * 
	 * If the parameter dummy is null,
	 * the input model is not shown.
	 * 
	 * @param dialogName the title of the Dialog
	 * @param message message to display
	 * @param button1 button 1 or null	
	 * @param button2 button 2 or null
	 * @param button3 button 3 or null
	 * @param autoClose If true dialog is closed automatically
	 * @param inputModel model to display an input in a textfield, if this parameter
	 * @param width width of the dialog
	 * @param height height of the dialog
	 * @return B3Dialog
	 */
	public static B3Dialog createB3DialogInputCustomSize(String dialogName,String message,B3Button button1,B3Button button2,B3Button button3,boolean autoClose,ZModel inputModel, int height, int width){
		return new B3Dialog(dialogName,message,button1,button2,button3,autoClose,inputModel,height,width);
	}
	
	
	/**
	 * Constructor 
	 * @param stringList List of Texts of ViewObject. Contains all models implementing ZStringModel
	 * @param argument argument of ViewCommand
	 */
	public B3Dialog(ZKeyedList stringList, String argument, boolean autoClose) {
		_autoClose = autoClose;

		// A missing FRAME or MESSAGE key gives an empty text. A missing BUTTONn key removes that
		// button. The casts throw ClassCastException if an entry is not a ZString.
		ZString zframe    = (ZString) stringList.getElement(B3DialogFrame);
		ZString zmessage  = (ZString) stringList.getElement(B3DialogMessage);
		ZString zbutton1  = (ZString) stringList.getElement(B3DialogButton1);
		ZString zbutton2  = (ZString) stringList.getElement(B3DialogButton2);
		ZString zbutton3  = (ZString) stringList.getElement(B3DialogButton3);

		String frame       = "";
		String message     = "";
		String button1     = null;
		String button2     = null;
		String button3     = null;

		if (zframe != null)
			 frame = zframe.getStringValue();
		if (zmessage != null) {
			 message = zmessage.getStringValue();
			 // Only a non-empty argument is appended, with one space. For example, message
			 // "Delete" and argument "a.txt" give "Delete a.txt".
			 if (argument != null && !argument.equals(""))
				 message += " " + argument;
		}
		if (zbutton1 != null)
			 button1 = zbutton1.getStringValue();
		if (zbutton2 != null)
			 button2 = zbutton2.getStringValue();
		if (zbutton3 != null)
			 button3 = zbutton3.getStringValue();

		createView(frame, message, button1, button2, button3);
	}

	/**
	 * Constructor 
	 * @param stringList List of Texts of ViewObject. Contains all models implementing ZStringModel
	 * @param argument argument of ViewCommand
	 * @param autoClose
	 * @param dummy dummy model
	 */
	public B3Dialog(ZKeyedList stringList, String argument, boolean autoClose, ZModel dummy) {
		_autoClose = autoClose;
		_dummy = dummy;
		// Same mapping as the constructor without a model, but the dummy model is kept, so the
		// input field stays and the taller minimum height applies.
		ZString zframe    = (ZString) stringList.getElement(B3DialogFrame);
		ZString zmessage  = (ZString) stringList.getElement(B3DialogMessage);
		ZString zbutton1  = (ZString) stringList.getElement(B3DialogButton1);
		ZString zbutton2  = (ZString) stringList.getElement(B3DialogButton2);
		ZString zbutton3  = (ZString) stringList.getElement(B3DialogButton3);

		String frame       = "";
		String message     = "";
		String button1     = null;
		String button2     = null;
		String button3     = null;

		if (zframe != null)
			 frame = zframe.getStringValue();
		if (zmessage != null) {
			 message = zmessage.getStringValue();
			 if (argument != null && !argument.equals(""))
				 message += " " + argument;
		}
		if (zbutton1 != null)
			 button1 = zbutton1.getStringValue();
		if (zbutton2 != null)
			 button2 = zbutton2.getStringValue();
		if (zbutton3 != null)
			 button3 = zbutton3.getStringValue();

		createView(frame, message, button1, button2, button3);
	}

	/**
	 * A null text removes that button from the form. Any other text, including "", gets a button
	 * named after its slot.
	 */
	protected void createView(String frame, String message, String button1,
			String button2, String button3) {
		createView(frame, message, 
				button1 == null ? null : new B3Button(Button1_Name,button1), 
				button2 == null ? null : new B3Button(Button2_Name,button2), 
				button3 == null ? null : new B3Button(Button3_Name,button3)
		);
	}

	/**
	 * Create view from form. replace nesscessary default values.
	 * @param frame frame
	 * @param message message
	 * @param button1 button1
	 * @param button2 button2
	 * @param button3 button3
	 */
	protected void createView(String frame, String message, B3Button button1, B3Button button2, B3Button button3) {
		
		// This must run before handleB3Button, which finds form elements by button.getName(). Any
		// name the caller set is overwritten by the slot name.
		setButtonDefaultNames(button1,button2,button3);
		
		_message = message;

		// cleanup history of B3dialogs
		clearEmptyReferences();

		// save instance
		 synchronized (_instances) {
             // The reference is weak, so being registered here does not keep a dialog alive.
             // playAudio reaches every dialog still referenced elsewhere.
             _instances.add(new WeakReference(this));
		}

		// listener and returncode
		_b3DialogListener = null;
		// The listener is cleared here, so setListener only takes effect if it is called after
		// construction.
		_returnButton = B3DialogRetButtonCancel;	
		
		ViewLibraryImpl lib = ViewLibraryImpl.getInstance();
    	try{
		// Load errors go to ErrorManager and construction continues. Every later step runs inside
		// a catch of Throwable, so a failed transformation leaves _layout as the form was loaded.
		URL viewSettingURL = new URL("classpath:/de/melletor/ZStandardDialogs/B3Dialog.form");
		    _layout = lib.loadXULLayout(viewSettingURL);
     	} catch (Exception e) {
     			ErrorManager.handleError(e, this);
    	 }
    	 B3SwixmlTransformer transformer=null;
    	 if (_layout != null) {
    	 StringReader reader = new StringReader(_layout);
    	 try {
			  transformer = new B3SwixmlTransformer(reader);
	     } catch (TransformException e1) {
				ErrorManager.handleError(e1, this);
	     }
    	 }
      	try {
			// This class name appears in the playAudio log lines.
			_modelName = getClass().getName();
			// Sizing runs only when both values are positive. The defaults of 360x220 pass this
			// test, so plain dialogs are clamped too. For example, 200x100 becomes 300x220, or
			// 300x270 with an input model. A zero or negative value keeps the form's own size.
			if ((this._dialogB3Height > 0) && (this._dialogB3Width > 0)) {
			    _log.debug("change dialog height and width .....");
			    if(this._dialogB3Width <_minWidth)
			        this._dialogB3Width = _minWidth;
			    if(_dummy==null){
			        if(this._dialogB3Height<_minHeight)
			            this._dialogB3Height=_minHeight;
			    }
			    else
			    {
			        if(this._dialogB3Height<_minHeightWithDummy)
	                	this._dialogB3Height=_minHeightWithDummy;
			    }
				transformer.setPreferredSize(this._dialogB3Width, this._dialogB3Height);
				_log.debug("Dialog width: " + this._dialogB3Width);
			    _log.debug("Dialog height: " + this._dialogB3Height);
            }
			
			transformer.setTitle(frame);
			
			//count how many buttons
			int buttonsCount=0;
			if(button1!=null) buttonsCount++;
			if(button2!=null) buttonsCount++;
			if(button3!=null) buttonsCount++;
			
			//if there are any buttons then a box must be wrapped around them to align them to the right. this is done by setting the first button weightx=1
			boolean alignRight=(buttonsCount>0);
			
			//handle b3 buttons
			alignRight=handleB3Button(Button1_Name, button1,transformer,alignRight);
			alignRight=handleB3Button(Button2_Name, button2,transformer,alignRight);
			// The returned flag is dropped because no button follows.
			handleB3Button(Button3_Name, button3,transformer,alignRight);
			
			if (_dummy == null) {
			    // Without an input model, the text field is removed, so getAttrInput returns null
			    // and nothing binds to it.
			    transformer.removeElement("SettingTextField");
			}
			
			_layout = getStringFromDocument(transformer.getDocument());
			ZObjectPropertiesImpl props = new ZObjectPropertiesImpl();
			// A cancel of the dialog calls defaultCancel() by this name. Renaming that method
			// breaks the binding.
			props.setCancelMethodName("defaultCancel");
			this.setObjectProperties(props);
		} catch (Throwable th) {
			ErrorManager.handleError(th, this);
		}

	}
	
	
	/**
	 * Removes the slot element when button is null. Otherwise it sets the text before any rename,
	 * because the rename changes the id used to find it. The default flag takes precedence over
	 * the cancel flag. Returns false once this button has taken the alignment weight.
	 */
	private boolean handleB3Button(String buttonName, B3Button button,B3SwixmlTransformer transformer, boolean alignRight) throws TransformException{
		if (button == null) {
			transformer.removeElement(buttonName);
		} else {
			if(alignRight){
				transformer.setGridBagConstraint(buttonName, "weightx", "1");
				alignRight=false;
			}
			transformer.setElementAttribute(button.getName(), "text", button.getText());
			if(button.isDefaultButton()){
				transformer.renameElement(button.getName(), "DefaultButton");
			}else if(button.isDefaultCancelButton()){
				transformer.renameElement(button.getName(), "CancelButton");
			}
		}
		return alignRight;
	}
	

	/**
	 * Returns 1 to 3 for the button pressed. Returns 0 after a cancel, or if the wait ends without
	 * a press.
	 */
	public int waitReturn() {
		waitForInput();
		return _returnButton;
	}

	/**
	 * If the time runs out without a press, this returns whatever _returnButton holds, which is 0
	 * unless a button was pressed earlier.
	 */
	public int waitReturn(long ms) {
		waitForInput(ms);
		return _returnButton;
	}

	public ZMethodInvoker getZMethodInvoker() {
		return _returnZMethodInvoker;
	}

	public void setListener(String key, B3DialogListener listener) {
		_keyListener = key;
		_b3DialogListener = listener;
	}

	/**
	 * Acts only if a listener is set and no button was pressed first. Without a listener, a cancel
	 * neither ends the wait nor closes the dialog.
	 */
	public void defaultCancel() {
		if (!_defaultCancel && _b3DialogListener != null) {
			// A cancel passes a null invoker and code 0.
			_b3DialogListener.buttonPressed(_keyListener, null, B3DialogRetButtonCancel);
			if (_autoClose) {
				finishDialog();
			} else {
				endWait();	
			}
		}
	}
	
	public ZModel getAttrMessage() {
		return ZConstantString.getConstant(_message); 
	}	
	
	
	public ZModel getAttrInput() {
		return _dummy;
	}
	
	public ZModel getAttrMsgIcon() {
		return ZConstantString.getConstant(_dialogB3IconName);
	}
	
	public ZModel getAttrAudioPlayer() {
	 return _audioPlayer;
 }
 
 public ZAudioPlayer getAudioPlayer() {
  return _audioPlayer;
 }
 
 /**
  * Plays the clip on every live B3Dialog, not only this one. Instances that have been collected
  * are removed on the way. An interruption only shortens the 150 ms delay.
  */
 public void playAudio(String audioClipUrl, boolean cacheOnClient)
   throws IOException {
  

  // short delay before the clip is dispatched to the dialogs
  try {
			Thread.sleep(150);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
  
  _log.info("playAudio(): Start .... ");

  // play for ALL registered instances of this class
  synchronized (_instances) {

   // The lock on _instances is held for the whole pass. Removal goes through the iterator, so the
   // list is not modified behind it.
   Iterator<WeakReference<B3Dialog>> instances = _instances.iterator();

   while (instances.hasNext()) {

    WeakReference ref = (WeakReference) instances.next();
    B3Dialog instance = (B3Dialog) ref.get();

    if (instance != null) {

     // call the method
     instance.getAudioPlayer().playAudioClip(audioClipUrl, cacheOnClient);
   
     // print info
     _log.info("playAudio(): play clip ('" + audioClipUrl + "')for view "
       + _modelName);

    } else {
     // remove reference
     try {
						instances.remove();
					} catch (ConcurrentModificationException concurrentEx) {
						concurrentEx.printStackTrace();
					}
     _log.debug("playAudio(): remove instance");
    }
    
    _log.info("playAudio(): End .... ");
   }
  }
 }
	
	/**
	 * _defaultCancel is set first so that a later cancel does not report code 0 to the listener
	 * again. The listener runs before _returnZMethodInvoker is stored, so during the callback
	 * getZMethodInvoker still returns the previous value. The invoker is also passed to the
	 * listener directly.
	 */
	public void doMthdCommand1(ZMethodInvoker invoker) {
		_defaultCancel = true;
		_returnButton = B3DialogRetButton1;
		if (_b3DialogListener != null) 
			_b3DialogListener.buttonPressed(_keyListener, invoker, _returnButton);
		_returnZMethodInvoker = invoker;
		if (_autoClose)
			finishDialog();
		else
			endWait();
	}

	/**
	 * Same order as doMthdCommand1, with return code 2.
	 */
	public void doMthdCommand2(ZMethodInvoker invoker) {
		_defaultCancel = true;
		_returnButton = B3DialogRetButton2;
		if (_b3DialogListener != null) 
			_b3DialogListener.buttonPressed(_keyListener, invoker, _returnButton);
		_returnZMethodInvoker = invoker;
		if (_autoClose)
			finishDialog();
		else
			endWait();
	}

	/**
	 * Same order as doMthdCommand1, with return code 3.
	 */
	public void doMthdCommand3(ZMethodInvoker invoker) {
		_defaultCancel = true;
		_returnButton = B3DialogRetButton3;
		if (_b3DialogListener != null) 
			_b3DialogListener.buttonPressed(_keyListener, invoker, _returnButton);
		_returnZMethodInvoker = invoker;
		if (_autoClose)
			finishDialog();
		else
			endWait();
	}

	
	
	public static void main(String args[]){
        new B3Dialog();
    }

	
	public int getLayoutType() {
	    return 0;
	}
	private String _layout;


	/**
	 * Returns the transformed form XML. If the transformation failed, it returns the form as
	 * loaded, or null if loading failed too.
	 */
	public String getLayout() {
		return _layout;
	}
	
	private void setButtonDefaultNames(B3Button button1, B3Button button2,
			B3Button button3) {
		setButtonDefaultName(button1,Button1_Name);
		setButtonDefaultName(button2,Button2_Name);
		setButtonDefaultName(button3,Button3_Name);
	}

	private void setButtonDefaultName(B3Button button, String buttonName) {
		if (button != null) {
			button.setName(buttonName);
		}
	}
	
	
	/**
	 * Drops collected weak references so the shared list does not grow with every dialog created.
	 * It runs under the same lock as playAudio.
	 */
	private void clearEmptyReferences() {
		synchronized (_instances) {

		    Iterator<WeakReference<B3Dialog>> instances = _instances.iterator();

		    while (instances.hasNext()) {

		     WeakReference ref = (WeakReference) instances.next();
		     B3Dialog instance = (B3Dialog) ref.get();
		     if (instance == null) {
		      try {
							if (_instances.size() > 0) {
								instances.remove();
							}
						} catch (ConcurrentModificationException concurrentEx) {
							concurrentEx.printStackTrace();
						}

		      _log.debug("clearedEmptyReference.." + _instances.size());

		     }

		    }
		   }
	}
	
	/**
	 * Static and unchecked. The new value affects every dialog created later, in all threads.
	 */
	public static void setMinWidth(int minWidth) {
	    _minWidth = minWidth;
	}

	public static void setMinHeight(int minHeight) {
	    _minHeight = minHeight;
	}

	public static void setMinHeightWithDummy(int minHeightWithDummy) {
	    _minHeightWithDummy = minHeightWithDummy;
	}
}
