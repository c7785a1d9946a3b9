package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.Collection;
import java.util.List;

/**
 * Provides a header for the S2F23 message.
 * <p/>
 * Name: Trace initialize send<br>
 * Description: Host instructs the equipment to begin a new trace.
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Host<br>
 * Reply:
 * <ul>
 * <li>Yes (S2F24)</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S2F24
 */
public class S2F23 extends StreamFunction {
    private static final byte STREAM = 2;
    private static final byte FUNCTION = 23;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
    * Constructor to construct the S2F23 Message.
    * @param traceInitializeSet trace initialize set
    */
    public S2F23(TraceInitializeSet traceInitializeSet) {
        // Takes no system id, unlike the reply constructors.
        super(STREAM, FUNCTION, true, traceInitializeSet);
    }


    /**
     * Constructor to construct a S2F23 by using another SecsMessage as
     * a source from which to derive the S2F23.
     *
     * @param source The source SecsMessage from which to construct the S2F23.
     * @throws IllegalDataException The data does not fully correspond
     * to the target message definition
     * or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S2F23(SecsMessage source) throws IllegalDataException {
        // The header check runs before parseMessage, because Java evaluates super() arguments left
        // to right.
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    protected static TraceInitializeSet parseMessage(SecsMessage source) throws IllegalDataException {
        return new TraceInitializeSet(source.getData());
    }


    /**
     * Returns the TraceInitializeSet.
     *
     * @return traceInitializeSet
     */
    public TraceInitializeSet getTraceInitializeSet() {
        return (TraceInitializeSet) super.getData();
    }


    /**
     * The children sit at fixed positions: trace id 0, sample period 1, total samples 2, group
     * size 3, and the VID list 4. The getters depend on this order.
     */
    public static class TraceInitializeSet extends SecsComposite {

        public TraceInitializeSet(SecsComponent traceId, SecsAsciiItem samplePeriod, SecsComponent totalSamples, SecsComponent groupSize, VariableIdList variableIdList) {
            add(traceId);
            add(samplePeriod);
            add(totalSamples);
            add(groupSize);
            add(variableIdList);
        }

        /**
         * Ids and counts become TRID, TOTSMP and REPGSZ data items. The sample period is sent as
         * ASCII.
         */
        public TraceInitializeSet(long traceId, String samplePeriod, long totalSamples, long groupSize, VariableIdList variableIdList) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.TRID, traceId));
            add(new SecsAsciiItem(samplePeriod));
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.TOTSMP, totalSamples));
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.REPGSZ, groupSize));
            add(variableIdList);
        }

        /**
         * Only child 1 is checked to be ASCII and child 4 to be a list. Children 0, 2 and 3 are
         * copied as they are, and children past index 4 are dropped.
         */
        private TraceInitializeSet(SecsComponent source) throws IllegalDataException {
            SecsComposite coll = checkList(source);
            add(coll.getChild(0));
            add(checkAscii(coll.getChild(1)));
            add(coll.getChild(2));
            add(coll.getChild(3));
            add(new VariableIdList(coll.getChild(4)));
        }

        public SecsComponent getTraceId() {
            return this.getChild(0);
        }

        public SecsAsciiItem getSamplePeriod() {
            return (SecsAsciiItem)this.getChild(1);
        }

        public SecsComponent getTotalSamples() {
            return this.getChild(2);
        }

        public SecsComponent getGroupSize() {
            return this.getChild(3);
        }

        public VariableIdList getVariableIdList() {
            // The cast holds for parsed sets and for sets built by the constructors, which only
            // accept a VariableIdList here.
            return (VariableIdList)this.getChild(4);
        }
    }


    /**
     * This has the same shape as S1F3.VariableVidList but is a separate type, so the two do not
     * cast to each other.
     */
    public static class VariableIdList extends SecsComposite {

        public VariableIdList(List<? extends SecsComponent> variableIds) {
            for (SecsComponent variableId : variableIds) {
                this.add(variableId);
            }
        }

        /**
         * Each id is wrapped as a VID data item. With no arguments the list is empty.
         */
        public VariableIdList(long... variableIds) {
            for (long variableId : variableIds) {
                this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, variableId));
            }
        }

        /**
         * Each Long is unboxed in the loop, so a null element throws NullPointerException.
         */
        public VariableIdList(Collection<Long> variableIds) {
            for (long variableId : variableIds) {
                this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, variableId));
            }
        }

        /**
         * Only the outer item is checked to be a list. Its children are copied whatever their
         * type.
         */
        private VariableIdList(SecsComponent source) throws IllegalDataException {
            SecsComposite srcList = checkList(source);

            for (int i = 0; i < srcList.getSize(); ++i) {
                this.add(srcList.getChild(i));
            }
        }

        public SecsComponent getVariableId(int i) {
            return this.getChild(i);
        }
    }
}
