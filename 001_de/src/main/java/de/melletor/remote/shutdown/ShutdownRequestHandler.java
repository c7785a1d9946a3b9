package de.melletor.remote.shutdown;

import de.melletor.remote.AbstractRequestHandler;
import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.RemoteReceiver;
import de.melletor.util.exithandler.ExitHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Handler for requests of type {@link ShutdownRequestHandler#REQUEST} which
 * shuts Down the running JVM.
 * 
 */
public class ShutdownRequestHandler extends AbstractRequestHandler {
	static final String REQUEST = "ShutdownRequest";
	static final int REQUEST_VERSION = 1;
	private final ShutdownRequestReceiver _shutdownRequestReceiver = new ShutdownRequestReceiver();

	public ShutdownRequestHandler(AbstractStreamRequestServer requestServer) {
		super(requestServer);
	}

	@Override
	public String getSupportedRequest() {
		return REQUEST;
	}

	@Override
	protected RemoteReceiver getReceiver() {
		return _shutdownRequestReceiver;
	}

	/**
	 * Shuts the JVM down. This call is asynchronous (new thread) with a
	 * 500 ms delay.
	 * 
	 * @param softShutdown indicates if a soft or hard shutdown should be
	 *                     performed
	 * @param reason the optional reason for the shutdown
	 * @see ExitHandler#shutdown(boolean, String)
	 */
	protected void doShutdown(final String requestingHost, final String requestingUser,
			final boolean softShutdown, final String reason) {
		new Thread("ShutdownTrigger") {
			@Override
			public void run() {
				/*
				 * wait some time before triggering the shutdown
				 */
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					getLogger().warn("ShutdownTrigger interrupted", e);
				}
				String userMemo = requestingUser + " at " + requestingHost + " requested shutdown";
				if (reason != null) {
					userMemo += ": " + reason;
				}
				ExitHandler.shutdown(softShutdown, userMemo);
			}
		}.start();
	}

	private class ShutdownRequestReceiver implements RemoteReceiver {

		public void receive(byte[] data) {
		}

		public byte[] receiveReturn(byte[] data) {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			try {
				checkRequestVersion(input, REQUEST_VERSION);
				String requestingHost = input.readUTF();
				String requestingUser = input.readUTF();
				byte[] password = readPassword(input);
				boolean softShutdown = input.readBoolean();
				String reason;
				if (input.readBoolean()) {
					reason = input.readUTF();
				} else {
					reason = null;
				}
				checkPassword(password);
				doShutdown(requestingHost, requestingUser, softShutdown, reason);
				return getReply(null);
			} catch (IOException e) {
				getLogger().warn("Could not decode request", e);
				return getReply("IOException");
			} catch (RequestException e) {
				return getReply(e.getMessage());
			}
		}

		public void receiveClosed() {
			getLogger().debug("Closed ShutdownRequestSenderConnection[" + REQUEST + "]");
		}
	}
}
