/*
 * Implements PacUser so that only the user interface does real work: the constructor builds a
 * PacUserInterfaceImpl in single-content mode with its own new manager and a ZString as the main
 * model. Every model and dialog method acts on nothing and returns null, false or CANCEL.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.uiManager.UserInterfaceManagerImpl;

/**
 * <b>Mock in test environment</b>. <br>
 * Warning: Most methods are stubs that do nothing and return null or false.
 */
public abstract class PacUserMock extends NamedViewableCopyableEditable implements PacUser {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Built once in the constructor and returned by getUserInterface.
	 */
	private final PacUserInterface _userinterface;

	public PacUserMock(String name) {
		super(name);

        // Each instance gets its own manager, so the interface registrations of separate instances
        // do not meet.
        UserInterfaceManagerImpl userInterfaceManagerImpl = new UserInterfaceManagerImpl();
		// Passing false makes the interface create its shared content at once. The ZString
		// satisfies the requirement for a non-null main model, which would otherwise throw
		// IllegalArgumentException.
		_userinterface = new PacUserInterfaceImpl(name, userInterfaceManagerImpl, false, new ZString(ZConstantString.getConstant("MainModel")));
	}

	@Override
	public ZModel getModel(String modelName) {
		return null;
	}

	@Override
	public PacUserConnection getPacUserConnection() {
		return null;
	}

	@Override
	public void removeModel(String modelName) {
	}

	@Override
	public void removeModel(ZModel model) {
	}

	@Override
	public void removeModelFromAllSessions(String modelName) {
	}

	@Override
	public PacUserMessage showErrorMessage(String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public PacUserMessage showErrorMessage(String title, String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public PacUserMessage showErrorMessage(ZModel parent, String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public PacUserMessage showErrorMessage(ZModel parent, String title, String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public PacUserMessage showInfoMessage(String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public PacUserMessage showInfoMessage(String title, String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public boolean showAreYouSureRequest(String title, String msg) {
		// Always false, as if the user declined the request.
		return false;
	}

	@Override
	public boolean showIgnoreDialog(String title, String msg) {
		return false;
	}

	@Override
	public boolean showOkCancelDialog(String title, String msg, int width, int height) {
		return false;
	}

	@Override
	public PacUserMessage showWarningMessage(String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public PacUserMessage showWarningMessage(String title, String msg, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public final PacUserInterface getUserInterface() {
		return _userinterface;
	}

	@Override
	public RetryDialogReturnCode showRetryDialog(String title, String msg, boolean showIgnoreButton) {
		// Returns CANCEL rather than null, so callers that switch on the result still get an enum
		// value.
		return RetryDialogReturnCode.CANCEL;
	}

	@Override
	public PacUserMessage showMessage(ZModel parent, PacUserMessageBean messageBean, boolean wait, boolean userClosable) {
		return null;
	}

	@Override
	public boolean showRequestPassword(String userName, String password) {
		return false;
	}

}
