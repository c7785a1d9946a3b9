/*
 * Message dialog tied to a PacUser. The constructors copy every setting from a PacUserMessageBean
 * into the B3Dialog superclass. They store the optional message id and give the dialog an
 * identifier built from the bean's model path if it has none yet. show registers the dialog with
 * the user under that identifier. Pressing any of the three command buttons, or cancelling,
 * removes it from the user again. Both waitReturn variants call a session checkpoint before they
 * block. createErrorMessage builds an error dialog that may or may not be closable by the user.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Button;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.pac.PacConfig;
import de.melletor.pac.users.PacUser;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 *    Beschreibung : Allgemeine GUI-Meldung fuer einen Benutzer<br>
 */
@SuppressWarnings("javadoc")
public class PacUserMessage extends B3Dialog {
	private static final long serialVersionUID = 1L;

	public static final String VERSION = "";

	/**
	 * Shared by all instances and increased on each createErrorMessage call, so successive error
	 * dialogs get names message#1, message#2, and so on.
	 */
	static int count=1;
	/**
	 * Set after the superclass constructor; defaultCancel checks it for null before removing the
	 * model.
	 */
	private final PacUser _user;
	public static final int DEF_WIDTH=360;
	public static final int DEF_HEIGHT=220;
	
	public final static String S_MESSAGE="message";
	public String _messageId=null;
	
	public PacUserMessage(final PacUser user, final PacUserMessageBean messageBean) {
		super(messageBean.getTitle(),messageBean.getMessage(),
			  messageBean.getButtonLeft(), messageBean.getButtonCenter(),messageBean.getButtonRight(),
			  messageBean.isAutoClose(),
			  messageBean.getHeight(),messageBean.getWidth(),
			  messageBean.getIconName());
		// A null id is not copied, so _messageId stays null.
		String messageId = messageBean.getMessageId();
		if (messageId!=null){
			setMessageId( messageId);
		}

		_user = user;
		// Runs after the superclass constructor, so an identifier that constructor already
		// assigned is kept.
		initialize(messageBean.getModelPath());
	}
	
	public PacUserMessage(final PacUser user, final PacUserMessageBean messageBean, final ZModel dummy) {
		super(messageBean.getTitle(), messageBean.getMessage(), 
			  messageBean.getButtonLeft(), messageBean.getButtonCenter(), messageBean.getButtonRight(),
			  messageBean.isAutoClose(),
			  dummy,
			  messageBean.getHeight(), messageBean.getWidth());
		
		// A dummy model and an icon take the same role in the superclass, so supplying both is
		// rejected, although only after the superclass constructor has run.
		boolean isDummySet = dummy != null;
		// An empty icon name counts as unset; the bean turns a null icon into an empty string.
		boolean isIconSet = messageBean.getIconName()!=null && messageBean.getIconName().length()>0;
		if (isDummySet && isIconSet){
			throw new UnsupportedOperationException("Icon and dummy parameter at once are not supported!");
		}
		String messageId = messageBean.getMessageId();
		if (messageId!=null){
			setMessageId( messageId);
		}

		_user = user;
		initialize(messageBean.getModelPath());
	}
	
	protected void initialize(String modelPath) {
		// Only when no identifier exists is one built from the model path, so show() later has a
		// ZID to register under.
		if (getZIdentifier() == null) {
			initializeID(ZConstantString.getConstant(modelPath));
		}
	}
	@Override public String toString()
	{
		return this.getClass().getName() + ":";
	}
	/**
     * Show this message ; a new instance has to be created any time if it is has been hidden.
     */
	public void show(){
		// Requires an identifier; the model is added to the user under its ZID.
		_user.addModel(getZIdentifier().getZID(), this, true);
	}

	/**
     * Hide the message
     */
	public void hide(){
		// Hiding is the same as cancelling, so it also unregisters the dialog from the user.
		defaultCancel();
	}


	/** {@inheritDoc}  */
	@Override
	public void defaultCancel(){
		// Removal from the user comes before the superclass cancel, so the user stops holding the
		// dialog even if the base cancel does more.
		if (_user!=null)
			_user.removeModel(this);
		super.defaultCancel();
	}

	/** {@inheritDoc}  */
	@Override
	public void doMthdCommand1(ZMethodInvoker from){
		// Each of the three command handlers runs the base behaviour first and then hides, so any
		// button closes and unregisters the dialog.
		super.doMthdCommand1(from);
		hide();
	}

	/** {@inheritDoc}  */
	@Override
	public void doMthdCommand2(ZMethodInvoker from){
		super.doMthdCommand2(from);
		hide();
	}

	/** {@inheritDoc}  */
	@Override
	public void doMthdCommand3(ZMethodInvoker from){
		super.doMthdCommand3(from);
		hide();
	}

	/**
	 * NOT SUPPORTED
	 * @param path
	 */
	@Deprecated
	final protected void setModelPath(String path)
    {
		throw new UnsupportedOperationException("no longer supported for new User Interface");
    }

	/** {@inheritDoc} <br> <br> <i> Calls 'ZPersSessionHelper.checkPoint()' before
	 *  the superclass method is called. </i>
	 */
	@Override
	public int waitReturn() {
		ZPersSessionHelper.checkPoint();
		return super.waitReturn();
	}
	
	/** {@inheritDoc} <br><br><i> Calls 'ZPersSessionHelper.checkPoint()' before
	 *  the superclass method is called. </i>
	 */
	@Override
	public int waitReturn(long waitTime) {
		ZPersSessionHelper.checkPoint();
		return super.waitReturn(waitTime);
	}
    
    public void setCloseMethodName(String methodName){
    	// A new properties object is passed whose only setting is the cancel method name;
    	// createErrorMessage passes null here for dialogs the user may not close.
    	ZObjectPropertiesImpl props= new ZObjectPropertiesImpl();
    	props.setCancelMethodName(methodName);
    	setObjectProperties(props);
    }


	static public PacUserMessage createErrorMessage(PacUser user, String message, boolean userClosable){
    	// Example: for a user named u1 with count at 1, the model name is message#1, the path is
    	// u1.message#1, and count becomes 2.
    	String modelName = "message#"+count++;
    	String modelPath = user.getName()+"."+modelName;
    	String dialogName = PacConfig.getTranslationString("ERROR_MESSAGE");
    	// A dialog the user may not close gets no center button; in that case the cancel method
    	// name is also set to null below.
    	B3Button okB3Button = userClosable ? new B3Button("OK", true, false):null;

    	PacUserMessageBean messageBean = new PacUserMessageBean();
		messageBean.setModelPath(modelPath);
		messageBean.setTitle(dialogName);
		messageBean.setMessage(message);
		messageBean.setButtonCenter(okB3Button);
		messageBean.setIconName("images/Error.gif");
    	PacUserMessage pum = new PacUserMessage(user, messageBean);
    	if (userClosable==false){
    		pum.setCloseMethodName(null);
    	}
    	return pum;
	}
	
	
	public String getMessageId(){ return _messageId;}
	public void setMessageId(String messageId){ _messageId=messageId;}

	
	
	
}
