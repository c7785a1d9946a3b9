/*
 * Client side of the monitoring exchange. It opens a socket to the server and writes the request
 * name. It then passes both streams to a StreamConnector, which sends a binary request (version,
 * local host name, user name, optional encrypted password, group filter) and waits for the reply.
 * A success reply is decoded into an ordered map of group to parameter name to value. A failure
 * reply becomes a readable message thrown as ForwardException. main parses command-line options,
 * prints each value as group.name=value and maps each kind of error to its own exit code.
 */
package de.melletor.remote.monitoring;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MonitoringRequestSender {
	/**
	 * Created on first use by getLogger, not when the class loads.
	 */
	private static Log LOGGER;
	
	private static Log getLogger() {
		if (LOGGER == null) {
			LOGGER = LogFactory.getLog(MonitoringRequestSender.class);
		}
		return LOGGER;
	}
	
	/**
	 * The socket is closed in the finally block, so it is released after a result, a failure reply
	 * or any exception. A failed close is only logged at debug level, so it never replaces the
	 * real result or exception.
	 */
	public static Map<String, Map<String, String>> getMonitoringValues(InetAddress address, int port, String password, Map<String, Set<String>> filter, long timeout) throws UnknownHostException, IOException, ForwardException {
		getLogger().info("Try to get monitoring values of "+address+":"+port);
		Socket socket;
		try {
			socket = new Socket(address, port);
		} catch (IOException e) {
			getLogger().warn("Could not connect to "+MonitoringRequestHandler.class.getSimpleName()+" on port "+port+": "+e.toString());
			// A connect failure is logged and rethrown unchanged, so callers still see the
			// original IOException.
			throw e;
		}
		try {
			return getMonitoringValues(socket.getInputStream(), socket.getOutputStream(), password, filter, timeout);
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
				getLogger().debug("Could not close socket: "+socket, e);
			}
		}
	}
	
	/**
	 * Requires streams already connected to a server. The request name matching
	 * MonitoringRequestHandler.REQUEST is written straight to the raw stream as chars, before the
	 * StreamConnector takes over that stream.
	 */
	static Map<String, Map<String, String>> getMonitoringValues(InputStream inputStream, OutputStream outputStream, String password, Map<String, Set<String>> filter, long timeout) throws IOException, ForwardException {
		new DataOutputStream(outputStream).writeChars(MonitoringRequestHandler.REQUEST);
		StreamConnector connector = new StreamConnector(MonitoringRequestSender.class.getSimpleName(), inputStream, outputStream);
		// startListening needs a receiver, but the reply is returned by forwardReturn, so these
		// callbacks do nothing with incoming data.
		connector.startListening(new RemoteReceiver() {
			@Override
			public void receive(byte[] data) {
			}
			
			@Override
			public byte[] receiveReturn(byte[] data) {
				return new byte[1];
			}
			
			@Override
			public void receiveClosed() {
			}
		});
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(baos);
		InetAddress localHost = InetAddress.getLocalHost();
		// The field order must match what MonitoringRequestHandler reads: version, host, user,
		// password, then filter. Any change here needs the same change in the handler.
		output.writeInt(MonitoringRequestHandler.REQUEST_VERSION);
		output.writeUTF(localHost.getCanonicalHostName());
		output.writeUTF(System.getProperty("user.name"));
		if (password != null) {
			byte[] encryptedPassword = AbstractRequestHandler.encryptPassword(password);
			output.writeInt(encryptedPassword.length);
			output.write(encryptedPassword);
		} else {
			// A length of -1 tells the handler that no password bytes follow.
			output.writeInt(-1);
		}
		// Each group is written as true plus its name, then each parameter name as true plus name,
		// then false. A last false ends the groups. Example: {"jvm":{"heap"}} becomes
		// true,"jvm",true,"heap",false,false. A null filter writes only the final false, which the
		// handler turns back into a null filter.
		if (filter != null) {
			for (String group : filter.keySet()) {
				output.writeBoolean(true);
				output.writeUTF(group);
				Set<String> groupFilter = filter.get(group);
				for (String name : groupFilter) {
					output.writeBoolean(true);
					output.writeUTF(name);
				}
				output.writeBoolean(false);
			}
		}
		output.writeBoolean(false);
		output.flush();
		// send request and wait for reply:
		byte[] replyBytes = connector.forwardReturn(baos.toByteArray(), timeout);
		// The request stream is closed only after forwardReturn has taken its bytes.
		output.close();
		String monitoringFailReason = null;
		Map<String, Map<String, String>> monitoringValues = new LinkedHashMap<String, Map<String, String>>();
		int valueCount = 0;
		// A null reply sets no fail reason, so the method returns an empty map instead of
		// throwing.
		if (replyBytes != null) {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(replyBytes));
			if (!input.readBoolean()) {
				monitoringFailReason = input.readUTF();
				// Known reason codes are turned into readable messages. Any other reason, such as
				// a RequestException message from the handler, is passed on unchanged.
				if ("UnsupportedVersion".equals(monitoringFailReason)) {
					monitoringFailReason = "Incompatible server version";
				} else if ("IOException".equals(monitoringFailReason)) {
					monitoringFailReason = "IOException on server";
				} else if ("PasswordRequired".equals(monitoringFailReason)) {
					monitoringFailReason = "Password required";
				} else if ("PasswordWrong".equals(monitoringFailReason)) {
					monitoringFailReason = "Wrong password";
				}
				getLogger().error("Monitoring request failed: "+monitoringFailReason);
			} else {
				// This loop mirrors the handler's writer: true flags another group or parameter,
				// false ends the level. valueCount counts only name/value pairs, for the debug
				// log.
				while (input.readBoolean()) {
					String group = input.readUTF();
					Map<String, String> groupValues = new LinkedHashMap<String, String>();
					monitoringValues.put(group, groupValues);
					while (input.readBoolean()) {
						String name = input.readUTF();
						String value = input.readUTF();
						groupValues.put(name, value);
						++valueCount;
					}
				}
			}
			input.close();
		}
		try {
			// Waits 100 ms before closing the connector. An interrupt ends the wait early and is
			// only logged.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			getLogger().warn("Interrupted while sleeping", e);
		}
		connector.close();
		// The failure is thrown only after the connector is closed, so failed requests still
		// release it.
		if (monitoringFailReason != null) {
			throw new ForwardException(monitoringFailReason);
		}
		getLogger().debug("Received "+valueCount+" monitoring values");
		return monitoringValues;
	}
	
	public static void main(String[] args) {
		Logging.initialize();
		try {
			InetAddress address = InetAddress.getLocalHost();
			int port = 0;
			String password = null;
			Map<String, Set<String>> filter = new HashMap<String, Set<String>>();
			int timeout = 0;
			for (int i=0; i<args.length; ++i) {
				String arg = args[i];
				String value = null;
				// The leading dash is optional: "port=80", "-port=80" and "-port 80" are all
				// accepted. Option names that are not recognized are skipped without error.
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
					// Takes the next argument as the value and advances i, so that argument is not
					// parsed again as an option.
					value = args[++i];
				} else {
					System.err.println("Missing value for parameter "+args[i]);
					// A final argument without "=" and without a following argument has no value,
					// so the program exits with code 3.
					System.exit(3);
				}
				if ("host".equalsIgnoreCase(arg)) {
					address = InetAddress.getByName(value);
				} else if ("port".equalsIgnoreCase(arg)) {
					port = Integer.parseInt(value);
				} else if ("password".equalsIgnoreCase(arg)) {
					password = value;
				} else if ("timeout".equalsIgnoreCase(arg)) {
					timeout = Integer.parseInt(value);
				} else if ("filter".equalsIgnoreCase(arg)) {
					// The filter option takes every remaining argument as a group name, each with
					// an empty parameter set. This is why it must come last.
					filter.put(value, Collections.<String>emptySet());
					while (i<args.length-1) {
						value = args[++i];
						filter.put(value, Collections.<String>emptySet());
					}
				}
			}
			// Port and timeout are required. The timeout is given in seconds and multiplied by
			// 1000 below, so 5 becomes 5000 ms.
			if (port <= 0 || timeout <= 0) {
				System.err.println("Usage: "+MonitoringRequestSender.class.getName()+" [-host <host>] -port <port> [-password <password>] -timeout <timeout> [-filter <filter_item>*]");
				System.err.println("       -host <host>: the address of the applications server socket (default: localhost)");
				System.err.println("       -port <port>: the port of the applications server socket");
				System.err.println("       -password <password>: the request password (optional)");
				System.err.println("       -timeout <timeout>: the timeout in seconds before giving up waiting for the result");
				System.err.println("       -filter <group>*: the filter for requesting monitoring values (optional)");
				System.err.println("                         this must be the last argument");
				System.exit(2);
			}
			Map<String, Map<String, String>> monitoringValues = getMonitoringValues(address, port, password, filter, 1000l*timeout);
			for (String group : monitoringValues.keySet()) {
				Map<String, String> groupValues = monitoringValues.get(group);
				for (String name : groupValues.keySet()) {
					String value = groupValues.get(name);
					System.out.println(group+"."+name+"="+value);
				}
			}
		} catch (UnknownHostException e) {
			// Exit codes: 2 usage, 3 missing value, 4 unknown host, 5 I/O error, 6 failure reply
			// or forwarding error, 7 any other runtime error.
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
