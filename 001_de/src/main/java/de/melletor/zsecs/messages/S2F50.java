package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * S2F50 - (H&lt;&lt;E) HCACK - host command acknowledge.
 */
@SuppressWarnings("WeakerAccess")
public class S2F50 extends StreamFunction {

    private final static byte STREAM = 2;
    private final static byte FUNCTION = 50;

    // -------------------------------------------------------------------------------------------

    /**
     * Command has been accepted.
     */
    public final static byte HCACK_ACCEPT = 0;
    /**
     * Command does not exist.
     */
    public final static byte HCACK_COMMAND_DOES_NOT_EXIST = 1;
    /**
     * Command cannot be performed now.
     */
    public final static byte HCACK_CANNOT_PERFORM_NOW = 2;
    /**
     * At least one parameter is invalid.
     */
    public final static byte HCACK_AT_LEAST_ONE_PARAMETER_INVALID = 3;
    /**
     * Command will be performed later.
     */
    public final static byte HCACK_WILL_BE_PERFORMED_LATER = 4;
    /**
     * Command was rejected.
     */
    public final static byte HCACK_REJECTED = 5;
    /**
     * No such object exists.
     */
    public final static byte HCACK_NO_SUCH_OBJECT = 6;

    // =============================================================================================

    /**
     * Checks whether the given message has this stream and function.
     *
     * @param message the message
     * @return true if given message has this function
     */
    public static boolean isSameStreamFunction(final SecsMessage message) {
        // True only when both stream and function match; the transaction ID and the body are not
        // looked at.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    // =============================================================================================

    /**
     * Constructor for a new message.
     *
     * @param transactionId the transaction ID
     * @param data          the data
     */
    public S2F50(final long transactionId, final EnhancedRemoteCommandAcknowledgeSet data) {
        // Reply constructor: it takes the transaction ID so this acknowledge can be paired with
        // the request it answers.
        super(STREAM, FUNCTION, transactionId, data);
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S2F50(final SecsMessage message) throws IllegalDataException {
        // Java evaluates arguments left to right, so the header check runs before the body is
        // parsed.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }


    /**
     * Static because it is called inside the super(...) argument list, before any instance exists.
     */
    protected static EnhancedRemoteCommandAcknowledgeSet parseMessage(final SecsMessage message) throws IllegalDataException {
        return new EnhancedRemoteCommandAcknowledgeSet(message.getData());
    }

    public EnhancedRemoteCommandAcknowledgeSet getEnhancedRemoteCommandAcknowledgeSet() {
        // The cast holds because every constructor stores an EnhancedRemoteCommandAcknowledgeSet
        // as the data.
        return (EnhancedRemoteCommandAcknowledgeSet) super.getData();
    }

    // =============================================================================================

    /**
     * Main list.
     */
    public static class EnhancedRemoteCommandAcknowledgeSet extends SecsComposite {

        /**
         * Child order is fixed: index 0 is the acknowledge code and index 1 the invalid parameter
         * list. The getters read these positions.
         */
        public EnhancedRemoteCommandAcknowledgeSet(final SecsBinary acknowledgeCode, final InvalidParameterList invalidParameterList) {
            super();
            add(acknowledgeCode);
            add(invalidParameterList);
        }

        /**
         * Pass one of the HCACK_ constants; it is wrapped in a binary item at index 0.
         */
        public EnhancedRemoteCommandAcknowledgeSet(final byte acknowledgeCode, final InvalidParameterList invalidParameterList) {
            super();
            add(new SecsBinary(acknowledgeCode));
            add(invalidParameterList);
        }

        /**
         * Only the first two children of the received list are read, and any further children are
         * dropped.
         */
        private EnhancedRemoteCommandAcknowledgeSet(final SecsComponent data) throws IllegalDataException {
            super();
            SecsComposite child = checkList(data);
            add(checkBinary(child.getChild(0)));
            // Wrapped in InvalidParameterList so each entry is parsed as an InvalidParameter and
            // the getter's cast holds.
            add(new InvalidParameterList(child.getChild(1)));
        }

        public SecsBinary getAcknowledgeCode() {
            return (SecsBinary) getChild(0);
        }

        public InvalidParameterList getInvalidParameterList() {
            return (InvalidParameterList) getChild(1);
        }

    }

    /**
     * L, m Invalid command parameter list.
     */
    public static class InvalidParameterList extends SecsComposite {

        /**
         * Constructor using a list of {@link InvalidParameter}'s.<br>
         * <br>
         * <b>Children:</b><br>
         * m 1 ... m n {@link InvalidParameter invalid parameter(s).}
         *
         * @param invalidParameters invalid parameters list
         */
        public InvalidParameterList(final List<InvalidParameter> invalidParameters) {
            // An empty list gives a list with no children, which is a valid body.
            super();
            for (InvalidParameter invalidParameter : invalidParameters) {
                add(invalidParameter);
            }
        }

        /**
         * Constructor using {@link InvalidParameter}'s.
         *
         * @param invalidParameters invalid parameters
         * @see #InvalidParameterList(List)
         */
        public InvalidParameterList(final InvalidParameter... invalidParameters) {
            super();
            for (InvalidParameter invalidParameter : invalidParameters) {
                add(invalidParameter);
            }
        }

        private InvalidParameterList(final SecsComponent data) throws IllegalDataException {
            super();
            // A received list with zero entries is accepted, and every entry must itself parse as
            // an InvalidParameter.
            final SecsComposite child = checkList(data);
            for (int i = 0; i < child.getSize(); i++) {
                add(new InvalidParameter(child.getChild(i)));
            }
        }

        /**
         * Returns the {@link InvalidParameter} for the given index.
         *
         * @param index the index for the {@link InvalidParameter}
         * @return the {@link InvalidParameter} for the given index
         */
        public InvalidParameter getInvalidParameter(final int index) {
            return (InvalidParameter) getChild(index);
        }

        /**
         * Returns all {@link InvalidParameter}.
         *
         * @return all {@link InvalidParameter}
         */
        public List<InvalidParameter> getInvalidParameters() {
            // Returns a new list on each call. Adding or removing entries does not change the
            // message, but the entries are the message's own children.
            List<InvalidParameter> invalidParameters = new ArrayList<>();
            for (int i = 0; i < getSize(); i++) {
                invalidParameters.add((InvalidParameter) getChild(i));
            }
            return invalidParameters;
        }

    }

    /**
     * L,2 Invalid command parameter.
     */
    public static class InvalidParameter extends SecsComposite {

        /**
         * Index 0 is the parameter name and index 1 its acknowledge code.
         */
        public InvalidParameter(final SecsComponent commandParameterName, final SecsComponent commandParameterAcknowledgeCode) {
            super();
            add(commandParameterName);
            add(commandParameterAcknowledgeCode);
        }

        public InvalidParameter(final String commandParameterName, final SecsComponent commandParameterAcknowledgeCode) {
            super();
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CPNAME, commandParameterName));
            add(commandParameterAcknowledgeCode);
        }

        private InvalidParameter(final SecsComponent data) throws IllegalDataException {
            super();
            // Neither child is type-checked here, so any item type is accepted for the name and
            // for the code.
            final SecsComposite child = checkList(data);
            add(child.getChild(0));
            add(child.getChild(1));
        }

        public SecsComponent getCommandParameterName() {
            return getChild(0);
        }

        public SecsComponent getCommandParameterAcknowledgeCode() {
            return getChild(1);
        }

    }

}
