/*
 * Represents one user as a model: the main constructor builds a PacUserInterfaceImpl from its
 * arguments and wraps that interface's content list in an adapter served under the NODE
 * virtual-model context. Message and dialog requests are forwarded, with this user as an argument,
 * to the manager from PacUserManager.getPacUserManager(), most of them after
 * ZPersSessionHelper.checkPoint(). Named model lookups and removals pass the name through the
 * getModelName hook, then delegate to the current user interface or its current session content.
 * The deprecated info-item helpers and actionPerformedOI throw UnsupportedOperationException.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.opint.ois.event.OIEvent;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.structures.KeyDataPair;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.zgui.models.ZProgressModel;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PacUserImpl extends NamedViewableCopyableEditable implements PacUser {
	private static final long serialVersionUID = 1L;

	/**
	 * Created once per user and never replaced, so every caller of getProgressModel shares this
	 * instance.
	 */
	private final ZProgressModel _progress = new ZProgressModel();
	private PacUserInterface _pacUserInterface;
	/**
	 * List adapter over the interface's content list, returned by getVirtualModel for the NODE
	 * context; it stays bound to the interface built in the constructor.
	 */
	private VMListListAdapter<ZModel> _uicListAdapter;

	/**
	 * Builds no user interface or adapter, so both fields stay null and any method that reaches
	 * getUserInterface or _pacUserInterface needs one set through setUserInterface first.
	 */
	@Deprecated
	protected PacUserImpl(String userNname) {
		super(userNname);
	}

	public PacUserImpl(String userName, UserInterfaceManager userInterfaceMananger, boolean manageEachOISessionSeparate,
			ZModel mainModel) {
		// Same as the five-argument constructor, with no required permission.
		this(userName, userInterfaceMananger, manageEachOISessionSeparate, mainModel, null);
	}

	public PacUserImpl(String userName, UserInterfaceManager userInterfaceMananger, boolean manageEachOISessionSeparate,
			ZModel mainModel, Permission requiredPermission) {
		super(userName);
		// The interface must exist before the adapter on the next line, which wraps its
		// getZContent list.
		_pacUserInterface = new PacUserInterfaceImpl(userName, userInterfaceMananger, manageEachOISessionSeparate,
				mainModel, requiredPermission);
		_uicListAdapter = new VMListListAdapter<ZModel>(this, _pacUserInterface.getZContent(), true);
	}

	// ********************** Experimental
	// ***************************************************************************

	@Deprecated
	protected final ZKeyedList getInfos() {
		// Every deprecated info-item and view helper below calls this method, directly or through
		// another helper, so none of them returns normally.
		throw new UnsupportedOperationException("No Longer Supported for new User Interface Manager");
	}

	@Deprecated
	protected final ZModel getInfoItem(ZIdentifierModel key) {
		return getInfos().getElement(key);
	}

	/**
	 * Returns the interface's content list, which is the list the NODE adapter wraps as long as
	 * setUserInterface has not replaced the interface.
	 */
	public final ZModel getAttrInfoItems() {
		return _pacUserInterface.getZContent();
	}

	@Deprecated
	protected final void addInfoItem(ZModel infoItem) {
		getInfos().put(infoItem);
	}

	@Deprecated
	protected final void setStringInfoItem(String key, String value) {
		getInfoItem(key);
	}

	@Deprecated
	protected final ZModel getInfoItem(String direktkey) {
		return getInfos().getElement(direktkey);
	}

	@Deprecated
	protected final ZList getViewList() {
		return (ZList) getInfoItem("");
	}

	@Deprecated
	protected final void addView(String name, ZModel view) {
		getViewList().addElement(new KeyDataPair(ZConstantString.getConstant(name), view));
	}

	@Deprecated
	protected final int indexOfView(String name) {
		return getViewList().indexOfKey(ZConstantString.getConstant(name));
	}

	@Deprecated
	protected final void removeView(String name) {
		indexOfView(name);
	}

	/**
	 * Hook that maps a caller's model name to the key used in the session content; the default
	 * keeps it unchanged, and an override changes the keys used by getModel, removeModel and
	 * removeModelFromAllSessions.
	 */
	protected String getModelName(String modelName) {
		return modelName;
	}

	// ********************** Error Messages
	// ***************************************************************************

	public ZProgressModel getProgressModel() {
		return _progress;
	}

	@Override
	public final PacUserMessage showErrorMessage(String message, boolean showAsPopUp, boolean onlyLogAlreadyDisplayed) {
		// Fills in the translated ERROR_MESSAGE caption and continues through the caption
		// overload, which adds a null parent, so every error overload ends in the five-argument
		// method.
		return showErrorMessage(PacConfig.getTranslationString("ERROR_MESSAGE"), message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public PacUserMessage showErrorMessage(String caption, String message, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		return showErrorMessage(null, caption, message, showAsPopUp, onlyLogAlreadyDisplayed);
	}

	@Override
	public PacUserMessage showErrorMessage(ZModel parent, String message, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		return showErrorMessage(parent, PacConfig.getTranslationString("ERROR_MESSAGE"), message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public PacUserMessage showErrorMessage(ZModel parent, String caption, String message, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		// Runs the persistence checkpoint before the manager shows anything; because all error
		// overloads funnel here, they all pass through it.
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showErrorMessage(parent, this, caption, message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public final PacUserMessage showWarningMessage(String message, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		// Uses the translated WARN_MESSAGE caption; unlike the error path, there is no parent
		// model to pass on.
		return showWarningMessage(PacConfig.getTranslationString("WARN_MESSAGE"), message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public PacUserMessage showWarningMessage(String caption, String message, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		return PacUserManager.getPacUserManager().showWarningMessage(this, caption, message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public final boolean showIgnoreDialog(String caption, String message) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showIgnoreDialog(this, caption, message);
	}

	@Override
	public final boolean showOkCancelDialog(String name, String message, int width, int height) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showOkCancelDialog(this, name, message, width, height);
	}

	@Override
	public PacUserMessage showMessage(ZModel parent, PacUserMessageBean messageBean, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showMessage(parent, this, messageBean, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public final RetryDialogReturnCode showRetryDialog(String name, String message, boolean allowIoBadInput) {
		ZPersSessionHelper.checkPoint();
		// The manager answers with a plain int that the switch maps onto the enum; any unlisted
		// code, such as 0 or -1, becomes CANCEL, so only 1 and 2 lead to retry or ignore.
		int ret = PacUserManager.getPacUserManager().showRetryDialog(this, name, message, allowIoBadInput);
		// 1 = retry, 2 = ignore, anything else = cancel
		switch (ret) {
		case 1:
			return RetryDialogReturnCode.RETRY;
		case 2:
			return RetryDialogReturnCode.IGNORE;
		default:
			return RetryDialogReturnCode.CANCEL;
		}
	}

	@Override
	public final boolean showAreYouSureRequest(String name, String message) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().areYouSureRequest(this, name, message);
	}

	@Override
	public boolean showRequestPassword(String explanationText, String caption) {
		return PacUserManager.getPacUserManager().showRequestPassword(this, explanationText, caption);
	}

	@Override
	public final PacUserMessage showInfoMessage(String message, boolean showAsPopUp, boolean onlyLogAlreadyDisplayed) {
		// Uses the translated INFO_MESSAGE caption before delegating to the caption overload.
		return showInfoMessage(PacConfig.getTranslationString("INFO_MESSAGE"), message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	@Override
	public PacUserMessage showInfoMessage(String caption, String message, boolean showAsPopUp,
			boolean onlyLogAlreadyDisplayed) {
		ZPersSessionHelper.checkPoint();
		return PacUserManager.getPacUserManager().showInfoMessage(this, caption, message, showAsPopUp,
				onlyLogAlreadyDisplayed);
	}

	// ********************** Misc
	// ***************************************************************************

	public ZModel getAttrUserConnectionModel() {
		// Each call yields a new connection object, so two calls never return the same instance.
		return getPacUserConnection();
	}

	@Override
	public PacUserConnection getPacUserConnection() {
		return new PacUserConnection(_pacUserInterface);
	}

	@Deprecated
	public final void actionPerformedOI(OIEvent event) {
		throw new UnsupportedOperationException("No Longer Supported for new User Interface Manager");
	}

	@Override
	protected int getNrOfVirtualModels() {
		// Must agree with the two switches below: index 0 is this user in STANDARD usage, index 1
		// is the list adapter in NODE usage.
		return 2;
	}

	@Override
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return PacUserImpl.class;
		case 1:
			return VMListListAdapter.class;
		default:
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public ZModel getVirtualModel(ZModelContext zmc) {
		// Only the NODE context is answered here, with the content-list adapter; every other
		// context, STANDARD included, goes to the superclass.
		if (zmc.getContext().equals("NODE"))
			return _uicListAdapter;
		return super.getVirtualModel(zmc);
	}

	@Override
	public final PacUserInterface getUserInterface() {
		return _pacUserInterface;
	}

	public final void setUserInterface(PacUserInterface pacUserInterface) {
		// Replaces the delegate for model lookups and changes, but the NODE adapter keeps wrapping
		// the old interface's content list.
		_pacUserInterface = pacUserInterface;
	}

	@Override
	public final ZModel getModel(String modelName) {
		String userName = getModelName(modelName);
		logInfo("getModel(" + userName + ")");
		// Looks only in the current session content; a name with no entry yields null rather than
		// an exception.
		ModelEntry modelEntry = getUserInterface().getCurrentSessionContent().getModelEntry(userName);
		if (modelEntry == null)
			return null;
		return (ZModel) modelEntry.getModel();
	}

	public final ZListModel<ZModel> getModels() {
		List<ModelEntry> modelList = _pacUserInterface.getCurrentSessionContent().getModelEntries();
		// Iterates a snapshot of the session's entries and returns a new ZList, so later changes
		// to either list do not reach the other.
		List<ModelEntry> copy = new ArrayList<ModelEntry>();
		copy.addAll(modelList);
		Iterator<ModelEntry> iterator = copy.iterator();
		ZList<ZModel> sessionModels = new ZList<ZModel>();
		while (iterator.hasNext()) {
			ModelEntry modelEntry = iterator.next();
			// Each entry's model is cast to ZModel; an entry holding another type throws
			// ClassCastException here.
			sessionModels.addElement((ZModel) modelEntry.getModel());
		}
		return sessionModels;
	}

	@Override
	public final void removeModel(String modelName) {
		String userModelName = getModelName(modelName);
		logInfo("removeModel(" + userModelName + ")");
		getUserInterface().removeZModel(userModelName);
	}

	@Override
	public void removeModel(ZModel model) {
		// Takes the name from the model's ZIdentifier and uses the string overload, so a model
		// with ZID x is removed as getModelName(x).
		String modelName = model.getZIdentifier().getZID();
		removeModel(modelName);
	}

	@Override
	public final void removeModelFromAllSessions(String modelName) {
		String userModelName = getModelName(modelName);
		logInfo("removeModelFromAllSessions(" + userModelName + ")");
		getUserInterface().removeZModelFromAllSessions(userModelName);
	}

	@Override
	public final void addModel(String modelName, ZModel model, boolean allowMax) {
		String userModelName = getModelName(modelName);
		logInfo("addModel(" + userModelName + ")");
		// The allowMax flag is passed on as the interface's separateWindow argument.
		getUserInterface().addZModel(modelName, model, allowMax);
	}

	@Override
	public void addModel(ModelEntry modelEntry) {
		// The mapped name is used only for the log line; the entry itself is passed on unchanged.
		String userModelName = getModelName(modelEntry.getName());
		logInfo("addModelEntry(" + userModelName + ")");
		getUserInterface().addZModel(modelEntry);
	}
}
