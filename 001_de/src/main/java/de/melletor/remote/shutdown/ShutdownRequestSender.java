/*
 * Client side of the remote shutdown: it connects to a ShutdownRequestHandler over TCP, sends one
 * request and turns the reply into success or a readable failure reason. The socket-based shutdown
 * opens the connection and hands its streams to the stream-based overload. That overload writes
 * the request name, starts a StreamConnector, builds the payload, forwards it with a timeout and
 * decodes the reply. main turns command-line options into a call of the socket-based method and
 * maps every outcome to a process exit code.
 */
package de.melletor.remote.shutdown;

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

/**
 * Sends a shutdown request to a {@link ShutdownRequestHandler}.
 * 
 */
public class ShutdownRequestSender {
	/**
	 * Set on first use by getLogger rather than at class load.
	 */
	private static Log LOGGER;

	private static Log getLogger() {
		if (LOGGER == null) {
			LOGGER = LogFactory.getLog(ShutdownRequestSender.class);
		}
		return LOGGER;
	}

	/**
	 * Triggers a shutdown. Will block until the reply has been received or
	 * the timeout has elapsed.
	 * 
	 * @return <code>true</code> if shutdown was triggered
	 */
	public static boolean shutdown(InetAddress hostAddress, int port,
			String password, boolean softShutdown, String reason,
			long timeout) throws ForwardException {
		getLogger().info("Try to shutdown " + hostAddress + ":" + port);
		final Socket socket;
		try {
			// A failed connect is logged and reported as false instead of being thrown; of the
			// checked exceptions, only ForwardException from the inner call reaches the caller.
			socket = new Socket(hostAddress, port);
		} catch (final IOException e) {
			getLogger().warn("Could not connect to " +
					ShutdownRequestHandler.class.getSimpleName() + " on port " +
					port + ": " + e.toString());
			return false;
		}
		try {
			final String shutdownFailReason = shutdown(socket.getInputStream(),
					socket.getOutputStream(), password, softShutdown, reason,
					timeout);
			socket.close();
			// True whenever the inner call returned no failure reason, which includes the case
			// where no reply bytes came back at all.
			return (shutdownFailReason == null);
		} catch (final IOException e) {
			getLogger().error("Could not forward shutdown request", e);
			return false;
		} finally {
			// Runs on every path, so the socket is also closed when forwarding threw an
			// IOException.
			try {
				socket.close();
			} catch (final IOException e) {
				getLogger().warn("Could not close socket", e);
			}
		}
	}

	/**
	 * Triggers a shutdown. Will block until the reply has been received or
	 * the timeout has elapsed.
	 * 
	 * @return <code>null</code> if shutdown was triggered, otherwise a reason
	 *         for failure
	 */
	protected static String shutdown(InputStream inputStream,
			OutputStream outputStream, String password, boolean softShutdown,
			String reason, long timeout) throws IOException, ForwardException,
			UnknownHostException {
		DataOutputStream dos = new DataOutputStream(outputStream);
		// The request name goes onto the raw output stream before the connector is created, ahead
		// of all payload data.
		dos.writeChars(ShutdownRequestHandler.REQUEST);
		StreamConnector connector = new StreamConnector("ShutdownRequestSender",
				inputStream, outputStream);
		// The listener only has to exist: unsolicited data and close notices are ignored, and any
		// request from the peer is answered with an empty array. Listening starts before the
		// request is forwarded.
		connector.startListening(new RemoteReceiver() {
			public void receiveClosed() {
				/*
				 * ignore
				 */
			}

			public void receive(byte[] data) {
				/*
				 * ignore
				 */
			}

			public byte[] receiveReturn(byte[] data) {
				return new byte[0];
			}
		});
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		InetAddress thisHost = InetAddress.getLocalHost();
		// The write order must match the read order in ShutdownRequestHandler.receiveReturn:
		// version int, host name, user name, password block, soft flag, then the reason flag and
		// the optional reason.
		daos.writeInt(ShutdownRequestHandler.REQUEST_VERSION);
		daos.writeUTF(thisHost.getCanonicalHostName());
		daos.writeUTF(System.getProperty("user.name"));
		// The password is sent as an int length followed by the encrypted bytes; a length of -1
		// stands for no password.
		if (password != null) {
			byte[] encryptedPassword = AbstractRequestHandler.encryptPassword(password);
			daos.writeInt(encryptedPassword.length);
			daos.write(encryptedPassword);
		} else {
			daos.writeInt(-1);
		}
		daos.writeBoolean(softShutdown);
		// A presence flag comes before the reason because writeUTF cannot carry null; the handler
		// reads the reason only when the flag is true.
		if (reason != null) {
			daos.writeBoolean(true);
			daos.writeUTF(reason);
		} else {
			daos.writeBoolean(false);
		}
		daos.flush();
		// Blocks for at most timeout milliseconds while it waits for the handler's reply bytes.
		byte[] replyBytes = connector.forwardReturn(baos.toByteArray(), timeout);
		daos.close();
		String shutdownFailReason = null;
		// The reply is a boolean success flag, followed by a UTF failure code when the flag is
		// false. Known codes become readable text, and unknown codes pass through unchanged; for
		// example "PasswordWrong" becomes "Wrong password".
		if (replyBytes != null) {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(replyBytes));
			boolean success = dis.readBoolean();
			if (!success) {
				shutdownFailReason = dis.readUTF();
				if ("UnsupportedVersion".equals(shutdownFailReason)) {
					shutdownFailReason = "Incompatible server version";
				} else if ("IOException".equals(shutdownFailReason)) {
					shutdownFailReason = "IOException on server";
				} else if ("PasswordRequired".equals(shutdownFailReason)) {
					shutdownFailReason = "Password required";
				} else if ("PasswordWrong".equals(shutdownFailReason)) {
					shutdownFailReason = "Wrong password";
				}
				getLogger().error("Shutdown failed: " + shutdownFailReason);
			} else {
				getLogger().info("Shutdown OK");
			}
			dis.close();
		}
		// Short pause before the connector is closed. An interrupt is only logged, and the close
		// still happens.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			getLogger().warn("Interrupted while sleeping", e);
		}
		connector.close();
		return shutdownFailReason;
	}

	public static void main(String[] args) {
		Logging.initialize();
		try {
			// The host defaults to the local machine. Port and timeout start at 0, which counts as
			// unset for the check below.
			InetAddress hostAddress = InetAddress.getLocalHost();
			int port = 0;
			String password = null;
			boolean softShutdown = false;
			String reason = null;
			int timeout = 0;
			// Each option may be written as "-name value", "-name=value" or "name=value". The dash
			// is optional, names match without regard to case, and unknown names are skipped. For
			// example, "-port=4711" splits into "port" and "4711", while "-port 4711" takes the
			// next argument through ++i.
			for (int i = 0; i < args.length; i++) {
				String keyName = args[i];
				String keyValue = null;
				if (keyName.startsWith("-")) {
					keyName = keyName.substring(1);
				}
				int equalsPos = keyName.indexOf('=');
				if (equalsPos >= 0) {
					keyValue = keyName.substring(equalsPos + 1);
					keyName = keyName.substring(0, equalsPos);
				} else if (i < args.length - 1) {
					keyValue = args[++i];
				} else {
					System.err.println("Missing value for parameter " + args[i]);
					System.exit(3);
				}
				if ("host".equalsIgnoreCase(keyName)) {
					hostAddress = InetAddress.getByName(keyValue);
				} else if ("port".equalsIgnoreCase(keyName)) {
					port = Integer.parseInt(keyValue);
				} else if ("password".equalsIgnoreCase(keyName)) {
					password = keyValue;
				} else if ("soft".equalsIgnoreCase(keyName)) {
					softShutdown = Boolean.parseBoolean(keyValue);
				} else if ("reason".equalsIgnoreCase(keyName)) {
					reason = keyValue;
				} else if ("timeout".equalsIgnoreCase(keyName)) {
					timeout = Integer.parseInt(keyValue);
				}
			}
			// Both port and timeout must be positive. The timeout is given in seconds and becomes
			// milliseconds through the long product, so 5 becomes 5000.
			if ((port > 0) && (timeout > 0)) {
				if (shutdown(hostAddress, port, password, softShutdown, reason,
						1000L * timeout)) {
					// Exit codes: 0 shutdown accepted, 1 refused or unreachable, 2 usage shown, 3
					// missing value, 4 unknown host, 5 forward failure, 6 other runtime error.
					System.exit(0);
				} else {
					System.exit(1);
				}
			} else {
				System.err.println("Usage: " + ShutdownRequestSender.class.getName() +
						" [-host <host>] -port <port> [-password <password>] " +
						"[-soft <soft>] [-reason <reason>] -timeout <timeout>");
				System.err.println("       -host <host>: the address of the " +
						"applications server socket (default: localhost)");
				System.err.println("       -port <port>: the port of the " +
						"applications server socket");
				System.err.println("       -password <password>: the " +
						"shutdown password (optional)");
				System.err.println("       -soft <soft>: indicates if a " +
						"soft or hard shutdown should be triggered (default: false)");
				System.err.println("       -reason <reason>: the reason for " +
						"the shutdown (optional)");
				System.err.println("       -timeout <timeout>: the timeout " +
						"in seconds before giving up waiting for the result");
				System.exit(2);
			}
		} catch (final UnknownHostException e) {
			e.printStackTrace();
			System.exit(4);
		} catch (final ForwardException e) {
			e.printStackTrace();
			System.exit(5);
		} catch (final RuntimeException e) {
			// A non-numeric port or timeout ends here with a NumberFormatException and exit code
			// 6.
			e.printStackTrace();
			System.exit(6);
		}
	}
}
