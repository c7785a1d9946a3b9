/*
 * Holds the binary ERACK code of a stream 2 function 38 message, 0 for accept and 1 when an event
 * id does not exist. It is built from a transaction id and a code, or parsed from a SecsMessage
 * after the header and binary checks.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F38 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 38;

	public final static byte ERACK_ACCEPT = 0;
	public final static byte ERACK_CEID_NOT_EXISTS = 1;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F38(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S2F38(long transactionId, byte acknowledgeCode) {
		super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
	}

	public S2F38(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message) throws IllegalDataException {
		return checkBinary(message.getData());
	}

	/**
	 * Returns the binary item as a whole; read its content to compare with the ERACK constants.
	 */
	public SecsBinary getAcknowledgeCode() {
		return (SecsBinary) super.getData();
	}

}
