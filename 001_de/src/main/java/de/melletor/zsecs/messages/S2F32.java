/*
 * Holds a one-byte binary acknowledge code for stream 2 function 32, where TIACK_OK is 0 and
 * TIACK_ERROR is 1. A message is built from a transaction id and a code, or parsed from a
 * SecsMessage whose data must be binary.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F32 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 32;

	public final static byte TIACK_OK = 0;
	public final static byte TIACK_ERROR = 1;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F32(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S2F32(long transactionId, byte acknowledgeCode) {
		super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
	}

	public S2F32(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message) throws IllegalDataException {
		return checkBinary(message.getData());
	}

	/**
	 * Returns the whole binary item, not a byte; compare its content with the TIACK constants.
	 */
	public SecsBinary getAcknowledgeCode() {
		return (SecsBinary) super.getData();
	}
}
