/*
 * Connects one device communication context to a SECS service in both directions. Outgoing calls
 * for recipes, equipment constants, status variables, host commands, report and event setup, and
 * spooling are forwarded to the SecsService, which is fetched lazily from the context's machine.
 * The inner listener classes work the other way: they route incoming connection, alarm, event,
 * trace report and program-request notifications to the context's configured items or to its
 * registered listeners. initConnection must run first, because it creates the item handler and
 * registers those listeners. PacConfig.getSecsDefineItemsByServiceSubjects() chooses between two
 * setups, both at registration and at synchronization. testConnect runs its retry loop on a
 * background thread.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.DeviceAdapter;
import de.melletor.secs.EquipmentAdapter;
import de.melletor.secs.EquipmentEvent;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQConnectionEvent;
import de.melletor.secs.events.EQConnectionListener;
import de.melletor.secs.events.EQProgramRequestedEvent;
import de.melletor.secs.events.EQProgramRequestedListener;
import de.melletor.secs.events.EQTerminalMessageListener;
import de.melletor.secs.zsecs.EqServiceEvent;
import de.melletor.secs.zsecs.EqServiceTraceReport;
import de.melletor.secs.zsecs.SecsServiceEqItemHandler;
import de.melletor.secs.zsecs.ZSecsConverter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.data.EventDefinition;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.data.SecsVariableItem;
import de.melletor.services.secs.dto.S2F43ResetSpoolingStreamFunctions;
import de.melletor.services.secs.dto.S2F44ResetSpoolingAcknowledge;
import de.melletor.services.secs.msg.ZSecsAlarmWrapper;
import de.melletor.services.secs.msg.ZSecsEventWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsTraceReportWrapper;
import de.melletor.services.secs.operation.S1F11SecsOperation;
import de.melletor.services.secs.operation.S1F13SecsOperation;
import de.melletor.services.secs.operation.S2F29SecsOperation;
import de.melletor.services.secs.operation.S7F19SecsOperation;
import de.melletor.services.secs.operation.S7F5SecsOperation;
import de.melletor.services.secs.subject.ISecsAlarmDispatcherSubject;
import de.melletor.services.secs.subject.ISecsEventDispatcherSubject;
import de.melletor.services.secs.subject.ISecsTraceReportDispatcherSubject;
import de.melletor.services.secs.subject.SecsAlarmListener;
import de.melletor.services.secs.subject.SecsAlarmSubject;
import de.melletor.services.secs.subject.SecsConnectionListener;
import de.melletor.services.secs.subject.SecsConnectionSubject;
import de.melletor.services.secs.subject.SecsEventListener;
import de.melletor.services.secs.subject.SecsPPRequestListener;
import de.melletor.services.secs.subject.SecsPPRequestSubject;
import de.melletor.services.secs.subject.SecsTraceReportListener;
import de.melletor.services.secs.subject.SimpleSecsEventSubject;
import de.melletor.services.secs.subject.SimpleSecsTraceReportSubject;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZProperties;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TooManyListenersException;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements DevCommSecsStrategy for a single DeviceCommunication context, which is held in
 * _context and used for recipe translation, machine lookup and the configured events, reports,
 * alarms and trace reports.
 */
public class DevCommUsingSecsService
		extends NamedViewableCopyableEditable
		implements DevCommSecsStrategy {

	/**
	 * for Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Localization key for the error text that enableSpooling throws when the equipment rejects
	 * the S2F43 spooling setup.
	 */
	private static final String I18N_SPOOL_SETUP_REJECTED = "DevCommUsingSecsService.SpoolingSetupRejected";

	// ---------------------------------------

	private DeviceCommunication _context = null;
	/**
	 * Stays null until initConnection runs, so getEquipmentItemHandler returns null before that
	 * call and deleteInternalRecipes needs that call to have happened.
	 */
	private EquipmentItemHandler _eqItemHandler = null;
	/**
	 * Filled on first use by getService from the context's machine, or set directly through
	 * setService.
	 */
	private SecsService _service = null;
	/**
	 * Holds one listener only: addProgramRequestedListener replaces any earlier value instead of
	 * adding to it.
	 */
	private EQProgramRequestedListener _programRequestedListener;
	/**
	 * The list is copy-on-write, so the connection test thread and service callbacks can walk it
	 * by index while other threads add listeners.
	 */
	private List<EQConnectionListener> _connectionListeners;
	/**
	 * Makes sure only one ConnectionTest thread runs at a time. testConnect sets it under the
	 * object lock, and the thread clears it without the lock when its loop ends, which is why the
	 * field is volatile.
	 */
	private volatile boolean _connecting;
	/**
	 * Set once sendConfigToEquipmentByServiceSubjects has sent the full configuration; a later
	 * call with force false then does nothing.
	 */
	private boolean _configSentToEquipment = false;

	/**
	 * subject listeners
	 */
	private SecsConnectionListener _secsConnectionListener = new DevCommSecsConnectionListener();
	/**
	 * Each listener is created once per instance, so initConnection registers the same objects
	 * with the service subjects every time. Each one forwards what it receives to the context or
	 * to the registered listeners.
	 */
	private SecsAlarmListener _secsAlarmListener = new DevCommSecsAlarmListener();
	private SecsEventListener _secsEventListener = new DevCommSecsEventListener();
	private SecsTraceReportListener _secsTraceReportListener = new DevCommSecsTraceReportListener();
	private SecsPPRequestListener _secsPPRequestListener = new DevCommSecsPPRequestListener();

	/**
	 * configuration params
	 */
	private boolean _linkAllEventReportsIncludeEventsWithoutReport = true;

	// ---------------------------------------

	DevCommUsingSecsService() {
		// This package-private constructor leaves _context null and passes no name to the
		// superclass; it only prepares the listener list.
		_connectionListeners = new CopyOnWriteArrayList<EQConnectionListener>();
	}

	public DevCommUsingSecsService(DeviceCommunication context) {

		// The object name comes from the context, so a context named "Oven1" gives
		// "Oven1-UsingSecsService".
		super(context.getName() + "-UsingSecsService");
		_context = context;
		_connectionListeners = new CopyOnWriteArrayList<EQConnectionListener>();
	}
	
	@Override
	public void setLinkAllEventReportsIncludeEventsWithoutReport(boolean includeEventsWithoutReport) {
		// Read by linkAllEventReports: when this is false, events that have no linked reports are
		// left out of the link request.
		_linkAllEventReportsIncludeEventsWithoutReport = includeEventsWithoutReport;
	}

	// ---------------------------------------

	@Override
	public EquipmentItemHandler getEquipmentItemHandler() {

		return _eqItemHandler;
	}

	public SecsService getService() {

		// If the machine also returns null, the lookup is tried again on the next call, which is
		// why many methods check getService() for null before using it.
		if (_service == null) {
			_service = _context.getMachine().getSecsService();
		}

		return _service;
	}

	public void setService(SecsService service) {

		_service = service;
	}

	// ---------------------------------------

	@Override
	public boolean initConnection() {

		// is there a SECS service for that device to connect
		SecsService secsService = getService();
		// Without a service no subject can be registered, so the method logs, dumps the stack to
		// show the caller and returns false before any listener is added.
		if (secsService == null) {
			logError("SecsService is null!");
			Thread.dumpStack();
			return false;
		}

		// register connection listener
		_connectionListeners.add(_context);

		// get equipment item handler for SECS service
		_eqItemHandler = new SecsServiceEqItemHandler(secsService, PacConfig.getSecsDefineItemsByServiceSubjects());

		// register SECS subject listeners
		SecsConnectionSubject connectSubject = (SecsConnectionSubject) secsService
				.getSubject("SecsConnectionSubject");
		// The connection subject gets a listener in both modes, so connect and disconnect
		// notifications always reach _connectionListeners.
		connectSubject.addSecsConnectionListener(_secsConnectionListener);

		// When items are not defined by service subjects, the alarm, event and trace report
		// listeners are each registered on their simple subjects. Otherwise only the alarm
		// dispatcher subject gets a listener here, and the event and trace report listeners of
		// this class are not registered by this method.
		if (!PacConfig.getSecsDefineItemsByServiceSubjects()) {

			SecsAlarmSubject alarmSubject = (SecsAlarmSubject) secsService.getSubject("SecsAlarmSubject");
			try {
				// A failure to add the alarm listener is passed to ErrorManager, and registration
				// of the remaining subjects goes on.
				alarmSubject.addSecsAlarmListener(_secsAlarmListener);
			} catch (ServiceException e) {
				ErrorManager.handleError(e, this);
			}

			SimpleSecsEventSubject eventSubject = (SimpleSecsEventSubject) secsService
					.getSubject("SimpleSecsEventSubject");
			eventSubject.addSecsEventListener(_secsEventListener);

			SimpleSecsTraceReportSubject trSubject = (SimpleSecsTraceReportSubject) secsService
					.getSubject("SecsTraceReportSubject");
			trSubject.addSecsTraceReportListener(_secsTraceReportListener);
		} else {

			ISecsAlarmDispatcherSubject alarmSubject = (ISecsAlarmDispatcherSubject) secsService
					.getSubject("SecsAlarmDispatcherSubject");
			try {
				alarmSubject.addSecsAlarmListener(_secsAlarmListener);
			} catch (ServiceException e) {
				ErrorManager.handleError(e, this);
			}
		}
		
		// The program-request subject is registered in both modes, and it routes equipment
		// requests to _programRequestedListener.
		SecsPPRequestSubject ppRequestSubject = (SecsPPRequestSubject) secsService
				.getSubject("SecsPPRequestSubject");
		ppRequestSubject.addSecsPPRequestListener(_secsPPRequestListener);

		// True only means that a service was found and the listeners were registered; no
		// connection is made here, which is the job of connectToEquipment or testConnect.
		return true;
	}

	@Override
	public void abortProcessing() throws ServiceException {

		// ABORT goes through the service's own sendHostCommand with null parameters. Pause,
		// resume, stop and start instead build their S2F41 message in createS2F41ZSecsMsg.
		getService().sendHostCommand("ABORT", null, null);
	}

	@Override
	public void addConnectionListener(EQConnectionListener l) {

		_connectionListeners.add(l);
	}

	@Override
	public void addProgramRequestedListener(EQProgramRequestedListener l) throws TooManyListenersException {

		// Assigning the field replaces the previous listener; this method never throws
		// TooManyListenersException.
		_programRequestedListener = l;
	}

	@Override
	public void addTerminalMessageListener(EQTerminalMessageListener l) {

		throw new UnsupportedOperationException();
	}

	@Override
	public void connectToEquipment() {

		try {
			// Connect failures go to ErrorManager and are not rethrown, so the caller cannot see a
			// failure from this call.
			getService().connect();
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public void deleteInternalRecipes() {

		// Uses the handler that initConnection created.
		_eqItemHandler.removeAllEquipmentPrograms();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Deprecated
	public void deleteMaterialEntry(ZSecsMsg secsMsg) throws ServiceException {

		getService().sendZSecsMsg(secsMsg);
	}

	@Override
	public void deleteRecipe(ProcessJob job) throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("DeviceAdapter not initialized!");
		}

		if (_context.getRecipeTranslator() == null) {
			throw new ServiceException("Equipment program not set at context!");
		}

		// The program ID is derived by the same translator call that downloadRecipe(ProcessJob,
		// boolean) uses, so the delete targets the ID a download of this job would use.
		String programId = _context.getRecipeTranslator().getProgramId(_context.getMachine(), job);

		getService().deleteProcessProgram(programId);
	}

	@Override
	public void disconnectFromEquipment() {

		try {
			// As with connecting, termination errors are reported and not thrown.
			getService().terminate();
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public void downloadEQConstant(final ParameterValue value) throws ServiceException {

		String vid = value.getSecsVID();
		// For example, a value whose SECS data type is "U4" is sent with code 44, its VID, and its
		// ZValue cast to ZChangeable.
		getService().sendEquipmentConstant(new SecsVariableItem((ZChangeable) value.getZValue(),
				getSecsDataTypeInt(value), vid));
	}
	
	/**
	 * Maps the SecsDataType name stored on the value to the integer format code that
	 * SecsVariableItem takes. A null or empty name gives 0, as does any enum constant not listed
	 * in the switch. A name that is not an enum constant makes valueOf throw
	 * IllegalArgumentException, and because valueOf matches case-sensitively, "u4" throws where
	 * "U4" gives 44.
	 */
	private int getSecsDataTypeInt(final ParameterValue value) {
		
		String secsDataType = value.getSecsDataType();
		if (secsDataType == null || secsDataType.isEmpty()) {
			return 0;
		}
		
		ParameterDefinition.SecsDataType dataType = ParameterDefinition.SecsDataType.valueOf(secsDataType);
		
		switch (dataType) {
		case U1: return 41;
		case U2: return 42;
		case U4: return 44;
		case U8: return 40;
		case I1: return 25;
		case I2: return 26;
		case I4: return 28;
		case I8: return 24;
		case F4: return 36;
		case F8: return 32;
		case A: return 16;
		case B: return 8;
		case Boolean: return 9;
		default:
			return 0;
		}
	}

	@Override
	public void downloadEQConstants(ParameterValueSet pvs) throws ServiceException {

		// Builds one item per parameter value, in set order; an empty set sends an empty array.
		SecsVariableItem[] data = new SecsVariableItem[pvs.getSize()];

		for (int i = 0; i < data.length; i++) {

			ParameterValue value = pvs.getParameterValue(i);
			logDebug("downloadEQConstants pv = " + value + ", def = " + value.getParameterDefinition());
			String vid = value.getSecsVID();
			data[i] = new SecsVariableItem((ZChangeable) value.getZValue(), getSecsDataTypeInt(value), vid);
		}
		// All constants go to the equipment in a single service call rather than one call per
		// value.
		getService().sendEquipmentConstant(data);
	}

	@Override
	public void downloadRecipe(ProcessJob job, boolean asAscii) throws ServiceException {

		byte[] blob = null;

		if (getService() == null) {
			throw new ServiceException("SecsService not initialized!");
		}

		if (job == null) {
			throw new ServiceException("Recipe not sent. Process job is NULL!");
		}

		RecipeTranslator recipeTranslator = _context.getRecipeTranslator();
		if (recipeTranslator == null) {
			throw new ServiceException("Recipe not sent. No recipe translator available at context!");
		}

		// The program ID is computed before the blob, and the private overload then checks both,
		// so an ID is required even when the blob comes out null.
		final String programId = recipeTranslator.getProgramId(_context.getMachine(), job);

		// The translator type decides where the recipe comes from: a RecipeTranslatorJob builds
		// the blob from the whole job, while any other translator needs the job's recipe tree
		// node.
		if (recipeTranslator instanceof RecipeTranslatorJob) {
			blob = ((RecipeTranslatorJob) recipeTranslator).getAsciiBlob(_context.getMachine(), job);
		} else {
			RecipeTreeNode recipeTreeNode = job.getProcessRunInformation().getRecipeTreeNode();
			if (recipeTreeNode == null) {
				// A missing tree node is only logged here. The blob stays null, so the private
				// downloadRecipe throws "Recipe BLOB is NULL".
				logInfo("RecipeTreeNode of ProcessJob == null");
			} else {
				blob = recipeTranslator.getAsciiBlob(_context.getMachine(), recipeTreeNode);
			}
		}

		downloadRecipe(programId, blob, asAscii);
	}

	/**
	 * This is the final step shared by both public downloads. It checks the service, the program
	 * ID and the blob in that order, then sends the same bytes as either an ASCII or a binary
	 * process program, passing false as the third argument in both cases.
	 */
	private void downloadRecipe(String programId, byte[] blob, boolean asAscii) throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("SecsService not initialized!");
		}

		if (programId == null) {
			throw new ServiceException("Recipe not sent. Program ID is NULL!");
		}

		if (blob == null) {
			throw new ServiceException("Recipe not sent. Recipe BLOB is NULL! ");
		}

		if (blob != null) {
			logInfo("---------- send Recipe '" + programId + "' ------------");
			if (asAscii) {
				getService().sendProcessProgramAscii(programId, blob, false);
			} else {
				getService().sendProcessProgramBinary(programId, blob, false);
			}
			logInfo("---------- Recipe sent ------------");
		}
	}

	@Override
	public void downloadRecipe(RecipeTreeNode recipeTreeNode, String programId, boolean asAscii)
			throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("DeviceAdapter not initialized!");
		}

		if (recipeTreeNode == null) {
			throw new ServiceException("Recipe not sent. Recipe tree node for download recipe is NULL!");
		}

		RecipeTranslator recipeTranslator = _context.getRecipeTranslator();
		if (_context.getRecipeTranslator() == null) {
			throw new ServiceException("No recipe translator available at context!");
		}

		// The blob always comes from getAsciiBlob, even when asAscii is false. The program ID here
		// comes from the caller, not from the translator.
		byte[] blob = recipeTranslator.getAsciiBlob(_context.getMachine(), recipeTreeNode);

		downloadRecipe(programId, blob, asAscii);
	}

	@Override
	public void enableSpooling() throws ServiceException {

		// The property lists stream/function names such as "S6F11". When it yields entries, an
		// S2F43 request with explicit functions is sent; otherwise the stream-only list is used.
		String[] spoolingStreamFunctions = PacConfig.getStringArrayProperty(
				"SecsService.SpoolingStreamFunctions", "", ",");
		if (spoolingStreamFunctions != null && spoolingStreamFunctions.length > 0) {

			S2F43ResetSpoolingStreamFunctions request = createS2F43ResetSpoolingStreamFunctionsRequest(spoolingStreamFunctions);

			S2F44ResetSpoolingAcknowledge reply = getService().sendS2F43ResetSpoolingStreamFunctions(request);

			// Only an acknowledge value of 0 gets through; any other RSPAck is thrown as a
			// SecsServiceException carrying the localized rejection text.
			if (reply.getData().getRSPAck() != 0) {
				throw new SecsServiceException("Spooling setup rejected",
						PacI18n.localize(I18N_SPOOL_SETUP_REJECTED));
			}
		} else {
			
			// With the property unset, the default "5,6,7" passes the streams {5, 6, 7} to
			// setSpoolingStreamFunctions.
			int[] spoolingStreams = PacConfig.getIntArrayProperty("SecsService.SpoolingStreams",
					"5,6,7", ",");
			getService().setSpoolingStreamFunctions(spoolingStreams);
		}
	}

	/**
	 * Parses each "S<stream>F<function>" entry and groups the functions under their stream before
	 * filling the request. For example, {"S5F1", "S6F13", "S6F11"} gives stream 5 → {1} and stream
	 * 6 → {11, 13}.
	 */
	private S2F43ResetSpoolingStreamFunctions createS2F43ResetSpoolingStreamFunctionsRequest(
			String[] spoolingStreamFunctions) throws ServiceException {

		S2F43ResetSpoolingStreamFunctions request = new S2F43ResetSpoolingStreamFunctions();

		// The literal S and F around two number fields mean that "S6F11" parses to [6, 11].
		MessageFormat mf = new MessageFormat("S{0,number}F{1,number}");
		Object[] objs = null;
		short stream = 0;
		short function = 0;

		// TreeMap and TreeSet keep streams and functions in ascending order and drop repeats, so
		// "S6F11,S6F11" adds function 11 to stream 6 only once.
		Map<Short, Set<Short>> streamFunctionsMap = new TreeMap<Short, Set<Short>>();

		for (int i = 0; i < spoolingStreamFunctions.length; i++) {

			try {
				String streamFunction = spoolingStreamFunctions[i];
				objs = mf.parse(streamFunction);

				if (objs.length > 0) {
					stream = ((Number) objs[0]).shortValue();

					Set<Short> functionDefinition = streamFunctionsMap.get(stream);
					if (functionDefinition == null) {
						functionDefinition = new TreeSet<Short>();
						streamFunctionsMap.put(stream, functionDefinition);
					}

					if (objs.length > 1) {
						function = ((Number) objs[1]).shortValue();
						functionDefinition.add(function);
					}
				}

			} catch (ParseException e) {
				// An entry that does not match the pattern raises ParseException. It is reported
				// and skipped, and the remaining entries are still processed.
				ErrorManager.handleError(e, this);
			}
		}

		// Streams are added to the request in ascending order, each with its sorted set of
		// functions.
		for (short stream2 : streamFunctionsMap.keySet()) {
			request.addStreamFunction(stream2, streamFunctionsMap.get(stream2));
		}

		return request;
	}

	@Override
	public void enhancedHostCommand(ZSecsMsg secsMsg) throws ServiceException {

		getService().sendEnhancedHostCommand(secsMsg);
	}

	@Override
	public void enhancedHostCommand(ZList<?> parameter) throws SecsServiceException {

		throw new UnsupportedOperationException();
	}

	@Override
	public DeviceAdapter getDeviceAdapter() {

		// This strategy communicates only through SecsService, so the device and equipment adapter
		// accessors throw UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}

	@Override
	public EquipmentAdapter getEquipmentAdapter() {

		throw new UnsupportedOperationException();
	}

	@Override
	public Date getEquipmentTime() throws ServiceException {

		// Each getService() call may retry the lazy lookup, so both calls can reach the machine if
		// no service is cached.
		if (getService() != null) {
			return getService().requestEquipmentTime();
		} else {
			throw new ServiceException("SecsService not initialized.");
		}

	}

	private void hostCommand(String command) throws ServiceException {

		// Passing null arrays means the S2F41 message carries only RCMD, with no Values list.
		hostCommand(command, null, null, false);
	}

	@Override
	public void hostCommand(String command, String[] parNames, Object[] parValues, boolean insertMachineId)
			throws ServiceException {

		// The message is built by the overridable createS2F41ZSecsMsg and then sent through
		// hostCommand(ZSecsMsg).
		ZSecsMsg msg = createS2F41ZSecsMsg(command, parNames, parValues);
		hostCommand(msg);
	}

	/**
	 * Creates the S2F41 host command message; may be overridden to extend it.
	 */
	protected ZSecsMsg createS2F41ZSecsMsg(String command, String[] parNames, Object[] parValues) {

		// RCMD sits at the top level of the S2F41 properties; the parameter pairs go into a
		// separate "Values" list.
		ZProperties prop = new ZProperties("S2F41");
		prop.setString("RCMD", command);

		// The Values list is added only when both arrays are non-null. Values are matched to names
		// by index, so parValues needs at least parNames.length entries. startProcessing passes
		// two empty arrays, which adds an empty Values list.
		if (parNames != null && parValues != null) {
			
			ZProperties rcmd = new ZProperties("Values");

			for (int parameterIndex = 0; parameterIndex < parNames.length; parameterIndex++) {
				addRcmdCpValue(rcmd, parNames[parameterIndex], parValues[parameterIndex]);
			}

			// For example, selectRecipe("ABC") produces RCMD "PP-SELECT" plus Values with
			// CP_PAIR_PPID.CPNAME = "PPID" and CP_PAIR_PPID.CEPVAL = "ABC".
			prop.setZModel(null, rcmd.getListModel(), true);
		}

		// The message is built as stream 2, function 41, with the assembled list model as its
		// body.
		return new ZSecsMsg((short) 2, (short) 41, true, prop.getListModel());
	}

	/**
	 * Writes one name/value pair under paths keyed by the parameter name. Two parameters with the
	 * same name therefore write the same paths, and the later value wins.
	 */
	protected void addRcmdCpValue(ZProperties values, String name, Object value) {
		
		String cepNamePath = "CP_PAIR_" + name + ".CPNAME";
		String cepValuePath = "CP_PAIR_" + name + ".CEPVAL";

		values.setString(cepNamePath, name);
		
		// The value is written according to its boxed type. Any other type, including Long,
		// Boolean and null, is only logged, which leaves a CPNAME with no CEPVAL.
		if (value instanceof String) {
			values.setString(cepValuePath, (String) value);
		} else if (value instanceof Integer) {
			values.setInt(cepValuePath, (Integer) value);
		} else if (value instanceof Short) {
			values.setShort(cepValuePath, (Short) value);
		} else if (value instanceof Byte) {
			values.setByte(cepValuePath, (Byte) value);
		} else if (value instanceof Float) {
			values.setFloat(cepValuePath, (Float) value);
		} else if (value instanceof Double) {
			values.setDouble(cepValuePath, (Double) value);
		} else {
			logInfo("ERRROR: not handles RCMD value type: " + value);
		}
	}

	@Override
	public void hostCommand(ZSecsMsg secsMsg) throws ServiceException {

		getService().sendHostCommand(secsMsg);
	}

	@Override
	public void pauseProcessing() throws ServiceException {

		// PAUSE, RESUME and STOP go through the private shortcut, so they are sent without
		// parameters.
		hostCommand("PAUSE");
	}

	@Override
	public void programLoadInquire(ProcessJob job) {

		throw new UnsupportedOperationException("programLoadInquire not implemented!");
	}

	@Override
	public String[] requestConstantNameList(int[] vidList) throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("SecsService not initialized!");
		}

		String[] nameList = null;
		// The request takes no IDs, and the names are copied in the index order of the result.
		S2F29SecsOperation.S2F29SecsOperationResult result = getService().requestEquipmentConstantNameList();
		nameList = new String[result.getEQConstantCount()];
		for (int j = 0; j < nameList.length; j++) {
			nameList[j] = result.getEQConstantName(j);
		}
		return nameList;
	}

	@Override
	public void requestOffline() throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("SecsService not initialized!");
		}

		getService().requestOffline();
	}

	@Override
	public void requestOnline() throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("SecsService not initialized!");
		}

		getService().requestOnline();
	}

	@Override
	public Object requestSelectedStatus(int svid) throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("SecsService not initialized!");
		}

		return getService().requestStatusVariable(svid);
	}

	@Override
	public int requestSpoolDataReturnInt(int requestCode) throws ServiceException {

		// The request code is passed straight to the service, and its integer answer is returned
		// unchanged.
		return getService().requestSpooledData(requestCode);
	}

	@Override
	public String[] requestStatusVarNameList(int[] vidList) throws ServiceException {

		// The status variable names are copied in the index order of the S1F11 result.
		S1F11SecsOperation.S1F11SecsOperationResult statusVarNameList = getService().requestStatusVarNameList();
		String[] statusVarNames = new String[statusVarNameList.getStatusVarCount()];

		for (int i = 0; i < statusVarNames.length; i++) {
			statusVarNames[i] = statusVarNameList.getSvNameAt(i);
		}

		return statusVarNames;
	}

	@Override
	public void resumeProcessing() throws ServiceException {

		hostCommand("RESUME");
	}

	@Override
	public void selectRecipe(String programId) throws ServiceException {

		// The program ID is sent as a single parameter named PPID.
		String[] cpname = new String[1];
		Object[] cpval = new Object[1];
		cpname[0] = new String("PPID");
		cpval[0] = programId;

		hostCommand("PP-SELECT", cpname, cpval, false);
	}

	@Override
	public void sendDriverMessage(String message) {

		throw new UnsupportedOperationException();
	}

	@Override
	public void sendTerminalMessage(byte terminalId, String message) throws ServiceException {

		getService().sendTerminalMessage(terminalId, message);
	}

	@Override
	public void setEquipmentTime(Date date) throws ServiceException {

		getService().setEquipmentTime(date);
	}

	@Override
	public void setHeartBeatInterval(String vid, int seconds) throws ServiceException {

		// The interval is sent as a ZInteger with code 44, the same code getSecsDataTypeInt
		// returns for U4.
		getService().sendEquipmentConstant(new SecsVariableItem(new ZInteger(seconds), 44, vid));
	}

	@Override
	public void startProcessing() throws ServiceException {

		// Empty arrays add an empty Values list, unlike STOP, which sends no Values list at all.
		hostCommand("START", new String[] {}, new Object[] {}, false);
	}

	@Override
	public void stopProcessing() throws ServiceException {

		hostCommand("STOP");
	}

	@Override
	public void testConnect(int timesToTry) {

		// Checking and setting the flag under the lock stops two concurrent callers from both
		// starting a thread; the second caller returns without doing anything.
		synchronized (this) {
			if (_connecting)
				return;
			_connecting = true;
		}
		getLogger().info("> > > > EquipmentAdapter: testing Connection");
		// The retries run on the new thread, so this method returns at once and reports its result
		// only through the connection listeners.
		ConnectionTest test = new ConnectionTest(timesToTry);
		test.start();
	}

	/**
	 * A thread that keeps sending S1F13 requests until the equipment answers or the try limit is
	 * reached, notifying the connection listeners after each failure and once after success.
	 */
	private class ConnectionTest extends Thread {

		private int _timesToTry = 0;

		ConnectionTest(int timesTry) {
			_timesToTry = timesTry;
		}

		@Override
		public void run() {

			// The model type and software revision stay empty strings unless a successful reply
			// supplies them.
			int timesTried = 0;
			boolean communicating;
			String eqModelType = "";
			String eqSoftRev = "";
			// With 0 tries the loop runs until a reply arrives. For example, with 2 tries: the
			// first attempt fails, the count becomes 1, the thread sleeps, and since 1 < 2 it
			// loops; the second attempt fails, the count becomes 2, the thread sleeps, and the
			// loop ends. That is about 30 seconds in total and two not-connected events.
			do {
				getLogger().info("  > > > testConnect: sending Comm Request");
				try {
					S1F13SecsOperation.S1F13SecsOperationResult reply = getService()
							.requestEstablishCommunication();
					communicating = true;
					/*
					 * retrieve some device data
					 */
					try {
						// A failure to read these fields only produces a warning; the reply still
						// counts as communicating.
						eqModelType = reply.getEQModelType();
						eqSoftRev = reply.getEQSoftRev();
					} catch (Exception x) {
						getLogger().warn(
								"No model type or software revision "
										+ "available from equipment!");
					}
				} catch (Exception ex) {
					// A wrapped SecsConnectionException is logged briefly along with the retry
					// count; any other failure goes to ErrorManager.
					Throwable cause = ex.getCause();
					if (cause instanceof SecsConnectionException) {
						getLogger().error(
								"Connect failed (retries = '" + timesTried
										+ "'): '" + cause.getMessage() + "'.");
					} else {
						ErrorManager.handleError(ex, this);
					}
					timesTried++;
					communicating = false;
					// Each failed attempt sends the listeners a not-connected event.
					invokeConnectionListeners(new EQConnectionEvent(this,
							false, eqModelType, eqSoftRev));
					try {
						// The 15-second pause follows every failure, including the last one before
						// the loop gives up.
						Thread.sleep(15 * 1000);
					} catch (InterruptedException e) {
						ErrorManager.handleError(e, this);
					}
				}
			} while (!communicating
					&& (_timesToTry == 0 || timesTried < _timesToTry));
			// The flag is cleared only after the loop, so testConnect refuses new tests for the
			// whole retry period.
			_connecting = false;
			if (communicating) {
				getLogger().info("> > > > testConnect: connected !!!");
				// Success is reported once, after the loop ends, with whatever model type and
				// revision were read.
				invokeConnectionListeners(new EQConnectionEvent(this, true,
						eqModelType, eqSoftRev));
			} else {
				if (timesTried >= _timesToTry) {
					getLogger()
							.info("> > > > testConnect: not connected (try limit exceeded)!!!");
				} else {
					getLogger()
							.info("> > > > testConnect: not connected (connecting stopped due to unknown reason)!!!");
				}
			}
		}

		/**
		 * Notifies every connection listener inside a persistence session. The flag from
		 * requireSession is handed to confirmIfTrue in finally, so the pairing holds even when a
		 * listener throws. Catching Throwable means one listener's error stops the remaining
		 * listeners for this event but does not end the thread.
		 */
		private void invokeConnectionListeners(EQConnectionEvent connectionEvent) {
			boolean mySession = ZPersSessionHelper.requireSession();
			try {
				for (int i = 0; i < _connectionListeners.size(); i++) {
					_connectionListeners.get(i).connectionStateChanged(connectionEvent);
				}
			} catch (Throwable x) {
				ErrorManager.handleError(x, this);
			} finally {
				ZPersSessionHelper.confirmIfTrue(mySession);
			}
		}
	}

	@Override
	public void testConnect() {

		// A try count of 0 means retrying until the equipment answers.
		testConnect(0);
	}

	@Override
	public void uploadEQConstant(final ParameterValue pv) throws ServiceException {

		// The single VID is wrapped in a one-element array for the request.
		String ecid = pv.getSecsVID();
		String[] ecids = { ecid };

		ZModel[] secsData = getService().requestEquipmentConstant(ecids);

		// Only the first returned model is converted into the value. An empty reply is logged and
		// thrown, and a failed conversion is thrown as well.
		if (secsData.length > 0) {
			if (!ZSecsConverter.secsDataToValue(secsData[0], pv)) {
				throw new ServiceException("Converting SECS data failed");
			}
		} else {
			String sysMsg = "Did not get data for requested equipment constant with VID + '" + ecid + "'.";
			logError(this.getClass(), sysMsg);
			throw new ServiceException(sysMsg);
		}
	}

	@Override
	public void uploadEQConstants(ParameterValueSet pvs) throws ServiceException {

		// The VIDs for the whole set are requested in one call, and all returned models are
		// converted together; a false result from the conversion becomes an exception.
		String[] ecids = ZSecsConverter.getVidsFromValueSet(pvs);

		ZModel[] secsData = getService().requestEquipmentConstant(ecids);

		if (secsData.length > 0) {
			if (!ZSecsConverter.secsDataToParameterValueSet(secsData, pvs)) {
				throw new ServiceException("Converting SECS data failed");
			}
		} else {
			String sysMsg = "Did not get data for requested equipment constant with VID's + '" + Arrays.toString(ecids)
					+ "'.";
			logError(getClass(), sysMsg);
			throw new ServiceException(sysMsg);
		}
	}

	@Override
	public String[] uploadProcessProgramList() {

		try {
			// Errors go to ErrorManager and the method returns null, so callers must handle a null
			// list.
			S7F19SecsOperation.S7F19SecsOperationResult result = getService().getProcessProgramDirectory();
			String[] programList = result.getProgramList();
			return programList;
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
			return null;
		}
	}

	@Override
	public void uploadRecipe(RecipeTreeNode recipeTreeNode, String programId, String fileName) throws ServiceException {

		if (getService() == null) {
			throw new ServiceException("DeviceAdapter not initialized!");
		}

		if (recipeTreeNode == null) {
			throw new ServiceException("Recipe not sent. Recipe tree node for download recipe is NULL!");
		}

		if (programId == null) {
			throw new ServiceException("Recipe not sent. Program ID is NULL!");
		}

		RecipeTranslator recipeTranslator = _context.getRecipeTranslator();
		if (recipeTranslator == null) {
			throw new ServiceException("Recipe not sent. Recipe translator is NULL!");
		}

		// Checks run in this order: service, tree node, program ID, translator, translator type.
		// All of them come before any request goes to the equipment.
		if (!(recipeTranslator instanceof RecipeTranslatorUpload)) {
			throw new ServiceException("No valid upload recipe translator available!");
		}

		// The program is requested by its ID. Its body is then handed to the upload translator
		// together with the tree node, program ID and file name.
		S7F5SecsOperation.S7F5SecsOperationResult result = getService().requestProcessProgram(programId);

		byte[] blob = result.getProgramBody();
		if (blob == null) {
			throw new ServiceException("Recipe not sent. Recipe BLOB is NULL!");
		}
		
		((RecipeTranslatorUpload) recipeTranslator).loadAsciiBlob(_context.getMachine(), recipeTreeNode, programId,
				fileName, blob);
	}

	@Override
	public void uploadStatusVar(ParameterValue pv) throws ServiceException {

		String vid = pv.getSecsVID();
		String[] svid = { vid };
		// Works like uploadEQConstant, but requests a status variable instead of an equipment
		// constant.
		ZModel[] secsData = getService().requestStatusVariable(svid);
		if (secsData.length > 0) {
			if (!ZSecsConverter.secsDataToValue(secsData[0], pv)) {
				throw new ServiceException("Error converting SECS data to value at uploading status variable!");
			}
		} else {
			String message = "Did not get data for requested status variable with VID + '" + vid + "'!";
			logError(this.getClass(), message);
			throw new ServiceException(message);
		}
	}

	@Override
	public void uploadStatusVars(ParameterValueSet pvs) throws ServiceException {

		String[] vids = ZSecsConverter.getVidsFromValueSet(pvs);

		ZModel[] secsData = getService().requestStatusVariable(vids);

		if (secsData.length > 0) {
			if (!ZSecsConverter.secsDataToParameterValueSet(secsData, pvs)) {
				throw new ServiceException("Error converting SECS data to value at uploading status variables!");
			}
		} else {
			String message = "Did not get data for requested status variables!";
			logError(this.getClass(), message);
			throw new ServiceException(message);
		}
	}
	
	/**
	 * Sends the whole configuration through the service's dispatcher subjects. It runs in this
	 * order: optional report deletion, optional event disabling, alarm configuration,
	 * initialization of each event, event configuration, trace report configuration, and then
	 * optional spooling. The method is synchronized so that concurrent calls cannot overlap.
	 */
	private synchronized void sendConfigToEquipmentByServiceSubjects(boolean deleteReports, boolean disableEvents, boolean force)
			throws ServiceException {
		
		// The work is skipped when the configuration has already been sent, unless force is true;
		// the only caller in this class passes true.
		if (force || !_configSentToEquipment) {

			if (deleteReports) {
				deleteAllReports();
			}

			if (disableEvents) {
				disableAllEvents();
			}
			
			// alarms
			ISecsAlarmDispatcherSubject alarmSubject = (ISecsAlarmDispatcherSubject) getService()
					.getSubject("SecsAlarmDispatcherSubject");
			// Alarm configuration is sent first, before any event is initialized.
			alarmSubject.sendConfigToEquipment();
			
			// each equipment event:
			ZKeyedList<EQMachineEvent> events = _context.getEvents();
			for (int i = 0; i < events.getElementCount(); i++) {

				EQMachineEvent eqMachineEvent = events.getElementAt(i);
				EquipmentEvent equipmentEvent = eqMachineEvent.getEquipmentEvent();
				
				// An event without an equipment event stops the send with an exception. The alarm
				// configuration has already gone out at that point, and the sent flag stays false.
				if (equipmentEvent == null) {
					throw new SecsServiceException("EquipmentEvent not initialized",
							PacI18n.localize("EQMachineEvent.EquipmentNotInitialized"));
				}

				// An enabled event is initialized as disabled and then as enabled; a disabled
				// event is initialized only as disabled.
				if (eqMachineEvent.isEnabled()) {

					// initialize disabled first, then enabled
					equipmentEvent.initialize(false);
					equipmentEvent.initialize(true);
				} else {
					equipmentEvent.initialize(false);
				}
			}
			
			ISecsEventDispatcherSubject eventSubject = (ISecsEventDispatcherSubject) getService()
					.getSubject("SecsEventDispatcherSubject");
			// The event and trace report dispatchers send their configuration only after every
			// event has been initialized.
			eventSubject.sendConfigToEquipment();


			ISecsTraceReportDispatcherSubject trSubject = (ISecsTraceReportDispatcherSubject) getService()
					.getSubject("SecsTraceReportDispatcherSubject");
			trSubject.sendConfigToEquipment();
			
			// The flag is set before spooling, so an exception from enableSpooling still leaves
			// the configuration marked as sent.
			_configSentToEquipment = true;

			// Spooling is set up only when the context asks for spooled data.
			if (_context.doRequestSpoolData()) {
				enableSpooling();
			}
		}
	} 
	
	@Override
	public void synchronizeWithEquipmentConsolidated(boolean deleteReports, boolean disableEvents) throws ServiceException {

		logInfo("Synchronize with equipment at once...");

		// In subject mode the configuration is sent with force set; otherwise the context and this
		// strategy are handed to ProcessSynchronizeEquipment.
		if (PacConfig.getSecsDefineItemsByServiceSubjects()) {
			
			sendConfigToEquipmentByServiceSubjects(deleteReports, disableEvents, true);
			
		} else {

			new ProcessSynchronizeEquipment().synchronizeWithEquipmentConsolidated(_context, this, deleteReports,
					disableEvents);
		}
	}

	@Override
	public void synchronizeWithEquipmentSeparated(boolean deleteReports, boolean disableEvents) throws ServiceException {

		if (PacConfig.getSecsDefineItemsByServiceSubjects()) {
			// A separated synchronization is offered only when SECS items are not defined by
			// service subjects.
			throw new ServiceException("Synchronize Separated is not possible if SECS items are defined by SecsService");
		}

		new ProcessSynchronizeEquipment().synchronizeWithEquipmentSeparated(_context, this, deleteReports, disableEvents);
	}

	@Override
	public void defineAllReports() throws ServiceException {

		// All of the context's reports are defined in list order; an empty list sends an empty
		// array, which is the same call deleteAllReports makes.
		ZKeyedList<EQMachineReport> reports = _context.getReports();
		ReportDefinition[] reportDefs = extractReportDefinitions(reports);

		getService().defineReport(reportDefs);
	}

	@Override
	public void deleteAllReportLinks() throws ServiceException {

		// Clears the links by sending a link request that holds no event definitions.
		getService().linkEventReport(new EventDefinition[0]);
	}

	@Override
	public void deleteAllReports() throws ServiceException {

		getService().defineReport(new ReportDefinition[0]);
	}

	@Override
	public void disableAllEvents() throws ServiceException {

		// Sends the enable flag false together with an empty ID array.
		getService().enableEvents(false, new long[0]);
	}

	@Override
	public void linkAllEventReports() throws ServiceException {

		ZKeyedList<EQMachineEvent> events = _context.getEvents();

		// With no events at all, nothing is sent, which differs from the case where every event is
		// filtered out below.
		if (events.isEmpty()) {
			return;
		}

		List<EventDefinition> eventDefs = new ArrayList<EventDefinition>();
		for (int i = 0; i < events.getElementCount(); i++) {

			EQMachineEvent curEvent = events.getElementAt(i);
			// For example, with the flag false, an event that has no linked reports is skipped. If
			// every event is skipped, an empty array is sent, just as in deleteAllReportLinks.
			if (curEvent.getLinkedReports().size() > 0 || _linkAllEventReportsIncludeEventsWithoutReport) {
				eventDefs.add(getEventDefinition(curEvent));
			}
		}

		getService().linkEventReport(eventDefs.toArray(new EventDefinition[0]));
	}

	@Override
	public void setEventsEnabled() throws ServiceException {

		ZKeyedList<EQMachineEvent> events = _context.getEvents();

		// Collects the IDs of enabled events in list order. If none are enabled,
		// enableEvents(true) receives an empty array.
		Vector<Long> eventIdsEnabled = new Vector<Long>();

		for (int i = 0; i < events.getElementCount(); i++) {
			EQMachineEvent curEvent = events.getElementAt(i);
			if (curEvent.isEnabled()) {
				eventIdsEnabled.add(Long.valueOf(curEvent.getEventId()));
			}
		}

		long[] eventIdsToEnable = new long[eventIdsEnabled.size()];
		for (int i = 0; i < eventIdsToEnable.length; i++) {
			eventIdsToEnable[i] = eventIdsEnabled.get(i).longValue();
		}

		getService().enableEvents(true, eventIdsToEnable);
	}

	private ReportDefinition[] extractReportDefinitions(ZKeyedList<EQMachineReport> reports) {

		// Builds one definition per report, in the same order as the list.
		ReportDefinition[] reportDefs = new ReportDefinition[reports.getElementCount()];
		for (int i = 0; i < reports.getElementCount(); i++) {

			EQMachineReport curReport = reports.getElementAt(i);
			ReportDefinition reportDefinition = getReportDefinition(curReport);
			reportDefs[i] = reportDefinition;
		}
		return reportDefs;
	}

	private EventDefinition getEventDefinition(EQMachineEvent event) {

		ZKeyedList<EQMachineReport> linkedReports = event.getLinkedReports();

		// Linked reports are converted the same way, so each event definition carries full report
		// definitions (ID plus VIDs), not IDs alone.
		ReportDefinition[] definitions = extractReportDefinitions(linkedReports);

		return new EventDefinition(event.getEventId(), definitions);
	}

	private ReportDefinition getReportDefinition(EQMachineReport report) {

		// The report's integer ID is paired with the VIDs taken from its value set.
		return new ReportDefinition(report.getReportIdInt(), ZSecsConverter.getVidsFromValueSet(report.getValueSet()));
	}

	@Override
	public void sendAreYouThereRequest() throws ServiceException {

		getService().sendAreYouThereRequest();
	}

	/**
	 * A synchronous listener that forwards a requested program name to _programRequestedListener
	 * and returns its result cast to byte[]. The object returned must be a byte[] or null, or the
	 * cast fails.
	 */
	private class DevCommSecsPPRequestListener implements SecsPPRequestListener {

		public boolean isAsyncSubjectListener() {
			return false;
		}

		public byte[] ppRequestReceived(String ppName) {

			// The event's source is this inner listener, and its flag is passed as false.
			return (byte[]) _programRequestedListener.programRequested(new EQProgramRequestedEvent(this, ppName, false));
		}
	}

	/**
	 * A synchronous listener that routes each trace report to the configured trace report with the
	 * same trace ID, inside a persistence session.
	 */
	private class DevCommSecsTraceReportListener implements SecsTraceReportListener {

		public boolean isAsyncSubjectListener() {
			return false;
		}

		public byte getNotificationPriority() {
			return 1;
		}

		public void traceReportReceived(ZSecsMsg traceReportMsg) {
			boolean sessionStarted = ZPersSessionHelper.requireSession();

			try {
				ZSecsTraceReportWrapper wrapper = new ZSecsTraceReportWrapper(traceReportMsg);

				int traceId = wrapper.getTraceId();
				EQMachineTraceReport traceReport = _context.getTraceReport(traceId);
				if (traceReport != null) {

					// The configured equipment trace report must be an EqServiceTraceReport, or
					// the cast throws ClassCastException.
					EqServiceTraceReport srvTraceRpt = (EqServiceTraceReport) traceReport.getEquipmentTraceReport();
					srvTraceRpt.traceReportReceived(traceReportMsg);
				} else {

					// A trace ID the context does not know is only logged as a warning.
					logWarn("Received an undefined trace report: " + traceId);
				}
			} finally {
				ZPersSessionHelper.confirmIfTrue(sessionStarted);
			}
		}
	}

	/**
	 * A synchronous listener that routes each event message to the configured event with the same
	 * ID, inside a persistence session.
	 */
	private class DevCommSecsEventListener implements SecsEventListener {

		public boolean isAsyncSubjectListener() {
			return false;
		}

		public byte getNotificationPriority() {
			return 1;
		}

		public void eventReceived(ZSecsMsg eventMsg) {

			boolean sessionStarted = ZPersSessionHelper.requireSession();

			try {
				ZSecsEventWrapper wrapper = new ZSecsEventWrapper(eventMsg);

				long eventId = wrapper.getEventId();
				EQMachineEvent event = _context.getEvent(eventId);
				if (event != null) {

					// The configured equipment event must be an EqServiceEvent; it receives the
					// raw message.
					EqServiceEvent srvEvent = (EqServiceEvent) event.getEquipmentEvent();
					srvEvent.eventReceived(eventMsg);
				} else {

					logWarn("Received an undefined event: " + eventId);
				}
			} finally {
				ZPersSessionHelper.confirmIfTrue(sessionStarted);
			}
		}
	}

	/**
	 * A synchronous listener that turns each alarm message into an EQAlarmChangedEvent for either
	 * the configured alarm or the context.
	 */
	private class DevCommSecsAlarmListener implements SecsAlarmListener {

		public boolean isAsyncSubjectListener() {
			return false;
		}

		public byte getNotificationPriority() {
			return 1;
		}

		public void alarmReceived(ZSecsMsg alarmMsg) {

			boolean sessionStarted = ZPersSessionHelper.requireSession();
			try {
				ZSecsAlarmWrapper wrapper = new ZSecsAlarmWrapper(alarmMsg);

				byte code = wrapper.getAlarmCode();
				int alarmId = wrapper.getAlarmId();
				String text = wrapper.getAlarmText();
				// The time recorded is the moment this host received the alarm, not a value
				// carried in the message.
				long time = System.currentTimeMillis();

				EQMachineAlarm alarm = _context.getAlarm(alarmId);
				String name;
				// A configured alarm's own name is preferred; for an unknown alarm ID, the alarm
				// text is used as the name.
				if (alarm != null) {

					name = alarm.getName();
				} else {

					name = text;
				}

				AlarmInfo alarmInfo = new AlarmInfo(alarmId, name, code, text, time);
				EQAlarmChangedEvent alarmChangedEvent = new EQAlarmChangedEvent(this, alarmInfo);
				// A known alarm handles the change itself; an unknown one is reported to the
				// context instead.
				if (alarm != null) {

					alarm.alarmChanged(alarmChangedEvent);
				} else {

					_context.alarmChanged(alarmChangedEvent);
				}
			} finally {
				ZPersSessionHelper.confirmIfTrue(sessionStarted);
			}
		}
	}

	/**
	 * The only listener in this class that declares itself asynchronous. It passes connection
	 * state changes on to every registered connection listener.
	 */
	private class DevCommSecsConnectionListener implements SecsConnectionListener {

		public boolean isAsyncSubjectListener() {
			return true;
		}

		public void connectionClosed() {

			// A closed connection produces a not-connected event with no model information for
			// each listener.
			for (int i = 0; i < _connectionListeners.size(); i++)
				_connectionListeners.get(i).connectionStateChanged(new EQConnectionEvent(this, false));

		}

		public void connectionEstablished() {

			String eqModelType = "";
			String eqSoftRev = "";

			// The property defaults to true. When it is false, or when the S1F13 request fails,
			// listeners still receive a connected event, with empty model type and revision.
			boolean updateModelTypeAndSoftRev = PacConfig.getBooleanProperty(
					"DevCommUsingSecsService.ConnectionEstablished.UpdateEQModelTypeSoftRev", true);

			if (updateModelTypeAndSoftRev) {

				try {
					S1F13SecsOperation.S1F13SecsOperationResult reply = getService().requestEstablishCommunication();

					eqModelType = reply.getEQModelType();
					eqSoftRev = reply.getEQSoftRev();
				} catch (ServiceException e) {
					ErrorManager.handleError(e, this);
				}
			}

			for (int i = 0; i < _connectionListeners.size(); i++)
				_connectionListeners.get(i).connectionStateChanged(
						new EQConnectionEvent(this, true, eqModelType, eqSoftRev));
		}
	}

	@Override
	public void enableAllAlarms(boolean enable) throws ServiceException {

		// The enable flag is passed straight to the service for all alarms.
		getService().enableAllAlarms(enable);
	}
}
