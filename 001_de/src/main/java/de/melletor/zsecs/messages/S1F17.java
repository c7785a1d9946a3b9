package de.melletor.zsecs.messages;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;

/**
 * Provides a header for the S1F17 message.
 * <p/>
 * Name: RequestOnline<br>
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Host<br>
 * Reply:
 * <ul>
 * <li>Yes (S1F18)</li>
 * </ul>
 *
 * @see de.melletor.zsecs.messages.S1F18
 */
public class S1F17 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 17;


    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S1F17 header.
     */
    public S1F17() {
        // The data is null, so the message is the header only. Unlike the reply constructors, this
        // one takes no system id.
        super(STREAM, FUNCTION, true, null);
    }

}
