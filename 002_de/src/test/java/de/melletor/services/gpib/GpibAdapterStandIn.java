package de.melletor.services.gpib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in of a GPIB-Ethernet adapter (Prologix style) with one instrument behind it, on a
 * loopback port. Lines starting with "++" configure the adapter; a line ending in "?" is a query
 * whose answer the adapter returns after "++read eoi"; "*IDN?" is answered with the instrument's
 * identification, "*ESE?" with the mask last set by "*ESE", and every other query with the number
 * of commands received so far. On "*TRG" the instrument measures and sends {@link #MEASUREMENT}
 * on its own.
 */
public class GpibAdapterStandIn implements AutoCloseable
{
	public static final String IDENTIFICATION = "MELLETOR,GPIB-STANDIN,0,1.0";

	public static final String MEASUREMENT = "+1.2345E+00";

	private final ServerSocket _serverSocket;
	private final List<String> _received = new CopyOnWriteArrayList<String>();
	private volatile Socket _socket;
	private String _eventStatusEnable = "0";

	public GpibAdapterStandIn() throws IOException
	{
		_serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "gpib-adapter-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort()
	{
		return _serverSocket.getLocalPort();
	}

	/**
	 * The lines received, in order.
	 */
	public List<String> getReceived()
	{
		return _received;
	}

	private synchronized void write(String line) throws IOException
	{
		OutputStream out = _socket.getOutputStream();
		out.write((line + "\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	private void serve()
	{
		try {
			_socket = _serverSocket.accept();
			BufferedReader in = new BufferedReader(new InputStreamReader(_socket.getInputStream(), StandardCharsets.US_ASCII));
			String pendingAnswer = null;
			String line;
			while ((line = in.readLine()) != null) {
				_received.add(line);
				if (line.equals("++read eoi")) {
					if (pendingAnswer != null)
						write(pendingAnswer);
					pendingAnswer = null;
				}
				else if (line.equals("*TRG")) {
					write(MEASUREMENT);
				}
				else if (line.startsWith("*ESE ")) {
					_eventStatusEnable = line.substring(5);
				}
				else if (line.equals("*ESE?")) {
					pendingAnswer = _eventStatusEnable;
				}
				else if (line.endsWith("?")) {
					pendingAnswer = line.equals("*IDN?") ? IDENTIFICATION : Integer.toString(_received.size());
				}
			}
		}
		catch (IOException e) {
			// closed
		}
	}

	@Override
	public void close() throws IOException
	{
		_serverSocket.close();
		if (_socket != null)
			_socket.close();
	}
}
