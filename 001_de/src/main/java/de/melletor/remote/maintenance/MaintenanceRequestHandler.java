/*
 * Server side of the maintenance-readiness request. Each returning request carries a version and a
 * timeout, which the receiver hands to a CheckHandler. The CheckHandler starts the subclass check
 * and blocks until a result comes back through the MaintenanceCheckHandler callbacks, the deadline
 * passes, or the connection closes. The outcome goes back as a success flag plus the result name,
 * or as an error reply.
 */
package de.melletor.remote.maintenance;

import de.melletor.remote.AbortException;
import de.melletor.remote.AbstractRequestHandler;
import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.TimeoutException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class MaintenanceRequestHandler extends AbstractRequestHandler {
	static final String REQUEST = "MaintenanceRequest";
	static final int REQUEST_VERSION = 1;
	public static final String TIMEOUT_EXCEPTION = "TimeoutException";

	public static enum MaintenanceResult {
		ReadyForMaintenance,
		AbortMaintenance;
	}

	protected MaintenanceRequestHandler(AbstractStreamRequestServer requestServer) {
		super(requestServer);
	}

	@Override
	public final String getSupportedRequest() {
		return REQUEST;
	}

	@Override
	protected final RemoteReceiver getReceiver() {
		// Each call builds a new receiver with its own CheckHandler, so the deadline, result and
		// closed flag belong to that receiver alone.
		return new MaintenanceRequestReceiver();
	}

	/**
	 * Implementations must call readyForMaintenance or abortMaintenance on the handler, before
	 * returning or from another thread, and may call notYetReady to pause; without a result the
	 * request ends in a timeout.
	 */
	protected abstract void checkReadyForMaintenance(MaintenanceCheckHandler handler);

	private class MaintenanceRequestReceiver implements RemoteReceiver {
		private final CheckHandler _checkHandler;
		private boolean _closed;

		private MaintenanceRequestReceiver() {
			_checkHandler = new CheckHandler();
		}

		@Override
		public void receiveClosed() {
			// Setting _closed first suppresses the reply log; abortChecking then wakes both waits,
			// so a pending check returns AbortMaintenance and notYetReady throws AbortException.
			_closed = true;
			_checkHandler.abortChecking();
			getLogger().debug("Closed MaintenanceRequestSenderConnection[" + REQUEST + "]");
		}

		@Override
		public void receive(byte[] data) {
			getLogger().debug("Received ping");
		}

		@Override
		public byte[] receiveReturn(byte[] data) {
			// Request layout: the version checked by the base class, then an eight-byte timeout in
			// milliseconds.
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			try {
				checkRequestVersion(dis, REQUEST_VERSION);
				long timeout = dis.readLong();
				getLogger().info("Received request to check for maintenance readiness within " + timeout + " ms");
				MaintenanceResult result = _checkHandler.checkReadyForMaintenance(timeout);
				if (!_closed) {
					getLogger().info("Reply to maintenance readiness check request with " + result);
				}
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					// A success reply is a true flag followed by the result name, which the sender
					// turns back into an enum with MaintenanceResult.valueOf.
					dos.writeBoolean(true);
					dos.writeUTF(result.name());
					dos.flush();
					return baos.toByteArray();
				} catch (IOException e) {
					getLogger().error("Cannot write to OutputStream", e);
				}
			} catch (IOException e) {
				getLogger().warn("Could not decode request", e);
				return getReply("IOException");
			} catch (AbstractRequestHandler.RequestException e) {
				return getReply(e.getMessage());
			} catch (TimeoutException e) {
				getLogger().info("Could not handle maintenance readiness check request within timeout");
				return getReply(TIMEOUT_EXCEPTION);
			}
			return null;
		}
	}

	private class CheckHandler implements MaintenanceCheckHandler {
		private final Object _waitForResultMonitor = new Object();
		private final Object _askAgainMonitor = new Object();
		private volatile long _expireTime;
		private MaintenanceResult _result;

		/**
		 * Example: a timeout of 5000 at time 1000 sets the deadline to 6000. A result reported at
		 * 3000 returns at once, and no result by 6000 throws TimeoutException. The subclass runs
		 * before the wait, so a result it reports synchronously is already set at the first check.
		 */
		private MaintenanceResult checkReadyForMaintenance(long timeout) throws TimeoutException {
			_expireTime = System.currentTimeMillis() + timeout;
			MaintenanceRequestHandler.this.checkReadyForMaintenance(this);
			synchronized (_waitForResultMonitor) {
				while (true) {
					if (_result != null) {
						return _result;
					}
					long waitTime = _expireTime - System.currentTimeMillis();
					if (waitTime <= 0) {
						break;
					}
					try {
						_waitForResultMonitor.wait(waitTime);
					} catch (InterruptedException e) {
						throw new TimeoutException("Interrupted while waiting for result");
					}
				}
				// A zero deadline is set only by abortChecking, so the caller sees an abort rather
				// than a timeout.
				if (_expireTime == 0) {
					return MaintenanceResult.AbortMaintenance;
				}
				throw new TimeoutException("Timeout while waiting for maintenance readiness");
			}
		}

		@Override
		public void readyForMaintenance() {
			synchronized (_waitForResultMonitor) {
				_result = MaintenanceResult.ReadyForMaintenance;
				_waitForResultMonitor.notifyAll();
			}
		}

		@Override
		public void abortMaintenance() {
			synchronized (_waitForResultMonitor) {
				_result = MaintenanceResult.AbortMaintenance;
				_waitForResultMonitor.notifyAll();
			}
		}

		@Override
		public void notYetReady(long timeToWaitMS) throws TimeoutException, AbortException {
			synchronized (_askAgainMonitor) {
				long now = System.currentTimeMillis();
				// The pause is capped to end 100 ms before the deadline. With 1000 ms left, a
				// request for 5000 becomes 900; with 100 ms or less left it drops to zero or below
				// and the method throws without waiting.
				if (timeToWaitMS > (_expireTime - now)) {
					timeToWaitMS = (_expireTime - now) - 100;
				}
				if (timeToWaitMS > 0) {
					getLogger().debug("Not yet ready for maintenance. Check again in " + timeToWaitMS + " ms");
					try {
						_askAgainMonitor.wait(timeToWaitMS);
					} catch (InterruptedException e) {
						getLogger().debug("Interrupted while waiting " + timeToWaitMS + " ms to ask again", e);
					}
					now = System.currentTimeMillis();
				}
				if ((now >= _expireTime) || (timeToWaitMS <= 0)) {
					if (_expireTime > 0) {
						throw new TimeoutException("Request timed out");
					} else {
						throw new AbortException("Request has been aborted");
					}
				}
			}
		}

		private void abortChecking() {
			getLogger().info("Abort checking for maintenance readiness");
			synchronized (_waitForResultMonitor) {
				// A zero deadline is the abort signal read by both waiting methods, and each
				// monitor is notified under its own lock.
				_expireTime = 0;
				_waitForResultMonitor.notifyAll();
			}
			synchronized (_askAgainMonitor) {
				_askAgainMonitor.notifyAll();
			}
		}
	}
}
