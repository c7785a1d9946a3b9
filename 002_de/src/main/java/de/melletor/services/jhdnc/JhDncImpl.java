/*
 * Wraps a com4j COM connection to one CNC machine and exposes its automatic, file-system,
 * data-access, error and version interfaces as blocking Java calls. Every COM call is submitted to
 * one single-thread scheduled executor. That executor also runs the connect, disconnect,
 * keep-alive, RPC-check and state-refresh tasks, so the COM objects held in fields are created and
 * disposed on that thread. Connection progress flows from doConnect and machine events into
 * changeDncState, which builds or tears down the sub-interfaces and flips availability. COM events
 * and state changes reach the Delegate on a fresh thread each. start runs once; a later call only
 * logs a warning.
 */
package de.melletor.services.jhdnc;

import com4j.Com4jObject;
import com4j.ComException;
import com4j.ComThread;
import com4j.EventCookie;
import com4j.Holder;

import de.melletor.jhdnc.DNC_ACCESS_MODE;
import de.melletor.jhdnc.DNC_CNC_TYPE;
import de.melletor.jhdnc.DNC_CONNECTION_PROPERTY;
import de.melletor.jhdnc.DNC_DATAENTRY_PROPKIND;
import de.melletor.jhdnc.DNC_DATA_UNIT_SELECT;
import de.melletor.jhdnc.DNC_ERROR_CLASS;
import de.melletor.jhdnc.DNC_ERROR_GROUP;
import de.melletor.jhdnc.DNC_EVT_PROGRAM;
import de.melletor.jhdnc.DNC_EVT_STATE;
import de.melletor.jhdnc.DNC_EXEC_MODE;
import de.melletor.jhdnc.DNC_FILE_OBSERVE;
import de.melletor.jhdnc.DNC_HRESULT;
import de.melletor.jhdnc.DNC_INTERFACE_OBJECT;
import de.melletor.jhdnc.DNC_MODE;
import de.melletor.jhdnc.DNC_PROTOCOL;
import de.melletor.jhdnc.DNC_STATE;
import de.melletor.jhdnc.DNC_STS_PROGRAM;
import de.melletor.jhdnc.DNC_TRIG_INTERFACE;
import de.melletor.jhdnc.IJHAutomatic3;
import de.melletor.jhdnc.IJHConnection;
import de.melletor.jhdnc.IJHConnection2;
import de.melletor.jhdnc.IJHConnectionList;
import de.melletor.jhdnc.IJHConnectionProperty;
import de.melletor.jhdnc.IJHDataAccess3;
import de.melletor.jhdnc.IJHDataEntry;
import de.melletor.jhdnc.IJHDataEntry2;
import de.melletor.jhdnc.IJHDataEntry2List;
import de.melletor.jhdnc.IJHDataEntryProperty;
import de.melletor.jhdnc.IJHDataEntryPropertyList;
import de.melletor.jhdnc.IJHError2;
import de.melletor.jhdnc.IJHErrorEntry2;
import de.melletor.jhdnc.IJHFileSystem;
import de.melletor.jhdnc.IJHMachine2;
import de.melletor.jhdnc.IJHMachine3;
import de.melletor.jhdnc.IJHProgramPosition;
import de.melletor.jhdnc.IJHProgramPositionList;
import de.melletor.jhdnc.IJHSoftwareVersion;
import de.melletor.jhdnc.IJHSoftwareVersionList;
import de.melletor.jhdnc.IJHToolId;
import de.melletor.jhdnc.IJHTrigger;
import de.melletor.jhdnc.IJHTriggerCondition;
import de.melletor.jhdnc.IJHTriggerSampling;
import de.melletor.jhdnc.IJHVersion;
import de.melletor.jhdnc.events._DJHAutomaticEvents;
import de.melletor.jhdnc.events._DJHDataAccessEvents;
import de.melletor.jhdnc.events._DJHErrorEvents;
import de.melletor.jhdnc.events._DJHFileSystemEvents;
import de.melletor.jhdnc.events._DJHMachineEvents2;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jhdnc.objects.JhDataEntry;
import de.melletor.services.jhdnc.objects.JhDataEntryProperty;
import de.melletor.services.jhdnc.objects.JhError;
import de.melletor.services.jhdnc.objects.JhError2;
import de.melletor.services.jhdnc.objects.JhExecutionPoint;
import de.melletor.services.jhdnc.objects.JhOverrideInfo;
import de.melletor.services.jhdnc.objects.JhSoftwareVersion;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Works in one of two modes chosen by the constructor: ad hoc, where CNC type, protocol and host
 * are configured on the fly, or named, where a connection predefined on the machine side is looked
 * up by _connectionName. useAdhocConnection tells them apart, and doConnect, isNck, start and
 * toString branch on it.
 */
public class JhDncImpl implements JhDnc {

    private static final Log LOG = LogFactory.getLog(JhDncImpl.class);
    /**
     * Seconds between reconnect() disconnecting and connectTask running again; reconnect passes it
     * to _exec.schedule as a one-shot delay.
     */
    private static final int RECONNECT_DELAY = 60; // seconds
    /**
     * Used as both the initial delay and the fixed delay of keepAliveTask, so the first probe runs
     * 600 seconds after start and later ones 600 seconds after the previous probe ends.
     */
    private static final int KEEP_ALIVE_DELAY = 600; // seconds
    /**
     * Initial and fixed delay of checkRpcServerTask, which only runs when start was called with
     * doCheckRpcServer true.
     */
    private static final int CHECK_RPC_SERVER_DELAY = 20; // seconds
    /**
     * One second past RECONNECT_DELAY, so stopAndWait waits 61 seconds and outlasts a reconnect
     * already scheduled 60 seconds out. ScheduledThreadPoolExecutor by default still runs delayed
     * one-shot tasks after shutdown; connectTask then sees the executor shut down and returns at
     * once.
     */
    private static final int SHUTDOWN_DELAY = RECONNECT_DELAY + 1; // seconds
    private final JhDnc.Delegate _delegate;
    private final String _connectionName;
    private final ScheduledExecutorService _exec;
    /**
     * Set by start and never cleared in this class, so an instance that has been stopped cannot be
     * started again.
     */
    private boolean _started;
    private ScheduledFuture<?> _keepAlive;
    private ScheduledFuture<?> _checkRpcServer;
    /**
     * Volatile because isAvailable and throwIfNotAvailable read it on caller threads while tasks
     * on _exec write it.
     */
    private volatile boolean _available;
    /**
     * Volatile for the same reason: getState returns it to any thread, while changeDncState,
     * disconnectTask and handleRpcServerNotAvailable write it from executor tasks.
     */
    private volatile DNC_STATE _dncState;
    /**
     * Host that keepAliveTask opens a socket to; keepAliveTask skips the socket when it is null.
     * Only the named, non-NCK path sets it, so ad hoc and NCK connections get no socket probe.
     */
    private String _dncHost;
    /**
     * Copy of the host read from the named connection in isNck(); doConnect restores _dncHost from
     * it because disconnectTask nulls _dncHost on every teardown.
     */
    private String _namedDncHost;
    /**
     * Computed once in start, before the first connectTask. It decides both the connect call
     * doConnect uses and whether a named connection gets a keep-alive.
     */
    private boolean _isNCK;
    private boolean _preventReconnect = false;
    /**
     * Stays null until setPreventReconnectConfig is called; while null, DNC-stopped events never
     * set _preventReconnect.
     */
    private TimeRingBuffer _timeRingBufferDncStopped = null;

    /**
     * A null value means no machine is held. doConnect uses that as its guard, and disconnect only
     * queues disconnectTask when it is non-null. Volatile because handleRpcServerNotAvailable
     * clears it.
     */
    private volatile IJHMachine3 _jhMachine;
    /**
     * Each cookie pairs with the interface field above it. tearDownMachineSubSystems closes the
     * cookie before disposing that interface, and disconnectTask closes this one before
     * disconnecting the machine.
     */
    private EventCookie _jhMachineCookie;
    private IJHAutomatic3 _jhAutomatic;
    private EventCookie _jhAutomaticCookie;
    private IJHFileSystem _jhFileSystem;
    private EventCookie _jhFileSystemCookie;
    private IJHDataAccess3 _jhDataAccess;
    private EventCookie _jhDataAccessCookie;
    private IJHError2 _jhError;
    private EventCookie _jhErrorCookie;
    private IJHVersion _jhVersion;
    /**
     * Maps a handle returned by dataEntry.subscribe to the entry that owns it. The entry stays
     * undisposed until unsubscribeAll unsubscribes and disposes it. In this class both maps are
     * only touched from tasks that run on _exec.
     */
    private Map<Integer, IJHDataEntry> _subscriptionMap = new LinkedHashMap<>();
    /**
     * Same role as _subscriptionMap for handles from subscribe2WithTrigger; unsubscribeAll drains
     * both maps, each in insertion order.
     */
    private Map<Integer, IJHDataEntry2> _subscription2Map = new LinkedHashMap<>();
    private boolean _startKeepAlive;
    private boolean _isWritingToWindownEventLoggerActive = false;

    /**
     * Ad hoc connection parameters: doConnect passes type and protocol to configure and writes
     * _host into the host property. The deprecated named constructor leaves all three null, so log
     * messages then print "null" for the host.
     */
    private DNC_CNC_TYPE _type;
    private DNC_PROTOCOL _protocol;
    private String _host;

    /**
     * Maximum reconnect attempts after a connect or setup exception. The default 0 makes
     * reconnectOnException return false at once, so a failure only disconnects.
     */
    private int _maxConnectRetriesOnComException = 0;
    /**
     * Attempts used so far. It only grows in this class, so the limit counts failures over the
     * whole lifetime of the object.
     */
    private int _connectRetriesOnComException = 0;

    /**
     * Ad hoc constructor without Windows event-log output; forwards with writeToWindowsEventLogger
     * false.
     */
    public JhDncImpl(final Delegate delegate, final DNC_CNC_TYPE type, final DNC_PROTOCOL protocol, final String host, final boolean startKeepAlive) {
        this(delegate, type, protocol, host, startKeepAlive, false);
    }

    /**
     * Ad hoc constructor. DO_NOTHING can be used here even though it is declared further down,
     * because instance field initialisers run before the constructor body. _connectionName is set
     * to null, which is what makes useAdhocConnection true.
     */
    public JhDncImpl(final Delegate delegate, final DNC_CNC_TYPE type, final DNC_PROTOCOL protocol, final String host, final boolean startKeepAlive,
                     final boolean writeToWindowsEventLogger) {
        _startKeepAlive = startKeepAlive;
        _delegate = delegate != null ? delegate : DO_NOTHING;
        _connectionName = null;
        _type = type;
        _protocol = protocol;
        _host = host;
        _isWritingToWindownEventLoggerActive = writeToWindowsEventLogger;
        // The factory is only called when the first task is submitted. By then all fields are
        // assigned, so the worker thread is named with toString's host:type:protocol form, which
        // helps tell connections apart in thread dumps.
        _exec = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

            @Override
            public Thread newThread(final Runnable r) {
                Thread newThread = Executors.defaultThreadFactory().newThread(r);
                LOG.debug("newThread() " + newThread + " renamed to " + JhDncImpl.this.toString());
                newThread.setName(JhDncImpl.this.toString());
                return newThread;
            }
        });
        _dncState = DNC_STATE.DNC_STATE_NOT_INITIALIZED;
    }

    /**
     * A missing connection name is the sole test for ad hoc mode; every mode-dependent branch in
     * this class goes through this method.
     */
    private boolean useAdhocConnection() {
        return _connectionName == null;
    }

    /**
     * Replaces any previous buffer, so earlier stop timestamps are dropped. MachineEventHandler
     * adds each DNC-stopped event to it and sets _preventReconnect when hasEntryInLastSeconds
     * reports true.
     */
    @Override
    public void setPreventReconnectConfig(final int times, final int seconds) {
        _timeRingBufferDncStopped = new TimeRingBuffer(toString(), times, seconds);
    }

    /**
     * Named-connection constructor. Type, protocol and host stay null, and event-log output stays
     * off because that field keeps its false initialiser. The worker thread is named after the
     * connection name.
     */
    @Deprecated
    public JhDncImpl(final Delegate delegate, final String connectionName, final boolean startKeepAlive) {
        _startKeepAlive = startKeepAlive;
        _delegate = delegate != null ? delegate : DO_NOTHING;
        _connectionName = connectionName;
        _exec = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

            @Override
            public Thread newThread(final Runnable r) {
                Thread newThread = Executors.defaultThreadFactory().newThread(r);
                LOG.debug("newThread() " + newThread + " renamed to " + _connectionName);
                newThread.setName(_connectionName);
                return newThread;
            }
        });
        _dncState = DNC_STATE.DNC_STATE_NOT_INITIALIZED;
    }

    /**
     * Returns the connection name in named mode; in ad hoc mode it returns host, CNC type and
     * protocol joined by colons. Log lines, the thread name and the ring-buffer label all use this
     * value.
     */
    @Override
    public String toString() {
        if (!useAdhocConnection())
            return _connectionName;
        return _host + ":" + _type + ":" + _protocol;
    }

    @Override
    public boolean isAvailable() {
        return _available;
    }

    /**
     * Synchronized so two callers cannot both pass the _started check. The connect task is queued
     * first, and the periodic tasks are scheduled afterwards with their own initial delays, so
     * neither can run before the first connect attempt on the single worker thread.
     */
    @Override
    public synchronized void start(final boolean doCheckRpcServer) {
        LOG.info(this + ".start()");

        if (_started) {
            LOG.warn(this + " already started");
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "machine on host " + _host + " already started, do nothing", _host);
            return;
        }

        // Runs on the calling thread, not on _exec, because it only uses local COM objects. In
        // named mode it must come before connectTask, since it fills _dncHost and _namedDncHost,
        // which doConnect and keepAliveTask read.
        _isNCK = isNck();

        _exec.execute(connectTask);
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "start connect task for host " + _host, _host);

        boolean useAdhocConnection = useAdhocConnection();
        // Ad hoc mode: the keep-alive runs only when _startKeepAlive is true.
        if (useAdhocConnection) {
            LOG.info("useAdhocConnection is true");
            if (_startKeepAlive) {
                LOG.info("do start keepAliveTask: _startKeepAlive=" + _startKeepAlive);
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "start keepAlive task for host " + _host, _host);
                _keepAlive = _exec.scheduleWithFixedDelay(keepAliveTask, KEEP_ALIVE_DELAY, KEEP_ALIVE_DELAY, TimeUnit.SECONDS);
            } else {
                LOG.info("do NOT start keepAliveTask: _startKeepAlive=" + _startKeepAlive);
            }
        } else {
            LOG.info("useAdhocConnection is false");
            // Named mode: the keep-alive is skipped only for an NCK connection with
            // _startKeepAlive false. A named non-NCK connection always gets it; for example,
            // _isNCK=false and _startKeepAlive=false still schedules keepAliveTask.
            if (_isNCK && !_startKeepAlive) {
                LOG.info("do NOT start keepAliveTask: _isNCK=" + _isNCK + ", _startKeepAlive=" + _startKeepAlive);
            } else {
                LOG.info("do start keepAliveTask: _isNCK=" + _isNCK + ", _startKeepAlive=" + _startKeepAlive);
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "start keepAlive task for host " + _host, _host);
                _keepAlive = _exec.scheduleWithFixedDelay(keepAliveTask, KEEP_ALIVE_DELAY, KEEP_ALIVE_DELAY, TimeUnit.SECONDS);
            }
        }

        // The RPC probe is independent of the keep-alive and can run alongside it on the same
        // worker thread.
        if (doCheckRpcServer)
            _checkRpcServer = _exec.scheduleWithFixedDelay(checkRpcServerTask, CHECK_RPC_SERVER_DELAY, CHECK_RPC_SERVER_DELAY, TimeUnit.SECONDS);

        _started = true;
    }

    /**
     * Synchronized with start. It returns early once the executor is shut down, so a repeated stop
     * only logs a warning.
     */
    @Override
    public synchronized void stop() {
        LOG.info(this + ".stop()");

        if (_exec.isTerminated() || _exec.isShutdown()) {
            LOG.warn(this + " already stopped");
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "host " + _host + " is already stopped, do nothing", _host);
            return;
        }

        if (_keepAlive != null) {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "cancel keepAlive task for host " + _host, _host);
            // cancel(false) lets a probe already running finish. Periodic tasks are also dropped
            // by shutdown below under the executor's default policy.
            _keepAlive.cancel(false);
        }

        if (_checkRpcServer != null) {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "cancel checking RPC server for host " + _host, _host);
            _checkRpcServer.cancel(false);
        }

        // Availability is cleared on the caller thread first, so throwIfNotAvailable rejects new
        // requests right away while teardown is still queued.
        setAvailable(false);
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "disconnect from host " + _host, _host);
        // disconnectTask is queued before shutdown(). shutdown still runs tasks already queued, so
        // the COM objects are torn down on the worker thread that created them.
        _exec.execute(disconnectTask);
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "shutdown connection for host " + _host, _host);
        _exec.shutdown();
    }

    /**
     * Waits up to SHUTDOWN_DELAY seconds for the queued disconnect and any pending reconnect to
     * finish. If they do not finish, or the wait is interrupted, shutdownNow drops the remaining
     * tasks, and the dropped list is logged.
     */
    @Override
    public synchronized void stopAndWait() {
        stop();
        try {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "await termination for host " + _host, _host);
            if (!_exec.awaitTermination(SHUTDOWN_DELAY, TimeUnit.SECONDS)) {
                List<Runnable> abortedTasks = _exec.shutdownNow();
                LOG.warn(this + " aborted tasks " + abortedTasks);
            }
        } catch (InterruptedException ignore) {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive,
                    "Exception caught when waiting for termination. Do shutdown now for host " + _host + " " + ignore.getLocalizedMessage(), _host);
            List<Runnable> abortedTasks = _exec.shutdownNow();
            LOG.warn(this + " aborted tasks " + abortedTasks);
        }
        LOG.info(this + ".stop() done");
    }

    /**
     * In ad hoc mode the answer comes from the configured type alone. In named mode it creates a
     * temporary machine object, scans its connection list for _connectionName, takes the CNC type
     * and host of the match, and disposes every COM object it touched. With no match it returns
     * false and leaves the host fields untouched.
     */
    private boolean isNck() {
        boolean isNCK = false;
        if (useAdhocConnection())
            return isNck(_type);
        IJHMachine2 machine = null;
        IJHConnectionList connectionList = null;
        try {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Create JHMachine for host " + _host, _host);
            machine = ComObjectFactory.createJHMachine();
            connectionList = machine.listConnections();
            for (int i = 0; i < connectionList.count(); ++i) {
                IJHConnection connection = null;
                IJHConnectionProperty hostProperty = null;
                try {
                    connection = connectionList.item(i);
                    // Names are compared with equals on _connectionName, which is non-null in
                    // named mode. If names repeat, the last matching connection wins for both the
                    // type and the host.
                    if (connection != null && _connectionName.equals(connection.name())) {
                        isNCK = isNck(connection.cncType());

                        hostProperty = connection.connectionProperty(DNC_CONNECTION_PROPERTY.DNC_CP_HOST);
                        // String concatenation turns the property's value into text; a null value
                        // becomes the string "null".
                        _dncHost = "" + hostProperty.value();
                        _namedDncHost = _dncHost;

                        LOG.info(_connectionName + " type " + connection.cncType().toString() + " is NCK = " + isNCK + " with host " + _dncHost);
                    }
                } finally {
                    // Disposed per iteration in finally, so each list item and its host property
                    // is released even when reading its name or type throws.
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Save disposing COM objects for host " + _host, _host);
                    saveDispose(hostProperty, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(connection, _host, _isWritingToWindownEventLoggerActive);
                }
            }
        } finally {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Save disposing COM objects for host " + _host, _host);
            saveDispose(connectionList, _host, _isWritingToWindownEventLoggerActive);
            saveDispose(machine, _host, _isWritingToWindownEventLoggerActive);
        }
        return isNCK;
    }

    /**
     * Goes by the enum constant's name: any DNC_CNC_TYPE whose toString ends with "_NCK" counts as
     * NCK, and every other type does not.
     */
    private boolean isNck(final DNC_CNC_TYPE cncType) {
        String cncTypeAsString = cncType.toString();
        return cncTypeAsString.endsWith("_NCK");
    }

    @Override
    public DNC_STATE getState() {
        LOG.debug(this + ".getState()");
        return _dncState;
    }

    /**
     * Every public query follows the same pattern as here. Availability is checked on the caller
     * thread, the COM call is submitted to _exec, and the caller blocks in invokeAndWait until it
     * completes. Failures come back as ServiceException, after the delegate has been told.
     */
    @Override
    public String getSik() throws Exception {
        LOG.debug(this + ".getSik()");
        throwIfNotAvailable();
        return invokeAndWait(new Callable<String>() {

            @Override
            public String call() throws Exception {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Fetch SIK for host " + _host, _host);
                String sik = _jhVersion.getSik();
                LOG.debug(this + ".getSik() is '" + sik + "'");
                return sik;
            }
        });
    }

    /**
     * Copies the four fields of each reported version into a JhSoftwareVersion. Each list item is
     * disposed as soon as it is copied and the list is disposed in finally. An empty list yields
     * an empty result.
     */
    @Override
    public List<JhSoftwareVersion> getVersionNcSoftware() throws Exception {
        LOG.debug(this + ".getVersionNcSoftware()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<List<JhSoftwareVersion>>() {
            @Override
            public List<JhSoftwareVersion> call() throws Exception {
                List<JhSoftwareVersion> reply = new ArrayList<JhSoftwareVersion>();
                IJHSoftwareVersionList softwareVersionList = null;
                try {
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Fetch version NC Software for host " + _host, _host);
                    softwareVersionList = _jhVersion.getVersionNcSoftware();
                    for (int i = 0; i < softwareVersionList.count(); i++) {
                        IJHSoftwareVersion item = null;
                        try {
                            item = softwareVersionList.item(i);
                            LOG.debug("IJHSoftwareVersion: " + item.softwareType().name() + ", " + item.bstrSoftwareType() + ", " + item.bstrIdentNr() + ", "
                                    + item.bstrDescription());
                            JhSoftwareVersion softwareVersion = new JhSoftwareVersion();
                            softwareVersion.setSoftwareType(item.softwareType());
                            softwareVersion.setSoftwareTypeString(item.bstrSoftwareType());
                            softwareVersion.setIdentNr(item.bstrIdentNr());
                            softwareVersion.setDescription(item.bstrDescription());
                            reply.add(softwareVersion);
                        } finally {
                            saveDispose(item, _host, _isWritingToWindownEventLoggerActive);
                        }
                    }
                } finally {
                    saveDispose(softwareVersionList, _host, _isWritingToWindownEventLoggerActive);
                }
                return reply;
            }
        });
    }

    /**
     * The COM call fills pSelectedProgram through a Holder and returns one position per entry.
     * Each entry's program name, block number and content are appended to the result in list
     * order, and each COM item is disposed after use.
     */
    @Override
    public JhExecutionPoint getExecutionPoint() throws Exception {
        LOG.debug(this + ".getExecutionPoint()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<JhExecutionPoint>() {

            @Override
            public JhExecutionPoint call() throws Exception {
                JhExecutionPoint result = new JhExecutionPoint();

                // The Holder's initial empty string is what the result carries as selected program
                // if the call leaves it untouched.
                Holder<String> pSelectedProgram = new Holder<String>("");
                IJHProgramPositionList position = null;
                try {
                    position = _jhAutomatic.getExecutionPoint(pSelectedProgram);
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get ExecutionPoint for host " + _host, _host);

                    LOG.debug(this + ".getExecutionPoint() for selected program '" + pSelectedProgram.value + "'");
                    result.selectedProgram = pSelectedProgram.value;

                    for (int i = 0; i < position.count(); i++) {
                        IJHProgramPosition item = null;
                        try {
                            item = position.item(i);
                            LOG.debug(this + ".getExecutionPoint[" + i + "] item.programName='" + item.programName() + "'");
                            LOG.debug(this + ".getExecutionPoint[" + i + "] item.blockNumber='" + item.blockNumber() + "'");
                            LOG.debug(this + ".getExecutionPoint[" + i + "] item.blockContent='" + item.blockContent() + "'");
                            result.add(item.programName(), item.blockNumber(), item.blockContent());
                        } finally {
                            saveDispose(item, _host, _isWritingToWindownEventLoggerActive);
                        }
                    }
                } finally {
                    saveDispose(position, _host, _isWritingToWindownEventLoggerActive);
                }
                return result;
            }
        });
    }

    /**
     * mode must not be null, because its name is logged before the availability check; the call
     * itself runs on the worker thread and returns nothing.
     */
    @Override
    public void observeFileChange(final String fileName, final DNC_FILE_OBSERVE mode) throws ServiceException {
        LOG.debug(this + ".observeFileChange() for '" + fileName + "' with mode " + mode.name());
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Observe file change for file " + fileName + " for host " + _host, _host);
                _jhFileSystem.observeFileChange(fileName, mode);
            }
        });
    }

    /**
     * The password is passed straight to the data-access interface and never logged; only the
     * access mode appears in the log line.
     */
    @Override
    public void setAccessMode(final DNC_ACCESS_MODE accessMode, final String password) throws Exception {
        LOG.debug(this + ".setAccessMode() with DNC_ACCESS_MODE " + accessMode);
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Set AccessMode to " + accessMode + " for host " + _host,
                        _host);
                _jhDataAccess.setAccessMode(accessMode, password);
            }
        });
    }

    /**
     * Copies the entry's node flag, names and every property into a plain JhDataEntry. The return
     * inside try still runs the finally block, so the property list and the entry are disposed
     * before the result leaves the worker thread.
     */
    @Override
    public JhDataEntry getDataEntry(final String path) throws Exception {
        LOG.debug(this + ".getDataEntry() for '" + path);
        throwIfNotAvailable();

        return invokeAndWait(new Callable<JhDataEntry>() {

            @Override
            public JhDataEntry call() {
                JhDataEntry result = new JhDataEntry();
                IJHDataEntry dataEntry = null;
                IJHDataEntryPropertyList propertyList = null;
                try {
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get DataEntry " + path + " for host " + _host, _host);
                    dataEntry = _jhDataAccess.getDataEntry(path);
                    result.setIsNode(dataEntry.bIsNode());
                    result.setFullName(dataEntry.bstrFullName());
                    result.setName(dataEntry.bstrName());

                    propertyList = dataEntry.propertyList();
                    int count = propertyList.count();
                    for (int i = 0; i < count; i++) {
                        JhDataEntryProperty resultDataPropertyEntry = new JhDataEntryProperty();
                        IJHDataEntryProperty item = null;
                        try {
                            item = propertyList.item(i);
                            resultDataPropertyEntry.setReadOnly(item.bIsReadOnly());
                            resultDataPropertyEntry.setDescription(item.bstrDescription());
                            resultDataPropertyEntry.setKind(item.kind());
                            resultDataPropertyEntry.setValue(item.varValue());
                            resultDataPropertyEntry.setValueType(item.varValueType());
                            result.addDataEntryProperty(resultDataPropertyEntry);
                        } finally {
                            saveDispose(item, _host, _isWritingToWindownEventLoggerActive);
                        }
                    }
                    return result;
                } finally {
                    saveDispose(propertyList, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(dataEntry, _host, _isWritingToWindownEventLoggerActive);
                }
            }
        });
    }

    /**
     * Builds a fresh trigger, takes its condition interface (fire on change) and sampling
     * interface (sample on a 0.5 timer), and subscribes the entry with both. Values then arrive
     * through DataAccessEventHandler.onData under the returned handle.
     */
    @Override
    public int subscribe(final String path) throws Exception {
        LOG.debug(this + ".subscribe() for '" + path);
        throwIfNotAvailable();

        return invokeAndWait(new Callable<Integer>() {

            @Override
            public Integer call() {
                IJHTrigger jhTrigger = null;
                IJHTriggerCondition pITriggerCondition = null;
                IJHTriggerSampling pITriggerSampling = null;
                IJHDataEntry dataEntry = null;
                try {
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "subscribe: Get DataEntry " + path + " for host " + _host, _host);
                    dataEntry = _jhDataAccess.getDataEntry(path);

                    jhTrigger = ComObjectFactory.createJHTrigger();
                    jhTrigger.setName("jhTrigger");

                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "subscribe: Get Interface CONDITION for host " + _host, _host);
                    // queryInterface disposes the generic object returned by getInterface and
                    // keeps only the typed interface, which finally disposes after the
                    // subscription is made.
                    pITriggerCondition = queryInterface(jhTrigger.getInterface(DNC_TRIG_INTERFACE.DNC_TRIG_INTERFACE_CONDITION), IJHTriggerCondition.class, _host,
                            _isWritingToWindownEventLoggerActive);
                    pITriggerCondition.setName("pITriggerCondition");
                    pITriggerCondition.triggerOnChange();

                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "subscribe: Get Interface SAMPLING for host " + _host, _host);
                    pITriggerSampling = queryInterface(jhTrigger.getInterface(DNC_TRIG_INTERFACE.DNC_TRIG_INTERFACE_SAMPLING), IJHTriggerSampling.class, _host,
                            _isWritingToWindownEventLoggerActive);
                    pITriggerSampling.setName("pITriggerSampling");
                    pITriggerSampling.sampleOnTimer(0.5);

                    int result = dataEntry.subscribe(pITriggerCondition, pITriggerSampling);
                    // The entry moves into _subscriptionMap and the local is nulled, so finally
                    // does not dispose it. The map now owns it until unsubscribeAll.
                    _subscriptionMap.put(result, dataEntry);
                    dataEntry = null;
                    return result;
                } finally {
                    saveDispose(pITriggerCondition, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(pITriggerSampling, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(jhTrigger, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(dataEntry, _host, _isWritingToWindownEventLoggerActive);
                }
            }
        });
    }

    /**
     * Same trigger setup as subscribe, but it fetches an IJHDataEntry2 with metric unit selection
     * and subscribes through subscribe2WithTrigger. Changes then arrive in onData2 as lists of
     * entries and are passed on to the delegate's onData.
     */
    @Override
    public int subscribe2(final String path) throws Exception {
        LOG.debug(this + ".subscribe2() for '" + path);
        throwIfNotAvailable();

        return invokeAndWait(new Callable<Integer>() {

            @Override
            public Integer call() {
                IJHTrigger jhTrigger = null;
                IJHTriggerCondition pITriggerCondition = null;
                IJHTriggerSampling pITriggerSampling = null;
                IJHDataEntry2 dataEntry = null;
                try {
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "subscribe2: Get DataEntry2 " + path + " for host " + _host, _host);
                    dataEntry = _jhDataAccess.getDataEntry2(path, DNC_DATA_UNIT_SELECT.DNC_DATA_UNIT_SELECT_METRIC, false);

                    jhTrigger = ComObjectFactory.createJHTrigger();
                    jhTrigger.setName("jhTrigger");

                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "subscribe2: Get Interface CONDITION for host " + _host, _host);
                    pITriggerCondition = queryInterface(jhTrigger.getInterface(DNC_TRIG_INTERFACE.DNC_TRIG_INTERFACE_CONDITION), IJHTriggerCondition.class, _host,
                            _isWritingToWindownEventLoggerActive);
                    pITriggerCondition.setName("pITriggerCondition");
                    pITriggerCondition.triggerOnChange();

                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "subscribe2: Get Interface SAMPLING for host " + _host, _host);
                    pITriggerSampling = queryInterface(jhTrigger.getInterface(DNC_TRIG_INTERFACE.DNC_TRIG_INTERFACE_SAMPLING), IJHTriggerSampling.class, _host,
                            _isWritingToWindownEventLoggerActive);
                    pITriggerSampling.setName("pITriggerSampling");
                    pITriggerSampling.sampleOnTimer(0.5);

                    int result = dataEntry.subscribe2WithTrigger(pITriggerCondition, pITriggerSampling);
                    // Stored in the separate _subscription2Map so unsubscribeAll can release it.
                    // Nulling the local keeps finally from disposing it.
                    _subscription2Map.put(result, dataEntry);
                    dataEntry = null;
                    return result;
                } finally {
                    saveDispose(pITriggerCondition, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(pITriggerSampling, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(jhTrigger, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(dataEntry, _host, _isWritingToWindownEventLoggerActive);
                }
            }
        });
    }

    /**
     * A null status is logged as " - " and is still returned as null.
     */
    @Override
    public DNC_STS_PROGRAM getProgramStatus() throws ServiceException {
        LOG.debug(this + ".getProgramStatus()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<DNC_STS_PROGRAM>() {

            @Override
            public DNC_STS_PROGRAM call() throws Exception {
                DNC_STS_PROGRAM programStatus = _jhAutomatic.getProgramStatus();
                String psState = " - ";
                if (programStatus != null) {
                    psState = programStatus.name();
                }
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get ProgramStatus " + psState + " for host " + _host, _host);
                LOG.debug(this + ".getProgramStatus() is '" + psState + "'");
                return programStatus;
            }
        });
    }

    /**
     * The log line is written only after receiveFile returns, so it appears only when the copy did
     * not throw.
     */
    @Override
    public void receiveFile(final String fromMachineFileName, final String toLocalFileName) throws ServiceException {
        LOG.debug(this + ".receiveFile() " + fromMachineFileName + " to " + toLocalFileName);
        throwIfNotAvailable();

        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                _jhFileSystem.receiveFile(fromMachineFileName, toLocalFileName);
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Receive File " + fromMachineFileName + " for host " + _host, _host);
                LOG.debug(this + ".receiveFile() " + fromMachineFileName + " was copied to " + toLocalFileName);
            }
        });
    }

    /**
     * Reads the first pending error through five Holder out-parameters and wraps them in a
     * JhError. Together with getNextError this forms a cursor that getAllErrors walks.
     */
    @Override
    public JhError getFirstError() throws Exception {
        LOG.debug(this + ".getFirstError()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<JhError>() {

            @Override
            public JhError call() throws Exception {
                Holder<Integer> pErrorGroup = new Holder<Integer>(0);
                Holder<Integer> plErrorNumber = new Holder<Integer>(0);
                Holder<Integer> pErrorClass = new Holder<Integer>(0);
                Holder<String> pbstrError = new Holder<String>("");
                Holder<Integer> plChannel = new Holder<Integer>(0);

                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get FirstError for host " + _host, _host);
                _jhError.getFirstError(pErrorGroup, plErrorNumber, pErrorClass, pbstrError, plChannel);

                // The group and class come back as integers and are used as ordinals into
                // values(). A value outside the enum's range throws, and invokeAndWait turns that
                // into a ServiceException.
                LOG.debug("getFirstError is pErrorGroup   '" + DNC_ERROR_GROUP.values()[pErrorGroup.value].name() + "'");
                LOG.debug("getFirstError is plErrorNumber '" + plErrorNumber.value + "'");
                LOG.debug("getFirstError is pErrorClass   '" + DNC_ERROR_CLASS.values()[pErrorClass.value].name() + "'");
                LOG.debug("getFirstError is pbstrError    '" + pbstrError.value + "'");
                LOG.debug("getFirstError is plChannel     '" + plChannel.value + "'");

                return new JhError(DNC_ERROR_GROUP.values()[pErrorGroup.value], plErrorNumber.value, DNC_ERROR_CLASS.values()[pErrorClass.value], pbstrError.value,
                        plChannel.value);
            }
        });
    }

    /**
     * Advances the error cursor set up by getFirstError. It reads the same five out-parameters and
     * maps group and class by ordinal the same way.
     */
    @Override
    public JhError getNextError() throws Exception {
        LOG.debug(this + ".getNextError()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<JhError>() {

            @Override
            public JhError call() throws Exception {
                Holder<Integer> pErrorGroup = new Holder<Integer>(0);
                Holder<Integer> plErrorNumber = new Holder<Integer>(0);
                Holder<Integer> pErrorClass = new Holder<Integer>(0);
                Holder<String> pbstrError = new Holder<String>("");
                Holder<Integer> plChannel = new Holder<Integer>(0);

                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get NextError for host " + _host, _host);
                _jhError.getNextError(pErrorGroup, plErrorNumber, pErrorClass, pbstrError, plChannel);

                LOG.debug("getNextError is pErrorGroup   '" + DNC_ERROR_GROUP.values()[pErrorGroup.value].name() + "'");
                LOG.debug("getNextError is plErrorNumber '" + plErrorNumber.value + "'");
                LOG.debug("getNextError is pErrorClass   '" + DNC_ERROR_CLASS.values()[pErrorClass.value].name() + "'");
                LOG.debug("getNextError is pbstrError    '" + pbstrError.value + "'");
                LOG.debug("getNextError is plChannel     '" + plChannel.value + "'");

                return new JhError(DNC_ERROR_GROUP.values()[pErrorGroup.value], plErrorNumber.value, DNC_ERROR_CLASS.values()[pErrorClass.value], pbstrError.value,
                        plChannel.value);
            }
        });
    }

    /**
     * Each getFirstError and getNextError call is a separate task on _exec, so other tasks can run
     * between steps. The loop stops at the first error whose group or class is NONE. For example,
     * if the third read yields group NONE, two errors are returned.
     */
    @Override
    public List<JhError> getAllErrors() throws Exception {
        LOG.debug(this + ".getAllErrors()");
        throwIfNotAvailable();
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get all errors for host " + _host, _host);

        List<JhError> errors = new ArrayList<JhError>();
        JhError error = getFirstError();
        while (isValidError(error)) {
            errors.add(error);
            error = getNextError();
        }
        return errors;
    }

    @Override
    public String getErrorDescription(final int lErrorNumber, final int lChannel) throws Exception {
        LOG.debug(this + ".getErrorDescription(lErrorNumber=" + lErrorNumber + ", lChannel=" + lChannel + ")");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<String>() {

            @Override
            public String call() throws Exception {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get Error Description for host " + _host, _host);
                String errorDescription = _jhError.getErrorDescription(lErrorNumber, lChannel);
                LOG.debug(this + ".getErrorDescription() for selected error '" + errorDescription + "'");
                return errorDescription;
            }
        });
    }

    @Override
    public DNC_EXEC_MODE getExecutionMode() throws ServiceException {
        LOG.debug(this + ".getExecutionMode()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<DNC_EXEC_MODE>() {

            @Override
            public DNC_EXEC_MODE call() throws Exception {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get ExecutionMode for host " + _host, _host);
                DNC_EXEC_MODE executionMode = _jhAutomatic.getExecutionMode();
                LOG.debug(this + ".getExecutionMode() is '" + executionMode.name() + "'");
                return executionMode;
            }
        });
    }

    /**
     * Feed, speed and rapid overrides come back through three Holders that start at 0 and are
     * copied into a JhOverrideInfo.
     */
    @Override
    public JhOverrideInfo getOverrideInfo() throws Exception {
        LOG.debug(this + ".getOverrideInfo()");
        throwIfNotAvailable();

        return invokeAndWait(new Callable<JhOverrideInfo>() {

            @Override
            public JhOverrideInfo call() throws Exception {
                Holder<Integer> pFeed = new Holder<Integer>(0);
                Holder<Integer> pSpeed = new Holder<Integer>(0);
                Holder<Integer> pRapid = new Holder<Integer>(0);

                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "Get Override for host " + _host, _host);
                _jhAutomatic.getOverrideInfo(pFeed, pSpeed, pRapid);
                JhOverrideInfo result = new JhOverrideInfo();
                result.setFeed(pFeed.value);
                result.setSpeed(pSpeed.value);
                result.setRapid(pRapid.value);
                return result;
            }
        });
    }

    /**
     * Reports every failure to ErrorManager first. A ComException whose HRESULT
     * HResult.findDncHResultBy recognises goes to onDncComException; any other ComException goes
     * to onComException with its raw HRESULT; everything else goes to onException. Each delegate
     * call runs on its own new thread.
     */
    private void handleException(final Throwable th) {
        ErrorManager.handleError(th, this);
        if (th instanceof ComException) {
            final ComException comException = (ComException) th;
            final int hresult = comException.getHRESULT();
            final DNC_HRESULT dncHResult = HResult.findDncHResultBy(hresult);
            if (dncHResult != null) {
                delegateEvent(new Runnable() {

                    @Override
                    public void run() {
                        _delegate.onDncComException(dncHResult);
                    }
                });
            } else {
                delegateEvent(new Runnable() {

                    @Override
                    public void run() {
                        _delegate.onComException(hresult, comException);
                    }
                });
            }
        } else {
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onException(th);
                }
            });
        }
    }

    /**
     * Both the group and the class must differ from NONE. An error with only one of them set to
     * NONE counts as the end of the list.
     */
    private boolean isValidError(final JhError error) {
        return error.errorGroup != DNC_ERROR_GROUP.DNC_EG_NONE && error.errorClass != DNC_ERROR_CLASS.DNC_EC_NONE;
    }

    /**
     * Blocks the caller until the worker thread finishes the task. If the task itself threw, the
     * cause is reported, the RPC check is queued, and the cause is rethrown wrapped. Interruption
     * and other get failures are reported and wrapped directly.
     */
    private <T> T invokeAndWait(final Callable<T> task) throws ServiceException {
        Future<T> future = _exec.submit(task);
        try {
            return future.get();
        } catch (ExecutionException e) {
            handleException(e.getCause());
            // Called only for task failures, because only those can carry a ComException from the
            // COM call itself.
            handleRpcServerNotAvailable(e);
            throw new ServiceException(e.getCause().getMessage(), e.getCause());
        } catch (ComException e) {
            handleException(e);
            throw new ServiceException(e.getDetailMessage(), e);
        } catch (Exception e) {
            handleException(e);
            throw new ServiceException(e.getMessage(), e);
        }
    }

    /**
     * Runnable twin of the Callable version, with identical failure handling; used by the void
     * commands.
     */
    private void invokeAndWait(final Runnable task) throws ServiceException {
        Future<?> future = _exec.submit(task);
        try {
            future.get();
        } catch (ExecutionException e) {
            handleException(e.getCause());
            handleRpcServerNotAvailable(e);
            throw new ServiceException(e.getCause().getMessage(), e.getCause());
        } catch (ComException e) {
            handleException(e);
            throw new ServiceException(e.getDetailMessage(), e);
        } catch (Exception e) {
            handleException(e);
            throw new ServiceException(e.getMessage(), e);
        }
    }

    /**
     * The field clearing is queued onto _exec rather than done here, because this runs on the
     * caller thread while the worker may be using those fields. After stop the executor rejects
     * the task, and disconnectTask has already cleared them.
     */
    private void handleRpcServerNotAvailable(final ExecutionException e) {
        Throwable cause = e.getCause();
        if (cause instanceof ComException) {
            final ComException comException = (ComException) cause;
            try {
                _exec.execute(new Runnable() {

                    @Override
                    public void run() {
                        handleRpcServerNotAvailable(comException);
                    }
                });
            } catch (RejectedExecutionException ignore) {
                LOG.debug(this + " executor already shut down; disconnectTask clears the interfaces");
            }
        }
    }

    /**
     * Acts only when the HRESULT matches the fixed code checked by HResult.equals; other COM
     * errors are ignored here. It drops the interface references without disposing them, marks the
     * connection unavailable and resets the state. A null _jhMachine lets the next connectTask
     * pass doConnect's guard, and when keepAliveTask is scheduled its getState on the null machine
     * throws and leads to reconnect().
     */
    private void handleRpcServerNotAvailable(final ComException comException) {
        if (HResult.equals(comException.getHRESULT(), "800706ba")) {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "handleRpcServerNotAvailable: perform reconnect for host " + _host, _host);
            _jhMachine = null;
            _jhAutomatic = null;
            _jhAutomaticCookie = null;
            _jhFileSystem = null;
            _jhFileSystemCookie = null;
            _jhDataAccess = null;
            _jhDataAccessCookie = null;
            _jhError = null;
            _jhErrorCookie = null;
            _jhVersion = null;

            setAvailable(false);
            _dncState = DNC_STATE.DNC_STATE_NOT_INITIALIZED;
        }
    }

    /**
     * Checked on the caller thread before any task is queued, so calls on a disconnected instance
     * fail fast without touching the executor.
     */
    private void throwIfNotAvailable() throws ServiceException {
        if (!isAvailable()) {
            throw new ServiceException(this + " is not available");
        }
    }

    /**
     * Periodic health probe that runs on _exec. Any failure, including getState on a null
     * _jhMachine, ends in reconnect(). Inside this anonymous class, this is the task itself, so
     * its log lines print "keepAliveTask".
     */
    private final Runnable keepAliveTask = new Runnable() {

        @Override
        public void run() {
            LOG.info(this + " will test connection");

            try {
                // Only opens a TCP connection to port 19000 on _dncHost and closes it through
                // try-with-resources. A refused or unreachable socket throws into the catch below
                // and so triggers a reconnect.
                if (_dncHost != null)
                    try (Socket ping = new Socket(_dncHost, 19000)) {
                        LOG.info(this + " ping " + ping);
                    }

                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "KeepAlive GetState for host " + _host, _host);
                DNC_STATE dncState = _jhMachine.getState();

                // These states mean the machine link is not up, so the connection is rebuilt. For
                // example, DNC_STATE_HOST_IS_AVAILABLE still leads to reconnect().
                switch (dncState) {
                case DNC_STATE_DNC_IS_AVAILABLE:
                case DNC_STATE_HOST_IS_NOT_AVAILABLE:
                case DNC_STATE_HOST_IS_AVAILABLE:
                case DNC_STATE_MACHINE_IS_BOOTED:
                case DNC_STATE_MACHINE_IS_INITIALIZING:
                case DNC_STATE_WAITING_PERMISSION:
                    LOG.info(this + " " + _jhMachine.currentMachine() + " is down with " + dncState);
                    reconnect();
                    break;
                // Any other state counts as alive. The state is re-read by changeDncStateTask as a
                // separate task, which applies it through changeDncState.
                default:
                    LOG.info(this + " " + _jhMachine.currentMachine() + " is alive with " + dncState);
                    _exec.execute(changeDncStateTask);
                    break;
                }
            } catch (Throwable th) {
                LOG.error(this, th);
                reconnect();
            }
            LOG.info(this + " did test connection");
        }

        @Override
        public String toString() {
            return "keepAliveTask";
        }
    };

    /**
     * Runs doConnect on the worker thread. It returns without connecting once the executor is shut
     * down, which covers a reconnect scheduled before stop.
     */
    private final Runnable connectTask = new Runnable() {

        @Override
        public void run() {
            if (_exec.isShutdown())
                return;
            doConnect();
        }

        @Override
        public String toString() {
            return "connectTask";
        }
    };

    /**
     * Package-private entry point of connectTask. It creates the machine object, connects it (ad
     * hoc via a configured connection, named via the connection name), subscribes to machine
     * events and reads the initial state. The finally block always applies that state through
     * changeDncState, even after a failure.
     */
    void doConnect() {
        // Guard against double connects. A second queued connectTask, for example from reconnect
        // racing a keep-alive, is ignored while a machine is held.
        if (_jhMachine != null) {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine is already set - so ignore this connectTask for host " + _host, _host);
            LOG.warn(this + "_jhMachine is already set - so ignore this connectTask");
            return;
        }

        LOG.info(this + " will connect");

        // Stays NOT_INITIALIZED if anything below throws. When the previous state was also
        // NOT_INITIALIZED, changeDncState then returns without an event.
        DNC_STATE dncState = DNC_STATE.DNC_STATE_NOT_INITIALIZED;
        try {
            _jhMachine = ComObjectFactory.createJHMachine();
            _jhMachine.setName("_jhMachine");
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine get versionComInterface for host " + _host, _host);
            LOG.info(this + " use COM interface " + _jhMachine.getVersionComInterface());
            LOG.debug(this + ".delegateEvent(onConnectRequest)");

            delegateEventConnectionStateChanged(ConnectionState.CONNECT_REQUEST);

            // Ad hoc: the connection descriptor is obtained from the machine object itself,
            // configured with type and protocol, and its host property is written before
            // connectRequest3. The two optional arguments are passed as COM missing variants.
            if (useAdhocConnection()) {
                IJHConnection2 connection = null;
                IJHConnectionProperty hostProperty = null;
                try {

                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine query interface for host " + _host, _host);
                    connection = _jhMachine.queryInterface(IJHConnection2.class);
                    connection.configure(_type, _protocol);

                    hostProperty = connection.connectionProperty(DNC_CONNECTION_PROPERTY.DNC_CP_HOST);
                    hostProperty.value(_host);

                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine connectRequest3() for host " + _host, _host);
                    _jhMachine.connectRequest3(connection, ComObjectFactory.getMissingVariant(), ComObjectFactory.getMissingVariant());

                } finally {
                    // The connection and its host property are disposed right after the request,
                    // whether or not it succeeded; only _jhMachine is kept.
                    saveDispose(hostProperty, _host, _isWritingToWindownEventLoggerActive);
                    saveDispose(connection, _host, _isWritingToWindownEventLoggerActive);
                }
            } else {
                // Named mode picks connectRequest for NCK connections and connect for the others,
                // and sets the keep-alive socket target to match.
                if (_isNCK) {
                    _dncHost = null; // no keep-alive ping target for an NCK connection
                    LOG.info(this + " connectRequest NCK");
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine is NCK so connectRequest() for host " + _host, _host);
                    _jhMachine.connectRequest(_connectionName);
                } else {
                    _dncHost = _namedDncHost; // keep-alive ping target resolved in isNck()
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine is not NCK so connect() for host " + _host, _host);
                    _jhMachine.connect(_connectionName);
                }
            }

            LOG.info(this + "_jhMachineCookie = _jhMachine.advise(_DJHMachineEvents2.class, new MachineEventHandler())");
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine advice for host " + _host, _host);
            // Machine events are wired only after the connect call, so a failed connect leaves no
            // cookie behind.
            _jhMachineCookie = _jhMachine.advise(_DJHMachineEvents2.class, new MachineEventHandler());

            LOG.info(this + "_jhMachine.getState()");
            dncState = _jhMachine.getState();
            String dncStatus = " - ";
            if (dncState != null) {
                dncStatus = dncState.name();
            }
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "ConnectTask _jhMachine getState() for host " + _host + " " + dncStatus, _host);

            LOG.info(this + " did connect with state " + dncState);

        } catch (Exception e) {
            LOG.error(this, e);
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive,
                    "ConnectTask Exception caught - call disconnect for host " + _host + " " + e.getLocalizedMessage(), _host);
            handleException(e);
            delegateEventConnectionStateChanged(ConnectionState.CONNECT_REQUEST_FAILED);
            if (!reconnectOnException())
                disconnect();
        } finally {
            changeDncState(dncState);
        }
    }

    /**
     * Full teardown on the worker thread. It clears availability, state and socket target first,
     * then releases the sub-interfaces and subscriptions, then closes the machine cookie and
     * disconnects and disposes the machine. Assigning _available directly sends no DISCONNECTED
     * event, unlike setAvailable.
     */
    private final Runnable disconnectTask = new Runnable() {

        @Override
        public void run() {
            _available = false;
            _dncState = DNC_STATE.DNC_STATE_NOT_INITIALIZED;
            _dncHost = null;
            LOG.info(this + " will disconnect");

            tearDownMachineSubSystems();

            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "DisconnectTask cleanup jhMachine for host " + _host, _host);
            // saveClose and saveDisconnectAndDispose return null, so these assignments also clear
            // the fields.
            _jhMachineCookie = saveClose(_jhMachineCookie, _host, _isWritingToWindownEventLoggerActive);
            _jhMachine = saveDisconnectAndDispose(_jhMachine);

            LOG.info(this + " did disconnect");
        }

        @Override
        public String toString() {
            return "disconnectTask";
        }
    };

    /**
     * Cheap liveness probe: any COM call on the machine works, and getVersionComInterface is used.
     * It is skipped while no machine is held. Only a ComException from it can reset the
     * connection.
     */
    private final Runnable checkRpcServerTask = new Runnable() {

        @Override
        public void run() {
            LOG.info(this + " will check for RPC Server");
            try {
                if (_jhMachine != null) {
                    String versionComInterface = _jhMachine.getVersionComInterface();
                    LOG.info(this + " RPC Server available (" + versionComInterface + ")");
                } else {
                    LOG.info(this + " ignore check for RPC server because _jhMachine is null");
                }
            } catch (Throwable th) {
                LOG.error(this, th);
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "checkRpcServerTask Exception caught for host " + _host + " " + th.getLocalizedMessage(),
                        _host);
                handleException(th);
                // Already on the worker thread, so the fields are cleared directly instead of
                // through another queued task.
                if (th instanceof ComException) {
                    ComException comException = (ComException) th;
                    handleRpcServerNotAvailable(comException);
                }
            }
            LOG.info(this + " did check for RPC Server");
        }

        @Override
        public String toString() {
            return "checkRpcServerTask";
        }
    };

    /**
     * Availability drops at once on the calling thread; the actual teardown is queued only when a
     * machine is held.
     */
    private void disconnect() {
        setAvailable(false);
        if (_jhMachine != null)
            _exec.execute(disconnectTask);
    }

    /**
     * Returns true when a retry was scheduled, telling the caller not to disconnect on its own.
     * For example, with a maximum of 2 the first two failures reconnect and the third returns
     * false.
     */
    protected boolean reconnectOnException() {
        if (_connectRetriesOnComException < _maxConnectRetriesOnComException) {
            ++_connectRetriesOnComException;
            LOG.info("Try reconnect on exception " + _connectRetriesOnComException + ". time. Max tries: " + _maxConnectRetriesOnComException);
            reconnect();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always disconnects. A new connectTask is scheduled RECONNECT_DELAY seconds out unless the
     * prevent flag is set, in which case the delegate is told the reconnect was prevented and no
     * connect is scheduled.
     */
    @Override
    public void reconnect() {
        disconnect();
        if (!getPreventReconnect()) {
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "schedule reconnect for host " + _host + " in " + RECONNECT_DELAY + " sec", _host);
            LOG.info(this + ".reconnect() _exec.schedule(connectTask, RECONNECT_DELAY=" + RECONNECT_DELAY + ", TimeUnit.SECONDS);");
            _exec.schedule(connectTask, RECONNECT_DELAY, TimeUnit.SECONDS);
        } else {
            delegateEventConnectionStateChanged(ConnectionState.CONNECT_REQUEST_PREVENTED_N_TIMES_M_MINUTES);
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "prevent reconnect for host " + _host, _host);
            LOG.warn(".reconnect() prevented reconnect, because _preventReconnect is set to " + getPreventReconnect());
        }
    }

    /**
     * Re-reads the machine state on the worker thread and applies it; a failure, for example on a
     * null machine, leads to reconnect().
     */
    private final Runnable changeDncStateTask = new Runnable() {

        @Override
        public void run() {
            try {
                changeDncState(_jhMachine.getState());
            } catch (Throwable th) {
                LOG.error(this, th);
                reconnect();
            }
        }

        @Override
        public String toString() {
            return "changeDncStateTask";
        }
    };

    /**
     * Central state machine. It records the new state, notifies the delegate, then either builds
     * the sub-interfaces (machine available) or drops availability and reacts to stopped or
     * refused states. Any failure in that second part fails the connect and queues a disconnect.
     */
    private void changeDncState(final DNC_STATE newState) {
        final DNC_STATE oldState = _dncState;
        // A repeated state normally changes nothing and sends no event. A repeated DNC-stopped or
        // host-stopped state still triggers reconnect, so a machine that stays stopped keeps being
        // retried.
        if (newState == oldState) {
            if (newState == DNC_STATE.DNC_STATE_DNC_IS_STOPPED || newState == DNC_STATE.DNC_STATE_HOST_IS_STOPPED) {
                LOG.info(this + " newState == oldState and newState = " + newState + " so perform reconnect");
                reconnect();
            }
            return;
        }

        _dncState = newState;
        LOG.info(this + ".changeDncState() from " + oldState + " to " + newState);
        // Captured before the work below, so the delegate learns of the change even if setup then
        // fails.
        delegateEvent(new Runnable() {

            @Override
            public void run() {
                _delegate.onDncStateChanged(oldState, newState);
            }
        });

        try {
            if (DNC_STATE.DNC_STATE_MACHINE_IS_AVAILABLE == newState) {
                LOG.info(this + ".changeDncState() state is DNC_STATE_MACHINE_IS_AVAILABLE - so perform setUpMachineSubSystems()");
                try {
                    // setAvailable(true) comes only after every sub-interface is set up, so
                    // callers never pass throwIfNotAvailable while those fields are still null.
                    setUpMachineSubSystems();
                    setAvailable(true);
                } catch (Exception e) {
                    // A retry is scheduled before the exception reaches the outer catch, which
                    // still reports the failure and queues a disconnect.
                    reconnectOnException();
                    throw e;
                }
            } else {
                setAvailable(false);

                // Subscriptions live only while the machine is available; leaving that state
                // releases them all.
                if (DNC_STATE.DNC_STATE_MACHINE_IS_AVAILABLE == oldState) {
                    LOG.info(this + ".changeDncState() previous state was DNC_STATE_MACHINE_IS_AVAILABLE - so perform unsubscribeAll()");
                    unsubscribeAll();
                }

                switch (newState) {
                case DNC_STATE_DNC_IS_STOPPED:
                    LOG.info(this + ".changeDncState() state is DNC_STATE_DNC_IS_STOPPED - so perform reconnect()");
                    reconnect();
                    break;
                case DNC_STATE_HOST_IS_STOPPED:
                    LOG.info(this + ".changeDncState() state is DNC_STATE_HOST_IS_STOPPED - so perform reconnect()");
                    reconnect();
                    break;
                case DNC_STATE_NO_PERMISSION:
                    LOG.info(this + ".changeDncState() state is DNC_STATE_NO_PERMISSION -> disconnect()");
                    // A refused permission is reported as a DNC-prohibited COM error, then the
                    // connect is marked failed and the link is dropped without a reconnect.
                    handleException(new ComException("DNC_STATE_NO_PERMISSION", DNC_HRESULT.DNC_E_DNC_PROHIBITED.comEnumValue()));
                    delegateEventConnectionStateChanged(ConnectionState.CONNECT_REQUEST_FAILED);
                    disconnect();
                    break;
                default:
                    break;
                }
            }
        } catch (Throwable th) {
            LOG.error(this + ".changeDncState() ", th);
            handleException(th);
            delegateEventConnectionStateChanged(ConnectionState.CONNECT_REQUEST_FAILED);
            disconnect();
        }
    }

    /**
     * Wraps the connection-state callback in its own thread like every other delegate event.
     */
    private void delegateEventConnectionStateChanged(final ConnectionState connectionState) {
        delegateEvent(new Runnable() {

            @Override
            public void run() {
                _delegate.onConnectionStateChanged(connectionState);
            }
        });
    }

    /**
     * Sends CONNECTED or DISCONNECTED only on a real change, so repeated calls with the same value
     * send no duplicate events.
     */
    private void setAvailable(final boolean available) {
        LOG.debug(this + ".setAvailable(" + available + ")");
        if (_available == available) {
            LOG.debug(this + ".setAvailable(" + available + ") state did not change - so return");
            return;
        }
        _available = available;

        if (available) {
            LOG.debug(this + ".delegateEvent(onConnect)");
            delegateEventConnectionStateChanged(ConnectionState.CONNECTED);
        } else {
            LOG.debug(this + ".delegateEvent(onDisconnect)");
            delegateEventConnectionStateChanged(ConnectionState.DISCONNECTED);
        }
    }

    /**
     * Fetches each sub-interface from the machine and attaches an event handler to all but the
     * version interface. If a step throws, the fields set so far stay set, and the disconnectTask
     * queued by changeDncState releases them, since tearDownMachineSubSystems skips nulls.
     */
    private void setUpMachineSubSystems() {
        LOG.debug(this + ".setUpMachineSubSystems()");

        LOG.debug(this + ".setUpMachineSubSystems() _jhAutomatic");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getInterface JHAUTOMATIC for host " + _host, _host);
        _jhAutomatic = queryInterface(_jhMachine.getInterface(DNC_INTERFACE_OBJECT.DNC_INTERFACE_JHAUTOMATIC), IJHAutomatic3.class, _host,
                _isWritingToWindownEventLoggerActive);
        _jhAutomatic.setName("_jhAutomatic");

        LOG.debug(this + ".setUpMachineSubSystems() _jhAutomaticCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getInterface advice for host " + _host, _host);
        _jhAutomaticCookie = _jhAutomatic.advise(_DJHAutomaticEvents.class, new AutomaticEventHandler());

        LOG.debug(this + ".setUpMachineSubSystems() _jhFileSystem");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getInterface JHFILESYSTEM for host " + _host, _host);
        _jhFileSystem = queryInterface(_jhMachine.getInterface(DNC_INTERFACE_OBJECT.DNC_INTERFACE_JHFILESYSTEM), IJHFileSystem.class, _host,
                _isWritingToWindownEventLoggerActive);
        _jhFileSystem.setName("_jhFileSystem");

        LOG.debug(this + ".setUpMachineSubSystems() _jhFileSystemCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getFilesystem advice for host " + _host, _host);
        _jhFileSystemCookie = _jhFileSystem.advise(_DJHFileSystemEvents.class, new FileSystemEventHandler());

        LOG.debug(this + ".setUpMachineSubSystems() _jhDataAccess");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getInterface JHDATAACCESS for host " + _host, _host);
        _jhDataAccess = queryInterface(_jhMachine.getInterface(DNC_INTERFACE_OBJECT.DNC_INTERFACE_JHDATAACCESS), IJHDataAccess3.class, _host,
                _isWritingToWindownEventLoggerActive);
        _jhDataAccess.setName("_jhDataAccess");

        LOG.debug(this + ".setUpMachineSubSystems() _jhDataAccessCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getDataAccess advice for host " + _host, _host);
        _jhDataAccessCookie = _jhDataAccess.advise(_DJHDataAccessEvents.class, new DataAccessEventHandler());

        LOG.debug(this + ".setUpMachineSubSystems() _jhError");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getInterface JHERROR for host " + _host, _host);
        _jhError = queryInterface(_jhMachine.getInterface(DNC_INTERFACE_OBJECT.DNC_INTERFACE_JHERROR), IJHError2.class, _host, _isWritingToWindownEventLoggerActive);
        _jhError.setName("_jhError");

        LOG.debug(this + ".setUpMachineSubSystems() _jhErrorCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getJhError advice for host " + _host, _host);
        _jhErrorCookie = _jhError.advise(_DJHErrorEvents.class, new ErrorEventHandler());

        LOG.debug(this + ".setUpMachineSubSystems() _jhVersion");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setUpMachineSubSystems getInterface JHVERSION for host " + _host, _host);
        _jhVersion = queryInterface(_jhMachine.getInterface(DNC_INTERFACE_OBJECT.DNC_INTERFACE_JHVERSION), IJHVersion.class, _host, _isWritingToWindownEventLoggerActive);
        _jhVersion.setName("_jhVersion");

        LOG.debug(this + ".setUpMachineSubSystems() done");
    }

    /**
     * Releases the sub-interfaces roughly in reverse order of setup. Each event cookie is closed
     * before its interface is disposed. Subscriptions are released before the data-access
     * interface that created them.
     */
    private void tearDownMachineSubSystems() {
        LOG.debug(this + ".tearDownMachineSubSystems()");

        LOG.debug(this + ".tearDownMachineSubSystems() _jhVersion");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems JHVERSION for host " + _host, _host);
        _jhVersion = saveDispose(_jhVersion, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhErrorCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhErrorCookie for host " + _host, _host);
        _jhErrorCookie = saveClose(_jhErrorCookie, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhError");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhError for host " + _host, _host);
        _jhError = saveDispose(_jhError, _host, _isWritingToWindownEventLoggerActive);

        // When changeDncState already emptied the maps on leaving the available state, this call
        // finds them empty and does nothing.
        unsubscribeAll();

        LOG.debug(this + ".tearDownMachineSubSystems() _jhDataAccessCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhDataAccessCookie for host " + _host, _host);
        _jhDataAccessCookie = saveClose(_jhDataAccessCookie, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhDataAccess");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhDataAccess for host " + _host, _host);
        _jhDataAccess = saveDispose(_jhDataAccess, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhFileSystemCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhFileSystemCookie for host " + _host, _host);
        _jhFileSystemCookie = saveClose(_jhFileSystemCookie, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhFileSystem");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhFileSystem for host " + _host, _host);
        _jhFileSystem = saveDispose(_jhFileSystem, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhAutomaticCookie");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhAutomaticCookie for host " + _host, _host);
        _jhAutomaticCookie = saveClose(_jhAutomaticCookie, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() _jhAutomatic");
        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "tearDownMachineSubSystems _jhAutomatic for host " + _host, _host);
        _jhAutomatic = saveDispose(_jhAutomatic, _host, _isWritingToWindownEventLoggerActive);

        LOG.debug(this + ".tearDownMachineSubSystems() done");
    }

    /**
     * For each stored handle it unsubscribes and disposes the entry. A failing unsubscribe is
     * reported but does not stop the loop, because the entry is disposed in finally. Both maps are
     * cleared afterwards.
     */
    private void unsubscribeAll() {
        Set<Integer> keySet = _subscriptionMap.keySet();
        for (Iterator<Integer> iterator = keySet.iterator(); iterator.hasNext();) {
            Integer key = iterator.next();
            IJHDataEntry ijhDataEntry = _subscriptionMap.get(key);
            LOG.debug("Unsubscribe(subscriptionMap) " + ijhDataEntry.bstrFullName() + " with handle " + key);
            try {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "unsubscribe " + key + " for host " + _host, _host);
                ijhDataEntry.unSubscribe(key);
            } catch (Exception e) {
                handleException(e);
            } finally {
                saveDispose(ijhDataEntry, _host, _isWritingToWindownEventLoggerActive);
            }
        }

        _subscriptionMap.clear();

        // Second pass over subscribe2 handles. The entries are read through the IJHDataEntry type
        // and released the same way as in the first pass.
        Set<Integer> keySet2 = _subscription2Map.keySet();
        for (Iterator<Integer> iterator = keySet2.iterator(); iterator.hasNext();) {
            Integer key = iterator.next();
            IJHDataEntry ijhDataEntry = _subscription2Map.get(key);
            LOG.debug("Unsubscribe(subscriptionMap) " + ijhDataEntry.bstrFullName() + " with handle " + key);
            try {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "unsubscribe " + key + " for host " + _host, _host);
                ijhDataEntry.unSubscribe(key);
            } catch (Exception e) {
                handleException(e);
            } finally {
                saveDispose(ijhDataEntry, _host, _isWritingToWindownEventLoggerActive);
            }
        }

        _subscription2Map.clear();
    }

    /**
     * Disconnects the machine. If that throws a ComException whose HRESULT equals
     * DNC_E_NOT_POS_NOW, it tries disconnect once more. The object is disposed regardless. It
     * returns null so the caller can clear its field in one assignment.
     */
    private IJHMachine3 saveDisconnectAndDispose(final IJHMachine3 machine) {
        if (machine != null) {
            try {
                machine.disconnect();
            } catch (Throwable th) {
                LOG.error("machine.disconnect(): " + th);
                handleException(th);
                if (th instanceof ComException && HResult.equals(((ComException) th).getHRESULT(), DNC_HRESULT.DNC_E_NOT_POS_NOW)) {
                    LOG.info("force disconnect()");
                    try {
                        logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "saveDisconnectAndDispose disconnect for host " + _host, _host);
                        machine.disconnect();
                    } catch (Throwable th2) {
                        LOG.error("machine.forceDisconnect(): " + th2);
                        handleException(th2);
                    }
                }
            }
            saveDispose(machine, _host, _isWritingToWindownEventLoggerActive);
            // Asks com4j to release interface pointers already queued for release on this thread,
            // right after the machine itself is disposed.
            ComThread.flushFreeList();
        }
        return null;
    }

    /**
     * Null-tolerant dispose that returns null, letting callers write field = saveDispose(field,
     * ...) to release and clear in one step.
     */
    private static <T extends Com4jObject> T saveDispose(final T obj, final String host, final boolean writeToWindowsEvtLog) {
        if (obj != null) {
            LOG.debug("dispose " + obj);
            logToWindowsEventLog(writeToWindowsEvtLog, "saveDispose obj " + obj + " for host " + host, host);
            obj.dispose();
        }
        return null;
    }

    /**
     * Null-tolerant cookie close with the same release-and-clear idiom as saveDispose.
     */
    private static EventCookie saveClose(final EventCookie cookie, final String host, final boolean writeToWindowsEvtLog) {
        if (cookie != null) {
            LOG.debug("close " + cookie);
            logToWindowsEventLog(writeToWindowsEvtLog, "saveClose cookie " + cookie + " for host " + host, host);
            cookie.close();
        }
        return null;
    }

    /**
     * Narrows a generic COM object to the typed interface and then disposes the generic object, so
     * the caller owns only the returned interface.
     */
    private static <T extends Com4jObject> T queryInterface(final Com4jObject object, final Class<T> comInterface, final String host,
            final boolean writeToWindowsEvtLog) {
        T from = (T) object.queryInterface(comInterface);
        saveDispose(object, host, writeToWindowsEvtLog);
        return from;
    }

    /**
     * Starts one new thread per event, so delegate callbacks can run concurrently and in any order
     * relative to each other.
     */
    private void delegateEvent(final Runnable task) {
        new Thread(task).start();
    }

    /**
     * Receives machine state events from COM. It does not apply the event's state itself; it
     * queues a fresh state read on _exec and forwards the raw event to the delegate.
     */
    private class MachineEventHandler extends _DJHMachineEvents2 {

        @Override
        public void onStateChanged(final DNC_EVT_STATE event) {
            LOG.info(String.format("onStateChanged(): %s", event));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onStateChanged received for host " + _host + " " + event.name(), _host);
            // Each DNC-stopped event is timestamped into the ring buffer. When
            // hasEntryInLastSeconds reports true, further reconnects are blocked until
            // setPreventReconnect(false) is called.
            if (event == DNC_EVT_STATE.DNC_EVT_STATE_DNC_STOPPED) {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onStateChanged received event DNC_EVT_STATE_DNC_STOPPED for host " + _host, _host);
                long currentTimeMillis = System.currentTimeMillis();
                if (_timeRingBufferDncStopped != null) {
                    _timeRingBufferDncStopped.add(currentTimeMillis);
                    if (_timeRingBufferDncStopped.hasEntryInLastSeconds(currentTimeMillis)) {
                        setPreventReconnect(true);
                    }
                }
            }
            _exec.execute(changeDncStateTask);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onStateChanged(event);
                }
            });
        }
    }

    /**
     * Forwards program, mode, message, tool and execution-mode events to the delegate, each on its
     * own thread; it keeps no state of its own.
     */
    private class AutomaticEventHandler extends _DJHAutomaticEvents {

        @Override
        public void onProgramStatusChanged(final DNC_EVT_PROGRAM programEvent) {
            LOG.info(String.format("onProgramStatusChanged(): %s", programEvent));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onProgramStatusChanged received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onProgramStatusChanged(programEvent);
                }
            });
        }

        @Override
        public void onDncModeChanged(final DNC_MODE newDncMode) {
            LOG.info(String.format("onDncModeChanged(): %s", newDncMode));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onDncModeChanged received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onDncModeChanged(newDncMode);
                }
            });
        }

        @Override
        public void onExecutionMessage(final int lChannel, final Object varNumericValue, final String bstrValue) {
            LOG.info(String.format("onExecutionMessage(): %s", bstrValue));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onExecutionMessage received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onExecutionMessage(lChannel, varNumericValue, bstrValue);
                }
            });
        }

        @Override
        public void onProgramChanged(final int lChannel, final Date dTimeStamp, final String bstrNewProgram) {
            LOG.info(String.format("onProgramChanged(): %s", bstrNewProgram));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onProgramChanged received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onProgramChanged(lChannel, dTimeStamp, bstrNewProgram);
                }
            });
        }

        /**
         * The tool ids are read and both COM tool objects disposed on the event thread, so the
         * delegate receives only the two int ids and never the COM objects.
         */
        @Override
        public void onToolChanged(final int lChannel, final IJHToolId pidToolOut, final IJHToolId pidToolIn, final Date dTimeStamp) {
            final int toolOutId = pidToolOut.lToolId();
            final int toolInId = pidToolIn.lToolId();
            pidToolOut.dispose();
            pidToolIn.dispose();
            LOG.info(String.format("onToolChanged(): from %d to %d", toolOutId, toolInId));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onToolChanged received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onToolChanged(lChannel, toolOutId, toolInId, dTimeStamp);
                }
            });
        }

        @Override
        public void onExecutionModeChanged(final int lChannel, final DNC_EXEC_MODE executionMode) {
            LOG.info(String.format("onExecutionModeChanged(): %s", executionMode));
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onExecutionModeChanged received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onExecutionModeChanged(lChannel, executionMode);
                }
            });
        }

    }

    /**
     * Forwards error raise and clear events. The 2-variants wrap the COM error entry in a JhError2
     * before handing it on.
     */
    private class ErrorEventHandler extends _DJHErrorEvents {

        @Override
        public void onError(final DNC_ERROR_GROUP errorGroup, final int lErrorNumber, final DNC_ERROR_CLASS errorClass, final String bstrError, final int lChannel) {
            String error = String.format("onError(): %s, %d, %s, %s, %d", errorGroup.name(), lErrorNumber, errorClass.name(), bstrError, lChannel);
            LOG.info(error);

            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onError " + error + " received for host " + _host, _host);

            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onError(errorGroup, lErrorNumber, errorClass, bstrError, lChannel);
                }
            });
        }

        @Override
        public void onErrorCleared(final int lErrorNumber, final int lChannel) {
            String error = String.format("onErrorCleared(): %d, %d", lErrorNumber, lChannel);
            LOG.info(error);

            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onError " + error + " received for host " + _host, _host);

            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onErrorCleared(lErrorNumber, lChannel);
                }
            });
        }

        /**
         * The COM entry is disposed in finally whether or not building the JhError2 or starting
         * the thread failed. A failure here goes to ErrorManager only, not to the delegate.
         */
        @Override
        public void onError2(final IJHErrorEntry2 pErrorEntry) {
            try {
                final Date timeStamp = new Date();
                final JhError2 error = new JhError2(pErrorEntry);
                delegateEvent(new Runnable() {

                    @Override
                    public void run() {
                        LOG.debug("ErrorEventHandler.onError2(): timeStamp=" + timeStamp + ", error=" + error);
                        _delegate.onError2(error);
                    }
                });
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            } finally {
                LOG.debug("SaveDispose Error2");
                saveDispose(pErrorEntry, _host, _isWritingToWindownEventLoggerActive);
            }
        }

        @Override
        public void onErrorCleared2(final IJHErrorEntry2 pErrorEntry) {
            try {
                final Date timeStamp = new Date();
                final JhError2 error = new JhError2(pErrorEntry);
                delegateEvent(new Runnable() {

                    @Override
                    public void run() {
                        LOG.debug("ErrorEventHandler.onErrorCleared2(): timeStamp=" + timeStamp + ", error=" + error);
                        _delegate.onErrorCleared2(error);
                    }
                });
            } catch (Exception e) {
                ErrorManager.handleError(e, this);
            } finally {
                LOG.debug("SaveDispose OnErrorCleared2");
                saveDispose(pErrorEntry, _host, _isWritingToWindownEventLoggerActive);
            }
        }

    }

    /**
     * Passes file-change notifications for paths registered through observeFileChange on to the
     * delegate.
     */
    private class FileSystemEventHandler extends _DJHFileSystemEvents {

        @Override
        public void onFileChanged(final String fileName) {
            LOG.debug("onFileChanged(): " + fileName);
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onFileChanged " + fileName + " received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onFileChanged(fileName);
                }
            });
        }

    }

    /**
     * Delivers subscription data. onData forwards the raw value, while onData2 unpacks the change
     * list and reports each changed entry through the same onData callback.
     */
    private class DataAccessEventHandler extends _DJHDataAccessEvents {

        @Override
        public void onData(final int lSubscribeHandle, final Date timeStamp, final Object varData) {
            LOG.debug("DataAccessEventHandler.onData(): lSubscribeHandle=" + lSubscribeHandle + ", timeStamp=" + timeStamp + ", varData=" + varData);
            logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onData received for host " + _host, _host);
            delegateEvent(new Runnable() {

                @Override
                public void run() {
                    _delegate.onData(lSubscribeHandle, timeStamp, varData);
                }
            });
        }

        /**
         * Each changed entry yields its own onData call carrying the shared subscription handle
         * and timestamp. A failure on one entry is reported and the loop goes on. Each entry and
         * then the list are disposed.
         */
        @Override
        public void onData2(final int subscriptionHandle, final Date timeStamp, final IJHDataEntry2List pChangeList) {
            try {
                LOG.debug("DataAccessEventHandler.onData2(): lSubscribeHandle=" + subscriptionHandle + ", timeStamp=" + timeStamp);
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "onData2 received for host " + _host, _host);
                for (int i = 0; i < pChangeList.count(); i++) {
                    IJHDataEntry2 dataEntry = null;
                    try {
                        dataEntry = pChangeList.item(i);
                        LOG.debug("dataEntry is " + dataEntry.bstrFullName());

                        // Only the DATA property is read, so the delegate receives just the value
                        // and not the entry's other properties.
                        final Object value = dataEntry.propertyValue(DNC_DATAENTRY_PROPKIND.DNC_DATAENTRY_PROPKIND_DATA);
                        LOG.debug("dataEntry is " + value);
                        delegateEvent(new Runnable() {

                            @Override
                            public void run() {
                                LOG.debug("DataAccessEventHandler.onData2(): lSubscribeHandle=" + subscriptionHandle + ", timeStamp=" + timeStamp + ", value=" + value);
                                _delegate.onData(subscriptionHandle, timeStamp, value);
                            }
                        });
                    } catch (Exception e) {
                        handleException(e);
                    } finally {
                        saveDispose(dataEntry, _host, _isWritingToWindownEventLoggerActive);
                    }
                }
            } finally {
                saveDispose(pChangeList, _host, _isWritingToWindownEventLoggerActive);
            }
        }

    }

    /**
     * No-op delegate used when the constructor receives null, so every _delegate call can be made
     * without a null check.
     */
    private final Delegate DO_NOTHING = new Delegate() {

        @Override
        public void onConnectionStateChanged(final ConnectionState state) {
        }

        @Override
        public void onComException(final int hresult, final ComException ex) {
        }

        @Override
        public void onDncComException(final DNC_HRESULT dncHResult) {
        }

        @Override
        public void onDncStateChanged(final DNC_STATE prevDncState, final DNC_STATE actDncState) {
        }

        @Override
        public void onException(final Throwable th) {
        }

        @Override
        public void onStateChanged(final DNC_EVT_STATE event) {
        }

        @Override
        public void onProgramStatusChanged(final DNC_EVT_PROGRAM programEvent) {
        }

        @Override
        public void onDncModeChanged(final DNC_MODE newDncMode) {
        }

        @Override
        public void onExecutionMessage(final int lChannel, final Object varNumericValue, final String bstrValue) {
        }

        @Override
        public void onProgramChanged(final int lChannel, final Date dTimeStamp, final String bstrNewProgram) {
        }

        @Override
        public void onToolChanged(final int lChannel, final int toolOutId, final int toolInId, final Date dTimeStamp) {
        }

        @Override
        public void onExecutionModeChanged(final int lChannel, final DNC_EXEC_MODE executionMode) {
        }

        @Override
        public void onError(final DNC_ERROR_GROUP errorGroup, final int lErrorNumber, final DNC_ERROR_CLASS errorClass, final String bstrError, final int lChannel) {
        }

        @Override
        public void onErrorCleared(final int lErrorNumber, final int lChannel) {
        }

        @Override
        public void onError2(final JhError2 error) {
        }

        @Override
        public void onErrorCleared2(final JhError2 error) {
        }

        @Override
        public void onFileChanged(final String bstrFileName) {
        }

        @Override
        public void onData(final int lSubscribeHandle, final Date timeStamp, final Object varData) {
        }

    };

    @Override
    public boolean getPreventReconnect() {
        return _preventReconnect;
    }

    /**
     * Clearing the flag also resets the ring buffer, so old stop timestamps cannot block the next
     * reconnect again at once.
     */
    @Override
    public void setPreventReconnect(final boolean preventReconnect) {
        _preventReconnect = preventReconnect;
        if (!preventReconnect && _timeRingBufferDncStopped != null) {
            _timeRingBufferDncStopped.reset();
        }
    }

    /**
     * When enabled, each message starts a separate eventcreate process that writes an INFORMATION
     * entry with a fixed id to the Application log. The source is "StateMonitor" plus the host,
     * and a local timestamp is appended to the message. Output is discarded and the process is not
     * waited for; a launch failure is only logged.
     */
    protected static void logToWindowsEventLog(final boolean write, final String logMessage, final String host) {
        if (write) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(currentTimeMillis);
                String[] COMMAND = { "eventcreate", "/l", "Application", "/SO", "StateMonitor " + host, "/t", "INFORMATION", "/id", "999", "/d",
                        logMessage + "      " + sdf.format(date) };
                Process process = new ProcessBuilder(COMMAND).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD)
                        .start();
                // Closing the process's stdin right away means the tool never waits for input.
                process.getOutputStream().close();
            } catch (IOException e) {
                LOG.error("Failed to write to WindowsEventLogger " + e.getMessage());
            }
        }
    }

    /**
     * A null startBlockNumber is sent as a COM missing variant, so the optional argument is left
     * out.
     */
    @Override
    public void selectProgram(final int channel, final String programName, final Integer startBlockNumber) throws ServiceException {
        LOG.debug(this + ".selectProgram() for channel '" + channel + "' with programName " + programName + " and startBlockNumber " + startBlockNumber);
        throwIfNotAvailable();

        invokeAndWait(new Runnable() {
            @Override
            public void run() {

                if (startBlockNumber != null) {
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "selectProgram for for channel '" + channel + "' with programName " + programName
                            + " and startBlockNumber " + startBlockNumber + " for host " + _host, _host);
                    _jhAutomatic.selectProgram(channel, programName, startBlockNumber);
                } else {
                    logToWindowsEventLog(_isWritingToWindownEventLoggerActive,
                            "selectProgram for for channel '" + channel + "' with programName " + programName + "  for host " + _host, _host);
                    _jhAutomatic.selectProgram(channel, programName, ComObjectFactory.getMissingVariant());
                }

            }
        });

    }

    /**
     * Passes channel and onBlockEnd unchanged to the automatic interface.
     */
    @Override
    public void stopProgram(final int channel, final boolean onBlockEnd) throws ServiceException {
        LOG.debug(this + ".stopProgram() for channel '" + channel + "' stop immeditly: " + onBlockEnd);
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "stopProgram for channel '" + channel + "' stop immeditly: " + onBlockEnd + " for host "
                        + _host, _host);
                _jhAutomatic.stopProgram(channel, onBlockEnd);
            }
        });
    }

    /**
     * Cancels the program on the given channel through the automatic interface.
     */
    @Override
    public void cancelProgram(final int channel) throws ServiceException {
        LOG.debug(this + ".cancelProgram() for channel '" + channel + "'");
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "cancelProgram for for channel '" + channel + "' for host " + _host, _host);
                _jhAutomatic.cancelProgram(channel);
            }
        });
    }

    /**
     * A null breakConditionList is sent as a COM missing variant; any other object is passed
     * through as is.
     */
    @Override
    public void startProgram(final String programName, final Object breakConditionList) throws ServiceException {
        LOG.debug(this + ".startProgram() for programName '" + programName + "'");
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "startProgram for programName '" + programName + "' for host " + _host, _host);
                if (breakConditionList != null) {
                    _jhAutomatic.startProgram(programName, breakConditionList);
                } else {
                    _jhAutomatic.startProgram(programName, ComObjectFactory.getMissingVariant());
                }
            }
        });
    }

    /**
     * Sets the execution mode through the automatic interface.
     */
    @Override
    public void setExecutionMode(final DNC_EXEC_MODE excecutionMode) throws ServiceException {
        LOG.debug(this + ".setExecutionMode() for executionMode '" + excecutionMode + "'");
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setExecutionMode for executionMode '" + excecutionMode + "' for host " + _host, _host);
                _jhAutomatic.setExecutionMode(excecutionMode);
            }
        });
    }

    /**
     * The three override setters pass the percentage on unchanged; no range check is done here.
     */
    @Override
    public void setOverrideFeed(final int overrideFeedPercentage) throws ServiceException {
        LOG.debug(this + ".setOverrideFeed()  percentage '" + overrideFeedPercentage + "'");
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setOverrideFeed percentage '" + overrideFeedPercentage + "' for host " + _host, _host);
                _jhAutomatic.setOverrideFeed(overrideFeedPercentage);
            }
        });
    }

    @Override
    public void setOverrideRapid(final int overrideRapidPercentage) throws ServiceException {
        LOG.debug(this + ".setOverrideRapid()  percentage '" + overrideRapidPercentage + "'");
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setOverrideRapid percentage '" + overrideRapidPercentage + "' for host " + _host, _host);
                _jhAutomatic.setOverrideRapid(overrideRapidPercentage);
            }
        });
    }

    @Override
    public void setOverrideSpeed(final int overrideSpeedPercentage) throws ServiceException {
        LOG.debug(this + ".setOverrideSpeed()  percentage '" + overrideSpeedPercentage + "'");
        throwIfNotAvailable();
        invokeAndWait(new Runnable() {

            @Override
            public void run() {
                logToWindowsEventLog(_isWritingToWindownEventLoggerActive, "setOverrideSpeed percentage '" + overrideSpeedPercentage + "' for host " + _host, _host);
                _jhAutomatic.setOverrideSpeed(overrideSpeedPercentage);
            }
        });
    }

    /**
     * Returns the configured maximum number of retries, not the number of attempts used so far.
     */
    public int getConnectRetriesOnComException() {
        return _maxConnectRetriesOnComException;
    }

    /**
     * Sets only the maximum; the count of attempts already used is left unchanged.
     */
    @Override
    public void setConnectRetriesOnComException(int connectRetriesOnComException) {
        _maxConnectRetriesOnComException = connectRetriesOnComException;
    }

}
