/*
 * Builds a stream 2 function 26 message holding a binary payload. The constructors that create new
 * data take the transaction id explicitly, while the SecsMessage constructor checks the header and
 * the binary type instead.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F26 extends StreamFunction {

	private static final byte STREAM = 2;
	private static final byte FUNCTION = 26;

	public static boolean isSameStreamFunction(SecsMessage message) {
		return STREAM == message.getStream() && FUNCTION == message.getFunction();
	}

	public S2F26(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S2F26(long transactionId, byte... anyBinaryString) {
		super(STREAM, FUNCTION, transactionId, new SecsBinary(anyBinaryString));
	}

	public S2F26(SecsMessage message) throws IllegalDataException {
		super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
	}

	protected static SecsBinary parseMessage(SecsMessage message) throws IllegalDataException {
		return checkBinary(message.getData());
	}

	/**
	 * The cast holds because every constructor passes a SecsBinary to super as the data.
	 */
	public SecsBinary getAnyBinaryString() {
		return (SecsBinary) super.getData();
	}
}
