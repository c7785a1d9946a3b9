/*
 * Keeps an application registered as a notification listener on a local port. Each start first
 * tries to host an AppNotificationServer on that port. It then connects to whichever server owns
 * the port and sends addAppNotificationListener, plus setupListener with its app and instance
 * filter. Matching notifications go to the AppNotificationListener, whose boolean becomes the
 * reply. A closed connection is re-established until shutdown, which clears _mustRun under the
 * same lock before closing the connection and any hosted server.
 */
package de.melletor.util.appnotification;

import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.StreamConnector;
import de.melletor.util.logging.Logging;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppNotificationService {
	
	private static final Log _logger = LogFactory.getLog(AppNotificationService.class);

	/**
	 * ADD_APP_NOTIFICATION_LISTENER and NOTIFY_APP name the request on a new connection;
	 * SETUP_LISTENER and NOTIFY_APP also head message payloads as writeUTF strings.
	 */
	static final String ADD_APP_NOTIFICATION_LISTENER = "addAppNotificationListener";
	static final String SETUP_LISTENER = "setupListener";
	static final String NOTIFY_APP = "notifyApp";
	
	/**
	 * One-byte replies, read back with readBoolean, where any non-zero byte is true.
	 */
	static final byte[] TRUE_AS_BYTES = new byte[] { 1 };
	static final byte[] FALSE_AS_BYTES = new byte[] { 0 };
	
	private int _port;
	private String _appName;
	private String _instanceName;
	private AppNotificationListener _listener;
	private StreamConnector _streamConnector;
	private AppNotificationServer _server;
	private boolean _mustRun;
	
	public AppNotificationService(int port, String appName, String instanceName, AppNotificationListener listener) throws ForwardException {
		_port = port;
		_appName = appName;
		_instanceName = instanceName;
		_listener = listener;
		_mustRun = true;
		startListening();
	}
	
	/**
	 * Synchronized, so a reconnect cannot run alongside shutdown; each call replaces
	 * _streamConnector.
	 */
	private synchronized void startListening() throws ForwardException {
		
		// The first service on a port hosts the server and then connects to it like any other
		// listener; if hosting fails, the existing host is used.
		startServer();
		
		Socket socket;
		try {
			socket = new Socket(InetAddress.getLocalHost(), _port);
			DataOutputStream output = new DataOutputStream(socket.getOutputStream());
			output.writeChars(ADD_APP_NOTIFICATION_LISTENER);
			output.flush();
			_streamConnector = new StreamConnector("AppNotificationServiceConnection["+_port+", "+_appName+", "+_instanceName+"]", socket.getInputStream(), socket.getOutputStream());
		} catch (IOException e) {
			throw new ForwardException("Could not start listening", e);
		} 
		_streamConnector.startListening(new RemoteReceiver() {
			public void receive(byte[] data) {
				// Nothing to do
			}
			public byte[] receiveReturn(byte[] data) {
				DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
				try {
					if (NOTIFY_APP.equals(input.readUTF())) {
						String appName = null;
						if (input.readBoolean()) {
							appName = input.readUTF();
						}
						// A null on either side matches. The instance flag is read only after the
						// app name passes, since a mismatch returns false without reading further.
						if ((_appName == null) || (appName == null) || _appName.equals(appName)) {
							String instanceName = null;
							if (input.readBoolean()) {
								instanceName = input.readUTF();
							}
							if ((_instanceName == null) || (instanceName == null) || _instanceName.equals(instanceName)) {
								int argsCount = input.readInt();
								// Same bound as in the server: each writeUTF string needs at least
								// two bytes.
								if (argsCount < 0 || argsCount > input.available() / 2) {
									throw new IOException("Invalid argument count: " + argsCount);
								}
								String[] args = new String[argsCount];
								for (int i = 0; i < argsCount; i++) {
									args[i] = input.readUTF();
								}
								return (_listener.notifyApp(appName, instanceName, args)) ? TRUE_AS_BYTES 
										                                                  : FALSE_AS_BYTES;
							}
						}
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
				// Also the reply for another command, a filter mismatch or undecodable input.
				return FALSE_AS_BYTES;
			}
			// A lost connection is re-established unless shutdown was called, trying once a second
			// until it succeeds. Because startListening first tries to host the server, a remaining
			// service can take over the port when the host exits.
			public void receiveClosed() {
				while (mustRun()) {
					_logger.debug("Try to reconnect");
					try {
						startListening();
						return;
					} catch (ForwardException e) {
						_logger.warn("Could not reconnect", e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream output = new DataOutputStream(baos);
			// Sent with forward, not forwardReturn, because ServiceConnection.receive returns
			// nothing.
			output.writeUTF(SETUP_LISTENER);
			if (_appName != null) {
				output.writeBoolean(true);
				output.writeUTF(_appName);
			} else {
				output.writeBoolean(false);
			}
			if (_instanceName != null) {
				output.writeBoolean(true);
				output.writeUTF(_instanceName);
			} else {
				output.writeBoolean(false);
			}
			output.flush();
			_streamConnector.forward(baos.toByteArray());
		} catch (IOException e) {
			throw new ForwardException("Could not forward "+SETUP_LISTENER, e);
		} 
	}

	/**
	 * Clearing _mustRun stops the reconnect loop and startServer; nulling both fields makes a
	 * second call do nothing more.
	 */
	public synchronized void shutdown() {
		_mustRun = false;
		if (_streamConnector != null) {
			_streamConnector.close();
			_streamConnector = null;
		}
		if (_server != null) {
			_server.shutdown();
			_server = null;
		}
	}
	
	private synchronized boolean mustRun() {
		return _mustRun;
	}
	
	private void startServer() {
		// No server after shutdown, and at most one per service.
		if (!mustRun() || _server != null) {
			return;
		}
		try {
			_server = new AppNotificationServer(_port);
		} catch (IOException e) {
			_server = null;
			_logger.info(toString()+": Could not start own server: "+e);
		}
	}

	public String toString() {
		return "AppNotificationService("+_port+", "+_appName+", "+_instanceName+")";
	}
	

	
	/**
	 * Prints and accepts every notification, and shuts down once a line is read from standard
	 * input.
	 */
	public static void main(String[] args) throws NumberFormatException, ForwardException, IOException {
		Logging.initialize();
		if (args.length > 1 && args.length <= 3) {
			int port = Integer.parseInt(args[0]);
			String appName = args[1];
			String instanceName = null;
			if (args.length > 2) {
				instanceName = args[2];
			}
			
			AppNotificationService appNotificationService = new AppNotificationService(port, appName, instanceName, new AppNotificationListener() {
				public boolean notifyApp(String appName, String instanceName, String[] args) {
					String message = "notifyApp("+appName+", "+instanceName+"";
					for (int i = 0; i < args.length; i++) {
						message += ", "+args[i];
					}
					message += ")";
					System.out.println(message);
					return true;
				}
			});
			
			(new BufferedReader(new InputStreamReader(System.in))).readLine();
			
			appNotificationService.shutdown();
		} else {
			System.err.println("Usage: "+AppNotificationService.class.getName()+" <port> <appName> [<instanceName>]");
		}
	}
}
