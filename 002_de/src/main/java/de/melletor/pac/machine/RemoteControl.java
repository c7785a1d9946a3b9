/*
 * Lets an operator pick one machine from the machine manager and send it select, start, pause,
 * resume, stop and abort commands. It also exposes the selected machine's control state and actual
 * state as models for display. The constructor and modelChanged keep _machineSelected in step with
 * the machine list's selection, and update() then refreshes the cached _controlState and _state
 * that the getters return. Each doMthd action first passes a rights check, then compares the
 * machine's upper-cased state with the states that action accepts. On a mismatch the operator is
 * warned and may send the command anyway, and service errors from a command reach the current
 * session as a user message.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ModalMessage;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.util.PacUserMessage;
import de.melletor.pac.util.PacUserMessageBean;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.ModelEntryImpl;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.zutil.model.ZLoggableComposite;

public class RemoteControl extends ZLoggableComposite implements ModelChangedListener {
	
	private static final long serialVersionUID = 1L;
	public static final String VERSION = "$Header";
	private static final String IGNORE = "IGNORE";
	private static final String CANCEL = "CANCEL";
	private static final String WARNING = "WARNING";
	private static final String REMCONTROL = 						"RemoteControl.RC";
	private static final String REMCONTROL_SELECT_PJ = 				"RemoteControl.SELECT_PJ";
	private static final String REMCONTROL_NO_PJ_FOUND = 			"RemoteControl.NO_PJ_FOUND";
	private static final String REMCONTROL_PROCESS_STATE = 			"RemoteControl.PROCESS_STATE";
	private static final String REMCONTROL_NOT_ALLOWED = 			"RemoteControl.NOT_ALLOWED";
	private static final String REMCONTROL_NOT_AVALIABLE = 			"RemoteControl.NOT_AVALIABLE";
	private static final String REMCONTROL_IGNORE_STATE = 			"RemoteControl.IGNORE_STATE";
	private static final String REMCONTROL_SEND_PAUSE =				"RemoteControl.SEND_PAUSE";
	private static final String REMCONTROL_SEND_RESUME =			"RemoteControl.SEND_RESUME";
	private static final String REMCONTROL_SEND_SELECT =			"RemoteControl.SEND_SELECT";
	private static final String REMCONTROL_SEND_START =				"RemoteControl.SEND_START";
	private static final String REMCONTROL_SEND_STOP =				"RemoteControl.SEND_STOP";
	private static final String REMCONTROL_SEND_ABORT =				"RemoteControl.SEND_ABORT";
	/**
	 * Identifiers of the two list wrappers. modelChanged compares an event source's identifier
	 * with LISTMACHINE by reference, so only selection changes of the machine list are acted on.
	 */
	private static final transient ZConstantString LISTMACHINE = ZConstantString.getConstant("ListMachine");
	private static final transient ZConstantString LISTPROCESSJOBS = ZConstantString.getConstant("ListProcessJobs");
	
	/**
	 * Machines as returned by the manager; _listMachine wraps them so the UI works with a single
	 * selection.
	 */
	private transient final ZListModel _machineList;
	private transient ZListModel _processJobList;
	/**
	 * The machine that every command acts on. It holds _emptyList instead of a machine when the
	 * list has no elements, and update() treats that like null.
	 */
	private transient ZModel _machineSelected = null;
	private transient ZModel _processJobSelected = null;
	private transient ZSingleSelectionListWrapper _listMachine = null;
	private transient ZSingleSelectionListWrapper _listProcessJobs = null;
	/**
	 * Shared empty placeholder, used both as the list returned by getAttrMachine when there are no
	 * machines and as a marker value for _machineSelected.
	 */
	private final transient ZSingleSelectionListWrapper _emptyList = new ZSingleSelectionListWrapper(new ZList());
	/**
	 * Cached attribute models of the selected machine's state, replaced by update() and set to
	 * null when no machine is selected.
	 */
	private transient ZModel _controlState;
	private transient ZModel _state;
	
	/**
	 * Constructor
	 * @param machineMgr The machine manager
	 */
	public RemoteControl(MachineManager machineMgr) {
		_machineList = machineMgr.getAllMachines();
		_listMachine = new ZSingleSelectionListWrapper(LISTMACHINE, _machineList);
		_listMachine.addModelChangedListener(this);
		// Selecting index 0 here means a machine is already chosen when the component is first
		// shown. With no machines the empty wrapper replaces the real one, and the listener added
		// above stays on the discarded wrapper.
		if (_listMachine.getElementCount() > 0) {
			_listMachine.setSelection(0);
			_machineSelected = _machineList.getElementAt(0);
		}
		else {
			_listMachine = _emptyList;
		}
		// Fills _controlState and _state from the machine chosen above, or sets them to null when
		// none was chosen.
		update();
	}

	/**
	 * 
	 * @param id The name of the label to translate
	 * @return The translation
	 */
	static public String trans(String id) {
		// Looks up the display text for a label key through PacConfig; the dialog titles and
		// warning texts below are built this way.
		return PacConfig.getTranslationString(id);
	}
	
	/**
	 * Reaction on changes of the model (SingleSelection) of the list of machines
	 * Sets the selected machine that is stored on the remote component
	 * Updates all fields that are affected by changes of this "single-selection-object"
	 */
	public void modelChanged(ModelChangedEvent e) {
		ZModel newMachineSelection = null;
		// Other single-selection events, such as those from the process job wrapper that also
		// registers this listener, fall through without effect.
		if (	e instanceof SingleSelectionChangedEvent &&
				e.getSource().getZIdentifier() == LISTMACHINE) {
			if (_listMachine.getElementCount() > 0) {
				newMachineSelection = _listMachine.getSelectedElement();
			}
			else {
				newMachineSelection = _emptyList;
			}
			// Model for the selected machine has changed -> update
			if (newMachineSelection != _machineSelected) {
				_machineSelected = newMachineSelection;
				update();
				fireModelChangedEvent(new CompositeModelChangedEventImpl(this, 1, "ControlState"));
				fireModelChangedEvent(new CompositeModelChangedEventImpl(this, 1, "State"));
			}
		}
	}
	
	/**
	 * Getter for Machine attribute
	 */
	public ZModel getAttrMachine() {
		// Returns the wrapper, not the selected machine, so the UI can read and change the
		// selection.
		return _listMachine;
	}

	/**
	 * Getter for ControlState attribute
	 */
	public ZModel getAttrControlState() {
		return _controlState;
	}

	/**
	 * Getter for State attribute
	 */
	public ZModel getAttrState() {
		return _state;
	}

	/*
	 * Create and run a method-method that lets select a recipe
	 */
	@SuppressWarnings("unchecked")
	public void doMthdSelect(ZMethodInvoker invoker) {
		// The rights check is made against the action name passed here ("Select", "Start" and so
		// on); a refused check ends the call with no message from this method.
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Select")) {
			return;
		}
		// Only an IDLE machine accepts a select without asking. In any other state, for example
		// PROCESSING, the warning dialog opens and the select goes ahead only when the dialog
		// reports valid input.
		if (!((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("IDLE")) {
			logWarning("Process state '" + ((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + "'in doMthdSelect() not allowed");
			PacInputDialogOk inputDialog = new PacInputDialogOk(	invoker,
																	trans(REMCONTROL_SEND_SELECT),
																	ZConstantString.getConstant(trans(WARNING) + " !! \n\n" +
																								trans(REMCONTROL_PROCESS_STATE) + 
																								((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + 
																								"' <" + _machineSelected + ">\n" +
																								trans(REMCONTROL_IGNORE_STATE)),
																	trans(IGNORE),
																	trans(CANCEL),
																	4										
																);
			// Invalid input ends the action before any job list is built. Valid input is logged as
			// a warning and falls through to the select, and this state check runs outside the try
			// below.
			if (!inputDialog.isInputValid()) {
				return;
			}
			else {
				logWarning("Send SELECT on machine '" + _machineSelected + "' with IGNORING state !");
			}
		}
		// Fill in the list of processJobs of the selected machine
		_processJobList = (ZListModel) ((ProcessMachine)_machineSelected).getAttrProcessJobs();
		_listProcessJobs = new ZSingleSelectionListWrapper(LISTPROCESSJOBS, _processJobList);
		_listProcessJobs.addModelChangedListener(this);
		if (_listProcessJobs.getElementCount() > 0) {
			try {
				_listProcessJobs.setSelection(0);
				_processJobSelected = _processJobList.getElementAt(0);
				PacListSelection selectDialog = new PacListSelection(	invoker,
						                                              	trans(REMCONTROL),
						                                              	new ZString(trans(REMCONTROL_SELECT_PJ)),
						                                              	_listProcessJobs,
						                                              	1	
				                                              	);
				if (selectDialog.isInputValid()) {
					// _processJobSelected is overwritten with whatever the operator left selected.
					// The recipe is selected only for a confirmed dialog, and a
					// SecsServiceException from it is shown to the user rather than thrown.
					_processJobSelected = _listProcessJobs.getSelectedElement();
					((ProcessMachine)_machineSelected).selectRecipe((ProcessJob)_processJobSelected);
				}
			}
			catch (SecsServiceException e) {
				showErrorMessage(invoker, e);
			}
		}
		else {
			// With no jobs the operator only gets a notice and nothing is sent.
			new ModalMessage(invoker,
			                 trans(REMCONTROL),
			                 new ZString(trans(REMCONTROL_NO_PJ_FOUND))
			);
		}
	}
	
	/*
	 * Create and run a method-method that lets start processing
	 */
	public void doMthdStart(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Start")) {
			return;
		}
		try {
			// READY is the only state in which Start is sent without asking.
			if (((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("READY")) {
				((ProcessMachine)_machineSelected).startProcessing(null);
			}
			else {
				logWarning("Process state '" + ((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + "'in doMthdStart() not allowed");
				PacInputDialogOk inputDialog = new PacInputDialogOk(	invoker,
																		trans(REMCONTROL_SEND_START),
																		ZConstantString.getConstant(trans(WARNING) + " !! \n\n" +
																									trans(REMCONTROL_PROCESS_STATE) + 
																									((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + 
																									"' <" + _machineSelected + ">\n" +
																									trans(REMCONTROL_IGNORE_STATE)),
																		trans(IGNORE),
																		trans(CANCEL),
																		4										
																	);
				// In the ignore path the command is sent before the warning is logged, so a
				// SecsServiceException skips the log line and goes straight to showErrorMessage.
				if (inputDialog.isInputValid()) {
					((ProcessMachine)_machineSelected).startProcessing(null);
					logWarning("Send START on machine '" + _machineSelected + "' with IGNORING state !");
				}
			}
		}
		catch (SecsServiceException e) {
			showErrorMessage(invoker, e);
		}
	}
	
	/*
	 * Create and run a method-method that lets pause processing
	 */
	public void doMthdPause(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Pause")) {
			return;
		}
		try {
			// Pause is sent directly in SETUP or PROCESSING; any other state goes through the same
			// warn-and-confirm path as Start.
			if (((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("SETUP") ||
					((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("PROCESSING")) {
				((ProcessMachine)_machineSelected).pauseProcessing(null);
			}
			else {
				logWarning("Process state '" + ((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + "'in doMthdPause() not allowed");
				PacInputDialogOk inputDialog = new PacInputDialogOk(	invoker,
																		trans(REMCONTROL_SEND_PAUSE),
																		ZConstantString.getConstant(trans(WARNING) + " !! \n\n" +
																									trans(REMCONTROL_PROCESS_STATE) + 
																									((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + 
																									"' <" + _machineSelected + ">\n" +
																									trans(REMCONTROL_IGNORE_STATE)),
																		trans(IGNORE),
																		trans(CANCEL),
																		4										
																	);
				if (inputDialog.isInputValid()) {
					((ProcessMachine)_machineSelected).pauseProcessing(null);
					logWarning("Send PAUSE on machine '" + _machineSelected + "' with IGNORING state !");
				}
			}
		}
		catch (SecsServiceException e) {
			showErrorMessage(invoker, e);
		}
	}

	/*
	 * Create and run a method-method that lets resume processing
	 */
	public void doMthdResume(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Resume")) {
			return;
		}
		try {
			// Resume is sent directly only from PAUSED.
			if (((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("PAUSED")) {
				((ProcessMachine)_machineSelected).resumeProcessing(null);
			}
			else {
				logWarning("Process state '" + ((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + "'in doMthdResume() not allowed");
				PacInputDialogOk inputDialog = new PacInputDialogOk(	invoker,
																		trans(REMCONTROL_SEND_RESUME),
																		ZConstantString.getConstant(trans(WARNING) + " !! \n\n" +
																									trans(REMCONTROL_PROCESS_STATE) + 
																									((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() +
																									"' <" + _machineSelected + ">\n" + 
																									trans(REMCONTROL_IGNORE_STATE)),
																		trans(IGNORE),
																		trans(CANCEL),
																		4										
																	);
				if (inputDialog.isInputValid()) {
					((ProcessMachine)_machineSelected).resumeProcessing(null);
					logWarning("Send RESUME on machine '" + _machineSelected + "' with IGNORING state !");
				}
			}
		}
		catch (SecsServiceException e) {
			showErrorMessage(invoker, e);
		}
	}
	
	/*
	 * Create and run a method-method that lets stop processing
	 */
	public void doMthdStop(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Stop")) {
			return;
		}
		try {
			// Stop, like Abort below, is sent directly in SETUP, PROCESSING or PAUSED.
			if (((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("SETUP") ||
					((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("PROCESSING") ||
					((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("PAUSED")) {
				((ProcessMachine)_machineSelected).stopProcessing(null);
			}
			else {
				logWarning("Process state '" + ((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + "'in doMthdStop() not allowed");
				PacInputDialogOk inputDialog = new PacInputDialogOk(	invoker,
																		trans(REMCONTROL_SEND_STOP),
																		ZConstantString.getConstant(trans(WARNING) + " !! \n\n" +
																									trans(REMCONTROL_PROCESS_STATE) + 
																									((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + 
																									"' <" + _machineSelected + ">\n" +
																									trans(REMCONTROL_IGNORE_STATE)),
																		trans(IGNORE),
																		trans(CANCEL),
																		4										
																	);
				if (inputDialog.isInputValid()) {
					((ProcessMachine)_machineSelected).stopProcessing(null);
					logWarning("Send STOP on machine '" + _machineSelected + "' with IGNORING state !");
				}
			}
		}
		catch (SecsServiceException e) {
			showErrorMessage(invoker, e);
		}
	}

	/*
	 * Create and run a method-method that lets abort processing
	 */
	public void doMthdAbort(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Abort")) {
			return;
		}
		try {
			if (((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("SETUP") ||
					((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("PROCESSING") ||
					((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase().equals("PAUSED")) {
				((ProcessMachine)_machineSelected).abortProcessing(null);
			}
			else {
				logWarning("Process state '" + ((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + "'in doMthdAbort() not allowed !");
				PacInputDialogOk inputDialog = new PacInputDialogOk(	invoker,
																		trans(REMCONTROL_SEND_ABORT),
																		ZConstantString.getConstant(trans(WARNING) + " !! \n\n" +
																									trans(REMCONTROL_PROCESS_STATE) + 
																									((Machine)_machineSelected).getMachineState().getState().getState().toUpperCase() + 
																									"' <" + _machineSelected + ">\n" +
																									trans(REMCONTROL_IGNORE_STATE)),
																		trans(IGNORE),
																		trans(CANCEL),
																		4										
																	);
				if (inputDialog.isInputValid()) {
					((ProcessMachine)_machineSelected).abortProcessing(null);
					logWarning("Send ABORT on machine '" + _machineSelected + "' with IGNORING state !");
				}
			}
		}
		catch (SecsServiceException e) {
			showErrorMessage(invoker, e);
		}
	}
	
	/*
	 * Create and run a method to go into local control state
	 */
	public void doMthdGoLocal(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "GoLocal")) {
			return;
		}
		// After the rights check GoLocal only shows a not-available notice, and no command reaches
		// the machine.
		new PacModalMessage(invoker,
                			trans(REMCONTROL),
                			ZConstantString.getConstant(trans(REMCONTROL_NOT_AVALIABLE)),
                			2
		);
	}
	
	/* Remove the listener on this remote-control after the operator close it */
	public void doMthdClose(ZMethodInvoker invoker) {
		// Only disconnects this model from the invoker; the listener on the machine list is not
		// removed here.
		invoker.disconnectModel(this);
	}

	/**
	 * Update the control state and the actual state
	 * from the actual selected machine
	 */
	void update() {
		// The _emptyList check matters because modelChanged stores that placeholder when the
		// machine list is empty, and casting it to Machine would fail.
		if (_machineSelected != null && _machineSelected != _emptyList) {
			// ControlState + actualProcessState
			_controlState = ((Machine)_machineSelected).getMachineState().getAttrControlState();
			_state = ((Machine)_machineSelected).getMachineState().getAttrActualState();
		}
		else {
			_controlState = null;
			_state = null;
		}
	}
	
	/**
	 * Opens a dialog that shows a error-message for the current user
	 */
	private void showErrorMessage(ZMethodInvoker invoker, SecsServiceException e) {
		// The user is taken from the invoking service's name, using the text after the last dot:
		// "a.b.op" gives "op". A name without a dot, or whose only dot is at index 0, is used
		// whole.
		String serviceName = invoker.getServiceName();
		//remove package or graph name
		int index = serviceName.lastIndexOf(".");
		String userName = (index > 0) ? serviceName.substring(index + 1, serviceName.length()) : serviceName;
		PacUser user = PacUserManager.getPacUserManager().getUser(userName);
		
		PacUserMessageBean messageBean = new PacUserMessageBean();
		messageBean.setErrorMessage(e.getLocalizedMessage());
		
		PacUserMessage pacUserMessage = new PacUserMessage(user, messageBean);
		Session session = SessionHelper.getThreadSession();
		// The key joins the message class name with the object's identity hash, so each error
		// opens its own entry instead of reusing an earlier one. The entry is shown in the session
		// bound to the current thread.
		ModelEntry modelEntry = new ModelEntryImpl(
				pacUserMessage.getClass().getName() + "_" + System.identityHashCode(pacUserMessage),
				pacUserMessage,
				null,
				true
				);
		session.showModel(modelEntry);
	}

}
