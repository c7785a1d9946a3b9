/*
 * Client side of the alive check, also usable as a command-line probe. It opens a socket, writes
 * the alive-check request name, then sends one empty returning request through a StreamConnector.
 * The target counts as alive only when a non-null reply arrives within the timeout. The
 * socket-level method turns connect and stream errors into false but passes a ForwardException on,
 * and main maps each outcome to its own exit code.
 */
package de.melletor.remote.alivecheck;

import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.StreamConnector;
import de.melletor.util.logging.Logging;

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
 * Alive check request sender.
 * 
 */
public class AliveCheckRequestSender {
	/**
	 * Created lazily by getLogger on first use rather than at class load.
	 */
	private static Log LOGGER;

	private static Log getLogger() {
		if (LOGGER == null) {
			LOGGER = LogFactory.getLog(AliveCheckRequestSender.class);
		}
		return LOGGER;
	}

	public static boolean isAlive(InetAddress host, int port, long timeout) throws ForwardException {
		getLogger().info("Try to check alive state of " + host + ":" + port);
		Socket socket;
		try {
			socket = new Socket(host, port);
		} catch (IOException e) {
			getLogger().warn("Could not connect to AliveCheckRequestHandler on port " + port + ": " + e.toString());
			return false;
		}
		try {
			// A ForwardException from the exchange reaches the caller, but the finally block below
			// still closes the socket.
			boolean alive = isAlive(socket.getInputStream(), socket.getOutputStream(), timeout);
			socket.close();
			if (alive) {
				getLogger().info(host + ":" + port + " is alive");
			}
			return alive;
		} catch (IOException e) {
			getLogger().error("Could not forward alive check request", e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				getLogger().warn("Could not close socket: " + e.toString());
			}
		}
		return false;
	}

	static boolean isAlive(InputStream is, OutputStream os, long timeout) throws IOException, ForwardException {
		DataOutputStream dos = new DataOutputStream(os);
		// The request name goes out first as raw two-byte chars, ahead of any connector traffic,
		// so the peer can choose its handler before the exchange starts.
		dos.writeChars(AliveCheckRequestHandler.REQUEST);
		final StreamConnector streamConnector = new StreamConnector("AliveCheckRequestSender", is, os);
		// This receiver answers any returning request from the peer with one byte; only the reply
		// to the sender's own request decides the result.
		streamConnector.startListening(new RemoteReceiver() {
			public void receive(byte[] data) {
			}

			public byte[] receiveReturn(byte[] data) {
				return new byte[1];
			}

			public void receiveClosed() {
			}

		});
		byte[] appReply;
		try {
			// An empty payload is enough because the handler ignores the data; on ForwardException
			// the connector is closed before rethrowing.
			appReply = streamConnector.forwardReturn(new byte[] {}, timeout);
		} catch (ForwardException e) {
			streamConnector.close();
			throw e;
		}
		boolean alive = appReply != null;
		try {
			// An interrupt during this 100 ms pause is only logged, and the close below still
			// runs.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			getLogger().warn("Interrupted while sleeping", e);
		}
		streamConnector.close();
		return alive;
	}

	public static void main(String[] args) {
		Logging.initialize();

		try {
			InetAddress host = InetAddress.getLocalHost();
			int port = 0;
			int timeout = 0;

			// Accepts -key=value or -key value, with the dash optional and the key
			// case-insensitive; unknown keys are skipped. For example {"-port=9000", "timeout",
			// "5"} gives port 9000 and timeout 5, and a last key with no value exits with 3.
			for (int i = 0; i < args.length; i++) {
				String key = args[i];
				String value = null;
				if (key.startsWith("-")) {
					key = key.substring(1);
				}
				int eqIndex = key.indexOf('=');
				if (eqIndex >= 0) {
					value = key.substring(eqIndex + 1);
					key = key.substring(0, eqIndex);
				} else if (i < (args.length - 1)) {
					value = args[++i];
				} else {
					System.err.println("Missing value for parameter " + args[i]);
					System.exit(3);
				}

				if ("host".equalsIgnoreCase(key)) {
					host = InetAddress.getByName(value);
				} else if ("port".equalsIgnoreCase(key)) {
					port = Integer.parseInt(value);
				} else if ("timeout".equalsIgnoreCase(key)) {
					timeout = Integer.parseInt(value);
				}
			}

			// Exit codes: 0 alive, 1 not alive, 2 usage when port or timeout is not positive, 4
			// unknown host, 5 ForwardException, 6 any runtime error such as a non-numeric port.
			if ((port > 0) && (timeout > 0)) {
				if (isAlive(host, port, timeout)) {
					System.exit(0);
				} else {
					System.exit(1);
				}
			} else {
				System.err.println("Usage: " + AliveCheckRequestSender.class.getName()
						+ " [-host <host>] -port <port> -timeout <timeout>");
				System.err
						.println("       -host <host>: the address of the applications server socket (default: localhost)");
				System.err.println("       -port <port>: the port of the applications server socket");
				System.err
						.println("       -timeout <timeout>: the timeout in seconds before giving up waiting for the result");
				System.exit(2);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			System.exit(4);
		} catch (ForwardException e) {
			e.printStackTrace();
			System.exit(5);
		} catch (RuntimeException e) {
			e.printStackTrace();
			System.exit(6);
		}
	}
}
