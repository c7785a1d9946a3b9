package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIException;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Manage a connection to the server.
 */
class ServerConnection {

	/** Logger to be used in this class.*/
	private static final Log _logger = LogFactory.getLog(ServerConnection.class);

	/** The input.*/
	private final DataInputStream _input;

	/** The output.*/
	private final DataOutputStream _output;

	/** The connection timeout in milliseconds.*/
	private final int _connectionTimeout;

	/** If false: the connection is closed.*/
	private volatile boolean _isOpen;

	/** The time of the last work action.*/
	private volatile long _lastWorkTime;

	/**
	 * Constructor.
	 * 
	 * @param  host                the host address of the server.
	 * @param  port                the port of the server.
	 * @param  connectionTimeout   the connection timeout in seconds.
	 * 
	 * @throws  UnknownHostException  if the connection fails.
	 * @throws  IOException           if the connection fails.
	 */
	ServerConnection(String host, int port, int connectionTimeout) throws UnknownHostException, IOException {
		_lastWorkTime = System.currentTimeMillis();
		Socket socket = new Socket(host, port);
		_input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		_output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		_connectionTimeout = connectionTimeout * 1000;
		_isOpen = true;

		new CheckThread().start();

		_output.writeChars("OIRequest");
		_output.writeUTF("GetResources");
		_output.flush();
		_logger.debug("Opened");

		updateLastWorkTime();
	}


	/**
	 * Read a string with a certain expected key value.
	 * 
	 * @param   expectedKey  the expected key.
	 * 
	 * @return  the read string.
	 * 
	 * @throws  IOException    if reading fails.
	 * @throws  OIException  if the actual key is not equal to the expected key.
	 */
	String readString(String expectedKey) throws IOException, OIException  {
		readKey(expectedKey);
		String value = readString();
		if (_logger.isTraceEnabled()) _logger.trace("readString(" + expectedKey + "): " + value);

		updateLastWorkTime();

		return value;
	}

	/**
	 * Read an integer with a certain expected key value.
	 * 
	 * @param   expectedKey  the expected key.
	 * 
	 * @return  the read integer.
	 * 
	 * @throws  IOException    if reading fails.
	 * @throws  OIException  if the actual key is not equal to the expected key.
	 */
	int readInt(String expectedKey) throws IOException, OIException {
		readKey(expectedKey);
		int value = _input.readInt();
		if (_logger.isTraceEnabled()) _logger.trace("readInt(" + expectedKey + "): " + value);

		updateLastWorkTime();

		return value;
	}

	/**
	 * Read a long with a certain expected key value.
	 * 
	 * @param   expectedKey  the expected key.
	 * 
	 * @return  the read long.
	 * 
	 * @throws  IOException    if reading fails.
	 * @throws  OIException  if the actual key is not equal to the expected key.
	 */
	long readLong(String expectedKey) throws IOException, OIException {
		readKey(expectedKey);
		long value = _input.readLong();
		if (_logger.isTraceEnabled()) _logger.trace("readLong(" + expectedKey + "): " + value);

		updateLastWorkTime();

		return value;
	}

	/**
	 * Read bytes.
	 * 
	 * @param   buffer  the buffer for reading bytes into.
	 * 
	 * @return  the number of read bytes.
	 * 
	 * @throws  IOException  if reading failes.
	 */
	int readBytes(byte[] buffer) throws IOException {
		int read = _input.read(buffer);
		if (_logger.isTraceEnabled()) _logger.trace("readBytes():  " + read);

		if (read < 0) close();

		updateLastWorkTime();

		return read;
	}

	/**
	 * Read a string.
	 * 
	 * @return  the read string.
	 * 
	 * @throws  IOException    if reading fails.
	 */
	private String readString() throws IOException {
		return _input.readUTF();
	}

	/**
	 * Read the key and compare it to the expected key.
	 * 
	 * @param   expectedKey  the expected key.
	 * 
	 * @throws  IOException    if reading fails.
	 * @throws  OIException  if the actual key is not equal to the expected key.
	 */
	private void readKey(String expectedKey) throws IOException, OIException {
		String receivedKey = readString();
		if (!expectedKey.equals(receivedKey)) {
			if ("ERROR".equals(receivedKey)) {
				String reason = _input.readUTF();
				throw new OIException(reason);
			} else {
				throw new OIException("Expected '" + expectedKey + "' but received '" + receivedKey + "'");
			}
		}
	}

	/**
	 * Write the key and value.
	 * 
	 * @param   key    the key.
	 * @param   value  the value.
	 * 
	 * @throws  IOException    if writing fails.
	 */
	void write(String key, String value) throws IOException {
		_output.writeUTF(key);
		_output.writeUTF(value);
		_output.flush();

		if (_logger.isTraceEnabled()) _logger.trace("write(" + key + ", " + value + ")");

		updateLastWorkTime();
	}

	/**
	 * Close the connection.
	 */
	void close() {
		try {
			_input.close();
		} catch (IOException e) {
			_logger.error("Could not close input", e);
		}
		try {
			_output.close();
		} catch (IOException e) {
			_logger.error("Could not close output", e);
		}
		_isOpen = false;

		_logger.debug("Closed");
	}

	/**
	 * Update the <code>_lastWorkTime</code>.
	 */
	private void updateLastWorkTime() {
		_lastWorkTime = System.currentTimeMillis();
	}

	/** Thread to check for timeout of the connection. */
	private class CheckThread extends Thread {
		
		/**
		 * Constructor.
		 */
		private CheckThread() {
			super("CheckServerConnection");
			setDaemon(true);
		}

		@Override
		public void run() {
			while (_isOpen) {
				if (_lastWorkTime < System.currentTimeMillis() - _connectionTimeout) {
					_logger.warn("Timout in server connection");
					close();
					return;
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						_logger.warn("Check thread interrupted while sleeping", e);
					}
				}
			}
		}
	}
}
