/*
 * Exchanges length-prefixed string messages over one TCP socket, either by connecting to a remote
 * host and port or by accepting a client on a local port. Each frame is a four-byte big-endian
 * byte count followed by the string's bytes in the platform default charset. getSocketConnection
 * shares one instance per key built from address and ports. Until open succeeds, send does nothing
 * and read returns null. Failed transfers call reopen, which blocks until a new connection exists.
 */
package de.melletor.services.secs.pipe;

import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SocketConnection {

	private static final int LENGTH_BYTES = 4;
	public static Log LOGGER =  LogFactory.getLog(SocketConnection.class);
	/**
	 * Registry for getSocketConnection; entries are never removed.
	 */
	private static Hashtable _socketConnections = new Hashtable();
	
	private ServerSocket _serverSocket = null;
	private Socket _socket = null;
	private String _remoteIPAddr = null;
	private int _localTCPPort = 0;
	private int _remoteTCPPort = 0;
	
	/**
	 * constructor for SocketConnection to accept
	 */
	public SocketConnection(int localPort) {
		this(null, 0, localPort);
	}

	/**
	 * constructor for SocketConnection to open
	 */
	public SocketConnection(String remoteIPAddr, int remotePort) {
		this(remoteIPAddr, remotePort, 0);
	}
	
	private SocketConnection(String remoteIPAddr, int remotePort, int localPort) {
		_localTCPPort = localPort;
        _remoteIPAddr = remoteIPAddr;
        _remoteTCPPort = remotePort;
	}
	
	public static SocketConnection getSocketConnection(String remoteIPAddr, int remotePort, int localPort) {
		// The parts are joined with no separator, e.g. host "h", remote port 5000 and local port 0
		// give "h50000"; a null address becomes "null".
		String connKey = remoteIPAddr + remotePort + localPort;
		SocketConnection myConn = (SocketConnection) _socketConnections.get(connKey);
		if (myConn == null) {
			myConn = new SocketConnection(remoteIPAddr, remotePort, localPort);
			_socketConnections.put(connKey, myConn);
		}
		return myConn;
	}
	
	public synchronized void open(long tmoReconnectMilli) throws IOException {
		// Does nothing when a socket already exists. A remote address selects connecting;
		// otherwise a client is accepted on the local port.
		if (_socket != null) return;
		if (_remoteIPAddr != null) {
			// try to OPEN connection
			while (true) {
				LOGGER.info("SocketConnection : open() : try to connect ...");
				try {
					_socket = new Socket(_remoteIPAddr, _remoteTCPPort);
					_socket.setKeepAlive(true);
					_socket.setReuseAddress(true);
					LOGGER.info("SocketConnection : open() : CONNECTED.");
					return;
				}
				catch (IOException e) {
					// A retry interval of 0 means one attempt only; otherwise attempts repeat
					// every tmoReconnectMilli milliseconds until one succeeds.
					if (tmoReconnectMilli == 0) {
						throw e;
					}
					try {
						Thread.sleep(tmoReconnectMilli);
					}
					catch (InterruptedException e1) {
						// The interrupt flag is set again and the last connect error is thrown.
						Thread.currentThread().interrupt();
						throw e;
					}
				}
			}
		}
		else {
			// try to ACCEPT connection
			if (_serverSocket == null) {
				// Created once and kept across close and reopen, so later accepts reuse the bound
				// port.
				_serverSocket = new ServerSocket(_localTCPPort);
			}
			int timeout = 0;
			try {
				// The property is in seconds, e.g. 30 gives 30000 ms. With 0 or an unparsable
				// value, accept waits indefinitely; otherwise a timeout throws an IOException.
				timeout = Integer.parseInt(PropertyHelper.getProperty("Pipe.SocketConnection.AcceptTimeout", "0")) * 1000;
			}
			catch (NumberFormatException x) {
				ErrorManager.handleError(x, this);
			}
			_serverSocket.setReuseAddress(true);
			_serverSocket.setSoTimeout(timeout); 
			LOGGER.info("SocketConnection : open() : accept ...");
			_socket = _serverSocket.accept();
			_socket.setKeepAlive(true);
			_socket.setReuseAddress(true);
			LOGGER.info("SocketConnection : open() : ACCEPTED.");
			return;
		}
	}
	
	public synchronized void close() {
		if (_socket != null) {
			try {
				_socket.close();
			}
			catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}
		// Cleared even if closing failed, so the next open builds a new socket.
		_socket = null;
	}
	
	public void reopen(long tmoReconnectMilli) throws IOException {
		close();
		open(tmoReconnectMilli);
	}

	public boolean isOpen() {
	    return _socket != null;
    }

	public boolean isConnected() {
		if (isOpen()) {
		    return _socket.isConnected();
		}
		return false;
	}
	
	/**
	 * Big-endian order, e.g. 300 becomes the bytes 0, 0, 1, 44.
	 */
	private static byte[] toByteArray(int i) {
		byte[] bytes = new byte[LENGTH_BYTES];
		bytes[0] = (byte) ((i >> 24) & 0xFF);
		bytes[1] = (byte) ((i >> 16) & 0xFF);
		bytes[2] = (byte) ((i >> 8) & 0xFF);
		bytes[3] = (byte) (i & 0xFF);
		return bytes;
	}
	
	/**
	 * Inverse of toByteArray; an array that is not four bytes long is rejected.
	 */
	private static int toInteger(byte[] bytes) {
		if (bytes.length == LENGTH_BYTES) {
			int i = 0;
			i += (bytes[0] & 0xFF) << 24;
			i += (bytes[1] & 0xFF) << 16;
			i += (bytes[2] & 0xFF) << 8;
			i += (bytes[3] & 0xFF);
			return i;
		}
		else {
			throw new IllegalArgumentException();
		}
	}

	public void send(String msg) throws IOException {
		// With no open socket, the message is dropped without an error.
		if (isOpen()) {
			try {
				OutputStream os = _socket.getOutputStream();
				byte[] msgBytes = msg.getBytes();
				// The prefix counts encoded bytes, not characters.
				os.write(toByteArray(msgBytes.length));
				os.write(msgBytes);
				os.flush();
			}
			catch (IOException e) {
				// reopen blocks, retrying an outbound connection every five seconds or waiting for
				// a new client. Only then is the original error thrown.
				reopen(5000);	// 5 seconds
				throw e;
			}
		}
	}
	
	public String read() throws IOException {
		if (isOpen()) {
			InputStream is = _socket.getInputStream();
			int bytesRead = 0;
			byte[] lenBytes = new byte[LENGTH_BYTES];
			bytesRead = is.read(lenBytes, 0, LENGTH_BYTES);
			// A read may deliver fewer than four bytes, so the loop gathers the rest. A first read
			// of 0 or -1 skips it and is treated as a protocol error.
			while (bytesRead > 0 && bytesRead < LENGTH_BYTES) {
				int r = is.read(lenBytes, bytesRead, LENGTH_BYTES - bytesRead);
				if (r < 0) break;
				bytesRead += r;
			}
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("SocketConnection: read bytes: " + bytesRead);
			}
			
			if (bytesRead == LENGTH_BYTES) {
				int msgLen = toInteger(lenBytes);
				if (LOGGER.isTraceEnabled()) {
					LOGGER.trace("Message length=" + msgLen);
				}
				int n = msgLen;
				int off = 0;
				byte[] msgBytes = new byte[msgLen];
				// Reads until msgLen bytes have arrived or the stream yields no data; a length of
				// 0 returns an empty string.
				while (n > 0) {
					bytesRead = is.read(msgBytes, off, n);
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug("SocketConnection: read bytes: " + bytesRead);
					}
					
					if (bytesRead > 0) {
						n -= bytesRead;
						off += bytesRead;
					}
					else {
						// no more data available
						LOGGER.debug("No more data available!");
						break;
					}
				}
				// A short body means the framing is lost, so the socket is replaced and null is
				// returned.
				if (n > 0) {
					reopen(5000);	// 5 seconds
					return null;
				}
				return new String(msgBytes);
			}
			else {
				LOGGER.info("ERROR : Communictor.read() : Protocol error - length bytes incomplete!");
				// After the reopen, null is returned, the same as when no socket is open.
				reopen(5000);	// 5 seconds
			}
		}
		return null;
	}
}
