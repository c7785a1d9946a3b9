/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jssc.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

/**
 * An open serial port on top of a jssc port. The javax.comm codes of data bits, stop bits
 * (1, 2, 3 = 1.5) and parity (0 none, 1 odd, 2 even, 3 mark, 4 space) are those of jssc.
 */
public class SerialPort
{
	public static final int DATABITS_7 = 7;
	public static final int DATABITS_8 = 8;
	public static final int FLOWCONTROL_NONE = 0;

	private final jssc.SerialPort _port;
	private int _receiveTimeout;
	private SerialPortEventListener _listener;
	private boolean _notifyOnDataAvailable;
	private final InputStream _inputStream = new PortInputStream();
	private final OutputStream _outputStream = new PortOutputStream();

	SerialPort(jssc.SerialPort port)
	{
		_port = port;
	}

	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException
	{
		try {
			if (!_port.setParams(baudRate, dataBits, stopBits, parity)) {
				throw new UnsupportedCommOperationException("Parameters not accepted: " + baudRate + ", "
						+ dataBits + ", " + stopBits + ", " + parity);
			}
		}
		catch (SerialPortException e) {
			throw new UnsupportedCommOperationException(e.getMessage());
		}
	}

	public void setFlowControlMode(int flowControl) throws UnsupportedCommOperationException
	{
		try {
			_port.setFlowControlMode(flowControl);
		}
		catch (SerialPortException e) {
			throw new UnsupportedCommOperationException(e.getMessage());
		}
	}

	public void disableReceiveFraming()
	{
	}

	public void disableReceiveThreshold()
	{
	}

	/**
	 * A read of the input stream waits at most this long for the first byte.
	 */
	public void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException
	{
		_receiveTimeout = timeout;
	}

	public void setInputBufferSize(int size)
	{
	}

	public void setOutputBufferSize(int size)
	{
	}

	public void setRTS(boolean rts)
	{
		try {
			_port.setRTS(rts);
		}
		catch (SerialPortException e) {
			// a pseudo terminal has no modem lines
		}
	}

	public void setDTR(boolean dtr)
	{
		try {
			_port.setDTR(dtr);
		}
		catch (SerialPortException e) {
			// a pseudo terminal has no modem lines
		}
	}

	public InputStream getInputStream() throws IOException
	{
		return _inputStream;
	}

	public OutputStream getOutputStream() throws IOException
	{
		return _outputStream;
	}

	public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException
	{
		if (_listener != null) {
			throw new TooManyListenersException();
		}
		_listener = listener;
		try {
			_port.addEventListener(new jssc.SerialPortEventListener() {
				public void serialEvent(jssc.SerialPortEvent event)
				{
					if (event.isRXCHAR() && _notifyOnDataAvailable) {
						_listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
					}
				}
			}, jssc.SerialPort.MASK_RXCHAR);
		}
		catch (SerialPortException e) {
			_listener = null;
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public void notifyOnDataAvailable(boolean enable)
	{
		_notifyOnDataAvailable = enable;
	}

	public void close()
	{
		try {
			if (_listener != null) {
				_port.removeEventListener();
			}
			_port.closePort();
		}
		catch (SerialPortException e) {
			// already closed
		}
		_listener = null;
	}

	private class PortInputStream extends InputStream
	{
		@Override
		public int available() throws IOException
		{
			try {
				return Math.max(0, _port.getInputBufferBytesCount());
			}
			catch (SerialPortException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public int read() throws IOException
		{
			byte[] b = new byte[1];
			return (read(b, 0, 1) == 1) ? (b[0] & 0xFF) : -1;
		}

		/**
		 * Waits up to the receive timeout for the first byte, then reads what is there, up to len.
		 * Returns 0 when nothing came in time.
		 */
		@Override
		public int read(byte[] b, int off, int len) throws IOException
		{
			if (len == 0) {
				return 0;
			}
			try {
				int count = 0;
				if (available() < 1) {
					byte[] first = _port.readBytes(1, Math.max(1, _receiveTimeout));
					b[off] = first[0];
					count = 1;
				}
				int rest = Math.min(available(), len - count);
				if (rest > 0) {
					byte[] data = _port.readBytes(rest);
					System.arraycopy(data, 0, b, off + count, rest);
					count += rest;
				}
				return count;
			}
			catch (SerialPortTimeoutException e) {
				return 0;
			}
			catch (SerialPortException e) {
				throw new IOException(e.getMessage(), e);
			}
		}

		@Override
		public long skip(long n) throws IOException
		{
			int count = (int) Math.min(n, available());
			if (count > 0) {
				try {
					_port.readBytes(count);
				}
				catch (SerialPortException e) {
					throw new IOException(e.getMessage(), e);
				}
			}
			return count;
		}
	}

	private class PortOutputStream extends OutputStream
	{
		@Override
		public void write(int b) throws IOException
		{
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException
		{
			byte[] data = new byte[len];
			System.arraycopy(b, off, data, 0, len);
			try {
				if (!_port.writeBytes(data)) {
					throw new IOException("Write to " + _port.getPortName() + " failed");
				}
			}
			catch (SerialPortException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}
}
