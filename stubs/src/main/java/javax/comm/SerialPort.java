/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

/**
 * An open serial port on top of a jSerialComm port. Data bits, stop bits (1, 2, 3 = 1.5) and
 * parity (0 none, 1 odd, 2 even, 3 mark, 4 space) are given in the javax.comm codes.
 */
public class SerialPort
{
	public static final int DATABITS_7 = 7;
	public static final int DATABITS_8 = 8;
	public static final int FLOWCONTROL_NONE = 0;

	private final com.fazecast.jSerialComm.SerialPort _port;
	private SerialPortEventListener _listener;
	private volatile boolean _notifyOnDataAvailable;
	private final InputStream _inputStream = new PortInputStream();
	private final OutputStream _outputStream = new PortOutputStream();

	SerialPort(com.fazecast.jSerialComm.SerialPort port)
	{
		_port = port;
	}

	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException
	{
		int portStopBits;
		switch (stopBits) {
			case 1:
				portStopBits = com.fazecast.jSerialComm.SerialPort.ONE_STOP_BIT;
				break;
			case 2:
				portStopBits = com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS;
				break;
			case 3:
				portStopBits = com.fazecast.jSerialComm.SerialPort.ONE_POINT_FIVE_STOP_BITS;
				break;
			default:
				throw new UnsupportedCommOperationException("Stop bits " + stopBits);
		}
		if (parity < 0 || parity > 4) {
			throw new UnsupportedCommOperationException("Parity " + parity);
		}
		if (!_port.setComPortParameters(baudRate, dataBits, portStopBits, parity)) {
			throw new UnsupportedCommOperationException("Parameters not accepted: " + baudRate + ", " + dataBits
					+ ", " + stopBits + ", " + parity + " (error " + _port.getLastErrorCode() + ")");
		}
	}

	public void setFlowControlMode(int flowControl) throws UnsupportedCommOperationException
	{
		if (!_port.setFlowControl(flowControl)) {
			throw new UnsupportedCommOperationException("Flow control " + flowControl);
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
		// jSerialComm keeps the timeout itself and applies it on each read, so the result of
		// reconfiguring the device (refused by a pseudo terminal) does not matter here.
		_port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, timeout, 0);
	}

	public void setInputBufferSize(int size)
	{
	}

	public void setOutputBufferSize(int size)
	{
	}

	/**
	 * A pseudo terminal has no modem lines; the call is then without effect.
	 */
	public void setRTS(boolean rts)
	{
		if (rts)
			_port.setRTS();
		else
			_port.clearRTS();
	}

	public void setDTR(boolean dtr)
	{
		if (dtr)
			_port.setDTR();
		else
			_port.clearDTR();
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
		_port.addDataListener(new SerialPortDataListener() {
			@Override
			public int getListeningEvents()
			{
				return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
			}

			@Override
			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event)
			{
				if (_notifyOnDataAvailable) {
					_listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
				}
			}
		});
	}

	public void notifyOnDataAvailable(boolean enable)
	{
		_notifyOnDataAvailable = enable;
	}

	public void removeEventListener()
	{
		if (_listener != null) {
			_port.removeDataListener();
			_listener = null;
		}
	}

	public void close()
	{
		removeEventListener();
		_port.closePort();
	}

	private class PortInputStream extends InputStream
	{
		@Override
		public int available() throws IOException
		{
			int count = _port.bytesAvailable();
			if (count < 0)
				throw new IOException("Port " + _port.getSystemPortPath() + " is closed");
			return count;
		}

		@Override
		public int read() throws IOException
		{
			byte[] b = new byte[1];
			return (read(b, 0, 1) == 1) ? (b[0] & 0xFF) : -1;
		}

		/**
		 * Waits up to the receive timeout for data, then reads what is there, up to len. Returns 0
		 * when nothing came in time.
		 */
		@Override
		public int read(byte[] b, int off, int len) throws IOException
		{
			if (len == 0)
				return 0;
			int count = _port.readBytes(b, len, off);
			if (count < 0)
				throw new IOException("Read from " + _port.getSystemPortPath() + " failed (error " + _port.getLastErrorCode() + ")");
			return count;
		}

		@Override
		public long skip(long n) throws IOException
		{
			int count = (int) Math.min(n, available());
			if (count > 0)
				read(new byte[count], 0, count);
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
			if (_port.writeBytes(b, len, off) != len)
				throw new IOException("Write to " + _port.getSystemPortPath() + " failed (error " + _port.getLastErrorCode() + ")");
		}
	}
}
