/*
 * Models the S5F1 alarm report, whose body is an AlarmSet of three children: a binary alarm code,
 * a numeric alarm ID and ASCII alarm text. The byte constants describe the alarm code: the high
 * bit marks set or cleared, and the low bits carry a category, so one of each can be OR-ed into a
 * single code byte. A report is built through the AlarmSet constructors and passed to S5F1, or
 * parsed from a received SecsMessage by the private AlarmSet constructor, which checks the type of
 * each position.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * S5F1 - (E-&gt;H) ALARM REPORT SEND.
 */
@SuppressWarnings("WeakerAccess")
public class S5F1 extends StreamFunction {

    private final static byte STREAM = 5;
    private final static byte FUNCTION = 1;

    // -------------------------------------------------------------------------------------------

    public final static byte ALARM_SET = (byte) 0b10000000;
    /**
     * Cleared leaves the high bit at zero; the set flag above is 128 as an int literal, so its
     * (byte) cast stores -128.
     */
    public final static byte ALARM_CLEARED = (byte) 0b00000000;

    /**
     * Categories use only values 0 to 8 in the low bits and never touch the high flag bit, e.g.
     * (byte) (ALARM_SET | ALARM_CODE_EQUIPMENT_SAFETY) is 0b10000010.
     */
    public final static byte ALARM_CODE_NOT_USED = (byte) 0b00000000;
    public final static byte ALARM_CODE_PERSONAL_SAFETY = (byte) 0b00000001;
    public final static byte ALARM_CODE_EQUIPMENT_SAFETY = (byte) 0b00000010;
    public final static byte ALARM_CODE_PARAMETER_CONTROL_WARNING = (byte) 0b00000011;
    public final static byte ALARM_CODE_PARAMETER_CONTROL_ERROR = (byte) 0b00000100;
    public final static byte ALARM_CODE_IRRECOVERABLE_ERROR = (byte) 0b00000101;
    public final static byte ALARM_CODE_EQUIPMENT_STATUS_WARNING = (byte) 0b00000110;
    public final static byte ALARM_CODE_ATTENTION_FLAGS = (byte) 0b00000111;
    public final static byte ALARM_CODE_DATA_INTEGRITY = (byte) 0b00001000;

    // =============================================================================================

    /**
     * Checks whether the given message has this stream and function.
     *
     * @param message the message
     * @return true if given message has this function
     */
    public static boolean isSameStreamFunction(final SecsMessage message) {
        // True only for stream 5, function 1; the S5F2 acknowledge does not match.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    // =============================================================================================

    /**
     * Constructor for a new message.
     *
     * @param data the data
     */
    public S5F1(final AlarmSet data) {
        // There is no transaction ID parameter; the constant true is passed to the superclass with
        // the AlarmSet.
        super(STREAM, FUNCTION, true, data);
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S5F1(final SecsMessage message) throws IllegalDataException {
        // The header check runs first because arguments are evaluated left to right.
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

        /**
         * Positions 0, 1 and 2 hold the code, ID and text, the order the three getters cast.
         */
        public AlarmSet(final SecsBinary alarmCode, final SecsNumberItem alarmId, final SecsAsciiItem alarmText) {
            super();
            add(alarmCode);
            add(alarmId);
            add(alarmText);
        }

        /**
         * The byte is wrapped as SecsBinary, and the long ID becomes an ALID data item via
         * SecsDataItem.createDataItem.
         */
        public AlarmSet(final byte alarmCode, final long alarmId, final String alarmText) {
            super();
            add(new SecsBinary(alarmCode));
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ALID, alarmId));
            add(new SecsAsciiItem(alarmText));
        }

        private AlarmSet(final SecsComponent alarmSet) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(alarmSet);
            // Each position must pass its own check (binary, number, ASCII), so the getters' casts
            // hold for parsed messages as well.
            add(checkBinary(child.getChild(0)));
            add(checkNumber(child.getChild(1)));
            add(checkAscii(child.getChild(2)));
        }

        public SecsBinary getAlarmCode() {
            return (SecsBinary) getChild(0);
        }

        public SecsNumberItem getAlarmId() {
            return (SecsNumberItem) getChild(1);
        }

        public SecsAsciiItem getAlarmText() {
            return (SecsAsciiItem) getChild(2);
        }

    }

}
