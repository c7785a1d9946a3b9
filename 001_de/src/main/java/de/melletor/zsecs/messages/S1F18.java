package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Provides a header for the S1F18 message.
 * <p/>
 * Name: OnlineAcknowledge<br>
 * Description: Sends the response if the online request was received successfully.
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Host<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 * @see de.melletor.zsecs.messages.S1F17
 */
public class S1F18 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 18;

    /**
     * These are the codes carried in the single binary body. The byte constructor passes any other
     * value through unchecked.
     */
    public static final byte ONLACK_ACCEPT = 0;
    public static final byte ONLACK_NOT_ALLOWED = 1;
    public static final byte ONLACK_ALREADY_ONLINE = 2;


    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S1F18 by using another SecsMessage as
     * a source from which to derive the S1F18.
     *
     * @param source The source SecsMessage from which to construct the S1F18.
     * @throws IllegalDataException The data does not fully correspond
     *                              to the target message definition
     *                              or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S1F18(SecsMessage source) throws IllegalDataException {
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
     * Constructor to construct a S1F18 header.
     *
     * @param ack      Message of type OnlineAcknowledge.
     * @param systemId The system id
     */
    public S1F18(long systemId, SecsBinary ack) {
        super(STREAM, FUNCTION, systemId, ack);
    }


    /**
     * Constructor to construct a S1F18 header.
     *
     * @param ack      Message of type OnlineAcknowledge.
     * @param systemId The system id
     */
    public S1F18(long systemId, byte ack) {
        super(STREAM, FUNCTION, systemId, new SecsBinary(ack));
    }

    /**
     * Returns the ONLACK.
     *
     * @return ONLACK item
     */
    public SecsBinary getAcknowledgeCode() {
        return (SecsBinary) super.getData();
    }


}
