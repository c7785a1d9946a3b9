package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Provides a header for the S1F16 message.
 * <p/>
 * Name: OfflineAcknowledge<br>
 * Description: Sends the response if the offline request was received successfully.
 * <p/>
 * Direction: E -> H<br>
 * Initiated by: Equipment<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 * @see de.melletor.zsecs.messages.S1F15
 */
public class S1F16 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 16;

    public static final byte OFLACK_ACCEPT = 0;


    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S1F16 by using another SecsMessage as
     * a source from which to derive the S1F16.
     *
     * @param source The source SecsMessage from which to construct the S1F16.
     * @throws IllegalDataException The data does not fully correspond
     *                              to the target message definition
     *                              or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S1F16(SecsMessage source) throws IllegalDataException {
        // The header check runs first because arguments evaluate left to right, so a mismatched
        // message fails before its body is read.
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    /**
     * The whole body must be a single binary item, not a list.
     */
    protected static SecsBinary parseMessage(SecsMessage source) throws IllegalDataException {
        return checkBinary(source.getData());
    }


    /**
     * Constructor to construct a S1F16 header.
     *
     * @param ack      Message of type OfflineAcknowledge.
     * @param systemId The system id
     */
    public S1F16(long systemId, SecsBinary ack) {
        super(STREAM, FUNCTION, systemId, ack);
    }


    /**
     * Constructor to construct a S1F16 header.
     *
     * @param ack      Message of type OfflineAcknowledge.
     * @param systemId The system id
     */
    public S1F16(long systemId, byte ack) {
        // Wraps the raw code, for example OFLACK_ACCEPT, in a SecsBinary. The value is not checked
        // against the defined codes.
        super(STREAM, FUNCTION, systemId, new SecsBinary(ack));
    }

    /**
     * Returns the OFLACK.
     *
     * @return OFLACK item
     */
    public SecsBinary getAcknowledgeCode() {
        return (SecsBinary) super.getData();
    }


}
