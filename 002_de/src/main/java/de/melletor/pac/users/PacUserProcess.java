package de.melletor.pac.users;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * Binds dialogs to a user name; the user is looked up through PacUserManager on every call, not
 * stored.
 */
public class PacUserProcess extends NamedViewableCopyableEditable {
	private static final long serialVersionUID = 1L;

	/**
	 * Translation keys; only ERROR_MESSAGE is used here, as the error dialog title.
	 */
	public static final String INFO_MESSAGE  = "INFO_MESSAGE";
	public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
	public static final String WARN_MESSAGE  = "WARN_MESSAGE";

	private String _userName;

	public PacUserProcess(String userName, String modelName) {
		super(modelName);
		_userName = userName;
	}

	/** The user name */
	public final String getUserName() {
		return _userName;
	}

	/** Returns the PAC user with the stored user name. */
	protected PacUser getUser() {
		return PacUserManager.getPacUserManager().getUser(_userName);
	}

	/** Shows a message for the user. */
	public final PacUserMessage showMessage(String dialName, String msg) {
		// Every dialog call here passes ZPersSessionHelper.checkPoint() before delegating;
		// showRetryDialog is the one that does not.
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showUserMessage(getUser(), dialName, msg);
	}

	/** Shows a message for the user. */
	public final PacUserMessage showMessage(String dialName, String msg, boolean wait) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showUserMessage(getUser(), dialName, msg, wait );
	}

	/** Shows a message for the user. */
	public final PacUserMessage showMessage(String dialName, String msg, boolean wait, boolean userClosable) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showUserMessage(getUser(), dialName, msg, wait, userClosable);
	}

	/** Shows a translated message for the user (without 'wait for closing' option)  */
	public final PacUserMessage showTranslatedMessage(String dialName, String msg) {
		// Does not wait for the dialog to be closed.
		return showTranslatedMessage(dialName, msg, false);
	}
	/** Shows a translated message for the user */
	public final PacUserMessage showTranslatedMessage(String dialName, String msg, boolean wait) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showTranslatedUserMessage(getUser(), dialName, msg, wait);
	}

	/** Shows a standard yes/no request dialog; the invoker is not used.
	 * @param invoker
	 * @return true if and only if 'yes' was chosen
	 */
	public final boolean areYouShureRequest(ZMethodInvoker invoker) {
		return areYouShureRequest();
	}

	/** Shows a standard yes/no request dialog.
	 *
	 * Uses the translation keys REQUEST and ARE_YOU_SURE.
	 *
	 * @return true if and only if the user clicked 'yes'
	 */
	public final boolean areYouShureRequest() {
		return areYouShureRequest(tr("REQUEST"), tr("ARE_YOU_SURE"));
	}

	/** Shows a standard yes/no request dialog.
	 * @param dialName
	 * @param msg
	 * @return true if and only if the user clicked 'yes'
	 */
	public final boolean areYouShureRequest(String dialName, String msg) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().areYouSureRequest(getUser(), dialName, msg);
	}

	/** Shows an ignore request dialog.
	 * @param dialName
	 * @param msg
	 */
	public final boolean ignoreRequest(String dialName, String msg) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().ignoreRequest(getUser(), dialName, msg);
	}

	/** Shows an error message titled with the translated ERROR_MESSAGE key. */
	public PacUserMessage showErrorMessage(String msg) {
		ZPersSessionHelper.checkPoint();
		// Does not wait and lets the user close the dialog.
		return PacUserManager.getPacUserManager().showErrorMessage(getUser(), PacConfig.getTranslationString(ERROR_MESSAGE), msg, false, true);
	}
	
    public PacUserMessage showTranslatedErrorMessageParam(String msg, String param) {
    	ZPersSessionHelper.checkPoint();
		// msg is a translation key here; param is inserted into its translation.
		return PacUserManager.getPacUserManager().showErrorMessage(getUser(), PacConfig.getTranslationString(ERROR_MESSAGE), getReplaceTranslated(msg, param), false, true);
	}

    public final PacUserMessage showErrorMessage(String dialName, String msg, boolean wait, boolean userClosable) {
    	ZPersSessionHelper.checkPoint();
    	return PacUserManager.getPacUserManager().showErrorMessage(getUser(), dialName, msg, wait, userClosable);
    }

    public final PacUserMessage showErrorMessage(ZModel parent, String dialName, String msg, boolean wait, boolean userClosable) {
    	ZPersSessionHelper.checkPoint();
    	return PacUserManager.getPacUserManager().showErrorMessage(parent, getUser(), dialName, msg, wait, userClosable);
    }
    
	/**
	 * Does not wait; translating dialName and msg is left to the manager.
	 */
	protected final PacUserMessage showTranslatedErrorMessage(String dialName, String msg) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showTranslatedErrorMessage(getUser(), dialName, msg, false);
	}

	
    protected final PacUserMessage showInfoMessage(String dialName, String msg, boolean wait, boolean userClosable) {
    	ZPersSessionHelper.checkPoint();
    	return PacUserManager.getPacUserManager().showInfoMessage(getUser(), dialName, msg, wait, userClosable);
    }	
    
    /**
     * Opens an info dialog with the given higth and width.
     * 
     * @param dialName the dialog name
     * @param msg the message
     * @param higth dialog higth  
     * @param width dialog width
     * @param wait true: wait until the user closes the message dialog
     * @param userClosable true: the user may close the message dialog
     * @return the PacUserMessage
     */
    protected final PacUserMessage showInfoMessage(String dialName, String msg, int higth, int width, boolean wait, boolean userClosable) {
    	ZPersSessionHelper.checkPoint();
    	return PacUserManager.getPacUserManager().showInfoMessage(getUser(), dialName, msg, higth, width, wait, userClosable);
    }

    protected final PacUserMessage showTranslatedInfoMessage(String dialName, String msg) {
    	ZPersSessionHelper.checkPoint();
    	return PacUserManager.getPacUserManager().showTranslatedInfoMessage(getUser(), dialName, msg, false);
    }

    protected final PacUserMessage showWarningMessage(String dialName, String msg, boolean wait, boolean userClosable) {
    	ZPersSessionHelper.checkPoint();
    	return PacUserManager.getPacUserManager().showWarningMessage(getUser(), dialName, msg, wait, userClosable);
    }

	protected final PacUserMessage showTranslatedWarningMessage(String dialName, String msg) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showTranslatedWarningMessage(getUser(), dialName, msg, false);
	}

	
	/** Returns the translation for the given key. */
	protected final String getTranslated(String key) {
		return PacConfig.getTranslationString(key);
	}
	
	/** Returns the translation for the given key with the replacement inserted. */
	protected final String getReplaceTranslated(String key, String replacement) {
		return PacConfig.getReplaceTranslated(key, replacement);
	}

	/** Returns the translation for the given key with the replacement inserted. */
	protected final String getReplaceTr(String key, String replacement) {
		return getReplaceTranslated(key, replacement);
	}
	
	/** Returns the translation for the given key with the replacements inserted. */
	protected final String getReplaceTr(String key, String[] replacement) {
		return PacConfig.getReplaceTranslated(key, replacement);
	}
	


	public static PacUserManager getPacUserManager() {
		return PacUserManager.getPacUserManager();
	}



	/**
	 * Appends each element followed by one space, e.g. {"a","b"} gives "a b " with a trailing
	 * space; null gives "".
	 */
	protected String toString(String[] stringArray) {
		if (stringArray == null) return "";
		String toString = "";
		for (int i = 0; i < stringArray.length; i++) {
			toString = toString + stringArray[i] + " ";
		}
		return toString;
	}

	/** Opens a dialog with up to three buttons.
	 *
	 * @param user the PacUser
	 * @param dialName name of the dialog bean
	 * @param msg message
	 * @param button1 - button1 text
	 * @param button2 - button2 text
	 * @param button3 - button3 text
	 * @param image - image of the dialog
	 * @param width - dialog width
	 * @param height - dialog height
	 * @param wait - true: wait until user closes the message dialog
	 * @return the user's choice
	 */
	public final int showUserDialog(PacUser user, String dialName, String msg, String button1, String button2, String button3, String image, int width, int height, boolean wait) {
		// Uses the passed user, not the one named by getUserName().
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showUserDialog(user, dialName, msg, button1, button2, button3, image, width, height, wait);
	}


	public int showRetryDialog(String dialogName, String msg, boolean showIgnoreButton) {
		return PacUserManager.getPacUserManager().showRetryDialog(getUser(), dialogName, msg, showIgnoreButton);
	}
    

}
