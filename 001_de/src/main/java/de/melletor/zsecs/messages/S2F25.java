/*
 * Carries an arbitrary binary payload as a stream 2 function 25 message. It is created from bytes
 * or a SecsBinary, or rebuilt from a received SecsMessage after its header and data type are
 * checked.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F25 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 25;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F25(SecsBinary data) {
		super(STREAM, FUNCTION, true, data);
	}

	/**
	 * With no arguments the varargs array is empty, and that empty array is what SecsBinary
	 * receives.
	 */
	public S2F25(byte... anyBinaryString) {
		super(STREAM, FUNCTION, true, new SecsBinary(anyBinaryString));
	}

	public S2F25(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message)
			throws IllegalDataException {
		return checkBinary(message.getData());
	}

	public SecsBinary getAnyBinaryString() {
		return (SecsBinary) super.getData();
	}
}
