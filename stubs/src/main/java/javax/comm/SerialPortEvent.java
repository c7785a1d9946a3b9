/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jSerialComm.
 */
package javax.comm;

import java.util.EventObject;

/**
 * An event of a serial port; only DATA_AVAILABLE is sent.
 */
public class SerialPortEvent extends EventObject
{
	public static final int DATA_AVAILABLE = 1;

	private final int _eventType;

	public SerialPortEvent(SerialPort source, int eventType)
	{
		super(source);
		_eventType = eventType;
	}

	public int getEventType()
	{
		return _eventType;
	}
}
