/*
 * Client side of the maintenance-readiness check. A call opens a socket, writes the request name,
 * starts a StreamConnector and adds a periodic ping to the default timer. It then sends a
 * versioned request with the timeout and blocks for the reply, which becomes a MaintenanceResult
 * or an exception. Only one check runs at a time; disconnect tears down ping, connector and socket
 * on failure, at the end, or on abort from another thread.
 */
package de.melletor.remote.maintenance;

import de.melletor.remote.ConnectionClosedException;
import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.StreamConnector;
import de.melletor.remote.TimeoutException;
import de.melletor.remote.maintenance.MaintenanceRequestHandler.MaintenanceResult;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaintenanceRequestSender {
	private static final Log LOGGER = LogFactory.getLog(MaintenanceRequestSender.class);
	private static final byte[] PING_DATA = new byte[] { 1 };
	/**
	 * Guards _socket, _connector and _pingSender; the blocking exchange runs outside this lock, so
	 * an abort can take the lock meanwhile.
	 */
	private final Object _monitor = new Object();
	private Socket _socket;
	private StreamConnector _connector;
	private TimeEventListener _pingSender;

	public MaintenanceResult checkForMaintenance(InetAddress host, int port, long timeout)
			throws PendingRequestException, MaintenanceRequestException, TimeoutException, ConnectionClosedException,
			ForwardException, IOException {
		StreamConnector connector;
		synchronized (_monitor) {
			// A non-null connector means a check is still pending, so a second concurrent call
			// fails instead of replacing it.
			if (_connector != null) {
				throw new PendingRequestException("Pending check for maintenance request");
			}
			try {
				_socket = new Socket(host, port);
				OutputStream os = _socket.getOutputStream();
				InputStream is = _socket.getInputStream();
				connector = connect(is, os);
			} catch (IOException e) {
				// Releases whatever connect had already set up before rethrowing.
				disconnect();
				throw e;
			} catch (ForwardException e) {
				disconnect();
				throw e;
			}
		}
		try {
			return checkForMaintenance(connector, timeout);
		} finally {
			// This releases the ping timer, connector and socket, whatever the outcome, unless a
			// newer check already owns them.
			synchronized (_monitor) {
				if (_connector == connector) {
					disconnect();
				}
			}
		}
	}

	/**
	 * Same flow over given streams without opening a socket, so _socket stays null and disconnect
	 * only stops the ping and closes the connector.
	 */
	MaintenanceResult checkForMaintenance(InputStream is, OutputStream os, long timeout) throws PendingRequestException,
			MaintenanceRequestException, TimeoutException, ConnectionClosedException, ForwardException, IOException {
		StreamConnector connector;
		synchronized (_monitor) {
			if (_connector != null) {
				throw new PendingRequestException("Pending check for maintenance request");
			}
			try {
				connector = connect(is, os);
			} catch (IOException e) {
				disconnect();
				throw e;
			} catch (ForwardException e) {
				disconnect();
				throw e;
			}
		}
		try {
			return checkForMaintenance(connector, timeout);
		} finally {
			synchronized (_monitor) {
				if (_connector == connector) {
					disconnect();
				}
			}
		}
	}

	private StreamConnector connect(InputStream is, OutputStream os) throws IOException, ForwardException {
		DataOutputStream dos = new DataOutputStream(os);
		dos.writeChars(MaintenanceRequestHandler.REQUEST);
		final StreamConnector connector = new StreamConnector("MaintenanceRequestSender", is, os);
		// Stored before listening starts, so that disconnect can reach and close it if an abort
		// comes or connect fails.
		_connector = connector;
		connector.startListening(new RemoteReceiver() {
			@Override
			public void receiveClosed() {
			}

			@Override
			public void receive(byte[] data) {
			}

			@Override
			public byte[] receiveReturn(byte[] data) {
				return new byte[] {};
			}
		});
		// Sends a one-byte ping at each tick, which the handler's receive only logs; a failed send
		// is logged and does not end the check.
		_pingSender = new TimeEventListener() {
			@Override
			public void timeEventOccured(TimeEvent event) {
				try {
					connector.forward(PING_DATA);
				} catch (ConnectionClosedException e) {
					LOGGER.debug("Could not send ping", e);
				} catch (ForwardException e) {
					LOGGER.warn("Could not send ping", e);
				}
			}
		};
		// Added to the shared default timer under a fixed name with interval 60; disconnect
		// removes it under the same name.
		Timer.getDefaultTimer().addListener("MaintenanceRequestPingSender", 60, _pingSender);
		return connector;
	}

	public boolean isCheckingForMaintenance() {
		synchronized (_monitor) {
			return _connector != null;
		}
	}

	private MaintenanceResult checkForMaintenance(StreamConnector connector, long timeout)
			throws MaintenanceRequestException, TimeoutException, ConnectionClosedException, ForwardException,
			IOException {
		// Request layout matches the handler: the version as int, then the timeout as long. The
		// same timeout also limits the local wait for the reply.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(MaintenanceRequestHandler.REQUEST_VERSION);
		dos.writeLong(timeout);
		dos.flush();
		byte[] request = baos.toByteArray();
		dos.close();
		byte[] replyBytes = connector.forwardReturn(request, timeout);
		String result = null;
		String failReason = null;
		if (replyBytes != null) {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(replyBytes));
			try {
				boolean success = dis.readBoolean();
				if (success) {
					result = dis.readUTF();
					LOGGER.info("Check for maintenance returned " + result);
				} else {
					// Known failure codes get readable messages and unknown ones pass through
					// unchanged; the timeout code becomes TimeoutException instead of
					// MaintenanceRequestException.
					failReason = dis.readUTF();
					if ("UnsupportedVersion".equals(failReason)) {
						failReason = "Incompatible server version";
					} else if ("IOException".equals(failReason)) {
						failReason = "IOException on server";
					} else if ("PasswordRequired".equals(failReason)) {
						failReason = "Password required";
					} else if ("PasswordWrong".equals(failReason)) {
						failReason = "Wrong password";
					} else if (MaintenanceRequestHandler.TIMEOUT_EXCEPTION.equals(failReason)) {
						throw new TimeoutException("Timeout while waiting for maintenance readiness");
					}
					LOGGER.error("Check for maintenance failed: " + failReason);
				}
			} finally {
				dis.close();
			}
		}
		if (failReason != null) {
			throw new MaintenanceRequestException(failReason);
		}
		// The reply text must equal a MaintenanceResult name such as ReadyForMaintenance; any
		// other name makes valueOf throw IllegalArgumentException.
		return MaintenanceResult.valueOf(result);
	}

	/**
	 * Can be called from another thread while a check blocks; afterwards that check's finally
	 * finds a different connector and skips its own teardown.
	 */
	public void abortCheckForMaintenance() {
		disconnect();
	}

	/**
	 * Each resource is set to null after release, so repeated calls do nothing more; the ping
	 * listener is removed first so no ping goes out on a closing connector.
	 */
	private void disconnect() {
		synchronized (_monitor) {
			if (_pingSender != null) {
				Timer.getDefaultTimer().removeListener("MaintenanceRequestPingSender", _pingSender);
				_pingSender = null;
			}
			if (_connector != null) {
				_connector.close();
				_connector = null;
			}
			if (_socket != null) {
				try {
					_socket.close();
				} catch (IOException e) {
					LOGGER.warn("Could not close socket " + _socket, e);
				}
				_socket = null;
			}
		}
	}

	/**
	 * Non-static inner exceptions with private constructors, so only this sender can create them.
	 */
	public final class PendingRequestException extends Exception {
		private static final long serialVersionUID = 1L;

		private PendingRequestException(String message) {
			super(message);
		}
	}

	public final class MaintenanceRequestException extends Exception {
		private static final long serialVersionUID = 1L;

		private MaintenanceRequestException(String message) {
			super(message);
		}
	}
}
