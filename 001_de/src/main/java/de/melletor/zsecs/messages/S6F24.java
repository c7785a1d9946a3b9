/*
 * Represents a stream 6 function 24 message carrying one binary acknowledge code. It is built from
 * system bytes and a SecsBinary or a raw byte, or parsed from a received message whose body must
 * pass checkBinary. The named constants cover codes 0 to 2.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S6F24
extends StreamFunction
{
	private static final byte STREAM								= 6;
	private static final byte FUNCTION								= 24;

	/**
	 * Named codes for the byte constructor; other byte values are still accepted and stored
	 * unchanged.
	 */
	public static final byte  RSDA_ACCEPT							= 0x00;
	public static final byte  RSDA_BUSY								= 0x01;
	public static final byte  RSDA_SPOOL_DATA_NOT_EXIST				= 0x02;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	public S6F24(long systemBytes, SecsBinary acknowledgeCode)
	{
		super(STREAM, FUNCTION, systemBytes, acknowledgeCode);
	}

	public S6F24(long systemBytes, byte acknowledgeCode)
	{
		// The byte is wrapped in a new SecsBinary; for example RSDA_BUSY gives a binary holding
		// 0x01.
		super(STREAM, FUNCTION, systemBytes, new SecsBinary(acknowledgeCode));
	}

	public S6F24(SecsMessage secsMessage)
	throws IllegalDataException
	{
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	protected static SecsBinary parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		// Only the binary type of the body is checked here; its value is not compared with the
		// named codes.
		return checkBinary(secsMessage.getData());
	}

	public SecsBinary getAcknowledgeCode()
	{
		return (SecsBinary)super.getData();
	}
}
