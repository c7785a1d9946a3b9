/*
 * Carries the one-byte DRACK acknowledge code of stream 2 function 34, from 0 for accept to 4 for
 * a variable id that does not exist. Instances are built from a transaction id and a code, or
 * parsed from a SecsMessage after a binary check.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F34 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 34;

	public final static byte DRACK_ACCEPT = 0;
	public final static byte DRACK_INSUFFICIENT_SPACE = 1;
	public final static byte DRACK_INVALID_FORMAT = 2;
	public final static byte DRACK_REPORTID_ALREADY_DEFINED = 3;
	public final static byte DRACK_VID_NOT_EXISTS = 4;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F34(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	/**
	 * The byte is wrapped without a range check, so values outside the DRACK constants are
	 * accepted.
	 */
	public S2F34(long transactionId, byte acknowledgeCode) {
		super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
	}

	public S2F34(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message) throws IllegalDataException {
		return checkBinary(message.getData());
	}

	public SecsBinary getAcknowledgeCode() {
		return (SecsBinary) super.getData();
	}

}
