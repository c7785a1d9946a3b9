/*
 * Sends one notification to a server on the local host. It connects to the given port, names the
 * notifyApp request, encodes the app name, instance name and arguments into one message and waits
 * for a one-byte boolean reply. A failed connection yields false rather than an exception, and the
 * socket is closed on every path after connecting. A command-line entry point wraps this call.
 */
package de.melletor.util.appnotification;

import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteReceiver;
import de.melletor.remote.StreamConnector;
import de.melletor.util.logging.Logging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppNotificationSender {
	
	private static final Log _logger = LogFactory.getLog(AppNotificationSender.class);
	
	
	/**
	 * Encoding or forwarding IOExceptions become ForwardException; a null args array fails with a
	 * NullPointerException when its length is read.
	 */
	public static boolean notifyApp(int port, String appName, String instanceName, String[] args, long timeout) throws ForwardException {
		Socket socket;
		StreamConnector connector = null;
		try {
			socket = new Socket(InetAddress.getLocalHost(), port);
		} catch (IOException e) {
			_logger.info("Could not connect to AppNotificationService on port "+port+": "+e.toString());
			return false;
		} 
		try {
			DataOutputStream output = new DataOutputStream(socket.getOutputStream());
			// The request name is written with writeChars, two bytes per character and no length
			// prefix, before the StreamConnector takes over the streams.
			output.writeChars(AppNotificationService.NOTIFY_APP);

			connector = new StreamConnector("AppNotificationSender("+port+", "+appName+", "+instanceName+")", socket.getInputStream(), socket.getOutputStream());
			// Incoming calls and closure from the server side are ignored by this receiver.
			connector.startListening(new RemoteReceiver() {
				public void receiveClosed() {
					// Nothing to do
				}
				public void receive(byte[] data) {
					// Nothing to do
				}
				public byte[] receiveReturn(byte[] data) {
					// Nothing to do
					return new byte[0];
				}
			});
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			output = new DataOutputStream(baos);
			// Each optional string is a presence flag followed by writeUTF, the layout the
			// server's notifyApp handler reads; e.g. a null appName, instance "a" and no args give
			// flag 0, flag 1, "a" with its length prefix, then int 0.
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
			
			byte[] replyBytes = connector.forwardReturn(baos.toByteArray(), timeout);
			output.close();
			boolean reply = false;
			// A null reply leaves the result false; otherwise its first byte is read as the
			// boolean.
			if (replyBytes != null) {
				DataInputStream input;
				input = new DataInputStream(new ByteArrayInputStream(replyBytes));
				reply = input.readBoolean();
				input.close();
			}
			
			String message = "notifyApp("+appName+", "+instanceName;
			for (int i = 0; i < args.length; i++) {
				message += ", "+args[i];
			}
			message += ")";
			_logger.info(message+" --> "+reply);
			return reply;
		} catch (IOException e) {
			throw new ForwardException(e);
		} finally {
			if (connector != null) {
				connector.close();
			}
			try {
				socket.close();
			} catch (IOException ignored) {
				// Nothing more to do
			}
		}
	}

	
	/**
	 * At least four arguments are required, so notifyApp always sends one or more arguments, while
	 * notifyAppInstance takes the fourth as the instance name. The timeout passed is 0.
	 */
	public static void main(String[] args) throws ForwardException {
		Logging.initialize();
		if (args.length > 3) {
			int port = Integer.parseInt(args[0]);
			String command = args[1];
			String appName = args[2];
			if (AppNotificationService.NOTIFY_APP.equals(command)) {
				String[] commandArgs = new String[args.length-3];
				System.arraycopy(args, 3, commandArgs, 0, commandArgs.length);
				System.out.println(notifyApp(port, appName, null, commandArgs, 0));
				return;
			} else 
			if ("notifyAppInstance".equals(command)) {
				String instanceName = args[3];
				String[] commandArgs = new String[args.length-4];
				System.arraycopy(args, 4, commandArgs, 0, commandArgs.length);
				System.out.println(notifyApp(port, appName, instanceName, commandArgs, 0));
				return;
			}
		}
		System.err.println("Usage: "+AppNotificationSender.class.getName()+" <port> notifyApp <appName> <args...>");
		System.err.println("   or: "+AppNotificationSender.class.getName()+" <port> notifyAppInstance <appName> <instanceName> <args...>");
	}
}
