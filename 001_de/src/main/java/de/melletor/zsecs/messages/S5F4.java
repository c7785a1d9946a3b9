package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * S5F4 - H&lt;-E - ALARM ENABLE/DISABLE ACKNOWLEDGE.
 */
@SuppressWarnings("WeakerAccess")
public class S5F4 extends StreamFunction {

    private final static byte STREAM = 5;
    private final static byte FUNCTION = 4;

    /**
     * Only the accept value is defined here, so other codes are passed as raw bytes.
     */
    public final static byte ACKC_ACCEPT = 0;

    // =============================================================================================

    /**
     * Checks whether the given message has this stream and function.
     *
     * @param message the message
     * @return true if given message has this function
     */
    public static boolean isSameStreamFunction(final SecsMessage message) {
        // True only when both stream and function match; the body is not looked at.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    // =============================================================================================

    /**
     * Constructor for a new message.
     *
     * @param transactionId the transaction ID
     * @param data          the data
     */
    public S5F4(final long transactionId, final SecsBinary data) {
        // Reply constructor: it takes the transaction ID so this acknowledge can be paired with
        // its request.
        super(STREAM, FUNCTION, transactionId, data);
    }

    /**
     * Constructor for a new message.
     *
     * @param transactionId   the transaction ID
     * @param acknowledgeCode the acknowledge code
     */
    public S5F4(final long transactionId, final byte acknowledgeCode) {
        super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S5F4(final SecsMessage message) throws IllegalDataException {
        // Java evaluates arguments left to right, so the header check runs before the body is
        // parsed.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }


    /**
     * The body is a single binary item, not a list.
     */
    protected static SecsBinary parseMessage(final SecsMessage message) throws IllegalDataException {
        return checkBinary(message.getData());
    }

    public SecsBinary getAcknowledgeCode() {
        return (SecsBinary) super.getData();
    }

}
