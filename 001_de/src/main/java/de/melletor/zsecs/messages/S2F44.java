/*
 * Models the reply to a reset request: an overall binary code and a list of per-stream entries.
 * Each entry holds a U1 stream id, a binary code and a FunctionList of U1 items. Parsing a
 * received SecsMessage descends from ResetSpoolingAcknowledge through StreamList and StreamSet to
 * FunctionList, checking list shape and every binary and U1 child so the getters' casts hold. This
 * FunctionList is a separate nested type from the one in S2F43, so an instance of one cannot be
 * passed where the other is expected.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class S2F44 extends StreamFunction {

    private static final byte STREAM = 2;

    private static final byte FUNCTION = 44;

    /**
     * The RSPACK_ and STRACK_ families overlap at value 1, so a raw byte alone does not say which
     * family it came from. Compare it only against the family that belongs to the field being
     * read. The STRACK_ family has no constant for 0.
     */
    public static final byte RSPACK_ACCEPT = 0;

    public static final byte RSPACK_REJECTED = 1;

    public static final byte STRACK_NOT_ALLOWED = 1;

    public static final byte STRACK_STREAM_UNKNOWN = 2;

    public static final byte STRACK_UNKNOWN_FUNCTION = 3;

    public static final byte STRACK_SECONDARY_FUNCTION_SPECIFIED = 4;

    public static boolean isSameStreamFunction(SecsMessage message) {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    /**
     * The transaction id comes from the caller and is passed to the superclass unchanged.
     */
    public S2F44(long transactionId, ResetSpoolingAcknowledge data) {
        super(STREAM, FUNCTION, transactionId, data);

    }

    public S2F44(SecsMessage message) throws IllegalDataException {
        // The header check runs before the payload parse, because Java evaluates constructor
        // arguments left to right.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static ResetSpoolingAcknowledge parseMessage(SecsMessage message) throws IllegalDataException {
        return new ResetSpoolingAcknowledge(message.getData());
    }

    public ResetSpoolingAcknowledge getResetSpoolingAcknowledge() {
        return (ResetSpoolingAcknowledge) super.getData();
    }


    public static class ResetSpoolingAcknowledge extends SecsComposite {

        public ResetSpoolingAcknowledge(SecsBinary acknowledgeCode, StreamList streamList) {
            add(acknowledgeCode);
            add(streamList);
        }

        /**
         * For example, passing RSPACK_REJECTED stores a binary item holding 1.
         */
        public ResetSpoolingAcknowledge(byte acknowledgeCode, StreamList streamList) {
            add(new SecsBinary(acknowledgeCode));
            add(streamList);
        }

        private ResetSpoolingAcknowledge(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // The acknowledge code must pass checkBinary so the cast in getAcknowledgeCode holds.
            // Only children 0 and 1 are read; any further children are dropped.
            add(checkBinary(list.getChild(0)));
            add(new StreamList(list.getChild(1)));
        }

        public SecsBinary getAcknowledgeCode() {
            return (SecsBinary) getChild(0);
        }

        public StreamList getStreamList() {
            return (StreamList) getChild(1);
        }
    }


    public static class StreamList extends SecsComposite {

        /**
         * With no arguments this yields an empty stream list.
         */
        public StreamList(StreamSet... streamSets) {
            for (StreamSet streamSet : streamSets) {
                add(streamSet);
            }
        }

        public StreamList(List<StreamSet> streamSets) {
            for (StreamSet streamSet : streamSets)
                add(streamSet);
        }

        private StreamList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // Each element is parsed as a StreamSet. An IllegalDataException from any one element
            // propagates and stops the whole parse.
            for (int i = 0; i < list.getSize(); i++) {
                add(new StreamSet(list.getChild(i)));
            }
        }

        public StreamSet getStreamSet(int index) {
            return (StreamSet) getChild(index);
        }

        public List<StreamSet> getStreamSets() {
            List<StreamSet> items = new ArrayList<>();

            for (int i = 0; i < getSize(); i++) {
                items.add((StreamSet) getChild(i));
            }

            return items;
        }
    }


    public static class StreamSet extends SecsComposite {

        public StreamSet(SecsU1Item streamId, SecsBinary streamAcknowledgeCode,
                         FunctionList functionList) {
            add(streamId);
            add(streamAcknowledgeCode);
            add(functionList);
        }

        /**
         * Example: arguments (short) 6, STRACK_UNKNOWN_FUNCTION and a FunctionList holding (short)
         * 5 give three children in order: U1 6, a binary item holding 3, and a list containing U1
         * 5.
         */
        public StreamSet(short streamId, byte streamAcknowledgeCode,
                         FunctionList functionList) {
            add(new SecsU1Item(streamId));
            add(new SecsBinary(streamAcknowledgeCode));
            add(functionList);
        }

        private StreamSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // The three children sit at fixed positions, and getFunctionList reads index 2.
            // Inserting another child earlier in this sequence would shift it and break that cast.
            add(checkU1(list.getChild(0)));
            add(checkBinary(list.getChild(1)));
            add(new FunctionList(list.getChild(2)));
        }

        public SecsU1Item getStreamId() {
            return (SecsU1Item) getChild(0);
        }

        public SecsBinary getStreamAcknowledgeCode() {
            return (SecsBinary) getChild(1);
        }

        public FunctionList getFunctionList() {
            return (FunctionList) getChild(2);
        }
    }


    public static class FunctionList extends SecsComposite {

        public FunctionList(short... functionIds) {
            for (short functionId : functionIds) {
                add(new SecsU1Item(functionId));
            }
        }

        public FunctionList(List<SecsU1Item> functionIds) {
            for (SecsU1Item functionId : functionIds)
                add(functionId);
        }

        /**
         * A List<Short> argument selects this overload rather than the List<SecsU1Item> one. A
         * null element fails on unboxing with NullPointerException.
         */
        public FunctionList(Collection<Short> functionIds) {
            for (short functionId : functionIds) {
                add(new SecsU1Item(functionId));
            }
        }

        private FunctionList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            for (int i = 0; i < list.getSize(); i++) {
                add(checkU1(list.getChild(i)));
            }
        }

        public SecsU1Item getFunctionId(int index) {
            return (SecsU1Item) getChild(index);
        }

        /**
         * Builds a new list on every call, so editing it leaves the composite unchanged.
         */
        public List<SecsU1Item> getFunctionIds() {
            List<SecsU1Item> items = new ArrayList<>();

            for (int i = 0; i < getSize(); i++) {
                items.add((SecsU1Item) getChild(i));
            }

            return items;
        }
    }

}
