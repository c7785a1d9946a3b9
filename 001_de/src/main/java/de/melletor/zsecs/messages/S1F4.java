package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.List;

/**
 * Provides a header for the S1F4 message.
 * <p/>
 * Name: Select equipment Status Send<br>
 * Description: Equipment responds with the current value of the specified status variables.
 * <p/>
 * Direction: E -> H<br>
 * Initiated by: Equipment<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S1F3
 */
public class S1F4 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 4;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
    * Constructor to construct the S1F4 Message.
    *
    * @param systemId the system id
    * @param list     the variable values
    */
    public S1F4(long systemId, VariableValueList list) {
        // An empty list is allowed and gives an empty body list.
        super(STREAM, FUNCTION, systemId, list);
    }

    /**
     * Constructor to construct a S1F4 by using another SecsMessage as
     * a source from which to derive the S1F4.
     *
     * @param source The source SecsMessage from which to construct the S1F4.
     * @throws IllegalDataException The data does not fully correspond
     * to the target message definition
     * or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S1F4(SecsMessage source) throws IllegalDataException {
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    protected static VariableValueList parseMessage(SecsMessage source) throws IllegalDataException {
        return new VariableValueList(source.getData());
    }

    /**
     * Returns the variable value list.
     *
     * @return variable value list
     */
    public VariableValueList getVariableValueList() {
        return (VariableValueList) super.getData();
    }


    public static class VariableValueList extends SecsComposite {

        /**
         * Values are added as given. Their positions should match the order of the ids in the S1F3
         * request.
         */
        public VariableValueList(List<? extends SecsComponent> variableValues) {
            for (SecsComponent variableValue : variableValues) {
                this.add(variableValue);
            }
        }

        /**
         * With no arguments this gives an empty list.
         */
        public VariableValueList(SecsComponent... variableValues) {
            for (SecsComponent variableValue : variableValues) {
                this.add(variableValue);
            }
        }

        /**
         * Only the outer item is checked to be a list. Its children are copied as they are,
         * whatever their type.
         */
        private VariableValueList(SecsComponent source) throws IllegalDataException {
            SecsComposite srcList = checkList(source);

            for (int i = 0; i < srcList.getSize(); ++i) {
                this.add(srcList.getChild(i));
            }
        }

        /**
         * Index i here lines up with index i of the requested VID list.
         */
        public SecsComponent getVariableValue(int i) {
            return this.getChild(i);
        }

    }
}
