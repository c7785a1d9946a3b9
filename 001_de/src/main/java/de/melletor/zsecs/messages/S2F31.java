/*
 * Wraps a time string as an ASCII item in a stream 2 function 31 message, or rebuilds one from a
 * received SecsMessage whose data must pass the ASCII check.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;

public class S2F31 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 31;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F31(SecsAsciiItem data) {
		super(STREAM, FUNCTION, true, data);
	}

	/**
	 * The string is passed to SecsAsciiItem as given; no format or length is checked here.
	 */
	public S2F31(String time) {
		super(STREAM, FUNCTION, true, new SecsAsciiItem(time));
	}

	public S2F31(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsAsciiItem parseMessage(SecsMessage message) throws IllegalDataException {
		return checkAscii(message.getData());
	}

	public SecsAsciiItem getTime() {
		return (SecsAsciiItem) super.getData();
	}
}
