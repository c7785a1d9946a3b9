package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * <p>
 * <b>S10F2, Terminal Request Acknowledge</b>
 * </p>
 * 
 * <p>
 * Direction: Host ==&gt; Equipment, Equipment ==&gt; Host
 * </p>
 * 
 * <p>
 * Related Messages: S10F1
 * </p>
 * 
 * <p>
 * Acknowledge response to S10F1. If the text is displayed on the terminal
 * successfully, this message returns an acknowledge code of <tt>0</tt>;
 * otherwise it returns a non-zero acknowledge code.
 * </p>
 * 
 */
public class S10F2 extends StreamFunction
{


    private static final byte STREAM = 10;

    private static final byte FUNCTION = 2;

    /**
     * These are the ACKC10 values. No constructor checks that a given code is one of them.
     */
    public static final byte ACKC10_ACCEPT                        = 0;
    public static final byte ACKC10_MESSAGE_WILL_NOT_BE_DISPLAYED = 1;
    public static final byte ACKC10_TERMINAL_NOT_AVAILABLE        = 2;

    /** Verify that the given message is an S10F2 message */
    public static boolean isSameStreamFunction(final SecsMessage message)
    {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    /**
     * transactionId should be the id of the S10F1 being acknowledged, so the sender can pair reply
     * and request.
     */
    public S10F2(final long transactionId, final SecsBinary data)
    {
        super(STREAM, FUNCTION, transactionId, data);
    }

    public S10F2(final long transactionId,
            final byte acknowledgeCode)
    {
        super(STREAM, FUNCTION, transactionId, new SecsBinary(acknowledgeCode));
    }

    public S10F2(final SecsMessage message) throws IllegalDataException
    {
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static SecsBinary parseMessage(final SecsMessage message)
            throws IllegalDataException
    {
        // The whole body must be a single binary item, not a list.
        return checkBinary(message.getData());
    }

    /** @return Acknowledge code:<br>0: Accept<br>1: Message Will Not Be Displayed<br>2: Terminal Not Available */
    public SecsBinary getAcknowledgeCode()
    {
        return (SecsBinary) super.getData();
    }
}
