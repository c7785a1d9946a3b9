/*
 * Models the reply to a host command: a binary acknowledge code plus a list of invalid parameters,
 * each a name paired with its own binary code. A reply is either built from the nested types or
 * parsed from a received SecsMessage. Parsing descends from HostCommandAcknowledgeSet to
 * InvalidParameterList to InvalidParameter, passing each level through checkList and each binary
 * child through checkBinary. Children are read back by fixed index, in the order the constructors
 * add them.
 */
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

public class S2F42 extends StreamFunction {

    private static final byte STREAM = 2;

    private static final byte FUNCTION = 42;


    /**
     * Acknowledge codes 0 to 6, for callers building or reading getAcknowledgeCode. No code in
     * this class compares against them.
     */
    public static final byte HCACK_ACCEPT = 0;

    public static final byte HCACK_COMMAND_DOES_NOT_EXIST= 1;

    public static final byte HCACK_CANNOT_PERFORM_NOW = 2;

    public static final byte HCACK_AT_LEAST_ONE_PARAMETER_INVALID = 3;

    public static final byte HCACK_WILL_BE_PERFORMED_LATER = 4;

    public static final byte HCACK_REJECTED = 5;

    public static final byte HCACK_NO_SUCH_OBJECT = 6;


    public static boolean isSameStreamFunction(SecsMessage message) {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    /**
     * Unlike the request constructors in this package, this one takes a caller-supplied
     * transaction id instead of a boolean. It passes the id to the superclass unchanged.
     */
    public S2F42(long transactionId, HostCommandAcknowledgeSet data) {
        super(STREAM, FUNCTION, transactionId, data);

    }

    public S2F42(SecsMessage message) throws IllegalDataException {
        // Arguments are evaluated left to right, so checkHeader runs before the payload is parsed.
        // parseMessage must be static because it is called inside the super call.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static HostCommandAcknowledgeSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new HostCommandAcknowledgeSet(message.getData());
    }

    public HostCommandAcknowledgeSet getHostCommandAcknowledgeSet() {
        return (HostCommandAcknowledgeSet) super.getData();
    }


    public static class HostCommandAcknowledgeSet extends SecsComposite {


        public HostCommandAcknowledgeSet(SecsBinary acknowledgeCode, InvalidParameterList invalidParameterList) {
            add(acknowledgeCode);
            add(invalidParameterList);
        }

        /**
         * Wraps the raw byte in a SecsBinary. For example, passing
         * HCACK_AT_LEAST_ONE_PARAMETER_INVALID stores a binary item holding 3.
         */
        public HostCommandAcknowledgeSet(byte acknowledgeCode, InvalidParameterList invalidParameterList) {
            add(new SecsBinary(acknowledgeCode));
            add(invalidParameterList);
        }

        private HostCommandAcknowledgeSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // Child 0 must pass checkBinary, which lets the SecsBinary cast in getAcknowledgeCode
            // hold. Children past index 1 are not copied.
            add(checkBinary(list.getChild(0)));
            add(new InvalidParameterList(list.getChild(1)));
        }

        public SecsBinary getAcknowledgeCode() {
            return (SecsBinary) getChild(0);
        }

        public InvalidParameterList getInvalidParameterList() {
            return (InvalidParameterList) getChild(1);
        }

    }


    public static class InvalidParameterList extends SecsComposite {

        /**
         * Called with no arguments, this constructor yields an empty composite with zero
         * parameters.
         */
        public InvalidParameterList(InvalidParameter... invalidParameters) {
            for (InvalidParameter invalidParameter : invalidParameters) {
                add(invalidParameter);
            }
        }

        public InvalidParameterList(List<InvalidParameter> invalidParameters) {
            for (InvalidParameter invalidParameter : invalidParameters) {
                add(invalidParameter);
            }
        }

        private InvalidParameterList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // Each element must parse as an InvalidParameter. An IllegalDataException from any one
            // of them propagates out of the whole constructor.
            for (int i = 0; i < list.getSize(); i++) {
                add(new InvalidParameter(list.getChild(i)));
            }
        }

        public InvalidParameter getInvalidParameter(int index) {
            return (InvalidParameter) this.getChild(index);
        }

        public List<InvalidParameter> getInvalidParameters() {
            List<InvalidParameter> items = new ArrayList<>();

            for (int i = 0; i < getSize(); i++) {
                items.add((InvalidParameter) getChild(i));
            }

            return items;
        }

    }


    public static class InvalidParameter extends SecsComposite {

        public InvalidParameter(SecsComponent commandParameterName, SecsBinary commandParameterAcknowledgeCode) {
            add(commandParameterName);
            add(commandParameterAcknowledgeCode);
        }

        /**
         * The name is taken as a long and built through createDataItem with CPNAME. The S2F41 and
         * S2F49 types build CPNAME from a String instead.
         */
        public InvalidParameter(long commandParameterName, byte commandParameterAcknowledgeCode) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.CPNAME, commandParameterName));
            add(new SecsBinary(commandParameterAcknowledgeCode));
        }

        private InvalidParameter(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // The name child is kept unchecked, while the code child must pass checkBinary so that
            // getCommandParameterAcknowledgeCode can cast it.
            add(list.getChild(0));
            add(checkBinary(list.getChild(1)));
        }

        public SecsComponent getCommandParameterName() {
            return getChild(0);
        }

        public SecsBinary getCommandParameterAcknowledgeCode() {
            return (SecsBinary) getChild(1);
        }
    }


}
