/*
 * Models the stream 1 function 1 message, which carries no body; it can only be built for sending
 * or matched by its header codes.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;

public
class S1F1 extends StreamFunction {

    private static final byte STREAM = (byte) 1;
    private static final byte FUNCTION = (byte) 1;

    public
    static
    boolean isSameStreamFunction(SecsMessage message) {
        return (STREAM == message.getStream()) && (FUNCTION == message.getFunction());
    }

    public S1F1() {
        // The data is null, so the message has no body.
        super(STREAM, FUNCTION, true, null);
    }
}
