/*
 * Wraps a JhDnc connection as an external service. The constructors build a JhDncImpl with this
 * object as its delegate; initialize starts it, and terminate stops it and waits. Most query and
 * command methods forward to _jhDnc and rewrap any exception as a ServiceException whose message
 * names the operation. Callbacks arrive through the Delegate methods, and each one passes its
 * arguments, this service's name, a category and a trigger id to the DEO event dispatcher through
 * notifyDeoTrigger. Subscription handles are mapped to caller identifiers so onData can report
 * whose data arrived, and that map is emptied when the connection state becomes DISCONNECTED.
 */
package de.melletor.services.jhdnc;

import com4j.ComException;

import de.melletor.jhdnc.DNC_ACCESS_MODE;
import de.melletor.jhdnc.DNC_CNC_TYPE;
import de.melletor.jhdnc.DNC_ERROR_CLASS;
import de.melletor.jhdnc.DNC_ERROR_GROUP;
import de.melletor.jhdnc.DNC_EVT_PROGRAM;
import de.melletor.jhdnc.DNC_EVT_STATE;
import de.melletor.jhdnc.DNC_EXEC_MODE;
import de.melletor.jhdnc.DNC_FILE_OBSERVE;
import de.melletor.jhdnc.DNC_HRESULT;
import de.melletor.jhdnc.DNC_MODE;
import de.melletor.jhdnc.DNC_PROTOCOL;
import de.melletor.jhdnc.DNC_STATE;
import de.melletor.jhdnc.DNC_STS_PROGRAM;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoProvider;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jhdnc.objects.JhDataEntry;
import de.melletor.services.jhdnc.objects.JhError;
import de.melletor.services.jhdnc.objects.JhError2;
import de.melletor.services.jhdnc.objects.JhExecutionPoint;
import de.melletor.services.jhdnc.objects.JhOverrideInfo;
import de.melletor.services.jhdnc.objects.JhSoftwareVersion;
import de.melletor.util.error.ErrorManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@DeoProvider(icon = "images/eclipse/16x16/loop_obj.gif")
public class JhDncServiceImpl implements ExternalService, JhDncService, JhDnc.Delegate, RequiresDeoEventDispatcher,
		Reconnectable {
	private static final Log LOG = LogFactory.getLog(JhDncServiceImpl.class);
	private static final String																DEO_CAT_SERVICE														= "Service";
	private static final String																DEO_CAT_ID_SERVICE_ON_CONNECTION_STATE_CHANGED = "OnConnectionStateChanged";
	private static final String																DEO_CAT_ID_SERVICE_ON_COM_EXCEPTION						= "OnComException";
	private static final String																DEO_CAT_ID_SERVICE_ON_DNC_COM_EXCEPTION					= "OnDncComException";
	private static final String																DEO_CAT_ID_SERVICE_ON_DNC_STATE_CHANGED					= "OnDncStateChanged";
	private static final String																DEO_CAT_ID_SERVICE_ON_EXCEPTION										= "OnException";
	private static final String																DEO_CAT_AUTOMATIC_EVENTS													= "AutomaticEvents";
	private static final String																DEO_CAT_ID_AE_ON_TOOL_CHANGED											= "OnToolChanged";
	private static final String																DEO_CAT_ID_AE_ON_PROGRAM_CHANGED									= "OnProgramChanged";
	private static final String																DEO_CAT_ID_AE_ON_DNC_MODE_CHANGED									= "OnDncModeChanged";
	private static final String																DEO_CAT_ID_AE_ON_PROGRAM_STATUS_CHANGED						= "OnProgramStatusChanged";
	private static final String																DEO_CAT_ID_AE_ON_EXECUTION_MESSAGE								= "OnExecutionMessage";
	private static final String																DEO_CAT_ID_AE_ON_EXECUTION_MODE_CHANGED						= "OnExecutionModeChanged";
	private static final String																DEO_CAT_MACHINE_EVENTS														= "MachineEvents";
	private static final String																DEO_CAT_ID_MA_ON_STATE_CHANGED										= "OnStateChanged";
	private static final String																DEO_CAT_ERROR_EVENTS															= "ErrorEvents";
	private static final String																DEO_CAT_ID_EE_ON_ERROR														= "OnError";
	private static final String																DEO_CAT_ID_EE_ON_ERROR_CLEARED										= "OnErrorCleared";
	private static final String																DEO_CAT_ID_EE_ON_ERROR_2													= "OnError2";
	private static final String																DEO_CAT_ID_EE_ON_ERROR_CLEARED_2									= "OnErrorCleared2";
	private static final String																DEO_CAT_FILESYSTEM_EVENTS													= "FileSystemEvents";
	private static final String																DEO_CAT_ID_FS_ON_FILE_CHANGED											= "OnFileChanged";
	private static final String																DEO_CAT_DATAACCESS_EVENTS													= "DataAccessEvents";
	private static final String																DEO_CAT_ID_DA_ON_DATA															= "OnData";

	/**
	 * Receives every trigger notification. It is null until setDeoEventDispatcher is called, and
	 * while it is null, notifyDeoTrigger only logs a warning and drops the event.
	 */
	private DeoEventDispatcher																_eventDispatcher;

	private String																						_name;

	private JhDnc																							_jhDnc;

	/**
	 * Names the machine connection in log and exception messages only; it is never passed to
	 * _jhDnc.
	 */
	private String																						_connectionIdentifier;

	/**
	 * Read only by connect, so a change through setDoCheckRpcServer affects the next start of
	 * _jhDnc, not one already made. Defaults to true.
	 */
	private boolean																						_doCheckRpcServer																= true;

	/**
	 * Maps each handle returned by _jhDnc.subscribe or subscribe2 to the caller's identifier.
	 * onData looks up by handle, while hasSubscription searches the values. The map is cleared
	 * when the connection state becomes DISCONNECTED, after which old handles resolve to null.
	 */
	private Map<Integer, String>																			_subscribeHandles																= new HashMap<Integer, String>();

	/**
	 * Last state passed to onConnectionStateChanged. It is null before the first callback, and
	 * reconnect treats null like DISCONNECTED.
	 */
	private ConnectionState																				_connectionState;

	public JhDncServiceImpl(String name, DNC_CNC_TYPE type, DNC_PROTOCOL protocol, String host,
			boolean startKeepAlive, boolean writeToWindowsEventLogger) {
		_name = name;
		// Joins host, CNC type and protocol with colons using each value's toString, so host
		// "mill1" gives a string that starts with "mill1:" followed by the type and then the
		// protocol.
		_connectionIdentifier = host + ":" + type + ":" + protocol;
		// Passes this service, which implements JhDnc.Delegate, as the object the connection
		// reports its events to.
		_jhDnc = new JhDncImpl(this, type, protocol, host, startKeepAlive, writeToWindowsEventLogger);
	}

	/**
	 * Names the connection by a configured connection name instead of host, type and protocol;
	 * that same name serves as the identifier in messages.
	 */
	public JhDncServiceImpl(String name, String connectionName, boolean startKeepAlive) {
		_name = name;
		_connectionIdentifier = connectionName;
		_jhDnc = new JhDncImpl(this, connectionName, startKeepAlive);
	}

	/**
	 * Defaults startKeepAlive to true.
	 */
	public JhDncServiceImpl(String name, String connectionName) {
		this(name, connectionName, true);
	}

	@Override
	public String getName() {
		return _name;
	}

	/**
	 * Both values are passed to _jhDnc unchanged; no range check is made here.
	 */
	public void setPreventReconnectConfig(int times, int seconds) {
		_jhDnc.setPreventReconnectConfig(times, seconds);
	}

	/**
	 * The retry count is forwarded as given, without validation in this class.
	 */
	public void setConnectRetriesOnComException(int retries) {
		_jhDnc.setConnectRetriesOnComException(retries);
	}

	/**
	 * A failure from connect is wrapped a second time. A failed start therefore surfaces as
	 * "Failed to initialize JhDnc", whose cause is the "Failed to connect to ..." exception from
	 * connect, whose own cause is the original error.
	 */
	public void initialize() throws ServiceException {
		LOG.info("--> initialize JhDncServiceImpl with name " + getName());
		try {
			LOG.info("Initialize " + _connectionIdentifier);
			connect();
		} catch (Exception e) {
			throw new ServiceException("Failed to initialize JhDnc", e);
		}
		LOG.info("<-- initialized JhDncServiceImpl with name " + getName());
	}

	/**
	 * Reads the RPC-server-check flag through its getter at call time, so setDoCheckRpcServer must
	 * run before this to apply to this start.
	 */
	protected void connect() throws ServiceException {
		try {
			_jhDnc.start(getDoCheckRpcServer());
		} catch (Exception e) {
			throw new ServiceException("Failed to connect to " + _connectionIdentifier, e);
		}
	}

	/**
	 * Gives the same result as isAvailable; both ask _jhDnc directly rather than reading the
	 * stored _connectionState.
	 */
	public boolean isConnected() {
		return _jhDnc.isAvailable();
	}

	public void terminate() throws ServiceException {
		try {
			LOG.info("Terminate " + _connectionIdentifier);
			// Blocks until stopAndWait returns. Neither _subscribeHandles nor _connectionState is
			// touched here, so they change only if a state callback arrives.
			_jhDnc.stopAndWait();
		} catch (Exception e) {
			throw new ServiceException("Failed to disconnect machine " + _connectionIdentifier, e);
		}
	}

	/**
	 * When isConnected reports no connection, this throws rather than returning false, and it logs
	 * the same message at warn level first.
	 */
	public void testConnection() throws ServiceException {
		LOG.debug("testConnection for " + getName());
		if (!isConnected()) {
			String message = "JHMachine with name " + _connectionIdentifier + " is still not connected";
			LOG.warn(message);
			throw new ServiceException(message);
		}
	}

	@Override
	public DNC_STATE getState() throws ServiceException {
		// Exceptions from _jhDnc.getState are not rewrapped and pass through unchanged.
		return _jhDnc.getState();
	}

	@Override
	public JhExecutionPoint getExecutionPoint() throws ServiceException {
		// This and most query and command methods below share one pattern: forward to _jhDnc and
		// rewrap any Exception, checked or runtime, in a ServiceException with a fixed message and
		// the original as cause.
		try {
			return _jhDnc.getExecutionPoint();
		} catch (Exception e) {
			throw new ServiceException("Failed to get execution point", e);
		}
	}

	@Override
	public String getSik() throws ServiceException {
		try {
			return _jhDnc.getSik();
		} catch (Exception e) {
			throw new ServiceException("Failed to get SIK", e);
		}
	}

	@Override
	public List<JhSoftwareVersion> getVersionNcSoftware() throws ServiceException {
		try {
			return _jhDnc.getVersionNcSoftware();
		} catch (Exception e) {
			throw new ServiceException("Failed to get software versions", e);
		}
	}

	@Override
	public DNC_STS_PROGRAM getProgramStatus() throws ServiceException {
		try {
			return _jhDnc.getProgramStatus();
		} catch (Exception e) {
			throw new ServiceException("Failed to get program status", e);
		}
	}

	@Override
	public void observeFileChange(String fileName, DNC_FILE_OBSERVE mode) throws ServiceException {
		try {
			_jhDnc.observeFileChange(fileName, mode);
		} catch (Exception e) {
			throw new ServiceException("Failed to execute observeFileChange", e);
		}
	}

	@Override
	public void receiveFile(String strSourceFileName, String destFileName) throws ServiceException {
		LOG.debug("try to receiveFile from " + strSourceFileName);
		// This call has no try/catch, so whatever _jhDnc.receiveFile throws reaches the caller as
		// is.
		_jhDnc.receiveFile(strSourceFileName, destFileName);
	}

	@Override
	public JhError getFirstError() throws ServiceException {
		try {
			LOG.debug("try to first error");
			return _jhDnc.getFirstError();
		} catch (Exception e) {
			throw new ServiceException("Failed to get first error", e);
		}
	}

	@Override
	public JhError getNextError() throws ServiceException {
		try {
			LOG.debug("try to next error");
			return _jhDnc.getNextError();
		} catch (Exception e) {
			throw new ServiceException("Failed to get next error", e);
		}
	}

	/**
	 * The only synchronized method in the class. It holds this instance's lock for the whole
	 * _jhDnc.getAllErrors call, so it serializes only concurrent getAllErrors calls; no other
	 * method here takes the lock.
	 */
	@Override
	public synchronized List<JhError> getAllErrors() throws ServiceException {
		try {
			LOG.debug("try to all errors");
			return _jhDnc.getAllErrors();
		} catch (Exception e) {
			throw new ServiceException("Failed to get all errors", e);
		}
	}

	@Override
	public String getErrorDescription(int errorNumber, int channel) throws ServiceException {
		try {
			LOG.debug("try to get error description for errorNumber " + errorNumber + ", channel" + channel);
			return _jhDnc.getErrorDescription(errorNumber, channel);
		} catch (Exception e) {
			throw new ServiceException("Failed to get error description", e);
		}
	}

	@Override
	public DNC_EXEC_MODE getExecutionMode() throws ServiceException {
		try {
			return _jhDnc.getExecutionMode();
		} catch (Exception e) {
			throw new ServiceException("Failed to get execution mode", e);
		}
	}

	@Override
	public JhOverrideInfo getOverrideInfo() throws ServiceException {
		try {
			return _jhDnc.getOverrideInfo();
		} catch (Exception e) {
			throw new ServiceException("Failed to get override info", e);
		}
	}

	@Override
	public void setAccessMode(DNC_ACCESS_MODE accessMode, String password) throws ServiceException {
		try {
			_jhDnc.setAccessMode(accessMode, password);
		} catch (Exception e) {
			throw new ServiceException("Failed to execute setAccessMode", e);
		}
	}

	@Override
	public JhDataEntry getDataEntry(String path) throws ServiceException {
		try {
			return _jhDnc.getDataEntry(path);
		} catch (Exception e) {
			throw new ServiceException("Failed to getDataEntry for '" + path + "'", e);
		}
	}

	@Override
	public int subscribe(String identifier, String path) throws ServiceException {
		try {
			// The duplicate check runs inside the try, so its ServiceException is caught below and
			// rewrapped. The caller sees "Failed to subscribe for '<path>'" with the duplicate
			// message as cause, and _jhDnc.subscribe is not called.
			if (hasSubscription(identifier)) {
				throw new ServiceException("Subscription for " + identifier + " with path " + path
						+ " already exists - skip this subscribe request");
			}
			int handle = _jhDnc.subscribe(path);
			// If _jhDnc returns a handle already in the map, put replaces its identifier, and the
			// earlier identifier is no longer reported by onData or hasSubscription.
			_subscribeHandles.put(handle, identifier);
			return handle;
		} catch (Exception e) {
			throw new ServiceException("Failed to subscribe for '" + path + "'", e);
		}
	}

	/**
	 * Same flow as subscribe but through _jhDnc.subscribe2. Both share _subscribeHandles, so an
	 * identifier already used with either method is rejected by the other.
	 */
	@Override
	public int subscribe2(String identifier, String path) throws ServiceException {
		try {
			if (hasSubscription(identifier)) {
				throw new ServiceException("Subscription for " + identifier + " with path " + path
						+ " already exists - skip this subscribe2 request");
			}
			int handle = _jhDnc.subscribe2(path);
			_subscribeHandles.put(handle, identifier);
			return handle;
		} catch (Exception e) {
			throw new ServiceException("Failed to subscribe for '" + path + "'", e);
		}
	}

	@Override
	public boolean hasSubscription(String identifier) {
		// containsValue compares identifiers with equals and scans every entry, so the cost grows
		// with the number of live subscriptions.
		return _subscribeHandles.containsValue(identifier);
	}

	/**
	 * Implementation of JhDnc.Delegate
	 */

	@Override
	@DeoTrigger(category = DEO_CAT_MACHINE_EVENTS, id = DEO_CAT_ID_MA_ON_STATE_CHANGED, input = { @DeoParameter(id = "EventName", type = DNC_EVT_STATE.class) })
	public void onStateChanged(DNC_EVT_STATE event) {
		// event.name() is evaluated first, so a null event throws NullPointerException before any
		// notification is sent.
		LOG.debug("DEO-Trigger: onStateChanged(): " + event.name());
		// The map is keyed by the @DeoParameter ids from the annotation, and every trigger method
		// below builds its map the same way; a key spelled differently from its declared id would
		// not match that id.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("EventName", event);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_MACHINE_EVENTS, DEO_CAT_ID_MA_ON_STATE_CHANGED, runtimeParameters);
		} catch (DeoExecutionException e) {
			// A DeoExecutionException from the dispatcher is handed to ErrorManager with this
			// service as source and is not rethrown, so it does not propagate back to whoever
			// invoked this callback; every trigger method below does the same.
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_AUTOMATIC_EVENTS, id = DEO_CAT_ID_AE_ON_PROGRAM_STATUS_CHANGED, input = { @DeoParameter(id = "ProgramEventName", type = DNC_EVT_PROGRAM.class) })
	public void onProgramStatusChanged(DNC_EVT_PROGRAM programEvent) {
		// Uses string concatenation rather than name(), so a null programEvent is logged as "null"
		// and still dispatched.
		LOG.debug("DEO-Trigger: onProgramStatusChanged(): " + programEvent);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("ProgramEventName", programEvent);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_AUTOMATIC_EVENTS, DEO_CAT_ID_AE_ON_PROGRAM_STATUS_CHANGED,
					runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_AUTOMATIC_EVENTS, id = DEO_CAT_ID_AE_ON_DNC_MODE_CHANGED, input = { @DeoParameter(id = "DncModeName", type = DNC_MODE.class) })
	public void onDncModeChanged(DNC_MODE newDncMode) {
		// A null newDncMode fails at name() here, before the trigger is notified.
		LOG.debug("DEO-Trigger: onDncModeChanged(): " + newDncMode.name());
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("DncModeName", newDncMode);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_AUTOMATIC_EVENTS, DEO_CAT_ID_AE_ON_DNC_MODE_CHANGED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_AUTOMATIC_EVENTS, id = DEO_CAT_ID_AE_ON_EXECUTION_MESSAGE, input = { @DeoParameter(id = "ExecutionMessage", type = String.class) })
	public void onExecutionMessage(int lChannel, Object varNumericValue, String bstrValue) {
		LOG.debug("DEO-Trigger: onExecutionMessage(): " + bstrValue);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		// Only the message text reaches the trigger; lChannel and varNumericValue are neither
		// logged nor passed on.
		runtimeParameters.put("ExecutionMessage", bstrValue);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_AUTOMATIC_EVENTS, DEO_CAT_ID_AE_ON_EXECUTION_MESSAGE, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_AUTOMATIC_EVENTS, id = DEO_CAT_ID_AE_ON_PROGRAM_CHANGED, input = { @DeoParameter(id = "NewProgram", type = String.class) })
	public void onProgramChanged(int lChannel, Date dTimeStamp, String bstrNewProgram) {
		LOG.debug("DEO-Trigger: onProgramChanged(): " + bstrNewProgram);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		// Only the program name is passed on; lChannel and dTimeStamp are dropped.
		runtimeParameters.put("NewProgram", bstrNewProgram);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_AUTOMATIC_EVENTS, DEO_CAT_ID_AE_ON_PROGRAM_CHANGED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_AUTOMATIC_EVENTS, id = DEO_CAT_ID_AE_ON_TOOL_CHANGED, input = {
			@DeoParameter(id = "ToolIdOut", type = Integer.class),
			@DeoParameter(id = "ToolIdIn", type = Integer.class) })
	public void onToolChanged(int lChannel, int toolOutId, int toolInId, Date dTimeStamp) {
		// The timestamp appears only in this log line. The trigger receives the two tool ids,
		// autoboxed to Integer to match the declared parameter types, and does not receive the
		// channel.
		LOG.debug("DEO-Trigger: " + dTimeStamp + " onToolChanged(): from " + toolOutId + " to " + toolInId);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		// For a change from tool 3 to tool 7, ToolIdOut is 3 and ToolIdIn is 7.
		runtimeParameters.put("ToolIdOut", toolOutId);
		runtimeParameters.put("ToolIdIn", toolInId);
		try {
			LOG.debug("notifyDeoTrigger(" + getName() + ", " + DEO_CAT_AUTOMATIC_EVENTS + ", "
					+ DEO_CAT_ID_AE_ON_TOOL_CHANGED + ", runtimeParameters");
			notifyDeoTrigger(getName(), DEO_CAT_AUTOMATIC_EVENTS, DEO_CAT_ID_AE_ON_TOOL_CHANGED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_AUTOMATIC_EVENTS, id = DEO_CAT_ID_AE_ON_EXECUTION_MODE_CHANGED, input = { @DeoParameter(id = "ExecutionMode", type = DNC_EXEC_MODE.class) })
	public void onExecutionModeChanged(int lChannel, DNC_EXEC_MODE executionMode) {
		LOG.debug("DEO-Trigger: onExecutionMode(): " + executionMode.name());
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		// lChannel is not forwarded, so the trigger receives only the new mode. A null
		// executionMode fails at name() above, before dispatch.
		runtimeParameters.put("ExecutionMode", executionMode);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_AUTOMATIC_EVENTS, DEO_CAT_ID_AE_ON_EXECUTION_MODE_CHANGED,
					runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_FILESYSTEM_EVENTS, id = DEO_CAT_ID_FS_ON_FILE_CHANGED, input = { @DeoParameter(id = "FileName", type = String.class) })
	public void onFileChanged(String bstrFileName) {
		LOG.debug("DEO-Trigger: onFileChanged(): " + bstrFileName);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("FileName", bstrFileName);
		try {
			notifyDeoTrigger(getName(), DEO_CAT_FILESYSTEM_EVENTS, DEO_CAT_ID_FS_ON_FILE_CHANGED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * Implementation of RequiresDeoEventDispatcher
	 */
	@Override
	public void setDeoEventDispatcher(DeoEventDispatcher arg0) {
		// Replaces any earlier dispatcher; passing null switches notifications back to the
		// log-only path in notifyDeoTrigger.
		_eventDispatcher = arg0;
	}

	/**
	 * Implementation of JhDnc.Delegate interface
	 */

	@Override
	@DeoTrigger(category = DEO_CAT_ERROR_EVENTS, id = DEO_CAT_ID_EE_ON_ERROR, input = {
			@DeoParameter(id = "ErrorGroup", type = DNC_ERROR_GROUP.class),
			@DeoParameter(id = "ErrorNumber", type = Integer.class),
			@DeoParameter(id = "ErrorClass", type = DNC_ERROR_CLASS.class),
			@DeoParameter(id = "Error", type = String.class), @DeoParameter(id = "Channel", type = Integer.class) })
	public void onError(DNC_ERROR_GROUP errorGroup, int lErrorNumber, DNC_ERROR_CLASS errorClass, String bstrError,
			int lChannel) {
		LOG.debug("DEO-Trigger: onError(): ErrorNumber " + lErrorNumber + ", Error" + bstrError);
		// All five callback arguments are forwarded, each under its declared id, with the two ints
		// boxed to Integer.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("ErrorGroup", errorGroup);
		runtimeParameters.put("ErrorNumber", lErrorNumber);
		runtimeParameters.put("ErrorClass", errorClass);
		runtimeParameters.put("Error", bstrError);
		runtimeParameters.put("Channel", lChannel);
		try {
			LOG.debug("notifyDeoTrigger(" + getName() + ", " + DEO_CAT_ERROR_EVENTS + ", " + DEO_CAT_ID_EE_ON_ERROR
					+ ", runtimeParameters");
			notifyDeoTrigger(getName(), DEO_CAT_ERROR_EVENTS, DEO_CAT_ID_EE_ON_ERROR, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_ERROR_EVENTS, id = DEO_CAT_ID_EE_ON_ERROR_CLEARED, input = {
			@DeoParameter(id = "ErrorNumber", type = Integer.class),
			@DeoParameter(id = "Channel", type = Integer.class) })
	public void onErrorCleared(int lErrorNumber, int lChannel) {
		LOG.debug("DEO-Trigger: onError(): ErrorNumber " + lErrorNumber);
		// Only the error number and channel are forwarded; the trigger gets no group, class or
		// text for the cleared error.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("ErrorNumber", lErrorNumber);
		runtimeParameters.put("Channel", lChannel);
		try {
			LOG.debug("notifyDeoTrigger(" + getName() + ", " + DEO_CAT_ERROR_EVENTS + ", "
					+ DEO_CAT_ID_EE_ON_ERROR_CLEARED + ", runtimeParameters");
			notifyDeoTrigger(getName(), DEO_CAT_ERROR_EVENTS, DEO_CAT_ID_EE_ON_ERROR_CLEARED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_ERROR_EVENTS, id = DEO_CAT_ID_EE_ON_ERROR_2, input = { @DeoParameter(id = "ErrorEntry", type = JhError2.class) })
	public void onError2(JhError2 pErrorEntry) {
		LOG.debug("DEO-Trigger: onError2(): Error " + pErrorEntry);
		// The whole JhError2 object is passed as one parameter, unlike onError, which sends each
		// field as a separate entry.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("ErrorEntry", pErrorEntry);
		try {
			LOG.debug("notifyDeoTrigger(" + getName() + ", " + DEO_CAT_ERROR_EVENTS + ", " + DEO_CAT_ID_EE_ON_ERROR_2
					+ ", runtimeParameters");
			notifyDeoTrigger(getName(), DEO_CAT_ERROR_EVENTS, DEO_CAT_ID_EE_ON_ERROR_2, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_ERROR_EVENTS, id = DEO_CAT_ID_EE_ON_ERROR_CLEARED_2, input = { @DeoParameter(id = "ErrorEntry", type = JhError2.class) })
	public void onErrorCleared2(JhError2 pErrorEntry) {
		LOG.debug("DEO-Trigger: onErrorCleared2(): Error " + pErrorEntry);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		// Mirrors onError2 under the cleared-error trigger id, forwarding the same entry reference
		// it received.
		runtimeParameters.put("ErrorEntry", pErrorEntry);
		try {
			LOG.debug("notifyDeoTrigger(" + getName() + ", " + DEO_CAT_ERROR_EVENTS + ", "
					+ DEO_CAT_ID_EE_ON_ERROR_CLEARED_2 + ", runtimeParameters");
			notifyDeoTrigger(getName(), DEO_CAT_ERROR_EVENTS, DEO_CAT_ID_EE_ON_ERROR_CLEARED_2, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_DATAACCESS_EVENTS, id = DEO_CAT_ID_DA_ON_DATA, input = {
			@DeoParameter(id = "Identifier", type = String.class),
			@DeoParameter(id = "SubscribeHandle", type = Integer.class),
			@DeoParameter(id = "Data", type = Object.class), @DeoParameter(id = "TimeStamp", type = Date.class) })
	public void onData(int lSubscribeHandle, Date timeStamp, Object varData) {
		// A handle missing from _subscribeHandles yields a null identifier, and the update is
		// still dispatched with Identifier null. This happens, for example, when data arrives
		// after a DISCONNECTED callback cleared the map. If subscribe("spindle", path) returned 5,
		// data for handle 5 is reported with Identifier "spindle".
		String identifer = _subscribeHandles.get(lSubscribeHandle);
		LOG.debug("DEO-Trigger: onData(): Identifier='" + identifer + "', SubscribeHandle='" + lSubscribeHandle
				+ "', Data='" + varData + "', TimeStamp='" + timeStamp + "'");
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Identifier", identifer);
		runtimeParameters.put("SubscribeHandle", lSubscribeHandle);
		runtimeParameters.put("Data", varData);
		runtimeParameters.put("TimeStamp", timeStamp);
		try {
			LOG.debug("notifyDeoTrigger(" + getName() + ", " + DEO_CAT_DATAACCESS_EVENTS + ", " + DEO_CAT_ID_DA_ON_DATA
					+ ", runtimeParameters");
			notifyDeoTrigger(getName(), DEO_CAT_DATAACCESS_EVENTS, DEO_CAT_ID_DA_ON_DATA, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_SERVICE, id = DEO_CAT_ID_SERVICE_ON_CONNECTION_STATE_CHANGED, input = { @DeoParameter(id = "ConnectionState", type = ConnectionState.class) })
	public void onConnectionStateChanged(ConnectionState state) {
		// state.name() runs before the state is stored, so a null state throws
		// NullPointerException and leaves _connectionState unchanged.
		LOG.debug("DEO-Trigger: onConnectionStateChanged(" + state.name() + ")");

		// The state is stored before the trigger is notified, so anything the trigger calls, such
		// as reconnect, already sees it.
		_connectionState = state;

		switch (state) {
		case DISCONNECTED:
			// Handles from the old session are dropped, so hasSubscription returns false for every
			// identifier and callers can subscribe again; all other states leave the map as it is.
			_subscribeHandles.clear();
			break;
		default:
			break;
		}

		try {
			Map<String, Object> runtimeParameters = new HashMap<String, Object>();
			runtimeParameters.put("ConnectionState", state);
			notifyDeoTrigger(getName(), DEO_CAT_SERVICE, DEO_CAT_ID_SERVICE_ON_CONNECTION_STATE_CHANGED,
					runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_SERVICE, id = DEO_CAT_ID_SERVICE_ON_COM_EXCEPTION, input = {
			@DeoParameter(id = "HResult", type = Integer.class),
			@DeoParameter(id = "ComException", type = ComException.class) })
	public void onComException(int hresult, ComException ex) {
		LOG.debug("DEO-Trigger: onComException(" + hresult + ")");
		try {
			Map<String, Object> runtimeParameters = new HashMap<String, Object>();
			runtimeParameters.put("HResult", hresult);
			// Both the numeric HRESULT and the exception object are forwarded, though only the
			// number is logged.
			runtimeParameters.put("ComException", ex);
			notifyDeoTrigger(getName(), DEO_CAT_SERVICE, DEO_CAT_ID_SERVICE_ON_COM_EXCEPTION, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_SERVICE, id = DEO_CAT_ID_SERVICE_ON_DNC_COM_EXCEPTION, input = { @DeoParameter(id = "DncHResult", type = DNC_HRESULT.class) })
	public void onDncComException(DNC_HRESULT dncHResult) {
		// A null dncHResult fails at name() before anything is dispatched.
		LOG.debug("DEO-Trigger: onDncComException(" + dncHResult.name() + ")");
		try {
			Map<String, Object> runtimeParameters = new HashMap<String, Object>();
			runtimeParameters.put("DncHResult", dncHResult);
			notifyDeoTrigger(getName(), DEO_CAT_SERVICE, DEO_CAT_ID_SERVICE_ON_DNC_COM_EXCEPTION, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_SERVICE, id = DEO_CAT_ID_SERVICE_ON_DNC_STATE_CHANGED, input = {
			@DeoParameter(id = "PreviousDncState", type = DNC_STATE.class),
			@DeoParameter(id = "ActualDncState", type = DNC_STATE.class) })
	public void onDncStateChanged(DNC_STATE prevDncState, DNC_STATE actDncState) {
		// Both states are forwarded under separate ids; a null for either fails at name() before
		// dispatch.
		LOG.debug("DEO-Trigger: onDncStateChanged(" + prevDncState.name() + " to " + actDncState.name() + ")");
		try {
			Map<String, Object> runtimeParameters = new HashMap<String, Object>();
			runtimeParameters.put("PreviousDncState", prevDncState);
			runtimeParameters.put("ActualDncState", actDncState);
			notifyDeoTrigger(getName(), DEO_CAT_SERVICE, DEO_CAT_ID_SERVICE_ON_DNC_STATE_CHANGED, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	@DeoTrigger(category = DEO_CAT_SERVICE, id = DEO_CAT_ID_SERVICE_ON_EXCEPTION, input = @DeoParameter(id = "Throwable", type = Throwable.class))
	public void onException(Throwable th) {
		// th.toString() is called directly, so a null Throwable throws NullPointerException here
		// instead of reaching the trigger.
		LOG.debug("DEO-Trigger: onException(" + th.toString() + ")");
		try {
			Map<String, Object> runtimeParameters = new HashMap<String, Object>();
			runtimeParameters.put("Throwable", th);
			notifyDeoTrigger(getName(), DEO_CAT_SERVICE, DEO_CAT_ID_SERVICE_ON_EXCEPTION, runtimeParameters);
		} catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public boolean isAvailable() {
		return _jhDnc.isAvailable();
	}

	/**
	 * Checks only the state last stored by onConnectionStateChanged. Nothing on _jhDnc is called,
	 * so this method reports on the connection but never starts one.
	 */
	public void reconnect() throws ServiceException {
		// This throws for the four listed non-connected states and before the first state callback,
		// and returns without action for any other state.
		if (_connectionState == null) {
			throw new ServiceException("Service is disconnected");
		}
		switch (_connectionState) {
		case DISCONNECTED:
			throw new ServiceException("Service is disconnected");
		case CONNECT_REQUEST:
			throw new ServiceException("Connect request already in progress");
		case CONNECT_REQUEST_FAILED:
			throw new ServiceException("Connect request failed");
		case CONNECT_REQUEST_PREVENTED_N_TIMES_M_MINUTES:
			throw new ServiceException("To many connect requests occured");
		default:
			break;
		}
	}

	/**
	 * Every trigger method passes through here. Without a dispatcher, the event is logged at warn
	 * level with its parameter map and dropped. With one, a DeoExecutionException is left to the
	 * calling trigger method, which hands it to ErrorManager.
	 */
	private void notifyDeoTrigger(String providerName, String categoryName, String triggerName,
			Map<String, Object> runtimeParameters) throws DeoExecutionException {
		if (_eventDispatcher != null) {
			_eventDispatcher.notifyEvent(providerName, categoryName, triggerName, runtimeParameters);
		} else {
			LOG.warn("_eventDispatcher is NULL - so do not call _eventDispatcher.notifyEvent(" + providerName + ", "
					+ categoryName + ", " + triggerName + ", " + runtimeParameters + ")");
		}
	}

	public boolean getDoCheckRpcServer() {
		return _doCheckRpcServer;
	}

	public void setDoCheckRpcServer(boolean _doCheckRpcServer) {
		this._doCheckRpcServer = _doCheckRpcServer;
	}

	@Override
	public void selectProgram(int channel, String programName, Integer startBlockNumber) throws ServiceException {
		try {
			// startBlockNumber is an Integer and is passed as given, so a null value reaches
			// _jhDnc as null.
			_jhDnc.selectProgram(channel, programName, startBlockNumber);
		} catch (Exception e) {
			throw new ServiceException("Failed to execute selectProgram", e);
		}
	}

	@Override
	public void stopProgram(int channel, boolean onBlockEnd) throws ServiceException {
		try {
			_jhDnc.stopProgram(channel, onBlockEnd);
		} catch (Exception e) {
			throw new ServiceException("Failed to execute stopProgram", e);
		}
	}

	@Override
	public void cancelProgram(int channel) throws ServiceException {
		try {
			_jhDnc.cancelProgram(channel);
		} catch (Exception e) {
			throw new ServiceException("Failed to execute cancelProgram", e);
		}
	}

	@Override
	public void startProgram(String programName, Object breakConditionList) throws ServiceException {
		try {
			// breakConditionList is typed Object and is passed through without inspection.
			_jhDnc.startProgram(programName, breakConditionList);
		} catch (Exception e) {
			throw new ServiceException("Failed to execute startProgram", e);
		}
	}

	@Override
	public void setExecutionMode(DNC_EXEC_MODE excecutionMode) throws ServiceException {
		try {
			_jhDnc.setExecutionMode(excecutionMode);
		} catch (Exception e) {
			throw new ServiceException("Failed to set ExecutionMode", e);
		}
	}

	@Override
	public void setOverrideFeed(int overrideFeedPercentage) throws ServiceException {
		try {
			// The percentage is passed without a range check, and the same holds for
			// setOverrideRapid and setOverrideSpeed below.
			_jhDnc.setOverrideFeed(overrideFeedPercentage);
		} catch (Exception e) {
			throw new ServiceException("Failed to set OverrideFeed", e);
		}
	}

	@Override
	public void setOverrideRapid(int overrideRapidPercentage) throws ServiceException {
		try {
			_jhDnc.setOverrideRapid(overrideRapidPercentage);
		} catch (Exception e) {
			throw new ServiceException("Failed to set OverrideRapid", e);
		}
	}

	@Override
	public void setOverrideSpeed(int overrideSpeedPercentage) throws ServiceException {
		try {
			_jhDnc.setOverrideSpeed(overrideSpeedPercentage);
		} catch (Exception e) {
			throw new ServiceException("Failed to set OverrideSpeed", e);
		}
	}

}
