package de.melletor.zsecs.messages;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;

/**
 * Provides a header for the S2F17 message.
 * <p/>
 * Name: DateAndTimeRequest<br>
 * Description: Equipment requests the host for the current time and date.
 * <p/>
 * Direction: E -> H<br>
 * Initiated by: Equipment<br>
 * Reply:
 * <ul>
 * <li>Yes (S2F18)</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S2F18
 */
public class S2F17 extends StreamFunction {
    private static final byte STREAM = 2;
    private static final byte FUNCTION = 17;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S2F17 header.
     */
    public S2F17() {
        // The data is null, so the message is the header only. Unlike the reply constructors, this
        // one takes no system id.
        super(STREAM, FUNCTION, true, null);
    }

}
