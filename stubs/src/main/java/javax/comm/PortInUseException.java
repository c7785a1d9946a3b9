/*
 * Stub: small working replacement of the javax.comm serial API (not on Maven Central), with the
 * members that FieldTalk and ModbusRTUSession call. It hands on to jSerialComm.
 */
package javax.comm;

/**
 * Thrown when a port is owned by another program.
 */
public class PortInUseException extends Exception
{
	public String currentOwner;

	public PortInUseException(String currentOwner)
	{
		super("Port currently owned by " + currentOwner);
		this.currentOwner = currentOwner;
	}
}
