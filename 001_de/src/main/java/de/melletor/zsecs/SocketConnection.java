/*
 * Wraps one TCP socket that is opened actively by connecting to a remote address or passively by
 * accepting on a local port. Outgoing bytes go through send under a dedicated write lock. When a
 * listener is given, a background thread reads frames of a four-byte big-endian length followed by
 * the body and passes each one to the listener. On any read error the connection is closed and the
 * listener is told. A non-null _socket is the open state, and it is swapped only while holding
 * this object's monitor.
 */
package de.melletor.zsecs;

import de.melletor.util.error.ErrorManager;
import de.melletor.zsecs.util.ByteArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 An SocketConnection holds the Socket.
 */
public class SocketConnection implements ISocketCommunication {

	/**
	 * Size of the big-endian length prefix in front of each frame; toInteger accepts arrays of
	 * exactly this size.
	 */
	private static final int LENGTH_BYTES = 4;

	/**
	 * Upper bound for the body read buffer, so a 20000-byte frame is read in pieces of at most
	 * 8192 bytes.
	 */
	private static final int READ_CHUNK_SIZE = 8192;

	private final Log _logger;

	private ServerSocket _serverSocket = null;
	private Socket _socket = null;

	private final SecsOverIpConnectionConfig _config;

	private String _name = null;

	private IncomingDataListener _dataListener = null;

	private SocketReader _socketReader;

	/**
	 * Separate lock so that concurrent send calls never interleave their bytes, without holding
	 * the monitor that open and close use.
	 */
	private final Object WRITE_MONITOR = new Object();

	public SocketConnection(String name, SecsOverIpConnectionConfig config) {
		this(name, config, null);
	}

	public SocketConnection(String name, SecsOverIpConnectionConfig config, IncomingDataListener dataListener) {
		_name = name;
		_config = config;
		_dataListener = dataListener;
		_logger = LogFactory.getLog(getClass());
	}

	public String toString() {
		if (_config.isModeActive()) {
			return _name + " Remote: '" + _config.getRemoteIPAdr() + ":" + _config.getRemotePort() + "' mode = "
					+ getConnectionMode();
		} else {
			return _name + ": Local: '" + _config.getLocalPort() + "' mode = " + getConnectionMode();
		}
	}

	public synchronized void open() throws IOException {
		open(0);
	}
	
	/**
	 * A positive timeout only limits how long a passive accept waits; already open connections
	 * return at once.
	 */
	public synchronized void open(int timeout) throws IOException {
		if (isOpen())
			return;

		if (_config.isModePassive()) {
			if (_serverSocket == null || _serverSocket.isClosed()) {
				_serverSocket = new ServerSocket(_config.getLocalPort());
			}

			_serverSocket.setReuseAddress(true);
			if (timeout > 0) {
				_serverSocket.setSoTimeout(timeout);
			}
			getLog().info(_name + ": open(" + _config.getLocalPort() + ") : accept ...");
			// Blocks until a partner connects; if the timeout elapses, accept throws
			// SocketTimeoutException and _socket stays null.
			_socket = _serverSocket.accept();
			_socket.setKeepAlive(true);
			_socket.setReuseAddress(true);
			String remoteAddress = _socket.getInetAddress().getHostAddress();
			getLog().info(_name + ": open() : ACCEPTED from " + remoteAddress + " port " + _socket.getPort());
		} else {
			// active
			getLog().info(_name + ": open() : try to connect ...");
			getLog().info(_name + ": IP-Adress:'" + _config.getRemoteIPAdr() + "' Port:'" + _config.getRemotePort() + "'");
			_socket = new Socket(_config.getRemoteIPAdr(), _config.getRemotePort());
			_socket.setKeepAlive(true);
			_socket.setReuseAddress(true);
			getLog().info(_name + ": open() : CONNECTED.");

		}

		if (_socket != null) {
			// The reader thread is started only with a listener; without one, callers pull data
			// through readIfAvailable or read.
			if (_dataListener != null) {
				_socketReader = new SocketReader();
				Thread reader = new Thread(_socketReader, _name + "-SocketReader");
				reader.start();
			}
		}
	}

	public void close() {
		if (!isOpen())
			return;

		closeSocket();
	}

	private synchronized void closeSocket() {
		try {
			getLog().info(_name + ": close()");
			if (_socketReader != null) {
				// Marking the reader first lets it ignore the exception its blocked read gets when
				// the socket closes below.
				_socketReader.setClosing();
			}
			if (_serverSocket != null) {
				_serverSocket.close();
			}
			if (_socket != null) {
				_socket.close();
			}
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
		}

		// Clearing the field is what makes isOpen false, and it happens even when closing threw.
		_socket = null;
	}

	public void reopen() throws IOException {
		close();
		open();
	}

	public boolean isOpen() {
		return _socket != null;
	}

	public boolean isConnected() {
		if (!isOpen())
			return false;
		synchronized (this) {
			return isOpen() && _socket.isConnected();
		}
	}

	/**
	 * Big-endian decoding: the bytes 00 00 01 0A give 256 + 10 = 266.
	 */
	private static int toInteger(byte[] bytes) {
		if (bytes.length == LENGTH_BYTES) {
			int i = 0;
			i += (bytes[0] & 0x000000FF) << 0x18;
			i += (bytes[1] & 0x000000FF) << 0x10;
			i += (bytes[2] & 0x000000FF) << 0x08;
			i += (bytes[3] & 0x000000FF);
			return (i);
		}
		throw new IllegalArgumentException();
	}

	@Override
	public void send(String msg) throws IOException {
		// a text frame gets the length bytes that SocketReader expects in front of every message
		byte[] text = msg.getBytes();
		// For example "ABC" is sent as 00 00 00 03 41 42 43.
		send(ByteArray.merge(ByteBuffer.allocate(LENGTH_BYTES).putInt(text.length).array(), text));
	}

	@Override
	public void send(byte[] msg) throws IOException {
		OutputStream outputStream = getOutputStream();
		if (outputStream != null) {
			synchronized (WRITE_MONITOR) {

				try {
					outputStream.write(msg);
					outputStream.flush();
				} catch (IOException e) {
					// A failed write closes the connection before rethrowing, so isOpen reports
					// false afterwards.
					close();
					throw e;
				}
			}
			getLog().debug(_name + ": send bytes: " + msg.length);
			if (getLog().isTraceEnabled()) {
				getLog().trace(ByteArray.toHex(msg));
			}
		} else {
			getLog().warn("SocketConnection not open.");
		}
	}

	@Override
	public byte[] readIfAvailable(final int maximumBytesToRead) throws IOException {
		if (maximumBytesToRead < 0)
			throw new IndexOutOfBoundsException("Maximum must >= 0");
		InputStream is = getInputStream();
		if (is == null)
			throw new IOException("Socket not open");
		// Uses the same stream lock as SocketReader.read, so a poll can't take bytes from the
		// middle of a frame the reader is assembling.
		synchronized (is) {
			if (is.available() > 0) {
				byte[] data = new byte[maximumBytesToRead];
				int bytesRead = is.read(data);
				if (bytesRead != data.length) {
					data = Arrays.copyOf(data, bytesRead);
				}
				getLog().debug(_name + ": read bytes: " + data.length);
				if (getLog().isTraceEnabled()) {
					getLog().trace(ByteArray.toHex(data));
				}
				return data;
			}
			return new byte[0];
		}
	}

	public int read() throws IOException {
		InputStream is = getInputStream();
		if (is == null)
			throw new IOException("Not connected!");
		synchronized (is) {
			return is.read();
		}
	}

	private class SocketReader implements Runnable {

		private boolean _closing = false;

		public void run() {
			// The loop stops once close has cleared the socket.
			while (isConnected()) {
				try {
					byte[] readBytes = read();
					if (readBytes == null) {
						// Socket error
						close();
						// A null result means the stream is gone or the partner closed before a
						// new frame started.
						_dataListener.exceptionOccurred(new Exception("Empty message read from socket!"));
						break;
					}
					_dataListener.dataReceived(readBytes);
				} catch (Exception e) {
					// A close started locally makes the blocked read fail; that case is not
					// reported to the listener.
					if (!_closing) {
						ErrorManager.handleError(e, this);
						getLog().debug(e.getMessage());
						close();
						_dataListener.exceptionOccurred(e);
					}
					break; // Stop listening
				}
			}
		}

		private byte[] read() throws IOException {

			InputStream is = getInputStream();
			if (is == null)
				return null;

			synchronized (is) {
				// read the length
				int bytesRead = 0;
				byte[] lenBytes = new byte[LENGTH_BYTES];
				bytesRead = is.read(lenBytes, 0, LENGTH_BYTES);
				// A single read may return fewer than four bytes, so this keeps reading; a first
				// result of 0 or -1 skips the loop.
				while (bytesRead > 0 && bytesRead < LENGTH_BYTES) {
					int more = is.read(lenBytes, bytesRead, LENGTH_BYTES - bytesRead);
					if (more < 0)
						break;
					bytesRead += more;
				}
				getLog().debug(_name + ": read length bytes: " + bytesRead);

				if (bytesRead < 0) {
					// partner quit
					return null;
				}

				if (getLog().isTraceEnabled()) {
					getLog().trace(ByteArray.toHex(lenBytes));
				}

				// Fewer than four bytes here means the stream ended inside the prefix.
				if (bytesRead != LENGTH_BYTES) {
					// error
					getLog().error(_name + ": SocketConnection.read() : Protocol error - length bytes incomplete!");
					throw new IOException("Protocol error - length bytes incomplete!");
				}

				int msgLen = toInteger(lenBytes);

				// A prefix with the high bit set, such as 80 00 00 00, decodes as negative.
				if (msgLen < 0) {
					// error
					getLog().error(_name + ": SocketConnection.read() : no valid length " + msgLen);
					throw new IOException("No valid message length: " + msgLen);

				}
				// read the message body until complete
				int n = msgLen;
				// A zero-length frame makes the buffer empty and skips the loop, giving an empty
				// array.
				int chunkSize = Math.min(msgLen, READ_CHUNK_SIZE);
				byte[] chunk = new byte[chunkSize];
				ByteArrayOutputStream msgBuffer = new ByteArrayOutputStream(chunkSize);
				while (n > 0) {
					bytesRead = is.read(chunk, 0, Math.min(n, chunk.length));
					getLog().debug(_name + ": read bytes: " + bytesRead + " from " + msgLen);

					if (bytesRead > 0) {
						msgBuffer.write(chunk, 0, bytesRead);
						if (getLog().isTraceEnabled()) {
							getLog().trace(ByteArray.toHex(msgBuffer.toByteArray()));
						}
					} else {
						// error
						getLog().error(_name + ": SocketConnection.read() : no bytes read!");
						// A read result of -1 means the partner closed before the announced length
						// arrived.
						throw new IOException("No message content readable!");
					}
					n -= bytesRead;
				}
				return msgBuffer.toByteArray();
			}
		}

		public void setClosing() {
			_closing = true;
		}
	}

	private InputStream getInputStream() throws IOException {
		if (isOpen()) {
			synchronized (this) {
				if (!isOpen())
					return null;
				return _socket.getInputStream();
			}
		}
		return null;
	}

	private OutputStream getOutputStream() throws IOException {
		if (isOpen()) {
			synchronized (this) {
				if (!isOpen())
					return null;
				return _socket.getOutputStream();
			}
		}
		return null;
	}

	public void setSoTimeout(int timeout) throws SocketException {
		_socket.setSoTimeout(timeout);
	}

	/**
	 * Returns null when the configuration is neither active nor passive.
	 */
	public String getConnectionMode() {
		if (_config.isModeActive())
			return "active";
		else if (_config.isModePassive())
			return "passive";
		else
			return null;
	}

	protected Log getLog() {
		return _logger;
	}
}
