/*
 * Represents stream 2 function 36, a single binary LRACK acknowledge byte whose constants run from
 * 0 for accept to 5 for an unknown report id. It is created from a transaction id and a code, or
 * from a received SecsMessage once its header and binary data pass their checks.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F36 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 36;

	public final static byte LRACK_ACCEPT = 0;
	public final static byte LRACK_INSUFFICIENT_SPACE = 1;
	public final static byte LRACK_INVALID_FORMAT = 2;
	public final static byte LRACK_CEID_ALREADY_DEFINED = 3;
	public final static byte LRACK_CEID_NOT_EXISTS = 4;
	public final static byte LRACK_RPTID_NOT_EXISTS = 5;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F36(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S2F36(long transactionId, byte acknowledgeCode) {
		super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
	}

	/**
	 * Both checks run as arguments to super before this object exists, so bad input throws and
	 * leaves no partially built message.
	 */
	public S2F36(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message) throws IllegalDataException {
		return checkBinary(message.getData());
	}

	public SecsBinary getAcknowledgeCode() {
		return (SecsBinary) super.getData();
	}

}
