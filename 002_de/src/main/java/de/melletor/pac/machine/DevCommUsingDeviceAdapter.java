/*
 * Drives one piece of equipment through the SECS driver's adapters on behalf of the owning
 * DeviceCommunication. initConnection looks up the equipment adapter by the context's device id
 * and port, and the device adapter by the context's name, then registers the listeners that
 * callers added before the connection existed. Device-level calls go through getDevice, which
 * throws ServiceException until initConnection has set the device adapter; calls at equipment
 * level check _equipmentAdapter themselves. Driver return codes below zero become ServiceException
 * in checkResult, and InterfaceDisabledException is wrapped into ServiceException with the same
 * operation text. Recipe operations ask the context's RecipeTranslator for the program id and the
 * ASCII blob.
 */
package de.melletor.pac.machine;

import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.secs.DeviceAdapter;
import de.melletor.secs.EquipmentAdapter;
import de.melletor.secs.EquipmentEvent;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentProgram;
import de.melletor.secs.InterfaceDisabledException;
import de.melletor.secs.SecsAdapter;
import de.melletor.secs.SecsStartFailedException;
import de.melletor.secs.events.EQConnectionListener;
import de.melletor.secs.events.EQProgramRequestedListener;
import de.melletor.secs.events.EQTerminalMessageListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device communication strategy that talks to the equipment through the {@link DeviceAdapter} of the
 * system's {@link SecsAdapter} (the SECS driver). The equipment adapter is taken for the device id and
 * port of the owning DeviceCommunication, the device adapter for its name. Negative return codes of
 * the adapter are driver errors and are raised as ServiceException.
 */
public class DevCommUsingDeviceAdapter
		extends NamedViewableCopyableEditable
		implements DevCommSecsStrategy {

	/**
	 * for Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set once by the constructor. It supplies the name, device id, port, machine, recipe
	 * translator and event list that the operations below read.
	 */
	private DeviceCommunication _context = null;
	/**
	 * Both adapters stay null until initConnection finds them. The null checks throughout this
	 * class use them to tell whether a connection was set up.
	 */
	private EquipmentAdapter _equipmentAdapter = null;
	private DeviceAdapter _deviceAdapter = null;
	/**
	 * Holds a single listener. Each addProgramRequestedListener call overwrites it, so
	 * initConnection hands on only the last one stored.
	 */
	private EQProgramRequestedListener _programRequestedListener = null;
	/**
	 * Listeners are kept here so that initConnection can register them once the equipment adapter
	 * exists. Copy-on-write lists let that loop run while other threads keep adding.
	 */
	private List<EQConnectionListener> _connectionListeners;
	private List<EQTerminalMessageListener> _terminalListeners;
	private boolean _linkAllEventReportsIncludeEventsWithoutReport = true;

	// ---------------------------------------

	public DevCommUsingDeviceAdapter(DeviceCommunication context) {

		// The context must be non-null because the constructor reads it at once. For example, a
		// context named "Etch1" gives this strategy the name "Etch1-UsingDeviceAdapter".
		super(context.getName() + "-UsingDeviceAdapter");
		_context = context;
		_connectionListeners = new CopyOnWriteArrayList<EQConnectionListener>();
		_terminalListeners = new CopyOnWriteArrayList<EQTerminalMessageListener>();
	}

	@Override
	public void setLinkAllEventReportsIncludeEventsWithoutReport(boolean includeEventsWithoutReport) {

		_linkAllEventReportsIncludeEventsWithoutReport = includeEventsWithoutReport;
	}

	// ---------------------------------------

	/**
	 * Takes the equipment and device adapter from the SECS driver. Returns false when SECS is not
	 * available (no driver) or the driver refuses the equipment.
	 */
	@Override
	public boolean initConnection() {

		// No SECS driver means no connection can be made; the caller sees false rather than an
		// exception.
		SecsAdapter secsAdapter = SystemCommunication.getCommunication().getSecsAdapter();
		if (secsAdapter == null) {
			logError("SecsAdapter is null!");
			return false;
		}

		// The device id and port are read as ints from the context. They are used for both adapter
		// lookups and for the error texts.
		int deviceId = _context.getDevice().getIntValue();
		int port = _context.getPort().getIntValue();
		try {
			// A failed driver start goes to ErrorManager and is reported as false, so
			// initConnection itself never throws it.
			_equipmentAdapter = secsAdapter.getEquipmentAdapter(deviceId, port);
		} catch (SecsStartFailedException e) {
			ErrorManager.handleError(e, this);
			return false;
		}
		if (_equipmentAdapter == null) {
			logError("No EquipmentAdapter for device " + deviceId + ", port " + port);
			return false;
		}
		// The device is looked up on the equipment adapter using the same id and port plus the
		// context's name.
		_deviceAdapter = _equipmentAdapter.getDevice(_context.getName(), deviceId, port);
		if (_deviceAdapter == null) {
			logError("No DeviceAdapter for " + _context.getName());
			return false;
		}

		// listeners added before the adapters were known are handed on now
		_connectionListeners.add(_context);
		// The context added just above is registered here together with the caller's listeners, so
		// it also hears of connection changes.
		for (EQConnectionListener l : _connectionListeners) {
			_equipmentAdapter.addConnectionListener(l);
		}
		for (EQTerminalMessageListener l : _terminalListeners) {
			_equipmentAdapter.addTerminalMessageListener(l);
		}
		// The program-request listener belongs to the device adapter, not the equipment adapter. A
		// TooManyListenersException is handled but does not make the initialisation fail.
		if (_programRequestedListener != null) {
			try {
				_deviceAdapter.addProgramRequestListener(_programRequestedListener);
			} catch (TooManyListenersException e) {
				ErrorManager.handleError(e, this);
			}
		}
		// Reached only when both adapters were found.
		return true;
	}

	@Override
	public EquipmentAdapter getEquipmentAdapter() {

		return _equipmentAdapter;
	}

	@Override
	public DeviceAdapter getDeviceAdapter() {

		return _deviceAdapter;
	}

	/**
	 * The device adapter is the item handler of the device.
	 */
	@Override
	public EquipmentItemHandler getEquipmentItemHandler() {

		// Returns null before initConnection has succeeded.
		return _deviceAdapter;
	}

	/**
	 * Guard used by the device-level operations, so that a missing initialisation surfaces as a
	 * ServiceException with a clear text instead of a NullPointerException.
	 */
	private DeviceAdapter getDevice() throws ServiceException {

		if (_deviceAdapter == null) {
			throw new ServiceException("DeviceAdapter not initialized!");
		}
		return _deviceAdapter;
	}

	/**
	 * Raises a negative driver return code as ServiceException.
	 */
	private int checkResult(int result, String operation) throws ServiceException {

		// For example, a result of -3 for "Download program P1" at context "Etch1" throws
		// "Download program P1 failed at Etch1 (-3)". Zero and positive codes pass through
		// unchanged.
		if (result < 0) {
			throw new ServiceException(operation + " failed at " + _context.getName() + " (" + result + ")");
		}
		return result;
	}

	// ---------------------------------------

	@Override
	public void addConnectionListener(EQConnectionListener l) {

		// The listener is always stored. It is forwarded at once only if connected; otherwise
		// initConnection forwards it later.
		_connectionListeners.add(l);
		if (_equipmentAdapter != null) {
			_equipmentAdapter.addConnectionListener(l);
		}
	}

	@Override
	public void addTerminalMessageListener(EQTerminalMessageListener l) {

		_terminalListeners.add(l);
		if (_equipmentAdapter != null) {
			_equipmentAdapter.addTerminalMessageListener(l);
		}
	}

	@Override
	public void addProgramRequestedListener(EQProgramRequestedListener l) throws TooManyListenersException {

		// Stored before forwarding, so a listener set before initConnection still reaches the
		// device adapter then.
		_programRequestedListener = l;
		if (_deviceAdapter != null) {
			_deviceAdapter.addProgramRequestListener(l);
		}
	}

	@Override
	public void connectToEquipment() {

		// Without an equipment adapter the start is only logged; no exception reaches the caller.
		if (_equipmentAdapter != null) {
			_equipmentAdapter.start();
		} else {
			logError("EquipmentAdapter not initialized!");
		}
	}

	@Override
	public void disconnectFromEquipment() {

		if (_equipmentAdapter != null) {
			_equipmentAdapter.stop();
		}
	}

	// - Recipes ----------------------------------

	private RecipeTranslator getTranslator() throws ServiceException {

		// The context may have no translator. Every recipe path checks for it here and fails with
		// a ServiceException.
		RecipeTranslator recipeTranslator = _context.getRecipeTranslator();
		if (recipeTranslator == null) {
			throw new ServiceException("No recipe translator available at context!");
		}
		return recipeTranslator;
	}

	@Override
	public void deleteRecipe(ProcessJob job) throws ServiceException {

		DeviceAdapter device = getDevice();
		String programId = getTranslator().getProgramId(_context.getMachine(), job);
		EquipmentProgram program = device.getEquipmentProgram(programId);
		// If the driver holds no program object under this id, an empty one with a null blob is
		// created so that the delete can still be sent by id.
		if (program == null) {
			program = device.createEquipmentProgram(programId, null);
		}
		checkResult(device.deleteProgram(program), "Delete program " + programId);
	}

	@Override
	public void deleteInternalRecipes() {

		// Does nothing before initConnection.
		if (_deviceAdapter != null) {
			_deviceAdapter.removeAllEquipmentPrograms();
		}
	}

	@Override
	public void downloadRecipe(ProcessJob job, boolean asAscii) throws ServiceException {

		// Called only for its check, so a missing device fails before the job null check.
		getDevice();
		if (job == null) {
			throw new ServiceException("Recipe not sent. Process job is NULL!");
		}
		RecipeTranslator recipeTranslator = getTranslator();
		String programId = recipeTranslator.getProgramId(_context.getMachine(), job);

		byte[] blob = null;
		// A job-based translator builds the blob from the whole job. Otherwise the blob comes from
		// the job's recipe tree node; when that node is null the blob stays null and the private
		// downloadRecipe rejects it.
		if (recipeTranslator instanceof RecipeTranslatorJob) {
			blob = ((RecipeTranslatorJob) recipeTranslator).getAsciiBlob(_context.getMachine(), job);
		} else {
			RecipeTreeNode recipeTreeNode = job.getProcessRunInformation().getRecipeTreeNode();
			if (recipeTreeNode != null) {
				blob = recipeTranslator.getAsciiBlob(_context.getMachine(), recipeTreeNode);
			}
		}
		downloadRecipe(programId, blob, asAscii);
	}

	@Override
	public void downloadRecipe(RecipeTreeNode recipeTreeNode, String programId, boolean asAscii)
			throws ServiceException {

		getDevice();
		if (recipeTreeNode == null) {
			throw new ServiceException("Recipe not sent. Recipe tree node for download recipe is NULL!");
		}
		byte[] blob = getTranslator().getAsciiBlob(_context.getMachine(), recipeTreeNode);
		downloadRecipe(programId, blob, asAscii);
	}

	private void downloadRecipe(String programId, byte[] blob, boolean asAscii) throws ServiceException {

		// Checks shared by both public download variants, applied before any driver call.
		if (programId == null) {
			throw new ServiceException("Recipe not sent. Program ID is NULL!");
		}
		if (blob == null) {
			throw new ServiceException("Recipe not sent. Recipe BLOB is NULL! ");
		}
		DeviceAdapter device = getDevice();
		logInfo("---------- send Recipe '" + programId + "' ------------");
		// The blob and the ASCII flag go into a new program object. The driver's return code for
		// the download is then checked.
		EquipmentProgram program = device.createEquipmentProgram(programId, blob, asAscii);
		checkResult(device.downloadProgram(program), "Download program " + programId);
		logInfo("---------- Recipe sent ------------");
	}

	@Override
	public void uploadRecipe(RecipeTreeNode recipeTreeNode, String programId, String fileName)
			throws ServiceException {

		// Uploading runs in a fixed order: an empty program object is created, the driver fills
		// its blob via uploadProgram, and only then can the upload translator load that blob into
		// the recipe tree node.
		DeviceAdapter device = getDevice();
		if (recipeTreeNode == null) {
			throw new ServiceException("Recipe not loaded. Recipe tree node for upload recipe is NULL!");
		}
		if (programId == null) {
			throw new ServiceException("Recipe not loaded. Program ID is NULL!");
		}
		RecipeTranslator recipeTranslator = getTranslator();
		// Only a RecipeTranslatorUpload can turn an uploaded blob back into a recipe, so any other
		// translator is refused before anything is sent.
		if (!(recipeTranslator instanceof RecipeTranslatorUpload)) {
			throw new ServiceException("No valid upload recipe translator available!");
		}
		EquipmentProgram program = device.createEquipmentProgram(programId, null);
		checkResult(device.uploadProgram(program), "Upload program " + programId);
		// The blob is read from the program object after the upload call; a null blob means
		// nothing was received.
		byte[] blob = program.getBlob();
		if (blob == null) {
			throw new ServiceException("Recipe not loaded. Recipe BLOB is NULL!");
		}
		((RecipeTranslatorUpload) recipeTranslator).loadAsciiBlob(_context.getMachine(), recipeTreeNode, programId,
				fileName, blob);
	}

	@Override
	public void selectRecipe(String programId) throws ServiceException {

		// Same pattern as most operations below: a negative code goes through checkResult, and a
		// disabled interface is wrapped with the operation text.
		try {
			checkResult(getDevice().selectProgram(programId), "Select program " + programId);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Select program " + programId, e);
		}
	}

	@Override
	public String[] uploadProcessProgramList() throws ServiceException {

		try {
			return getDevice().requestProcessProgramDir();
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request process program directory", e);
		}
	}

	@Override
	public void programLoadInquire(ProcessJob job) throws ServiceException {

		// The translator is resolved before the device, so a missing translator is reported first.
		String programId = getTranslator().getProgramId(_context.getMachine(), job);
		checkResult(getDevice().programLoadInquire(programId), "Program load inquire " + programId);
	}

	@Override
	@Deprecated
	public void deleteMaterialEntry(ZSecsMsg secsMsg) throws ServiceException {

		throw new UnsupportedOperationException();
	}

	// - Constants and status variables ---------------------------

	@Override
	public void downloadEQConstants(ParameterValueSet pvs) throws ServiceException {

		try {
			checkResult(getDevice().setEQConstant(pvs), "Set equipment constants");
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Set equipment constants", e);
		}
	}

	@Override
	public void downloadEQConstant(ParameterValue pv) throws ServiceException {

		try {
			checkResult(getDevice().setEQConstant(pv), "Set equipment constant");
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Set equipment constant", e);
		}
	}

	@Override
	public void uploadEQConstants(ParameterValueSet pvs) throws ServiceException {

		try {
			// Unlike the set operations, no return code is checked for the constant and status
			// requests.
			getDevice().requestEQConstant(pvs);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request equipment constants", e);
		}
	}

	@Override
	public void uploadEQConstant(ParameterValue pv) throws ServiceException {

		try {
			getDevice().requestEQConstant(pv);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request equipment constant", e);
		}
	}

	@Override
	public void uploadStatusVars(ParameterValueSet pvs) throws ServiceException {

		try {
			getDevice().requestSelectedStatus(pvs);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request status variables", e);
		}
	}

	@Override
	public void uploadStatusVar(ParameterValue pv) throws ServiceException {

		try {
			getDevice().requestSelectedStatus(pv);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request status variable", e);
		}
	}

	@Override
	public Object requestSelectedStatus(int svid) throws ServiceException {

		try {
			return getDevice().requestSelectedStatus(svid);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request status variable " + svid, e);
		}
	}

	@Override
	public String[] requestConstantNameList(int[] vidList) throws ServiceException {

		try {
			return getDevice().requestConstantNamelist(vidList);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request constant name list", e);
		}
	}

	@Override
	public String[] requestStatusVarNameList(int[] vidList) throws ServiceException {

		try {
			return getDevice().requestStatusVarNamelist(vidList);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request status variable name list", e);
		}
	}

	// - Equipment state ----------------------------------

	@Override
	public Date getEquipmentTime() throws ServiceException {

		// Equipment-level calls use the equipment adapter directly and check it for null
		// themselves, since getDevice guards only the device adapter.
		if (_equipmentAdapter == null) {
			throw new ServiceException("EquipmentAdapter not initialized!");
		}
		try {
			return _equipmentAdapter.requestEQTime();
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request equipment time", e);
		}
	}

	@Override
	public void setEquipmentTime(Date d) throws ServiceException {

		if (_equipmentAdapter == null) {
			throw new ServiceException("EquipmentAdapter not initialized!");
		}
		try {
			checkResult(_equipmentAdapter.setEQTime(d), "Set equipment time");
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Set equipment time", e);
		}
	}

	@Override
	public void requestOnline() throws ServiceException {

		try {
			// The driver answers online and offline requests with a boolean; a refusal becomes a
			// ServiceException naming the context.
			if (!getDevice().requestOnline()) {
				throw new ServiceException("Equipment " + _context.getName() + " refused to go online");
			}
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request online", e);
		}
	}

	@Override
	public void requestOffline() throws ServiceException {

		try {
			if (!getDevice().requestOffline()) {
				throw new ServiceException("Equipment " + _context.getName() + " refused to go offline");
			}
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request offline", e);
		}
	}

	@Override
	public void setHeartBeatInterval(String vid, int seconds) throws ServiceException {

		try {
			// The variable id arrives as a string and is parsed here. A non-numeric id throws
			// NumberFormatException, not ServiceException.
			checkResult(getDevice().setEQConstant(Integer.parseInt(vid), Integer.valueOf(seconds)),
					"Set heart beat interval");
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Set heart beat interval", e);
		}
	}

	// - Processing commands ----------------------------------

	@Override
	public void startProcessing() throws ServiceException {

		try {
			// The DeviceAdapter command constant serves as the operation text both for the return
			// code check and for the wrapped exception.
			checkResult(getDevice().commandStart(), DeviceAdapter.CMD_START);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException(DeviceAdapter.CMD_START, e);
		}
	}

	@Override
	public void stopProcessing() throws ServiceException {

		try {
			checkResult(getDevice().commandStop(), DeviceAdapter.CMD_STOP);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException(DeviceAdapter.CMD_STOP, e);
		}
	}

	@Override
	public void pauseProcessing() throws ServiceException {

		try {
			checkResult(getDevice().commandPause(), DeviceAdapter.CMD_PAUSE);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException(DeviceAdapter.CMD_PAUSE, e);
		}
	}

	@Override
	public void resumeProcessing() throws ServiceException {

		try {
			checkResult(getDevice().commandResume(), DeviceAdapter.CMD_RESUME);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException(DeviceAdapter.CMD_RESUME, e);
		}
	}

	@Override
	public void abortProcessing() throws ServiceException {

		try {
			checkResult(getDevice().commandAbort(false), DeviceAdapter.CMD_ABORT);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException(DeviceAdapter.CMD_ABORT, e);
		}
	}

	/**
	 * With insertMachineId the machine name goes first as parameter {@link DeviceAdapter#CMD_PAR_MACHINE}.
	 */
	@Override
	public void hostCommand(String command, String[] parNames, Object[] parValues, boolean insertMachineId)
			throws ServiceException {

		// If either array is null, both are replaced with empty arrays. Names given with null
		// values are therefore dropped as well.
		if (parNames == null || parValues == null) {
			parNames = new String[0];
			parValues = new Object[0];
		}
		// Example: names {"A"}, values {1}, machine "M1" become names {CMD_PAR_MACHINE, "A"} and
		// values {"M1", 1}, so the count passed on is 2.
		if (insertMachineId) {
			String[] names = new String[parNames.length + 1];
			Object[] values = new Object[parValues.length + 1];
			names[0] = DeviceAdapter.CMD_PAR_MACHINE;
			values[0] = _context.getMachine().getName();
			System.arraycopy(parNames, 0, names, 1, parNames.length);
			System.arraycopy(parValues, 0, values, 1, parValues.length);
			parNames = names;
			parValues = values;
		}
		try {
			// The parameter count handed to the driver is the length of the names array.
			checkResult(getDevice().hostCommand(command, parNames, parValues, parNames.length), command);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException(command, e);
		}
	}

	@Override
	public void hostCommand(ZSecsMsg secsMessage) throws ServiceException {

		throw new UnsupportedOperationException();
	}

	@Override
	public void enhancedHostCommand(ZSecsMsg secsMessage) throws ServiceException {

		throw new UnsupportedOperationException();
	}

	@Override
	public void enhancedHostCommand(ZList<?> parameter) throws ServiceException {

		throw new UnsupportedOperationException();
	}

	// - Connection test and messages ----------------------------------

	@Override
	public void testConnect(int timesToTry) {

		// Passes the device id from the context to the equipment adapter's connection test.
		if (_equipmentAdapter != null) {
			_equipmentAdapter.testConnect(_context.getDevice().getIntValue());
		}
	}

	@Override
	public void testConnect() {

		if (_equipmentAdapter != null) {
			_equipmentAdapter.testConnect();
		}
	}

	@Override
	public void sendAreYouThereRequest() throws ServiceException {

		if (_equipmentAdapter == null) {
			throw new ServiceException("EquipmentAdapter not initialized!");
		}
		// The are-you-there request is sent as the equipment adapter's heartbeat.
		_equipmentAdapter.sendHeartBeat();
	}

	@Override
	public void sendTerminalMessage(byte terminalId, String message) throws ServiceException {

		try {
			checkResult(getDevice().sendTerminalMessage(terminalId, message), "Terminal message");
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Terminal message", e);
		}
	}

	@Override
	public void sendDriverMessage(String message) {

		try {
			// Unlike the other operations, any failure here, including a missing device, goes to
			// ErrorManager instead of to the caller.
			getDevice().sendDriverMessage(message);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}
	}

	// - Configuration ----------------------------------

	@Override
	public void synchronizeWithEquipmentConsolidated(boolean deleteReports, boolean disableEvents)
			throws ServiceException {

		// Synchronisation is delegated to a fresh ProcessSynchronizeEquipment, which gets the
		// context and this strategy.
		new ProcessSynchronizeEquipment().synchronizeWithEquipmentConsolidated(_context, this, deleteReports,
				disableEvents);
	}

	@Override
	public void synchronizeWithEquipmentSeparated(boolean deleteReports, boolean disableEvents)
			throws ServiceException {

		new ProcessSynchronizeEquipment().synchronizeWithEquipmentSeparated(_context, this, deleteReports,
				disableEvents);
	}

	@Override
	public void disableAllEvents() throws ServiceException {

		checkResult(getDevice().disableAllEvents(), "Disable all events");
	}

	@Override
	public void deleteAllReports() throws ServiceException {

		checkResult(getDevice().deleteAllReportsAtEquipment(), "Delete all reports");
	}

	@Override
	public void defineAllReports() throws ServiceException {

		checkResult(getDevice().defineAllReports(), "Define all reports");
	}

	@Override
	public void deleteAllReportLinks() throws ServiceException {

		checkResult(getDevice().deleteAllEventReportLinks(), "Delete all report links");
	}

	@Override
	public void linkAllEventReports() throws ServiceException {

		checkResult(getDevice().linkAllEventReport(), "Link all event reports");
	}

	@Override
	public void setEventsEnabled() throws ServiceException {

		// Only events that are enabled and mapped to an equipment event are collected. They are
		// then sent in a single driver call.
		ZKeyedList<EQMachineEvent> events = _context.getEvents();
		List<EquipmentEvent> eventsEnabled = new ArrayList<EquipmentEvent>();
		for (int i = 0; i < events.getElementCount(); i++) {
			EQMachineEvent curEvent = events.getElementAt(i);
			if (curEvent.isEnabled() && curEvent.getEquipmentEvent() != null) {
				eventsEnabled.add(curEvent.getEquipmentEvent());
			}
		}
		checkResult(getDevice().setEventsEnabled(eventsEnabled, true), "Enable events");
	}

	@Override
	public void enableAllAlarms(boolean enable) throws ServiceException {

		// The flag selects both the driver action and the operation text used in an error.
		checkResult(getDevice().setAlarmsEnabled(enable), enable ? "Enable alarms" : "Disable alarms");
	}

	@Override
	public void enableSpooling() throws ServiceException {

		try {
			checkResult(getDevice().enableSpooling(), "Enable spooling");
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Enable spooling", e);
		}
	}

	@Override
	public int requestSpoolDataReturnInt(int requestCode) throws ServiceException {

		try {
			// The spool data result is returned raw, without checkResult, so negative driver codes
			// reach the caller.
			return getDevice().requestSpoolData(requestCode);
		} catch (InterfaceDisabledException e) {
			throw new ServiceException("Request spool data", e);
		}
	}
}
