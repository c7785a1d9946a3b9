package de.melletor.remote.reloadconfig;

import de.melletor.remote.AbstractRequestHandler;
import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.RemoteReceiver;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A ReloadConfigRequestHandler receives reload configuration requests and
 * answers to them.
 * <p>
 * The request to send to the reload config request handler consists of:
 * <ul>
 * <li><tt>int</tt>: the version number of the request</li>
 * <li><tt>String</tt>: the hostname of the requesting user</li>
 * <li><tt>String</tt>: the name of the requesting user</li>
 * <li><tt>int</tt>: the length of the encrypted password, or <tt>-1</tt>
 * for no password</li>
 * <li><tt>byte[]</tt>: the encrypted password, if given</li>
 * <li><tt>boolean</tt>: <tt>true</tt> if a reason for the reload is given,
 * otherwise <tt>false</tt></li>
 * <li><b>reason given:</b><ul>
 * <li><tt>String</tt>: the reason for the reload</li>
 * </ul></li>
 * </ul>
 * <p>
 * The reply sent back from the reload config request handler consists of:
 * <ul>
 * <li><b>for success (<tt>boolean</tt>: true):</b></li>
 * <li><b>for failure (<tt>boolean</tt>: false):</b><ul>
 * <li><tt>String</tt>: the fail reason</li>
 * </ul></li>
 * </ul>
 */
public class ReloadConfigRequestHandler extends AbstractRequestHandler {
	/**
	 * The sender writes this name with writeChars before the request, so both sides must use the
	 * same string.
	 */
	static final String REQUEST = "ReloadConfigRequest";
	/**
	 * Checked first on every request; any change to the layout needs a new number on both sides.
	 */
	static final int REQUEST_VERSION = 1;
	
	/**
	 * Guarded by its own lock; reads take a copy under the lock.
	 */
	private final List<ConfigReloadHandler> _reloadHandlers = new ArrayList<ConfigReloadHandler>();
	private final ReloadConfigRequestReceiver _reloadConfigRequestReceiver = new ReloadConfigRequestReceiver();
	
	public ReloadConfigRequestHandler(AbstractStreamRequestServer requestServer) {
		super(requestServer);
	}
	
	@Override
	public String getSupportedRequest() {
		return REQUEST;
	}
	
	@Override
	protected RemoteReceiver getReceiver() {
		return _reloadConfigRequestReceiver;
	}
	
	public void addReloadHandler(ConfigReloadHandler reloadHandler) {
		synchronized (_reloadHandlers) {
			_reloadHandlers.add(reloadHandler);
		}
	}
	
	public void removeReloadHandler(ConfigReloadHandler reloadHandler) {
		synchronized (_reloadHandlers) {
			_reloadHandlers.remove(reloadHandler);
		}
	}
	
	/**
	 * Handlers are called outside the lock in registration order, so a handler may add or remove
	 * handlers without affecting the running pass. The first ReloadConfigException stops the
	 * remaining handlers.
	 */
	private void triggerReloadConfig(String requestingHost, String requestingUser, String reason) throws ReloadConfigException {
		ConfigReloadHandler[] reloadHandlers = null;
		synchronized (_reloadHandlers) {
			if (!_reloadHandlers.isEmpty()) {
				reloadHandlers = new ConfigReloadHandler[_reloadHandlers.size()];
				reloadHandlers = _reloadHandlers.toArray(reloadHandlers);
			}
		}
		// This is logged even when no handler is registered; reason may be null.
		getLogger().info(requestingUser+"@"+requestingHost+" triggered configuration reload. Reason: "+reason);
		if (reloadHandlers != null) {
			for (ConfigReloadHandler configReloadHandler : reloadHandlers) {
				configReloadHandler.reloadConfig(requestingHost, requestingUser, reason);
			}
		}
	}
	
	private class ReloadConfigRequestReceiver implements RemoteReceiver {
		@Override
		public void receive(byte[] data) {
		}
		
		@Override
		public void receiveClosed() {
			getLogger().debug("Closed ReloadConfigRequestSenderConnection["+REQUEST+"]");
		}
		
		@Override
		public byte[] receiveReturn(byte[] data) {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			try {
				checkRequestVersion(input, REQUEST_VERSION);
				final String requestingHost = input.readUTF();
				final String requestingUser = input.readUTF();
				byte[] password = readPassword(input);
				String reason;
				// A false flag means no reason was given, and null is passed on to the handlers.
				if (input.readBoolean()) {
					reason = input.readUTF();
				} else {
					reason = null;
				}
				// The password is checked only after the whole request is parsed.
				checkPassword(password);
				triggerReloadConfig(requestingHost, requestingUser, reason);
				// No fail reason means the reply reports success.
				return getReply(null);
			} catch (IOException e) {
				getLogger().warn("Could not decode request", e);
				return getReply("IOException");
			} catch (RequestException e) {
				return getReply(e.getMessage());
			} catch (ReloadConfigException e) {
				getLogger().warn("Could not reload configuration", e);
				// The handler's message becomes the fail reason, which the sender throws as a
				// ReloadConfigException.
				return getReply(e.getMessage());
			}
		}
	}
	
	/**
	 * Called once per reload request. Throwing aborts the reload and reports the message to the
	 * requesting client.
	 */
	public interface ConfigReloadHandler {
		public void reloadConfig(String requestingHost, String requestingUser, String reason) throws ReloadConfigException;
	}
	
	public static class ReloadConfigException extends Exception {
		private static final long serialVersionUID = 1L;
		
		public ReloadConfigException(String message) {
			super(message);
		}
	}
}
