/*
 * Runs a socket server that two kinds of clients reach by request name. Listening services
 * register through addAppNotificationListener and stay connected, while senders submit a
 * notification through notifyApp. Each registration becomes a ServiceConnection in a shared set. A
 * notification is offered to the connections in turn until one accepts it, and the sender gets
 * that outcome as a one-byte reply. shutdown removes the handlers, stops the server and closes
 * every registered connection.
 */
package de.melletor.util.appnotification;

import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.RequestHandler;
import de.melletor.remote.SocketServer;
import de.melletor.remote.StreamConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final class AppNotificationServer {

	private static final Log _logger = LogFactory.getLog(AppNotificationServer.class);

	private final int _port;
	private final SocketServer _server;
	/**
	 * Registered listener connections; every access synchronizes on the set itself.
	 */
	private final Set<ServiceConnection> _serviceConnections;
	private AddAppNotificationListenerRequestHandler _addAppNotificationListenerRequestHandler;
	private NotifyAppRequestHandler _notifyAppRequestHandler;
	
	
	AppNotificationServer(int port) throws IOException {
		_port = port;
		_server = new SocketServer(_port, 5);
		_server.startup();
		_serviceConnections = new HashSet<ServiceConnection>();
		_addAppNotificationListenerRequestHandler = new AddAppNotificationListenerRequestHandler();
		_notifyAppRequestHandler = new NotifyAppRequestHandler();
		_server.addRequestHandler(_addAppNotificationListenerRequestHandler);
		_server.addRequestHandler(_notifyAppRequestHandler);
	}
	
	private class AddAppNotificationListenerRequestHandler implements RequestHandler {

		public String getSupportedRequest() {
			return "addAppNotificationListener";
		}

		/**
		 * A start failure is logged and rethrown as an IOException carrying only the message.
		 */
		public void handleRequest(InputStream inputStream, OutputStream outputStream) throws IOException {
			_logger.debug("handleRequest(addAppNotificationListener)");
			try {
				new ServiceConnection(inputStream, outputStream).startup();
			} catch (ForwardException e) {
				_logger.warn("Could not start ServiceConnection", e);
				throw new IOException(e.getMessage());
			}
		}
	}

	private class NotifyAppRequestHandler implements RequestHandler {
		
		public String getSupportedRequest() {
			return "notifyApp";
		}
	
		/**
		 * Decodes the flag-and-UTF layout the sender writes and replies TRUE_AS_BYTES only if some
		 * listener accepted; malformed input replies false.
		 */
		public void handleRequest(InputStream inputStream, OutputStream outputStream) {
			_logger.debug("handleRequest(notifyApp)");
			StreamConnector connector = new StreamConnector("AppNotificationSenderConnection[notifyApp]", inputStream, outputStream);
			try {
				connector.startListening(new RemoteReceiver() {
					public void receive(byte[] data) {
						// Nothing to do
					}
					public byte[] receiveReturn(byte[] data) {
						DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
						String appName = null;
						String instanceName = null;
						String[] args;
						try {
							if (input.readBoolean()) {
								appName = input.readUTF();
							}
							if (input.readBoolean()) {
								instanceName = input.readUTF();
							}
							
							int argsCount = input.readInt();
							// Every writeUTF string takes at least its two-byte length prefix, so
							// a larger count cannot be genuine. For example, with 6 bytes left at
							// most 3 arguments pass, and a corrupt count cannot allocate a huge
							// array.
							if (argsCount < 0 || argsCount > input.available() / 2) {
								throw new IOException("Invalid argument count: " + argsCount);
							}
							args = new String[argsCount];
							for (int i = 0; i < argsCount; i++) {
								args[i] = input.readUTF();
							}
						} catch (IOException e) {
							_logger.warn("Could not decode request", e);
							return AppNotificationService.FALSE_AS_BYTES;
						}
						return (notifyApp(appName, instanceName, args)) ? AppNotificationService.TRUE_AS_BYTES 
																		: AppNotificationService.FALSE_AS_BYTES;
					}
					public void receiveClosed() {
						_logger.debug("Closed AppNotificationSenderConnection[notifyApp]");
					}
				});
			} catch (ForwardException e) {
				_logger.warn("Could not read request "+AppNotificationService.NOTIFY_APP, e);
			}
		}
	}
	
	/**
	 * The set is copied and cleared under its lock, so each connection is closed outside it and a
	 * later removal of a cleared connection has no effect.
	 */
	public void shutdown() {
		_server.removeRequestHandler(_addAppNotificationListenerRequestHandler);
		_server.removeRequestHandler(_notifyAppRequestHandler);
		_addAppNotificationListenerRequestHandler = null;
		_notifyAppRequestHandler = null;
		_server.shutdown();
		ServiceConnection[] serviceConnections;
		synchronized (_serviceConnections) {
			serviceConnections = _serviceConnections.toArray(new ServiceConnection[_serviceConnections.size()]);
			_serviceConnections.clear();
		}
		for (ServiceConnection serviceConnection: serviceConnections) {
			serviceConnection.shutdown();
		}
	}
	

	private void addServiceConnection(ServiceConnection serviceConnection) {
		synchronized (_serviceConnections) {
			_serviceConnections.add(serviceConnection);
		}
	}
	
	
	private void removeServiceConnection(ServiceConnection serviceConnection) {
		synchronized (_serviceConnections) {
			_serviceConnections.remove(serviceConnection);
		}
	}

	/**
	 * Works on a snapshot, so forwarding, which waits for each reply, runs without holding the
	 * set's lock. It stops at the first connection that returns true: with three listeners where
	 * the second accepts, the third is never asked.
	 */
	private boolean notifyApp(String appName, String instanceName, String[] args) {
		String message = "notifyApp("+appName+", "+instanceName;
		for (int i = 0; i < args.length; i++) {
			message += ", "+args[i];
		}
		message += ")";
		_logger.debug(message);

		boolean forwarded = false;
		ServiceConnection[] serviceConnections;
		synchronized (_serviceConnections) {
			serviceConnections = _serviceConnections.toArray(new ServiceConnection[_serviceConnections.size()]);
		}
		for (int i = 0; i < serviceConnections.length && !forwarded; i++) {
			forwarded = forwarded || serviceConnections[i].forwardNotifyApp(appName, instanceName, args);
		}
		
		_logger.info(message+" -> "+forwarded);
		return forwarded;
	}
	
	/**
	 * One registered listener: it forwards notifications to its remote service and holds the
	 * filter names that service sent with setupListener.
	 */
	private class ServiceConnection implements RemoteReceiver {
		
		private final StreamConnector _streamConnector;
		private String _appName;
		private String _instanceName;

		private ServiceConnection(InputStream inputStream, OutputStream outputStream) {
			// At this point toString reads still-null filter names; receive renames the connector
			// once they arrive.
			_streamConnector = new StreamConnector(toString(), inputStream, outputStream);
		}

		/**
		 * Listening starts before the connection joins the set, so it is only offered
		 * notifications once its connector runs.
		 */
		private void startup() throws ForwardException {
			_logger.info("Register new AppNotificationServiceConnection");
			_streamConnector.startListening(this);
			addServiceConnection(this);
		}

		/**
		 * A null filter, or a null name in the notification, matches anything: filter app "x"
		 * rejects app "y" but accepts a notification without an app name. The message starts with
		 * a notifyApp string, as the service's receiveReturn expects. Encoding, forwarding or
		 * decoding failures count as false.
		 */
		private boolean forwardNotifyApp(String appName, String instanceName, String[] args) {
			String filterAppName;
			String filterInstanceName;
			// The pair is copied under the lock so both names come from the same setupListener
			// message.
			synchronized (this) {
				filterAppName = _appName;
				filterInstanceName = _instanceName;
			}
			if ((filterAppName != null) && (appName != null) && !filterAppName.equals(appName)) {
				return false;
			}
			if ((filterInstanceName != null) && (instanceName != null) && !filterInstanceName.equals(instanceName)) {
				return false;
			}

			if (_logger.isDebugEnabled()) {
				String message = "notifyApp("+appName+", "+instanceName;
				for (int i = 0; i < args.length; i++) {
					message += ", "+args[i];
				}
				message += ")";
				_logger.debug(this+":  Forward "+message);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(baos);
			try {
				output.writeUTF(AppNotificationService.NOTIFY_APP);
				if (appName != null) {
					output.writeBoolean(true);
					output.writeUTF(appName);
				} else {
					output.writeBoolean(false);
				}
				if (instanceName != null) {
					output.writeBoolean(true);
					output.writeUTF(instanceName);
				} else {
					output.writeBoolean(false);
				}
				output.writeInt(args.length);
				for (int i = 0; i < args.length; i++) {
					output.writeUTF(args[i]);
				}
				output.flush();
			} catch (IOException e) {
				_logger.error(this+": Could not encode request", e);
				return false;
			}
			byte[] replyBytes;
			try {
				replyBytes = _streamConnector.forwardReturn(baos.toByteArray());
			} catch (ForwardException e) {
				_logger.error(this+": Could not forward "+AppNotificationService.NOTIFY_APP, e);
				return false;
			}
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(replyBytes));
			try {
				return input.readBoolean();
			} catch (IOException e) {
				_logger.error(this+": Could not decode reply", e);
				return false;
			}
		}
		
		private void shutdown() {
			_streamConnector.close();
		}
		
		/****
		 * RemoteReceiver implementation
		 ****/

		public void receiveClosed() {
			// Drops the connection from the set once its stream closes, so it is no longer offered
			// notifications.
			removeServiceConnection(this);
		}

		/**
		 * Only setupListener is acted on; any other command is read and ignored. The connector is
		 * renamed so its name shows the new filters.
		 */
		public void receive(byte[] data) {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			try {
				String cmd = input.readUTF();
				if (AppNotificationService.SETUP_LISTENER.equals(cmd)) {
					String appName = null;
					String instanceName = null;
					if (input.readBoolean()) {
						appName = input.readUTF();
					}
					if (input.readBoolean()) {
						instanceName = input.readUTF();
					}
					synchronized (this) {
						_appName = appName;
						_instanceName = instanceName;
					}
					_streamConnector.setName(toString());
					_logger.debug(this+": "+AppNotificationService.SETUP_LISTENER);
				}
			} catch (IOException e) {
				_logger.warn("Could not decode request", e);
			} finally {
				try {
					input.close();
				} catch (IOException e) {
					_logger.warn("Could not close input stream", e);
				}
			}
		}
		
		public byte[] receiveReturn(byte[] data) {
			// nothing to return
			return new byte[0];
		}

		public String toString() {
			return "AppNotificationServerServiceConnection["+_port+", "+_appName+", "+_instanceName+"]";
		}
	}

}
