/*
 * Client side of the reload-configuration exchange. It connects to the server, writes the request
 * name, then sends a binary request through a StreamConnector: version, local host name, user
 * name, optional encrypted password and an optional reason. It waits for a one-flag reply. A
 * failure reply's reason is turned into a readable message and thrown as ReloadConfigException,
 * while success is only logged. main parses the options, runs the request and reports each kind of
 * error by its own exit code.
 */
package de.melletor.remote.reloadconfig;

import de.melletor.remote.AbstractRequestHandler;
import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.StreamConnector;
import de.melletor.util.logging.Logging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReloadConfigRequestSender {
	/**
	 * Set on the first call to getLogger.
	 */
	private static Log LOGGER;
	
	private static Log getLogger() {
		if (LOGGER == null) {
			LOGGER = LogFactory.getLog(ReloadConfigRequestSender.class);
		}
		return LOGGER;
	}
	
	/**
	 * Delegates to the stream variant. The finally block closes the socket whether the reload
	 * succeeds, is refused or throws.
	 */
	public static void reloadConfig(InetAddress address, int port, String password, String reason, long timeout) throws UnknownHostException, IOException, ForwardException, ReloadConfigRequestHandler.ReloadConfigException {
		getLogger().info("Try to reload configuration on "+address+":"+port);
		Socket socket;
		try {
			socket = new Socket(address, port);
		} catch (IOException e) {
			getLogger().warn("Could not connect to "+ReloadConfigRequestHandler.class.getSimpleName()+" on port "+port+": "+e.toString());
			throw e;
		}
		try {
			reloadConfig(socket.getInputStream(), socket.getOutputStream(), password, reason, timeout);
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
				getLogger().debug("Could not close socket: "+socket, e);
			}
		}
	}
	
	/**
	 * The request name matching ReloadConfigRequestHandler.REQUEST goes onto the raw stream as
	 * chars before the StreamConnector is created on the same streams.
	 */
	protected static void reloadConfig(InputStream inputStream, OutputStream outputStream, String password, String reason, long timeout) throws UnknownHostException, IOException, ForwardException, ReloadConfigRequestHandler.ReloadConfigException {
		new DataOutputStream(outputStream).writeChars(ReloadConfigRequestHandler.REQUEST);
		StreamConnector connector = new StreamConnector(ReloadConfigRequestSender.class.getSimpleName(), inputStream, outputStream);
		connector.startListening(new RemoteReceiver() {
			@Override
			public void receive(byte[] data) {
			}
			
			@Override
			public byte[] receiveReturn(byte[] data) {
				// Incoming calls get an empty reply; the real answer comes back from
				// forwardReturn.
				return new byte[0];
			}
			
			@Override
			public void receiveClosed() {
			}
		});
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(baos);
		InetAddress localHost = InetAddress.getLocalHost();
		// The field order must match ReloadConfigRequestHandler's reader: version, host, user,
		// password (length -1 when there is none), then the reason.
		output.writeInt(ReloadConfigRequestHandler.REQUEST_VERSION);
		output.writeUTF(localHost.getCanonicalHostName());
		output.writeUTF(System.getProperty("user.name"));
		if (password != null) {
			byte[] encryptedPassword = AbstractRequestHandler.encryptPassword(password);
			output.writeInt(encryptedPassword.length);
			output.write(encryptedPassword);
		} else {
			output.writeInt(-1);
		}
		// The flag tells the handler whether a reason string follows. Without one, the handler
		// passes a null reason to every registered ConfigReloadHandler.
		if (reason != null) {
			output.writeBoolean(true);
			output.writeUTF(reason);
		} else {
			output.writeBoolean(false);
		}
		output.flush();
		// send request and wait for reply:
		byte[] replyBytes = connector.forwardReturn(baos.toByteArray(), timeout);
		output.close();
		String reloadConfigFailReason = null;
		// The reply is a single true on success, or false followed by a reason string. A null
		// reply leaves the fail reason unset, so the call ends without an exception.
		if (replyBytes != null) {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(replyBytes));
			if (!input.readBoolean()) {
				reloadConfigFailReason = input.readUTF();
				// Known reason codes become readable messages. Others, such as the message of a
				// ReloadConfigException thrown by a reload handler on the server, are kept as they
				// are.
				if ("UnsupportedVersion".equals(reloadConfigFailReason)) {
					reloadConfigFailReason = "Incompatible server version";
				} else if ("IOException".equals(reloadConfigFailReason)) {
					reloadConfigFailReason = "IOException on server";
				} else if ("PasswordRequired".equals(reloadConfigFailReason)) {
					reloadConfigFailReason = "Password required";
				} else if ("PasswordWrong".equals(reloadConfigFailReason)) {
					reloadConfigFailReason = "Wrong password";
				}
				getLogger().error("Configuration reload failed: "+reloadConfigFailReason);
			} else {
				getLogger().info("Configuration reload OK");
			}
			input.close();
		}
		try {
			// Waits 100 ms before closing the connector. An interrupt only ends the wait and is
			// logged.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			getLogger().warn("Interrupted while sleeping", e);
		}
		connector.close();
		if (reloadConfigFailReason != null) {
			// A refused reload is thrown as ReloadConfigException rather than ForwardException, so
			// main can give it its own exit code, 1.
			throw new ReloadConfigRequestHandler.ReloadConfigException(reloadConfigFailReason);
		}
	}
	
	public static void main(String[] args) {
		Logging.initialize();
		try {
			InetAddress address = InetAddress.getLocalHost();
			int port = 0;
			String password = null;
			String reason = null;
			int timeout = 0;
			for (int i=0; i<args.length; ++i) {
				String arg = args[i];
				String value = null;
				// The dash is optional, and the value may follow "=" or come as the next argument.
				// Option names that are not recognized are ignored.
				if (arg.startsWith("-")) {
					arg = arg.substring(1);
				}
				// try to get value variant: -param=value
				int index = arg.indexOf('=');
				if (index >= 0) { 
					value = arg.substring(index+1);
					arg = arg.substring(0, index);
				}
				// try to get value variant: -param value
				else if (i < args.length-1) {
					value = args[++i];
				} else {
					System.err.println("Missing value for parameter "+args[i]);
					// The last argument has no value when it has neither "=" nor a following
					// argument, so the program stops with exit code 3.
					System.exit(3);
				}
				if ("host".equalsIgnoreCase(arg)) {
					address = InetAddress.getByName(value);
				} else if ("port".equalsIgnoreCase(arg)) {
					port = Integer.parseInt(value);
				} else if ("password".equalsIgnoreCase(arg)) {
					password = value;
				} else if ("reason".equalsIgnoreCase(arg)) {
					reason = value;
				} else if ("timeout".equalsIgnoreCase(arg)) {
					timeout = Integer.parseInt(value);
				}
			}
			// Port and timeout must be positive. The timeout is read in seconds and passed on
			// multiplied by 1000, so 30 becomes 30000 ms.
			if (port <= 0 || timeout <= 0) {
				System.err.println("Usage: "+ReloadConfigRequestSender.class.getName()+" [-host <host>] -port <port> [-password <password>] [-reason <reason>] -timeout <timeout>");
				System.err.println("       -host <host>: the address of the applications server socket (default: localhost)");
				System.err.println("       -port <port>: the port of the applications server socket");
				System.err.println("       -password <password>: the request password (optional)");
				System.err.println("       -reason <reason>: the reason for the configuration reload (optional)");
				System.err.println("       -timeout <timeout>: the timeout in seconds before giving up waiting for the result");
				System.exit(2);
			}
			ReloadConfigRequestSender.reloadConfig(address, port, password, reason, 1000l*timeout);
		} catch (ReloadConfigRequestHandler.ReloadConfigException e) {
			// Exit codes: 1 reload refused by the server, 2 usage, 3 missing value, 4 unknown
			// host, 5 I/O error, 6 forwarding error, 7 other runtime error.
			e.printStackTrace();
			System.exit(1);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			System.exit(4);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(5);
		} catch (ForwardException e) {
			e.printStackTrace();
			System.exit(6);
		} catch (RuntimeException e) {
			e.printStackTrace();
			System.exit(7);
		}
	}
}
