/*
 * Models the S5F3 alarm enable/disable request, whose body is an AlarmSet made of a binary
 * enable/disable code followed by one numeric alarm ID item. The two code constants differ only in
 * the high bit. A request is built from an AlarmSet and passed to S5F3, or parsed from a received
 * SecsMessage, where the private AlarmSet constructor checks both positions so that the getters'
 * casts hold.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * S5F3 - Alarm enable/disable - H-&gt;E.
 */
@SuppressWarnings("WeakerAccess")
public class S5F3 extends StreamFunction {

    private final static byte STREAM = 5;
    private final static byte FUNCTION = 3;

    // -------------------------------------------------------------------------------------------

    public final static byte ALARM_ENABLE = (byte) 0b10000000;
    /**
     * Disable is all zero bits; enable above is 128 as an int literal, which the (byte) cast
     * stores as -128.
     */
    public final static byte ALARM_DISABLE = (byte) 0b00000000;

    // =============================================================================================

    /**
     * Checks whether the given message has this stream and function.
     *
     * @param message the message
     * @return true if given message has this function
     */
    public static boolean isSameStreamFunction(final SecsMessage message) {
        // Only stream 5, function 3 matches.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    // =============================================================================================

    /**
     * Constructor for a new message.
     *
     * @param data the data
     */
    public S5F3(final AlarmSet data) {
        // Sent with the constant true and no transaction ID, like S5F1.
        super(STREAM, FUNCTION, true, data);
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S5F3(final SecsMessage message) throws IllegalDataException {
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }


    protected static AlarmSet parseMessage(final SecsMessage message) throws IllegalDataException {
        return new AlarmSet(message.getData());
    }

    public AlarmSet getAlarmSet() {
        return (AlarmSet) super.getData();
    }

    // =============================================================================================

    /**
     * Main list.
     */
    public static class AlarmSet extends SecsComposite {

        public AlarmSet(final SecsBinary enableDisableCode, final SecsNumberItem alarmId) {
            super();
            add(enableDisableCode);
            add(alarmId);
        }

        /**
         * All varargs IDs go into a single ALID data item rather than one item per ID; a call with
         * no IDs passes an empty long array to createDataItem.
         */
        public AlarmSet(final byte enableDisableCode, final long... alarmId) {
            super();
            add(new SecsBinary(enableDisableCode));
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ALID, alarmId));
        }

        private AlarmSet(final SecsComponent alarmSet) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(alarmSet);
            // Position 0 must pass checkBinary and position 1 must pass checkNumber, matching the
            // casts in getEnableDisableCode and getAlarmId.
            add(checkBinary(child.getChild(0)));
            add(checkNumber(child.getChild(1)));
        }

        public SecsBinary getEnableDisableCode() {
            return (SecsBinary) getChild(0);
        }

        /**
         * A single number item that may hold several IDs when built with the varargs constructor.
         */
        public SecsNumberItem getAlarmId() {
            return (SecsNumberItem) getChild(1);
        }

    }

}
