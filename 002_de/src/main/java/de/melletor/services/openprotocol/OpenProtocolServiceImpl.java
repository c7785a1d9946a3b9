/*
 * Maintains a TCP client session that exchanges numbered MID messages with a remote controller and
 * republishes incoming ones as Deo trigger events. initialize clears stale waiters, opens the
 * socket, sends a communication start (Mid0001) that must be answered with MID 2, then schedules a
 * keep-alive timer; terminate reverses this by cancelling the timer, sending a stop request,
 * closing the socket and releasing all waiters. sendRequest records each request in
 * _waitingForReply under _sendMessageLock, sends it and blocks; onIncomingData parses every frame,
 * offers it to those waiters, then dispatches it by MID and sends the required acknowledgement.
 * Generic subjects and generic request reply configs register MIDs in _genericMessages so the
 * parser can build generic messages for them.
 */
package de.melletor.services.openprotocol;

import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.annotations.DeoCategory;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoProvider;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.openprotocol.message.GenericOPMessage;
import de.melletor.services.openprotocol.message.GenericOPMessageConfiguration;
import de.melletor.services.openprotocol.message.Mid0001ComStart;
import de.melletor.services.openprotocol.message.Mid0002ApplicationCommunicationStartAcknowledge;
import de.melletor.services.openprotocol.message.Mid0003ComStop;
import de.melletor.services.openprotocol.message.Mid0004CommandError;
import de.melletor.services.openprotocol.message.Mid0005CommandAccepted;
import de.melletor.services.openprotocol.message.Mid0061LastTighteningResultData;
import de.melletor.services.openprotocol.message.Mid0062LastTighteningResultDataAcknowledge;
import de.melletor.services.openprotocol.message.Mid0101MultiSpindleResultData;
import de.melletor.services.openprotocol.message.Mid0102MultiSpindleResultAcknowledge;
import de.melletor.services.openprotocol.message.Mid0900TraceCurveDataMessage;
import de.melletor.services.openprotocol.message.Mid0901TracePlotParametersMessage;
import de.melletor.services.openprotocol.message.Mid1201OperationResultOverallData;
import de.melletor.services.openprotocol.message.Mid1202OperationResultObjectData;
import de.melletor.services.openprotocol.message.Mid1203OperationResultDataAck;
import de.melletor.services.openprotocol.message.Mid9997ComAck;
import de.melletor.services.openprotocol.message.Mid9999KeepAlive;
import de.melletor.services.openprotocol.message.OPMessage;
import de.melletor.services.openprotocol.message.OPMessageFactory;
import de.melletor.services.openprotocol.message.request.RequestMessage;
import de.melletor.services.openprotocol.subject.GenericSubject;
import de.melletor.services.openprotocol.subject.OpenProtocolSubject;
import de.melletor.services.tcp.ClientConnection;
import de.melletor.services.tcp.ConnectionListener;
import de.melletor.services.tcp.DefaultMessageParser;
import de.melletor.services.tcp.MessageParser;
import de.melletor.services.tcp.TcpMessage;
import de.melletor.util.error.ErrorManager;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@DeoProvider(categories = { @DeoCategory(id = "OpenProtocolMessage") })
public class OpenProtocolServiceImpl
		implements OpenProtocolService, Reconnectable, RequiresDeoEventDispatcher, ConnectionListener, HasSubjects, ExternalService {

	// Trigger ids; each matches the id in a @DeoTrigger annotation and the event name passed to
	// the dispatcher, so changing one side alone breaks that event.
	private static final String MID0002_APPLICATION_COMMUNICATION_START_ACKNOWLEDGE = "Mid0002ApplicationCommunicationStartAcknowledge";
	public static final String MID0061_LAST_TIGHTENING_RESULT_DATA = "Mid0061LastTighteningResultData";
	public static final String MID0101_MULTI_SPINDLE_RESULT = "Mid0101MultiSpindleResultData";
	public static final String MID0900_TRACE_CURVE_DATA_MESSAGE = "Mid0900TraceCurveDataMessage";
	public static final String MID0901_TRACE_PLOT_PARAMETERS_MESSAGE = "Mid0901TracePlotParametersMessage";
	public static final String MID1201_OPERATION_RESULT_OVERALL_DATA = "Mid1201OperationResultOverallData";
	public static final String MID1202_OPERATION_RESULT_OBJECT_DATA = "Mid1202OperationResultObjectData";

	private static final String DEFAULT_HOST = "127.0.0.1";
	private static final int DEFAULT_PORT = 4545;
	// 6000 ms; used both as the timer period when no interval is set and as the idle threshold in
	// sendKeepAliveMessage.
	public static final long DEFAULT_KEEP_ALIVE_INTERVAL = (1000 * 6);

	// A single zero byte ends each outgoing frame by default; the empty array is handed to the
	// socket because appendDelimiter has already added the delimiter.
	private static final byte[] DEFAULT_DELIMITER = new byte[] { 0 };
	private static final byte[] EMPTY_DELIMITER = new byte[0];

	private Log _log;
	private String _name;
	// Milliseconds sendRequest waits for a reply before giving up.
	private long _defaultTimeOut = 3000;
	// Null means DEFAULT_KEEP_ALIVE_INTERVAL; set through setKeepAliveInterval, which clamps it to
	// at least 1000 ms.
	private Long _keepAliveInterval = null;

	private ClientConnection _socket;
	private String _host = DEFAULT_HOST;
	private int _port = DEFAULT_PORT;

	private MessageParser _messageParser;
	private Timer _timer;

	private byte[] _messageDelimiter;

	private boolean _isConnected = false;
	private boolean _printToReadData = false;
	// Guards _waitingForReply registration and removal and serialises all socket writes, so frames
	// from different threads are never interleaved.
	private final Object _sendMessageLock = new Object();
	// Guards _currentTimerTask so start and stop of the keep-alive task cannot race.
	private final Object _startKeepAliveLock = new Object();

	private final Object _sendKeepAliveLock = new Object();
	// Keyed by the request message itself; a pending request is found again through the message's
	// equals and hashCode.
	private ConcurrentHashMap<OPMessage, ReceiveMessage> _waitingForReply;

	// Revision value placed in the Mid0001 communication start.
	private int _connectionRev = 1;

	// Time of the last successfully parsed incoming message; starting at 0 makes the first
	// keep-alive check always send.
	private long _lastReceivedMessageTimeStamp = 0;

	private DeoEventDispatcher _deoEventDispatcher;

	private List<Subject> _subjects;
	// Both maps are keyed by MID; _genericSubjects decides which generic messages become events,
	// _genericMessages tells the parser which MIDs to build as generic messages.
	private Map<Integer, GenericSubject> _genericSubjects;
	private Map<Integer, GenericOPMessageConfiguration> _genericMessages;

	private boolean _logKeepAlive;
	private TimerTask _currentTimerTask;

	public OpenProtocolServiceImpl(String name, String host, int port) {
		this(name, host, port, DEFAULT_DELIMITER);
	}

	public OpenProtocolServiceImpl(String name, String host, int port, byte[] messageDelimiter) {
		_name = name;
		_host = host;
		_port = port;
		_messageDelimiter = messageDelimiter;
		// The parser receives the delimiter here, so it splits incoming frames on the same bytes
		// that appendDelimiter adds to outgoing ones.
		_messageParser = new DefaultMessageParser(_messageDelimiter);
		_waitingForReply = new ConcurrentHashMap<>();
		// The socket name and the log category both derive from the service name, so several
		// instances log separately.
		_socket = new ClientConnection("OPsocket." + name, _messageParser, _host, _port);
		_socket.addConnectionListener(this);
		_genericSubjects = new HashMap<>();
		_genericMessages = new HashMap<>();
		// One Timer per instance; its thread runs sendKeepAliveMessage.
		_timer = new Timer();
		_log = LogFactory.getLog(getClass() + "." + _name);
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public void initialize() throws ServiceException {
		// Releases waiters left over from an earlier session before a new request is sent.
		unlockWaitingForReply();
		connect();
		// Started only after connect succeeds; if connect throws, no keep-alive task is scheduled.
		startKeepAlive();
	}

	private void startKeepAlive() {
		synchronized (_startKeepAliveLock) {
			// terminate nulls the task, which is what lets a later initialize schedule a new one;
			// a second call without terminate only logs an error.
			if (_currentTimerTask == null) {
				_currentTimerTask = createTimeTask();
				// The first run comes one interval after scheduling, e.g. 6000 ms with the
				// default, then every 6000 ms.
				_timer.scheduleAtFixedRate(_currentTimerTask, getKeepAliveInterval(), getKeepAliveInterval());
			} else {
				_log.error("Start keep alive already called. ");
			}
		}
	}

	private long getKeepAliveInterval() {
		return _keepAliveInterval == null ? DEFAULT_KEEP_ALIVE_INTERVAL : _keepAliveInterval;
	}

	/**
	 * Stops the services
	 */
	@Override
	public void terminate() throws ServiceException {
		try {
			// The keep-alive task is cancelled first so the timer cannot send a keep-alive while
			// the session is shutting down.
			synchronized (_startKeepAliveLock) {
				if (_currentTimerTask != null) {
					_currentTimerTask.cancel();
					_currentTimerTask = null;
				}
			}

			_log.info("disconnect(): Disconnect from host=" + _socket.getHost());
			Mid0003ComStop message = new Mid0003ComStop();

			OPMessage reply = null;

			// If this request throws, the socket is still closed and the flag reset, and the outer
			// finally block still releases all waiting callers.
			try {
				reply = sendRequest(message);
			} finally {
				if (_socket != null) {
					_socket.disconnect();
				}
				_isConnected = false;
			}
			// Reached only when the stop request returned a reply; if sendRequest threw, the
			// Disconnected event is not fired here.
			disconnected(message, reply);
			_log.info("Disconnect sucessful! Reply: " + reply);

		} finally {
			unlockWaitingForReply();

		}
	}

	/**
	 * Unlocks all reply receives with null response
	 */
	private void unlockWaitingForReply() {
		synchronized (_sendMessageLock) {
			// Each released receive returns with a null reply, so its blocked sendRequest throws
			// the "terminated" exception once _isConnected is false.
			_waitingForReply.forEach((opMessage, receive) -> {
				receive.unlock();
			});
			_waitingForReply.clear();
		}
	}

	@Override
	public void testConnection() throws ServiceException {
		_log.info("Lifecycle tests connection. Do nothing! Test is done by keep alive.");

	}

	@Override
	public boolean isConnected() {
		// Logs on every call, at warn level while disconnected.
		if (_isConnected) {
			_log.debug(getName() + " is connected!");
		} else {
			_log.warn(getName() + " is not connected!");
		}
		return _isConnected;
	}

	private OPMessage connect() throws ServiceException {
		_log.info("Connect to " + _host + ":" + _port + " with message delimiter [" + Arrays.toString(getMessageDelimiter()) + "] as String ["
				+ new String(getMessageDelimiter()) + "]");

		// The socket must be open before the start message is sent, because sendRequest writes
		// directly to it.
		_socket.establishConnection();

		OPMessage reply = null;
		Mid0001ComStart connectMessage = new Mid0001ComStart(getConRev(), 0, 0, 0, 1, 0);
		try {
			reply = sendRequest(connectMessage);
		} catch (OpenProtocolException e) {

			_isConnected = false;
			throw new OpenProtocolException("Opening of OpenProtocol socket for host '" + _host + "' on port '" + _port + "' failed!", e);
		}

		// MID 2 is the only accepted answer; MID 4 is turned into an exception carrying the
		// command error, and any other reply is a plain failure.
		if (reply != null && reply.getHeader().getMid() == 2) {
			_isConnected = true;
			_log.info("connect() was successful!");
		} else if (reply != null && reply.getMid() == 4) {
			_isConnected = false;
			throw new OpenProtocolException((Mid0004CommandError) reply);

		} else {
			_isConnected = false;
			throw new OpenProtocolException("Opening of OpenProtocol socket for host '" + _host + "' on port '" + _port + "' failed!");
		}
		return reply;
	}

	@Override
	public void send(OPMessage message) throws ServiceException {
		synchronized (_sendMessageLock) {
			_log.info("Sending message {" + message + "} wireFormat:{" + message.toWireFormat() + "}");
			// The wire text is converted with the platform default charset and ended with the
			// configured delimiter before it is handed to the socket.
			_socket.send(new TcpMessage(appendDelimiter(message.toWireFormat().getBytes())), EMPTY_DELIMITER);
			logMessageSend(message, message.toWireFormat());
		}
	}

	private byte[] appendDelimiter(byte[] content) {
		// Example: content "ABC" (3 bytes) with delimiter {0} gives a 4-byte array whose last byte
		// is 0; with an empty delimiter the content is copied unchanged.
		byte[] result = Arrays.copyOf(content, content.length + getMessageDelimiter().length);

		int j = 0;
		for (int i = content.length; i < result.length; i++) {
			result[i] = getMessageDelimiter()[j++];
		}

		return result;
	}

	@Override
	public void send(String tcpMessage) throws ServiceException {
		synchronized (_sendMessageLock) {
			_log.info("Sending tcpmessage " + tcpMessage);
			_socket.send(new TcpMessage(appendDelimiter(tcpMessage.getBytes())), EMPTY_DELIMITER);

			// No message object is passed, so logMessageSend prints this raw send only when
			// keep-alive logging is enabled.
			logMessageSend(null, tcpMessage);
		}
	}

	@Override
	public OPMessage sendRequest(OPMessage message) throws ServiceException {
		ReceiveMessage receiveMessage;

		try {
			synchronized (_sendMessageLock) {
				// The same request, by equals, cannot be pending twice; the second caller fails
				// immediately instead of sharing the reply.
				if (_waitingForReply.containsKey(message)) {
					throw new OpenProtocolException("Already waiting for message " + message, null);
				}

				// The waiter is registered before the message is sent, so a reply that arrives at
				// once is still matched by notifyReplys.
				receiveMessage = new ReceiveMessage(message);
				_waitingForReply.put(message, receiveMessage);
			}

			// Registering the reply config before sending lets the parser recognise a generic
			// reply MID when the answer arrives.
			registerGenericMessage(message);
			_log.debug("Mids in queue: " + getMIDs(_waitingForReply.keys()));

			send(message);
			// Blocks until notifyReplys supplies a reply, unlockWaitingForReply releases it, or
			// the timeout passes.
			receiveMessage.receive(getDefaultTimeOut());

			if (receiveMessage.getReply() == null) {
				// A null reply after a timeout is told apart from a shutdown only by the
				// connection flag.
				if (_isConnected) {
					throw new OpenProtocolException("No reply was received for " + message.toString());
				} else {
					throw new OpenProtocolException("The service was terminated before a reply was received for " + message.toString());
				}
			}
			_log.debug("Received reply: " + receiveMessage.getReply());
			return receiveMessage.getReply();
		} finally {
			synchronized (_sendMessageLock) {
				// Always removes the entry, so a late reply to a timed-out request cannot be
				// matched to it.
				_waitingForReply.remove(message);
			}
		}
	}

	private void registerGenericMessage(OPMessage message) {
		if (message instanceof GenericOPMessage) {
			GenericOPMessageConfiguration replyConfig = ((GenericOPMessage) message).getReplyConfig();

			// Only the first configuration for a MID is kept, so configs from setSubjects are not
			// replaced by request reply configs.
			if (replyConfig != null && !_genericMessages.containsKey(replyConfig.getMid())) {
				_log.info("Register generic message for MID " + replyConfig.getMid());
				_genericMessages.put(replyConfig.getMid(), replyConfig);
			}
		}

	}

	@Override
	public <Reply extends OPMessage> Reply sendRequest(RequestMessage<Reply> message) throws ServiceException {
		// The reply is never null here because the one-argument sendRequest throws when none
		// arrives.
		OPMessage reply = sendRequest(message.getRequestMessage());
		try {
			if (reply.getMid() != message.getReplyMid()) {
				if (reply.getMid() == 4) {
					throw new OpenProtocolException((Mid0004CommandError) reply);
				} else {
					throw new OpenProtocolException(
							"Invalid response for: " + message.getRequestMessage().toString() + " Response: " + reply.toString());
				}
			}
			return (Reply) reply;
		} catch (Exception e) {
			throw new OpenProtocolException("Exception on request: " + message.getRequestMessage().toString(), e);
		}
	}

	// Example: waiters for MIDs 61 and 101 give "61,101," with a trailing comma; the order follows
	// the map's iteration.
	private String getMIDs(Enumeration<OPMessage> keys) {
		StringBuilder result = new StringBuilder();

		while (keys.hasMoreElements()) {
			OPMessage opMessage = keys.nextElement();
			result.append(opMessage.getHeader().getMid() + ",");
		}

		return result.toString();
	}

	@Override
	public void reconnect() throws ServiceException {
		try {
			// Errors while stopping are only reported, so initialize always runs and the
			// keep-alive task is recreated.
			terminate();
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}

		initialize();
	}

	// Unlike the fixed triggers, the event category and name come from the subject configured for
	// this MID.
	public void newGenericMessage(GenericOPMessage message, GenericSubject subject) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), subject.getCategory(), subject.getName(), runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	// Also fired from onConnectionClosed with a null stop message and reply.
	@DeoTrigger(id = "Disconnected", input = {
			@DeoParameter(id = "Service", type = OpenProtocolServiceImpl.class),
			@DeoParameter(id = "ComStop", type = OPMessage.class),
			@DeoParameter(id = "Reply", type = OPMessage.class) })
	public void disconnected(Mid0003ComStop message, OPMessage reply) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Service", this);
		runtimeParameters.put("ComStop", message);
		runtimeParameters.put("Reply", reply);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", "Disconnected", runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}

	}

	// Each trigger method below wraps the message under "Message" and dispatches it in category
	// OpenProtocolMessage; dispatch errors are reported, not thrown, so the receive path
	// continues.
	@DeoTrigger(id = MID0002_APPLICATION_COMMUNICATION_START_ACKNOWLEDGE, input = { @DeoParameter(id = "Message", type = Mid0002ApplicationCommunicationStartAcknowledge.class) })
	public void mid0002ComStartAck(Mid0002ApplicationCommunicationStartAcknowledge message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID0002_APPLICATION_COMMUNICATION_START_ACKNOWLEDGE,
					runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@DeoTrigger(id = "Mid0004CommandError", input = { @DeoParameter(id = "Message", type = Mid0004CommandError.class) })
	public void mid0004CommandError(Mid0004CommandError message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", "Mid0004CommandError", runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@DeoTrigger(id = MID0101_MULTI_SPINDLE_RESULT, input = { @DeoParameter(id = "Message", type = Mid0101MultiSpindleResultData.class) })
	public void mid0101MultiSpindleResult(Mid0101MultiSpindleResultData message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID0101_MULTI_SPINDLE_RESULT, runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@DeoTrigger(id = MID0061_LAST_TIGHTENING_RESULT_DATA, input = { @DeoParameter(id = "Message", type = Mid0061LastTighteningResultData.class) })
	public void mid0061LastTighteningResultData(Mid0061LastTighteningResultData message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID0061_LAST_TIGHTENING_RESULT_DATA, runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}

	}

	@DeoTrigger(id = MID0900_TRACE_CURVE_DATA_MESSAGE, input = { @DeoParameter(id = "Message", type = Mid0900TraceCurveDataMessage.class) })
	public void mid0900TraceCurveDataMessage(Mid0900TraceCurveDataMessage message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID0900_TRACE_CURVE_DATA_MESSAGE, runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@DeoTrigger(id = MID0901_TRACE_PLOT_PARAMETERS_MESSAGE, input = { @DeoParameter(id = "Message", type = Mid0901TracePlotParametersMessage.class) })
	public void mid0901TracePlotParametersMessage(Mid0901TracePlotParametersMessage message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID0901_TRACE_PLOT_PARAMETERS_MESSAGE, runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}

	}

	@DeoTrigger(id = MID1201_OPERATION_RESULT_OVERALL_DATA, input = { @DeoParameter(id = "Message", type = Mid1201OperationResultOverallData.class) })
	public void mid1201OperationResultOverallData(Mid1201OperationResultOverallData message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID1201_OPERATION_RESULT_OVERALL_DATA, runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}

	}

	@DeoTrigger(id = MID1202_OPERATION_RESULT_OBJECT_DATA, input = { @DeoParameter(id = "Message", type = Mid1202OperationResultObjectData.class) })
	public void mid1202OperationResultObjectData(Mid1202OperationResultObjectData message) {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", MID1202_OPERATION_RESULT_OBJECT_DATA, runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@DeoTrigger(id = "Mid9997ComAck", input = { @DeoParameter(id = "Message", type = Mid9997ComAck.class) })
	public void mid9997ComAck(Mid9997ComAck message) {

		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Message", message);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", "Mid9997ComAck", runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	// Fired for every received frame; opMessage is null when parsing failed.
	@DeoTrigger(id = "NewMessage", input = { @DeoParameter(id = "OpMessage", type = OPMessage.class),
			@DeoParameter(id = "TcpMessage", type = TcpMessage.class) })
	public void newMessage(TcpMessage tcpMessage, OPMessage opMessage) {

		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("OpMessage", opMessage);
		runtimeParameters.put("TcpMessage", tcpMessage);

		try {
			_deoEventDispatcher.notifyEvent(getName(), "OpenProtocolMessage", "NewMessage", runtimeParameters);
		} catch (final DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher) {
		_deoEventDispatcher = dispatcher;
	}

	@Override
	public void onIncomingData(TcpMessage message) {

		// Decoded with the platform default charset; the original bytes are still kept in message
		// for the binary trace case.
		String raw = new String(message.getContent());
		_log.info("Read tcp message " + raw);

		OPMessage opMessage = null;

		try {
			// Passing _genericMessages makes MIDs registered by subjects or generic requests come
			// back as GenericOPMessage.
			opMessage = OPMessageFactory.parseMessage(raw, _genericMessages);
			opMessage.setSourceService(getName());
			// Only frames that parse update this stamp, which is what suppresses keep-alives while
			// data is flowing.
			_lastReceivedMessageTimeStamp = System.currentTimeMillis();

			// Waiting requests are served before any event is dispatched, so a blocked sendRequest
			// is released even if a handler below throws.
			notifyReplys(opMessage);

			_log.info("Parsed OP message " + opMessage);

			OPMessage triggerMessage = opMessage;

			if (triggerMessage instanceof GenericOPMessage) {
				// A generic message without a configured subject is used only for reply matching
				// and produces no event or acknowledgement.
				if (_genericSubjects.containsKey(triggerMessage.getMid())) {
					newGenericMessage((GenericOPMessage) triggerMessage, _genericSubjects.get(triggerMessage.getMid()));

					// The acknowledgement is sent only after the event has been dispatched, and
					// only when the header does not set no-ack.
					if (!triggerMessage.getHeader().isNoAck()) {
						send(_genericSubjects.get(triggerMessage.getMid()).getAcknowledgeMessage());
					}
				}
			} else {
				// Each data MID below is answered with its own acknowledgement: 61 with Mid0062,
				// 101 with Mid0102, 1201 with Mid1203, and 900, 901 and 1202 with Mid0005 naming
				// that MID.
				switch (triggerMessage.getHeader().getMid()) {
					case 2:
						mid0002ComStartAck((Mid0002ApplicationCommunicationStartAcknowledge) triggerMessage);
						break;
					case 4:
						mid0004CommandError((Mid0004CommandError) triggerMessage);
						break;

					case 61:
						mid0061LastTighteningResultData((Mid0061LastTighteningResultData) triggerMessage);
						if (!triggerMessage.getHeader().isNoAck()) {
							send(new Mid0062LastTighteningResultDataAcknowledge(1));
						}

						break;
					case 101:
						mid0101MultiSpindleResult((Mid0101MultiSpindleResultData) triggerMessage);
						if (!triggerMessage.getHeader().isNoAck()) {
							send(new Mid0102MultiSpindleResultAcknowledge(1));
						}

						break;

					case 900:
						((Mid0900TraceCurveDataMessage) triggerMessage).parseBinaryValues(message.getContent());

						_log.info("Parsed binary data: "
								+ Arrays.toString(((Mid0900TraceCurveDataMessage) triggerMessage).getRevision1().getTraceData()));

						mid0900TraceCurveDataMessage((Mid0900TraceCurveDataMessage) triggerMessage);

						if (!triggerMessage.getHeader().isNoAck()) {
							send(new Mid0005CommandAccepted(900));
						}
						break;
					case 901:
						mid0901TracePlotParametersMessage((Mid0901TracePlotParametersMessage) triggerMessage);
						if (!triggerMessage.getHeader().isNoAck()) {
							send(new Mid0005CommandAccepted(901));
						}

						break;
					case 1201:
						mid1201OperationResultOverallData((Mid1201OperationResultOverallData) triggerMessage);
						if (!triggerMessage.getHeader().isNoAck()) {
							send(new Mid1203OperationResultDataAck());
						}
						break;
					case 1202:
						mid1202OperationResultObjectData((Mid1202OperationResultObjectData) triggerMessage);
						if (!triggerMessage.getHeader().isNoAck()) {
							send(new Mid0005CommandAccepted(1202));
						}
						break;

					// MID 9997 gets an event but no acknowledgement.
					case 9997:
						mid9997ComAck((Mid9997ComAck) triggerMessage);
						break;

					// Any MID without a case, including a keep-alive reply of 9999, lands here
					// after notifyReplys has already offered it to waiters.
					default:
						_log.warn("Mid not supported " + triggerMessage);
						break;
				}
			}
		} catch (Throwable e) {
			// Parse or handler errors are reported so the connection keeps reading.
			ErrorManager.handleError(e, this);
		} finally {
			// Runs even after a failure, so every frame is logged and published as NewMessage.
			logMessageRecive(opMessage, raw);
			newMessage(message, opMessage);
		}
	}

	private void notifyReplys(OPMessage opMessage) {
		_log.debug("Mids in queue: " + getMIDs(_waitingForReply.keys()));

		// Stops at the first waiter that accepts the message, so one incoming message completes at
		// most one request; iteration is not under _sendMessageLock.
		for (ReceiveMessage receiveMessage : _waitingForReply.values()) {
			if (receiveMessage.checkReply(opMessage)) {
				break;
			}
		}
	}

	private void logMessageRecive(OPMessage message, String tcpMessage) {
		// Keep-alive traffic (MID 9999) is skipped unless keep-alive logging is on; a null message
		// is logged only in that case too.
		if (isLogKeepAlive() || (message != null && (message.getHeader().getMid() != 9999))) {
			String text;

			// With _printToReadData the raw wire text is logged as well.
			if (_printToReadData == true) {
				text = _name + " Recive OP:[" + message + "] TCP:[" + tcpMessage + "]";
			} else {
				text = _name + " Recive OP:[" + message + "]";
			}
			_log.info(text);

		}
	}

	private void logMessageSend(OPMessage message, String tcpMessage) {
		if (isLogKeepAlive() || (message != null && (message.getHeader().getMid() != 9999))) {
			String text;

			if (_printToReadData == true) {
				text = _name + " Send   OP:[" + message + "] TCP:[" + tcpMessage + "]";
			} else {
				text = _name + " Send   OP:[" + message + "]";
			}
			_log.info(text);
		}
	}

	@Override
	public void onConnectionEstablished() {
	}

	@Override
	public void onConnectionClosed() {
		// Called by the socket when the peer closes; marks the service disconnected and fires
		// Disconnected, while keep-alive keeps running and may mark it connected again.
		_log.warn(getName() + " Connection closed by socket!");
		try {
			_socket.disconnect();
			_isConnected = false;
			disconnected(null, null);
		} catch (ServiceException e1) {
			ErrorManager.handleError(e1, this);
		}

	}

	public byte[] getMessageDelimiter() {
		return _messageDelimiter;
	}

	// Only outgoing frames use the new value; the parser received its delimiter in the
	// constructor.
	public void setMessageDelimiter(byte[] messageDelimiter) {
		this._messageDelimiter = messageDelimiter;
	}

	public long getDefaultTimeOut() {
		return _defaultTimeOut;
	}

	public void setDefaultTimeOut(long defaultTimeOut) {
		this._defaultTimeOut = defaultTimeOut;
	}

	public int getConRev() {
		return _connectionRev;
	}

	public void setConRev(int conRev) {
		this._connectionRev = conRev;
	}

	public boolean isLogKeepAlive() {
		return _logKeepAlive;
	}

	public void setLogKeepAlive(boolean logKeepAlive) {
		this._logKeepAlive = logKeepAlive;
	}

	public void setPrintToReadData(boolean printToReadData) {
		_printToReadData = printToReadData;
	}

	@Override
	public List<Subject> getSubjectList() {
		return _subjects;
	}

	public void setSubjects(List<Subject> subjects) {
		_subjects = subjects;

		// An OpenProtocolSubject gets a back reference to this service; a GenericSubject is
		// registered under its message MID, and a later subject with the same MID replaces the
		// earlier one.
		for (Subject subject : subjects) {
			if (subject instanceof OpenProtocolSubject) {
				((OpenProtocolSubject) subject).setService(this);
			}

			if (subject instanceof GenericSubject) {
				GenericSubject gen = (GenericSubject) subject;
				_genericSubjects.put(gen.getMessageConfig().getMid(), gen);
				_genericMessages.put(gen.getMessageConfig().getMid(), gen.getMessageConfig());
			}
		}
	}

	private TimerTask createTimeTask() {

		return new TimerTask() {

			@Override
			public void run() {
				sendKeepAliveMessage();
			}
		};
	}

	public void sendKeepAliveMessage() {
		// Sends only when nothing was received for more than 6000 ms; e.g. a message received at
		// 10000 and a run at 16000 gives 6000, which is not greater, so no keep-alive is sent.
		if ((System.currentTimeMillis() - _lastReceivedMessageTimeStamp) > DEFAULT_KEEP_ALIVE_INTERVAL) {
			// Serialises keep-alive runs so two timer runs never wait on a keep-alive at the same
			// time.
			synchronized (_sendKeepAliveLock) {
				try {
					Mid9999KeepAlive message = new Mid9999KeepAlive(1);
					if (sendRequest(message) == null) {
						_log.warn("Set service " + getName() + " disconnected because keepAlive was not acknowledged after + "
								+ getDefaultTimeOut() + " miliseconds!");
						_isConnected = false;
					} else if (!_isConnected) {
						_log.info("Set service " + getName() + " connect because keepAlive was acknowledged!");
						_isConnected = true;
					}
				} catch (ServiceException e) {
					// A timeout or send error marks the service disconnected without stopping the
					// timer, so later runs keep probing.
					_isConnected = false;
					ErrorManager.handleError(e, this);
				}
			}
		}
	}

	public void setSocket(ClientConnection socket) {
		this._socket = socket;
	}

	public void setKeepAliveInterval(Long keepAliveInterval) {

		// Values under one second are raised, e.g. 500 becomes 1000; the new value takes effect at
		// the next startKeepAlive.
		if (keepAliveInterval < 1000) {
			keepAliveInterval = (long) 1000;
		}

		this._keepAliveInterval = keepAliveInterval;
	}

	@Override
	public OPMessage sendGenericRequest(GenericOPMessage message) throws ServiceException {
		// Goes through sendRequest, which also registers the message's reply config for parsing.
		return sendRequest(message);
	}
}
