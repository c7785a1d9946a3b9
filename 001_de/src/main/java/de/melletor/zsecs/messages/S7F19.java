/*
 * Represents a stream 7 function 19 message with no body: the only constructor passes null as the
 * data. There is no parse constructor and no data getter.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;

public class S7F19
extends StreamFunction
{
	private static final byte STREAM			= 7;
	private static final byte FUNCTION			= 19;

	public static boolean isSameStreamFunction(SecsMessage secsMessage)
	{
		return STREAM == secsMessage.getStream() && FUNCTION == secsMessage.getFunction();
	}

	public S7F19()
	{
		super(STREAM, FUNCTION, true, null);
	}
}
