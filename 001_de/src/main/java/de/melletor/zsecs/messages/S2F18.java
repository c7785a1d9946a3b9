package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;

/**
 * Provides a header for the S2F18 message.
 * <p/>
 * Name: DateAndTimeSend<br>
 * Description: Host sends time of day in the format yymmddhhmmsscc.
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Host<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S2F17
 */
public class S2F18 extends StreamFunction {
    private static final byte STREAM = 2;
    private static final byte FUNCTION = 18;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S2F18 by using another SecsMessage as
     * a source from which to derive the S2F18.
     *
     * @param source The source SecsMessage from which to construct the S2F18.
     * @throws IllegalDataException The data does not fully correspond
     * to the target message definition
     * or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S2F18(SecsMessage source) throws IllegalDataException {
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    /**
     * The body must be one ASCII item. Its length and digits are not checked against the
     * yymmddhhmmsscc format.
     */
    protected static SecsAsciiItem parseMessage(SecsMessage source) throws IllegalDataException {
        return checkAscii(source.getData());
    }


    /**
     * Constructor to construct a S2F18 header.
     *
     * @param time     yymmddhhmmsscc
     * @param systemId the system id
     */
    public S2F18(long systemId, SecsAsciiItem time) {
        super(STREAM, FUNCTION, systemId, time);
    }

    /**
     * Constructor to construct a S2F18 header.
     *
     * @param time     yymmddhhmmsscc
     * @param systemId the system id
     */
    public S2F18(long systemId, String time) {
        // yymmddhhmmsscc is seven two-digit fields, 14 characters in all. The string is wrapped
        // exactly as given.
        super(STREAM, FUNCTION, systemId, new SecsAsciiItem(time));
    }

    /**
     * Returns the time.
     *
     * @return Time
     */
    public SecsAsciiItem getTime() {
        return (SecsAsciiItem) super.getData();
    }


}
