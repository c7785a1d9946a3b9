package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Unrecognized function type
 * 
 * <pre>
 * S9, F5: Unrecognized Function Type (UFN) Binary &#8658;
 * 
 *         The MHEAD of the message which has an unrecognized function type.
 * </pre>
 */
public class S9F5 extends StreamFunction {

	private static final byte STREAM = 9;

	private static final byte FUNCTION = 5;

	public static boolean isSameStreamFunction(SecsMessage msg) {
		// Only stream and function are compared, so any device ID, W bit or system bytes match.
		return STREAM == msg.getStream() && FUNCTION == msg.getFunction();
	}

	public S9F5(SecsBinary data) {
		super(STREAM, FUNCTION, false, data);
	}

	public S9F5(byte... messageBlockHeader) {
		super(STREAM, FUNCTION, false, new SecsBinary(messageBlockHeader));
	}

	public S9F5(SecsMessage msg) throws IllegalDataException {
		// checkHeader is evaluated before parseMessage, since Java evaluates arguments left to
		// right.
		super(checkHeader(msg, STREAM, FUNCTION), parseMessage(msg));
	}

	protected static SecsBinary parseMessage(SecsMessage msg)
			throws IllegalDataException {
		return checkBinary(msg.getData());
	}

	public SecsBinary getMessageBlockHeader() {
		// Every constructor passes a SecsBinary as the body, which is what this cast relies on.
		return (SecsBinary) super.getData();
	}
}
