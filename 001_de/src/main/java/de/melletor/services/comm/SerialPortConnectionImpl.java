/*
 * Wraps one jssc serial port as a service connection. connect opens the port, applies the stored
 * parameters, starts the shared listener when a registered subject needs it, and notifies the
 * opened subject. disconnect stops the listener before closing the port. reconnect runs disconnect
 * and then connect, logging a failed disconnect instead of aborting. The port, the parameters and
 * the listener are created once in the constructor and reused on every reconnect. Purge, read and
 * write pass straight through to the port, with optional trace logging of the bytes.
 */
package de.melletor.services.comm;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.comm.data.ByteArrayUtil;
import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.data.CommMessageParser;
import de.melletor.services.comm.data.SerialPortParameters;
import de.melletor.services.comm.internal.SerialPortListener;
import de.melletor.services.comm.subject.SerialPortOpenedSubject;
import de.melletor.services.comm.subject.SerialPortSubject;
import de.melletor.util.error.ErrorManager;

import java.util.List;

import jssc.SerialPort;
import jssc.SerialPortException;

public class SerialPortConnectionImpl extends ServiceConnectionImpl
{
	private static final long							serialVersionUID	= 1L;
	private final SerialPort							_serialPort;
	private final SerialPortParameters					_serialPortParameters;
	private final SerialPortListener					_serialPortListener;

	public SerialPortConnectionImpl(String name, SerialPortService service, SerialPortParameters serialPortParameters,
			CommMessageParser messageParser)
	{
		super( name );
		_serialPortParameters = serialPortParameters;
		_serialPort = new SerialPort( serialPortParameters.getPortName() );
		// The listener shares this port instance and the given parser; it is only created here and
		// is started from startSerialPortListener during connect.
		_serialPortListener = new SerialPortListener( service, _serialPort, messageParser );
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.services.base.ServiceConnection#disconnect()
	 */
	@Override
	public void disconnect() throws ServiceException
	{
		// A failure to stop the listener is only logged, so closing the port below is still
		// attempted.
		try
		{
			_serialPortListener.stop();
		}
		catch (SerialPortException e)
		{
			logError( "Stop listener on serial port '" + _serialPort.getPortName() + "' failed: '" + e.getMessage()
					+ "'." );
		}
		try
		{
			// A false return from closePort is turned into a ServiceException like a thrown error,
			// so the closed message is logged only after a successful close.
			if( !_serialPort.closePort() )
			{
				throw new ServiceException( "Close serial port '" + _serialPort.getPortName() + "' was not successful!" );
			}
		}
		catch (SerialPortException e)
		{
			throw new ServiceException( "Close serial port '" + _serialPort.getPortName() + "' failed: '"
					+ e.getMessage() + "'", e );
		}
		logInfo( "Serial port '" + _serialPort.getPortName() + "' closed." );
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.services.base.ServiceConnectionImpl#testConnect()
	 */
	@Override
	public void testConnect() throws ServiceException
	{
		// Checks only the port's open flag; no bytes are sent or read.
		if( !_serialPort.isOpened() )
		{
			throw new ServiceException( "Serial port '" + _serialPort.getPortName() + "' is not connected!" );
		}
		logDebug( "Serial port '" + _serialPort.getPortName() + "' is connected." );
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see de.melletor.services.base.ServiceConnectionImpl#reconnect()
	 */
	@Override
	public void reconnect() throws ServiceException
	{
		try
		{
			disconnect();
		}
		catch (ServiceException e)
		{
			// The disconnect failure is swallowed so that connect always runs.
			logInfo( "Reconnect, disconnect transaction failed with '" + e.getMessage() + "'." );
		}
		connect();
	}

	@Override
	public void connect() throws ServiceException
	{
		super.connect();

		try
		{
			// The port must be open before setParams is applied; an exception from either step
			// goes to the cleanup in the catch block.
			_serialPort.openPort();

			int baudRate = _serialPortParameters.getBaudRate();
			int dataBits = _serialPortParameters.getDataBits();
			int stopBits = _serialPortParameters.getStopBits();
			int parity = _serialPortParameters.getParity();
			boolean setRts = _serialPortParameters.isSetRts();
			boolean setDtr = _serialPortParameters.isSetDtr();
			logInfo( "Try to open serial port '" + _serialPort.getPortName() + "': baudRate=" + baudRate + ", dataBits="
					+ dataBits + ", stopBits=" + stopBits + ", parity=" + parity + ", setRts=" + setRts + ", setDtr="
					+ setDtr + "." );
			_serialPort.setParams( baudRate, dataBits, stopBits, parity, setRts, setDtr );

			// The listener is started after the port is configured and before observers are told
			// that the port is open.
			startSerialPortListener();

			try
			{
				// Subscribers get an empty message. Any exception they raise is only logged, so
				// the port stays open and connect still succeeds.
				getService().getSubject( SerialPortOpenedSubject.class ).notify( new CommMessage() );
			}
			catch (Exception e)
			{
				logError( "Trigger connected subject failed with: " + e.getMessage() );
			}

			logInfo( "Serial port '" + _serialPort.getPortName() + "' is open!" );
		}
		catch (SerialPortException e)
		{
			// If openPort succeeded but a later step threw, for example setParams, the port is
			// closed again. A failure of that close is only logged, and the original error is
			// rethrown.
			if( _serialPort.isOpened() )
			{
				try
				{
					_serialPort.closePort();
				}
				catch (SerialPortException closeException)
				{
					logError( "Close serial port '" + _serialPort.getPortName() + "' failed: '"
							+ closeException.getMessage() + "'." );
				}
			}
			throw new ServiceException( "Open serial port '" + _serialPort.getPortName() + "' failed: '"
					+ e.getMessage() + "'", e );
		}
	}

	/**
	 * Starts the listener at most once. The first subject that requires it triggers start and the
	 * method returns. If start throws, the error goes to ErrorManager and the loop moves on to the
	 * next subject that requires it. If no subject requires it, this method never starts the
	 * listener.
	 */
	private void startSerialPortListener()
	{
		List<SerialPortSubject> subjects = getService().getSubjects( SerialPortSubject.class );
		for (SerialPortSubject serialPortSubject : subjects)
		{
			if( serialPortSubject.requiresSerialPortListener() )
			{
				try
				{
					_serialPortListener.start();
					return;
				}
				catch (SerialPortException e)
				{
					ErrorManager.handleError( e, this );
				}
			}
		}
	}

	/**
	 * The jssc purge flags are passed through unchanged; SerialPortException propagates to the
	 * caller.
	 */
	public boolean purgePort( int flags ) throws SerialPortException
	{
		return _serialPort.purgePort( flags );
	}

	/**
	 * The trace string, with its text and hex conversion, is built only when trace logging is
	 * enabled.
	 */
	public byte[] readBytes() throws SerialPortException
	{
		byte[] result = _serialPort.readBytes();
		if( isTraceLogged() )
		{
			logTrace( _serialPort.getPortName() + " readBytes: " + ByteArrayUtil.createLoggingString( result ) );
		}
		return result;
		
	}
	
	/**
	 * Logging happens before the write, so the trace shows the attempt even when the write fails
	 * or returns false.
	 */
	public boolean writeBytes( byte[] bytes ) throws SerialPortException
	{
		if( isTraceLogged() )
		{
			logTrace( _serialPort.getPortName() + " writeBytes: " + ByteArrayUtil.createLoggingString( bytes ) );
		}
		return _serialPort.writeBytes( bytes );
	}
}
