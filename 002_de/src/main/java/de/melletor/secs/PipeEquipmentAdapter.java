package de.melletor.secs;

import de.melletor.secs.events.EQConnectionEvent;
import de.melletor.secs.events.EQConnectionListener;
import de.melletor.secs.events.EQTerminalMessageEvent;
import de.melletor.secs.events.EQTerminalMessageListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.data.SecsTimeFormat;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.pipe.IPipeReader;
import de.melletor.services.secs.pipe.IPipeWriter;
import de.melletor.services.secs.pipe.PipeErrors;
import de.melletor.services.secs.pipe.PipeFileReader;
import de.melletor.services.secs.pipe.PipeFileWriter;
import de.melletor.services.secs.pipe.PipeMessageSender;
import de.melletor.services.secs.pipe.PipeSocketReader;
import de.melletor.services.secs.pipe.PipeSocketWriter;
import de.melletor.services.secs.pipe.PipeTimeoutException;
import de.melletor.services.secs.smlpipe.PipeSMLMessageListener;
import de.melletor.services.secs.smlpipe.SMLMessageHandler;
import de.melletor.services.secs.smlpipe.StartStopMessageHandler;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZProperties;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Equipment adapter of the pipe SECS driver for one device id and port (see {@link PipeSecsAdapter}
 * for the settings). Requests go through a {@link PipeMessageSender}; the driver's own messages arrive
 * on the reader: code 66 ("date,START|STOP,...") tells that the driver runs, code 90 carries an SML
 * message of the equipment (S10F1 terminal messages here, events, alarms, trace data and program
 * requests at the devices). The equipment communicates once the communication request (31) is
 * answered with COMMACK 0 (reply 100: <code>0,"MDLN","SOFTREV"</code>) or the driver reports START.
 */
public class PipeEquipmentAdapter implements EquipmentAdapter, PipeSMLMessageListener, PipeErrors {

	/**
	 * One request to the driver, sent by {@link PipeEquipmentAdapter#request(PipeRequest)}.
	 */
	interface PipeRequest {
		String send(PipeMessageSender sender) throws PipeTimeoutException, SecsServiceException;
	}

	private final int _deviceId;
	private final int _port;
	private IPipeWriter _writer = null;
	private IPipeReader _reader = null;
	private PipeMessageSender _sender = null;
	private StartStopMessageHandler _startStopHandler = null;
	private SMLMessageHandler _smlHandler = null;
	private Thread _opener = null;
	private volatile boolean _started = false;
	private volatile boolean _communicating = false;
	private Hashtable<String, PipeDeviceAdapter> _devices = new Hashtable<String, PipeDeviceAdapter>();
	private CopyOnWriteArrayList<EQConnectionListener> _connectionListeners = new CopyOnWriteArrayList<EQConnectionListener>();
	private CopyOnWriteArrayList<EQTerminalMessageListener> _terminalListeners = new CopyOnWriteArrayList<EQTerminalMessageListener>();

	private Log _log = LogFactory.getLog(PipeEquipmentAdapter.class);

	/**
	 * Builds the pipes from the settings of the device id and port; nothing is opened yet.
	 */
	public PipeEquipmentAdapter(int deviceId, int port) {
		_deviceId = deviceId;
		_port = port;
		String prefix = "Pipe." + deviceId + "." + port + ".";
		String readPipe = PropertyHelper.getProperty(prefix + "ReadPipe");
		String writePipe = PropertyHelper.getProperty(prefix + "WritePipe");
		String host = PropertyHelper.getProperty(prefix + "Host");
		String tcpPort = PropertyHelper.getProperty(prefix + "Port");
		try {
			if (readPipe != null && writePipe != null) {
				_reader = new PipeFileReader(readPipe);
				_writer = new PipeFileWriter(writePipe);
			} else if (tcpPort != null && host != null) {
				_reader = new PipeSocketReader(host, Integer.parseInt(tcpPort));
				_writer = new PipeSocketWriter(host, Integer.parseInt(tcpPort));
			} else if (tcpPort != null) {
				_reader = new PipeSocketReader(Integer.parseInt(tcpPort));
				_writer = new PipeSocketWriter(Integer.parseInt(tcpPort));
			}
		} catch (NumberFormatException e) {
			_log.error("Invalid " + prefix + "Port: " + tcpPort);
			_reader = null;
		}
		if (_reader == null) {
			_log.error("No pipe to the SECS driver for device " + deviceId + ", port " + port + " (set " + prefix
					+ "Host and Port, or ReadPipe and WritePipe): not communicating");
		} else {
			_sender = new PipeMessageSender(_writer, _reader);
		}
	}

	// - Pipe requests ----------------------------------

	/**
	 * Sends a request and returns the driver's reply. A missing pipe, a write error or a missing
	 * reply is raised as InterfaceDisabledException with the cause.
	 */
	String request(PipeRequest request) throws InterfaceDisabledException {
		if (_sender == null) {
			throw new InterfaceDisabledException("No pipe to the SECS driver for device " + _deviceId + ", port " + _port);
		}
		try {
			return request.send(_sender);
		} catch (PipeTimeoutException e) {
			throw new InterfaceDisabledException("No reply from the SECS driver for device " + _deviceId + ", port "
					+ _port, e);
		} catch (SecsServiceException e) {
			throw new InterfaceDisabledException(e.getMessage(), e);
		}
	}

	/**
	 * Sends a request and returns the number that the reply starts with (the driver's return code
	 * or acknowledge). Errors are logged and returned as PipeErrors codes: ERR_NOCONNECTION,
	 * ERR_PIPETIMEOUT or ERR_INVALIDREPLY.
	 */
	int requestInt(PipeRequest request) {
		try {
			return replyInt(request(request));
		} catch (InterfaceDisabledException e) {
			return errorCode(e);
		}
	}

	/**
	 * The number that a reply starts with.
	 */
	int replyInt(String reply) {
		return _sender.getIntFromReplyString(reply);
	}

	/**
	 * Logs a failed request and returns its PipeErrors code.
	 */
	int errorCode(InterfaceDisabledException e) {
		_log.error(e.getMessage());
		if (e.getCause() instanceof PipeTimeoutException) {
			return ERR_PIPETIMEOUT;
		}
		if (e.getCause() == null || e.getCause() instanceof SecsConnectionException) {
			return ERR_NOCONNECTION;
		}
		return ERR_INVALIDREPLY;
	}

	/**
	 * Splits a reply <code>rc,"value",...</code> into its values; a negative return code is raised.
	 */
	String[] replyValues(String reply) throws InterfaceDisabledException {
		StringTokenizer st = new StringTokenizer(reply, "\",");
		int rc = st.hasMoreTokens() ? _sender.getIntFromReplyString(st.nextToken()) : ERR_INVALIDREPLY;
		if (rc < 0) {
			throw new InterfaceDisabledException("SECS driver error " + rc + " for device " + _deviceId + ", port " + _port);
		}
		List<String> values = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String value = st.nextToken().trim();
			if (value.equals("*")) {
				break;
			}
			if (value.length() > 0) {
				values.add(value);
			}
		}
		return values.toArray(new String[values.size()]);
	}

	// - Start and connection ----------------------------------

	/**
	 * Starts the message handlers and opens the pipes on a thread of their own (a socket that
	 * cannot be opened is tried again every 5 seconds), then requests communication. Returns at
	 * once.
	 */
	@Override
	public synchronized void start() {
		if (_started) {
			return;
		}
		_started = true;
		if (_sender == null) {
			_log.error("Equipment " + _deviceId + "/" + _port + " has no pipe to the SECS driver: not communicating");
			return;
		}
		startHandlers();
		_opener = new Thread("PipeOpener-" + _deviceId + "-" + _port) {
			@Override
			public void run() {
				while (_started) {
					try {
						_writer.start();
						_reader.start();
						requestCommunication();
						return;
					} catch (IOException e) {
						_log.warn("Pipe to the SECS driver not open: " + e + " - next try in 5 seconds");
						try {
							Thread.sleep(5000);
						} catch (InterruptedException x) {
							return;
						}
					}
				}
			}
		};
		_opener.setDaemon(true);
		_opener.start();
	}

	@Override
	public synchronized void stop() {
		if (!_started) {
			return;
		}
		_started = false;
		if (_sender != null) {
			_opener.interrupt();
			stopHandlers();
			try {
				if (_reader.isStarted()) {
					_reader.stop();
				}
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
			try {
				if (_writer.isStarted()) {
					_writer.stop();
				}
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}
		setCommunicating(false, "", "");
	}

	@Override
	public boolean isStarted() {
		return _started;
	}

	@Override
	public boolean isCommunicating() {
		return _communicating;
	}

	/**
	 * Starts the handlers of the driver's messages: start/stop (66) and SML messages (90).
	 */
	@Override
	public synchronized void startHandlers() {
		if (_sender == null || _smlHandler != null) {
			return;
		}
		_startStopHandler = new StartStopMessageHandler(this, _reader);
		_startStopHandler.start();
		_smlHandler = new SMLMessageHandler(this, _reader);
		_smlHandler.start();
	}

	@Override
	public synchronized void stopHandlers() {
		if (_smlHandler != null) {
			_startStopHandler.stop();
			_smlHandler.stop();
			_startStopHandler = null;
			_smlHandler = null;
		}
	}

	/**
	 * Sends the communication request (31) on a thread of its own; see isCommunicating.
	 */
	@Override
	public void testConnect() {
		if (_sender == null) {
			_log.warn("Equipment " + _deviceId + "/" + _port + " has no pipe to the SECS driver");
			return;
		}
		Thread t = new Thread("PipeTestConnect-" + _deviceId + "-" + _port) {
			@Override
			public void run() {
				requestCommunication();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void testConnect(int devid) {
		testConnect();
	}

	private void requestCommunication() {
		try {
			StringTokenizer st = new StringTokenizer(_sender.sendCommRequest(), "\",");
			int commack = st.hasMoreTokens() ? _sender.getIntFromReplyString(st.nextToken()) : ERR_INVALIDREPLY;
			String modelType = st.hasMoreTokens() ? st.nextToken() : "";
			String softRev = st.hasMoreTokens() ? st.nextToken() : "";
			if (commack != 0) {
				_log.warn("Communication request refused by equipment " + _deviceId + "/" + _port + ": " + commack);
			}
			setCommunicating(commack == 0, modelType, softRev);
		} catch (PipeTimeoutException e) {
			_log.warn("No reply to the communication request of equipment " + _deviceId + "/" + _port);
			setCommunicating(false, "", "");
		} catch (SecsServiceException e) {
			_log.warn("Communication request of equipment " + _deviceId + "/" + _port + " failed: " + e.getMessage());
			setCommunicating(false, "", "");
		}
	}

	/**
	 * Tells the connection listeners when the state changes.
	 */
	private synchronized void setCommunicating(boolean communicating, String modelType, String softRev) {
		if (communicating == _communicating) {
			return;
		}
		_communicating = communicating;
		_log.info("Equipment " + _deviceId + "/" + _port + (communicating ? " communicating" : " not communicating"));
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			EQConnectionEvent event = new EQConnectionEvent(this, communicating, modelType, softRev);
			for (EQConnectionListener l : _connectionListeners) {
				l.connectionStateChanged(event);
			}
		} finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
	}

	@Override
	public void addConnectionListener(EQConnectionListener connectionListener) {
		_connectionListeners.addIfAbsent(connectionListener);
	}

	@Override
	public void removeConnectionListener(EQConnectionListener connectionListener) {
		_connectionListeners.remove(connectionListener);
	}

	@Override
	public void addTerminalMessageListener(EQTerminalMessageListener terminalListener) {
		_terminalListeners.addIfAbsent(terminalListener);
	}

	@Override
	public void removeTerminalMessageListener(EQTerminalMessageListener terminalListener) {
		_terminalListeners.remove(terminalListener);
	}

	/**
	 * Sends the heartbeat (30); no reply is waited for.
	 */
	@Override
	public void sendHeartBeat() {
		if (_sender != null) {
			_sender.sendHeartBeat();
		}
	}

	// - Driver messages ----------------------------------

	/**
	 * The driver reports START or STOP in the second field.
	 */
	@Override
	public void startstopReceived(String msg) {
		String[] fields = msg.split(",");
		String event = fields.length > 1 ? fields[1].trim() : msg.trim();
		setCommunicating(event.equalsIgnoreCase("START"), "", "");
	}

	/**
	 * S10F1 goes to the terminal listeners, every other message to the devices.
	 */
	@Override
	public void messageReceived(ZSecsMsg msg) {
		if (msg == null) {
			return;
		}
		if (msg.getStream() == 10 && msg.getFunction() == 1) {
			ZProperties prop = new ZProperties(msg.convertToZListModel());
			Number terminalId = prop.getNumber("Data.#0.#0", Integer.valueOf(0));
			EQTerminalMessageEvent event = new EQTerminalMessageEvent(this, terminalId.byteValue(),
					prop.getString("Data.#0.#1", ""));
			for (EQTerminalMessageListener l : _terminalListeners) {
				l.terminalMessageReceived(event);
			}
			return;
		}
		for (PipeDeviceAdapter device : new ArrayList<PipeDeviceAdapter>(_devices.values())) {
			device.messageReceived(msg);
		}
	}

	// - Devices ----------------------------------

	/**
	 * The device of this equipment with the name; the vport is the equipment's.
	 */
	@Override
	public DeviceAdapter getDevice(String deviceName, int vportId) {
		return getDevice(deviceName, _deviceId, _port);
	}

	/**
	 * Returns the device with the name, created on the first call; device id and port are this
	 * equipment's.
	 */
	@Override
	public synchronized DeviceAdapter getDevice(String deviceName, int deviceId, int port) {
		PipeDeviceAdapter device = _devices.get(deviceName);
		if (device == null) {
			device = new PipeDeviceAdapter(this, deviceName);
			_devices.put(deviceName, device);
		}
		return device;
	}

	@Override
	public synchronized void removeDevice(DeviceAdapter deviceAdapter) {
		_devices.values().remove(deviceAdapter);
	}

	@Override
	public int flushPrograms(String deviceName) {
		PipeDeviceAdapter device = _devices.get(deviceName);
		if (device == null) {
			return ERR_INTENR;
		}
		device.removeAllEquipmentPrograms();
		return 0;
	}

	@Override
	public int getPortNr() {
		return _port;
	}

	@Override
	public int getDeviceNr() {
		return _deviceId;
	}

	// - Time ----------------------------------

	/**
	 * Requests the time (41); the reply ends with the time in 12 or 16 digits or as xsd:dateTime.
	 */
	@Override
	public Date requestEQTime() throws InterfaceDisabledException, ServiceException {
		String reply = request(sender -> sender.requestEQTime());
		String time = reply.substring(reply.lastIndexOf(',') + 1).replace("\"", "").trim();
		try {
			return SecsTimeFormat.parse(time);
		} catch (ParseException e) {
			throw new ServiceException("Invalid equipment time from the SECS driver: " + reply, e);
		}
	}

	/**
	 * Sets the time (40) in 16 digits; returns the driver's code.
	 */
	@Override
	public int setEQTime(Date date) throws InterfaceDisabledException, ServiceException {
		String time = SecsTimeFormat.format16Byte(date);
		return requestInt(sender -> Integer.toString(sender.setEQTime(time)));
	}

}
