/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jSerialComm.
 */
package javax.comm;

/**
 * Thrown when the port refuses a setting.
 */
public class UnsupportedCommOperationException extends Exception
{
	public UnsupportedCommOperationException(String message)
	{
		super(message);
	}
}
