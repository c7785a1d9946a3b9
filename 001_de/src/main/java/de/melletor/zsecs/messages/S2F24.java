/*
 * Wraps a single binary acknowledge item in a stream 2 function 24 message. It is built either
 * from a caller's transaction id and code, or by validating an incoming SecsMessage. The TIAACK
 * constants give the codes that callers compare against.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F24 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 24;

	public final static byte TIAACK_ACCEPT = 0;
	public final static byte TIAACK_TO_MANY_VIDS = 1;
	public final static byte TIAACK_NO_MORE_ALLOWED = 2;
	public final static byte TIAACK_INVALID_PERIOD =  3;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F24(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S2F24(long transactionId, byte acknowledgeCode) {
		super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
	}

	/**
	 * The header check and the binary check both run as arguments to super, so any
	 * IllegalDataException is thrown before this object is initialised.
	 */
	public S2F24(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message) throws IllegalDataException {
		return checkBinary(message.getData());
	}

	public SecsBinary getAcknowledgeCode() {
		return (SecsBinary) super.getData();
	}

}
