package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * S5F5 - (H-&gt;E) LIST ALARMS REQUEST.
 */
@SuppressWarnings("WeakerAccess")
public class S5F5 extends StreamFunction {

    private final static byte STREAM = 5;
    private final static byte FUNCTION = 5;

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
     * @param data the data
     */
    public S5F5(final SecsNumberItem data) {
        // Request constructor: it passes true where reply constructors pass a transaction ID.
        super(STREAM, FUNCTION, true, data);
    }

    /**
     * Constructor for a new message.
     *
     * @param alarmId the alarm IDs
     */
    public S5F5(final long... alarmId) {
        // All IDs go into one ALID item. With no arguments the varargs array is empty, not null.
        super(STREAM, FUNCTION, true, SecsDataItem.createDataItem(SecsDataItem.ItemName.ALID, alarmId));
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S5F5(final SecsMessage message) throws IllegalDataException {
        // Java evaluates arguments left to right, so the header check runs before the body is
        // parsed.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }


    protected static SecsNumberItem parseMessage(final SecsMessage message) throws IllegalDataException {
        // The body is one numeric item, not a list, and any number type is accepted.
        return checkNumber(message.getData());
    }

    public SecsNumberItem getAlarmId() {
        return (SecsNumberItem) super.getData();
    }

}
