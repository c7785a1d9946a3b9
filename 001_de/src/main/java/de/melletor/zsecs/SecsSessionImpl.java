/*
 * Links one SecsConnection to application code by registering itself as that connection's message
 * and connection listener. It drops messages with a foreign device id, answers W-bit requests from
 * configured auto replies and forwards every accepted message to application listeners, turning
 * their declared exceptions into S9 system error messages. When the link comes up it first
 * completes a communication-request handshake, either sending a configured request with retries or
 * waiting for the peer's. Only then does it notify connection listeners and wake a blocked
 * openSession(timeout).
 */
package de.melletor.zsecs;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the secs session interface. A session describes a connection 
 * between a host and an equipment. Furthermore the class handles configured 
 * auto replies and the communication request automatically.
 * The session class is used to handle incoming secs messages from the connection to 
 * support high level functionality like auto messages.
 */
public final class SecsSessionImpl implements SecsSession, SecsMessageListener,
		SecsConnectionListener {

	/**
	 * Copy-on-write lets notifications iterate while listeners are added or removed; the list also
	 * serves as the monitor that openSession(timeout) waits on.
	 */
	private final List<SecsConnectionListener> _connectionListeners = new CopyOnWriteArrayList<SecsConnectionListener>(); 
	private final List<SecsMessageListenerOnEquipment> _messageListener = new Vector<SecsMessageListenerOnEquipment>();
	/**
	 * One thread with an unbounded queue runs the handshake tasks one after another, away from the
	 * thread that reports the connection.
	 */
	private final ThreadPoolExecutor _connectionRequestExecutor = new ThreadPoolExecutor(1, 1, 0L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	/**
	 * The real connection to the equipment.
	 */
	private SecsConnection<SecsConnectionConfig> _secsCon = null;
	/**
	 * Config data for this session like AutoReply, CommReqMsg etc.
	 */
	private SessionConfig _sessionConf = null;

	/**
	 * Link state from the connection callbacks; the check-and-set in each callback turns repeated
	 * reports into a single transition.
	 */
	private boolean _connected = false;
	/**
	 * While true, onMessage compares each incoming message with the configured request it waits
	 * for.
	 */
	private boolean _waitForCommRequest = true;
	/**
	 * Set once the connect handshake has notified the listeners; openSession(timeout) waits for it.
	 */
	private volatile boolean _handshakeDone = false;

	/**
	 * Leaves the connection unset, so initialize must be called before any other method.
	 */
	SecsSessionImpl() {

	}

	/**
	 * Creates a new Session with default config for this connection.
	 * @param connection {@link SecsConnection} object to be used
	 */
	public SecsSessionImpl(SecsConnection connection) {
		this(connection,new SessionConfig(connection.getConfig().getConnectionName()));
	}
	
	public SecsSessionImpl(SecsConnection connection, SessionConfig config) {
		initialize(connection, config);
	}

	void initialize(SecsConnection<SecsConnectionConfig> con, SessionConfig conf) {
		_secsCon = con;
		_sessionConf = conf;
		_secsCon.setConnectionListener(this);
		_secsCon.setMessageListener(this);
	}

	@Override
	public void addConnectionListener(SecsConnectionListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		if (!_connectionListeners
				.contains(listener)) {
			_connectionListeners.add(listener);
		}
	}

	@Override
	public void closeSession() {
		getLog().info("closeSession");
		_secsCon.disable();
	}

	@Override
	public SecsConnectionConfig getConnectionSettings() {
		return _secsCon.getConfig();
	}

	/**
	 * Open/Establish a connection to a secs Equipment. This function is non
	 * blocking. To be notified that the connection is established use the
	 * {@link SecsConnectionListener}
	 * 
	 * @throws SecsException
	 */
	@Override
	public void openSession() throws SecsException {
		openSession(0);
	}

	@Override
	public void openSession(int timeout) throws SecsException {
		if (isOpen()) {
			getLog().info("Session "+_secsCon.getName()+" is already open!");
			return;
		}
		// Resets handshake state so a previous session's handshake cannot satisfy the wait below.
		_waitForCommRequest = true;
		_handshakeDone = false;
		try {
			_secsCon.enable(timeout);
		} catch (SecsException e) {
			// Disables the connection again before passing the failure on.
			closeSession();
			throw e;
		}
		if (timeout > 0) {
			synchronized (_connectionListeners) {
				try {
					// The deadline survives early wakeups: with a timeout of 5000 ms and a wakeup
					// after 1200 ms before the handshake is done, the next wait lasts about 3800
					// ms.
					long deadline = System.currentTimeMillis() + timeout;
					long remaining = timeout;
					while (!_handshakeDone && remaining > 0) {
						_connectionListeners.wait(remaining);
						remaining = deadline - System.currentTimeMillis();
					}
				} catch (InterruptedException e) {
					ErrorManager.handleError(e, this);
				}
				// Success here needs only the link to be up; a handshake still running at the
				// deadline does not raise the exception.
				if (!_connected) {
					closeSession();
					throw new SecsException(
							"Timeout occurred while opening session!");
				}
			}
		}
	}

	@Override
	public boolean isOpen() {
		return _secsCon.isConnected();
	}

	@Override
	public void removeConnectionListener(SecsConnectionListener listener) {
		_connectionListeners.remove(listener);
	}

	/**
	 * Requests a message from the secs equipment and waits for the reply.
	 * 
	 * @param msg
	 *            message to send. If WBit is false it will send a message with
	 *            WBit = true
	 * @return Equipment reply
	 * @throws SecsException
	 *             on connection error or no reply.
	 */
	@Override
	public SecsMessage requestMessage(SecsMessage msg)
			throws SecsException {
		getLog().debug("Sending Request Message...");

		// The rebuilt request keeps stream, function, transaction id and data, but is made without
		// passing the original device id.
		if (!msg.isWbit()) {
			// send Message with WBit = true
			msg = new SecsMessage(msg.getStream(), msg.getFunction(), true,
					msg.getTransactionId(), msg.getData());
		}
		return _secsCon.sendDataMessage(msg);
	}

	@Override
	public void sendMessage(SecsMessage msg) throws SecsException {
		_secsCon.sendDataMessage(msg);
	}

	@Override
	public void addMessageListener(SecsMessageListenerOnEquipment listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		if (!_messageListener.contains(listener)) {
			_messageListener.add(listener);
		}
	}

	@Override
	public void removeMessageListener(SecsMessageListenerOnEquipment listener) {
		_messageListener.remove(listener);
	}

	/**
	 * Runs the handshake; a null request means the peer's request has already arrived, so only the
	 * notification remains.
	 */
	private class ConDistributer implements Runnable {
		private final SecsMessage _conReq;

		public ConDistributer(SecsMessage conReq) {
			_conReq = conReq;
		}

		@Override
		public void run() {
			if (_conReq == null) {
				notifyConnectionEstablished();
				return;
			} else {
				// Retries while the connection stays enabled: a rejected request or a T3 timeout
				// waits T5 and tries again, while any other SecsException hands over to reconnect
				// and ends this task.
				while (_secsCon.isEnabled()) {
					try {
						if (sendCommunicationRequest()) {
							notifyConnectionEstablished();
							return;
						}
					} catch (SecsT3TimeoutException e) {
						ErrorManager.handleError(e, this);
						getLog().info("Connect request failed - retrying ...");
					} catch (SecsException e) {
						getLog().error(e.getMessage());
						ErrorManager.handleError(e, this);
						getLog()
								.info(
										"Connect request failed - try to reconnect ...");
						_secsCon.reconnect();
						return;
					}
					try {
						long timeBetweenReconnect = ((SecsOverIpConnectionConfig) _secsCon
								.getConfig()).getT5Timeout() * 1000;
						Thread.sleep(timeBetweenReconnect);
					} catch (InterruptedException e) {
						ErrorManager.handleError(e, this);
					}
				}
				getLog().info("Connection disabled - abort connect request!");
				return;
			}
		}

		private boolean sendCommunicationRequest() throws SecsException {
			SecsMessage reply = requestMessage(_conReq);
			// The request counts as accepted unless the reply's first child is binary with first
			// byte 1. A byte of 0 gives true, 1 gives false and a retry, and an empty body or a
			// non-binary first child also gives true.
			if (reply.getData().getSize() > 0) {
				SecsComponent acknowledgeCode = ((SecsComposite) reply.getData())
						.getChild(0);
				if (acknowledgeCode instanceof SecsBinary) {
					return ((SecsBinary) acknowledgeCode).getByte(0).byteValue() != 1;
				}
			}
			return true;
		}
	}

	
	@Override
	public void onMessage(SecsMessage msg) {
		getLog().debug(getClass().getName() + ".onMessage() called.");

		// A device id mismatch has already been answered with an S9 error, so the message is
		// dropped before handshake or auto reply.
		if (!checkDeviceId(msg)) {
			return;
		}

		if (_waitForCommRequest) {
			SecsMessage waitConReq = _sessionConf
					.getWaitForCommunicationRequest();
			if (waitConReq != null) {
				getLog().debug("waiting for connect request ...");
				// Only stream and function are compared; the first match ends the wait and
				// notifies from a new thread through a null-request task.
				if (msg.getStream() == waitConReq.getStream()
						&& msg.getFunction() == waitConReq.getFunction()) {
					_waitForCommRequest = false;
					new Thread(new ConDistributer(null)).start();
				}
			} else {
				getLog().debug("not waiting for connect request ...");
				// Without a configured awaited request, the check is switched off until
				// openSession or connectionEstablished sets the flag again.
				_waitForCommRequest = false;
			}
		}

		if (msg.isWbit()) {
			// check if AutoReplyMessage exists...
			SecsMessage autoReply = _sessionConf.getAutoReply(msg.getStream(),
					msg.getFunction());
			if (autoReply != null) {
				getLog().debug("AutoReply: " + autoReply.getHeaderString());
				SecsMessage reply;
				try {

					// The reply reuses the incoming device id and transaction id so the peer can
					// match it to its request, clears the W-bit and takes stream, function and
					// body from the configured message.
					reply = new SecsMessage(msg.getDeviceId(),autoReply.getStream(), autoReply
							.getFunction(), false, msg.getTransactionId(),
							autoReply.getData());
					_secsCon.sendDataMessage(reply);
				} catch (SecsException e) {
					getLog().error("Error sending auto reply message");
					ErrorManager.handleError(e, this);
				}
			}
		}

		notifyMessageListeners(msg);
	}

	private void notifyMessageListeners(SecsMessage message) {
		// Delivery works on a copy, so listeners may change during it.
		Vector<SecsMessageListenerOnEquipment> listeners = new Vector<SecsMessageListenerOnEquipment>(
				_messageListener);
		// The loop sits inside the try, so the first exception stops delivery to the remaining
		// listeners and yields at most one error message.
		try {
			for (int i = 0; i < listeners.size(); i++) {
				((SecsMessageListenerOnEquipment) listeners.get(i))
						.onMessage(message);
			}
		} catch (UnrecognizedStreamException e) {
			sendSystemErrorMessage(SystemErrorType.UNRECOGNIZED_STREAM,message);
		} catch (UnrecognizedFunctionException e) {
			sendSystemErrorMessage(SystemErrorType.UNRECOGNIZED_FUNCTION,message);
		} catch (IllegalDataException e) {
			sendSystemErrorMessage(SystemErrorType.ILLEGAL_DATA,message);
		} catch (DataToLongException e) {
			sendSystemErrorMessage(SystemErrorType.DATA_TO_LONG,message);
		} catch (Throwable t) {
			getLog().error("Error occurs on notify listerens.",t);
		}
	}

	private boolean checkDeviceId(SecsMessage msg) {
		if (getConnectionSettings().isDeterminateDeviceId()) {
			int configuredDeviceId = getConnectionSettings().getDeviceId();
			int deviceIdFromMessage = msg.getDeviceId();
			if (configuredDeviceId != deviceIdFromMessage) {
				getLog().error("Unknown device id " + deviceIdFromMessage);
				sendSystemErrorMessage(SystemErrorType.UNRECOGNIZED_DEVICE_ID, msg);
				return false;
			}
		}
		return true;
	}

	protected void sendSystemErrorMessage(SystemErrorType errorType, SecsMessage message) {
		try {
			_secsCon.sendSystemErrorMessage(errorType,message);
		} catch (SecsException e) {
			getLog().error("Error sending error message (S9Fx)");
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public synchronized void connectionClosed() {
		// Closing notifies listeners even if the handshake never finished, while
		// connectionEstablished reaches them only after it.
		if (_connected) {
			_connected = false;
			for(SecsConnectionListener connectionListener : _connectionListeners) {
				connectionListener.connectionClosed();
			}
		}
	}

	@Override
	public synchronized void connectionEstablished() {
		if (!_connected) {
			_connected = true;
			SecsMessage conReq = _sessionConf.getCommReqMsg();
			// When waiting for the peer's request, nothing is sent; onMessage starts the
			// notification once that request arrives.
			if (_sessionConf.getWaitForCommunicationRequest() != null) {
				_waitForCommRequest = true;
			} else {
				// Skips starting a second handshake while one is running.
				if (_connectionRequestExecutor.getActiveCount() < 1) {
					_connectionRequestExecutor.execute(new ConDistributer(conReq));
				}
			}
		}
	}

	protected void notifyConnectionEstablished() {
		// Setting the flag and notifying under the list's monitor pairs with the wait in
		// openSession(timeout), so the wakeup cannot be missed; the listeners are called after
		// leaving the lock.
		synchronized (_connectionListeners) { // if some one use wait() to block this session
			_handshakeDone = true;
			_connectionListeners.notifyAll();
		}
		
		for(SecsConnectionListener connectionListener : _connectionListeners) {
			connectionListener.connectionEstablished();
		}
	}

	protected Log getLog() {
		return LogFactory.getLog(getClass());
	}
}
