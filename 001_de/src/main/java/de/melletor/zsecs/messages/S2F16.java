package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Provides a header for the S2F16 message.
 * <p/>
 * Name: NewEquipmentConstantAcknowledge<br>
 * Description: Equipment acknowledges the receipt of the equipment constant send request.
 * <p/>
 * Direction: E -> H<br>
 * Initiated by: Equipment<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S2F15
 */
public class S2F16 extends StreamFunction {
    private static final byte STREAM = 2;
    private static final byte FUNCTION = 16;

    /**
     * These are the codes carried in the single binary body. The byte constructor passes any other
     * value through unchecked.
     */
    public static final byte EAC_ACCEPT = 0;
    public static final byte EAC_EC_NOT_EXISTS = 1;
    public static final byte EAC_BUSY = 2;
    public static final byte EAC_OUT_OF_RANGE = 3;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S2F16 by using another SecsMessage as
     * a source from which to derive the S2F16.
     *
     * @param source The source SecsMessage from which to construct the S2F16.
     * @throws IllegalDataException The data does not fully correspond
     * to the target message definition
     * or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S2F16(SecsMessage source) throws IllegalDataException {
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
     * Constructor to construct a S2F16 header.
     *
     * @param ack      equipment constant acknowledge
     * @param systemId the system id
     */
    public S2F16(long systemId, SecsBinary ack) {
        super(STREAM, FUNCTION, systemId, ack);
    }


    /**
     * Constructor to construct a S2F16 header.
     *
     * @param ack      equipment constant acknowledge
     * @param systemId the system id
     */
    public S2F16(long systemId, byte ack) {
        // Wraps the raw code, for example EAC_BUSY, in a SecsBinary without a range check.
        super(STREAM, FUNCTION, systemId, new SecsBinary(ack));
    }


    /**
     * Returns the EquipmentConstantAcknowledge.
     *
     * @return EquipmentConstantAcknowledge
     */
    public SecsBinary getAcknowledgeCode() {
        return (SecsBinary) super.getData();
    }
}
