/*
 * Represents a stream 6 function 23 message whose data is one U1 item holding a spool data code.
 * It is built from a SecsU1Item or a short, or parsed from a received message whose body must pass
 * checkU1.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsU1Item;

public class S6F23
extends StreamFunction
{
	private static final byte STREAM			= 6;
	private static final byte FUNCTION			= 23;

	/**
	 * Named codes for the short constructor; other values are not rejected here.
	 */
	public static final byte  RSDC_TRANSMIT		= 0x00;
	public static final byte  RSDC_PURGE		= 0x01;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	public S6F23(SecsU1Item spoolDataCode)
	{
		super(STREAM, FUNCTION, true, spoolDataCode);
	}

	public S6F23(short spoolDataCode)
	{
		// The short is placed in a one-element array; for example RSDC_PURGE gives a U1 item
		// holding [1].
		super(STREAM, FUNCTION, true, new SecsU1Item(new short[]{spoolDataCode}));
	}

	public S6F23(SecsMessage secsMessage)
	throws IllegalDataException
	{
		super(checkHeader(secsMessage, STREAM, FUNCTION), parseMessage(secsMessage));
	}

	protected static SecsU1Item parseMessage(SecsMessage secsMessage)
	throws IllegalDataException
	{
		return checkU1(secsMessage.getData());
	}

	public SecsU1Item getRequestSpoolDataCode()
	{
		return (SecsU1Item)super.getData();
	 }
}
