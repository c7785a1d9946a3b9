package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.Collection;
import java.util.List;

/**
 * Provides a header for the S1F3 message.
 * <p/>
 * Name: Select equipment status request<br>
 * Description: Host requests equipment status data.
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Host<br>
 * Reply:
 * <ul>
 * <li>Yes (S1F4)</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S1F4
 */
public class S1F3 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 3;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
    * Constructor to construct the S1F3 Message.
    *
    * @param list the variable ids to request
    */
    public S1F3(VariableVidList list) {
        // Takes no system id, unlike the reply constructors. An empty list gives an empty body
        // list.
        super(STREAM, FUNCTION, true, list);
    }

    /**
     * Constructor to construct a S1F3 by using another SecsMessage as
     * a source from which to derive the S1F3.
     *
     * @param source The source SecsMessage from which to construct the S1F3.
     * @throws IllegalDataException The data does not fully correspond
     * to the target message definition
     * or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S1F3(SecsMessage source) throws IllegalDataException {
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    protected static VariableVidList parseMessage(SecsMessage source) throws IllegalDataException {
        return new VariableVidList(source.getData());
    }

    /**
     * Returns the VID list.
     *
     * @return VID list
     */
    public VariableVidList getVariableVidList() {
        return (VariableVidList) super.getData();
    }


    public static class VariableVidList extends SecsComposite {

        /**
         * Components are added as given, with no conversion to VID items, so the caller decides
         * each item's format.
         */
        public VariableVidList(List<? extends SecsComponent> variableIds) {
            for (SecsComponent variableId : variableIds) {
                this.add(variableId);
            }
        }

        /**
         * Each id is wrapped as a VID data item. With no arguments the list is empty.
         */
        public VariableVidList(long... variableIds) {
            for (long variableId : variableIds) {
                this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, variableId));
            }
        }

        /**
         * Each Long is unboxed in the loop, so a null element throws NullPointerException.
         */
        public VariableVidList(Collection<Long> variableIds) {
            for (long variableId : variableIds) {
                this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, variableId));
            }
        }

        /**
         * Only the outer item is checked to be a list. Its children are copied as they are,
         * whatever their type.
         */
        private VariableVidList(SecsComponent source) throws IllegalDataException {
            SecsComposite srcList = checkList(source);

            for (int i = 0; i < srcList.getSize(); ++i) {
                this.add(srcList.getChild(i));
            }
        }

        /**
         * Positions follow the order in which the ids were added or received.
         */
        public SecsComponent getVariableId(int i) {
            return this.getChild(i);
        }
    }
}
