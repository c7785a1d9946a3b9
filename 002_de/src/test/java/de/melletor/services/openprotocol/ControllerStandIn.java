package de.melletor.services.openprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in of an Open Protocol tightening controller on a loopback port: it accepts one
 * integrator, answers MID 0001 with MID 0002, keep-alive 9999 with 9999, subscriptions (MID 0008,
 * 0060, 0100) and commands with MID 0005, and sends what the test pushes. Messages end with NUL.
 */
public class ControllerStandIn implements AutoCloseable {

	private final ServerSocket _server;
	private final List<String> _received = new CopyOnWriteArrayList<String>();
	private volatile Socket _client;
	private final Thread _thread;

	public ControllerStandIn() throws IOException {
		_server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		_thread = new Thread(this::serve, "OpenProtocolControllerStandIn");
		_thread.setDaemon(true);
		_thread.start();
	}

	public int getPort() {
		return _server.getLocalPort();
	}

	/**
	 * The messages received so far, without their NUL.
	 */
	public List<String> getReceived() {
		return _received;
	}

	private void serve() {
		try {
			_client = _server.accept();
			InputStream in = _client.getInputStream();
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				if (b != 0) {
					message.write(b);
					continue;
				}
				String text = new String(message.toByteArray(), StandardCharsets.US_ASCII);
				message.reset();
				_received.add(text);
				answer(text);
			}
		} catch (IOException e) {
			// closed by the test
		}
	}

	private void answer(String message) throws IOException {
		int mid = Integer.parseInt(message.substring(4, 8));
		switch (mid) {
			case 1:
				send(2, "010001020103" + String.format("%-25s", "StandIn"));
				break;
			case 9999:
				send(9999, "");
				break;
			case 8:
			case 9:
				send(5, message.substring(20, 24));
				break;
			case 3:
			case 38:
			case 60:
			case 63:
			case 100:
				send(5, String.format("%04d", mid));
				break;
			default:
				break;
		}
	}

	/**
	 * Sends a message with the given MID and data (revision 1, acknowledge wanted).
	 */
	public void send(int mid, String data) throws IOException {
		String body = String.format("%04d001000000000", mid) + data;
		String text = String.format("%04d", body.length() + 4) + body + '\0';
		sendBytes(text.getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * Sends the bytes as they are, for messages with a binary part (MID 0900).
	 */
	void sendBytes(byte[] bytes) throws IOException {
		OutputStream out = _client.getOutputStream();
		synchronized (out) {
			out.write(bytes);
			out.flush();
		}
	}

	/**
	 * Drops the integrator's connection, as a controller that is switched off.
	 */
	void dropClient() throws IOException {
		_client.close();
	}

	@Override
	public void close() throws IOException {
		if (_client != null) {
			_client.close();
		}
		_server.close();
	}
}
