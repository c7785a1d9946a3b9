/*
 * Maps the stream 6 function 10 acknowledge, a reply built with a transaction id whose only data
 * is one binary ACKC item; incoming data must pass checkBinary after the header check.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Acknowledge
 * 
 * ACKC Code (B)<br>
 *     <b>0 accepted</b><br>
 */
public class S6F10 extends StreamFunction {
	private final static byte STREAM = 6;
	private final static byte FUNCTION = 10;
	
	/**
	 * ACKC value for an accepted request, as the class comment lists.
	 */
	public final static byte ACKC_ACCEPT = 0;

	public static boolean isSameStreamFunction(SecsMessage m) {
		return (STREAM == m.getStream() && FUNCTION == m.getFunction());
	}

	public S6F10(long transactionId, SecsBinary data) {
		super(STREAM, FUNCTION, transactionId, data);
	}

	public S6F10(long transactionId, byte acknowledgeCode) {
		// Wraps the raw code byte in a SecsBinary, so passing ACKC_ACCEPT sends an accept.
		super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
	}

	public S6F10(SecsMessage m) throws IllegalDataException {
		super(checkHeader(m, STREAM, FUNCTION), parseMessage(m));
	}

	protected static SecsBinary parseMessage(SecsMessage m)
			throws IllegalDataException {
		return checkBinary(m.getData());
	}

	public SecsBinary getAcknowledgeCode() {
		return (SecsBinary) super.getData();
	}
}
