/*
 * Models a request that lists streams, each with a list of function numbers, as nested composites.
 * ResetSpoolingList holds ResetSpoolingSets, and each set is a U1 stream id followed by a
 * FunctionList of U1 items. A request is built either from caller values or by parsing a received
 * SecsMessage. Parsing checks the list at every level and each U1 leaf with checkU1. Getters cast
 * children by position, so they rely on the add order used in the constructors.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class S2F43 extends StreamFunction {

    private static final byte STREAM = 2;

    private static final byte FUNCTION = 43;

    public static boolean isSameStreamFunction(SecsMessage message) {
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    public S2F43(ResetSpoolingList data) {
        super(STREAM, FUNCTION, true, data);

    }

    public S2F43(SecsMessage message) throws IllegalDataException {
        // checkHeader is evaluated before parseMessage because arguments run left to right, and
        // both run before the superclass constructor.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected static ResetSpoolingList parseMessage(SecsMessage message) throws IllegalDataException {
        return new ResetSpoolingList(message.getData());
    }

    public ResetSpoolingList getResetSpoolingList() {
        return (ResetSpoolingList) super.getData();
    }


    public static class ResetSpoolingList extends SecsComposite {

        public ResetSpoolingList(ResetSpoolingSet... resetSpoolingSets) {
            for (ResetSpoolingSet resetSpoolingSet : resetSpoolingSets) {
                add(resetSpoolingSet);
            }
        }

        public ResetSpoolingList(List<ResetSpoolingSet> resetSpoolingSets) {
            for (ResetSpoolingSet resetSpoolingSet : resetSpoolingSets)
                add(resetSpoolingSet);
        }

        /**
         * Each element must parse as a ResetSpoolingSet. An IllegalDataException from any element
         * propagates and aborts the whole list, and an empty received list gives an empty result.
         */
        private ResetSpoolingList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            for (int i = 0; i < list.getSize(); i++) {
                add(new ResetSpoolingSet(list.getChild(i)));
            }
        }

        public ResetSpoolingSet getResetSpoolingSet(int index) {
            return (ResetSpoolingSet) getChild(index);
        }

        public List<ResetSpoolingSet> getResetSpoolingSets() {
            List<ResetSpoolingSet> items = new ArrayList<>();

            for (int i = 0; i < getSize(); i++) {
                items.add((ResetSpoolingSet) getChild(i));
            }

            return items;
        }
    }


    public static class ResetSpoolingSet extends SecsComposite {

        public ResetSpoolingSet(SecsU1Item streamId,
                                FunctionList functionList) {
            add(streamId);
            add(functionList);
        }

        /**
         * Using short lets callers pass stream numbers above 127, which a signed byte cannot hold.
         * The value is wrapped in a new SecsU1Item.
         */
        public ResetSpoolingSet(short streamId,
                                FunctionList functionList) {
            add(new SecsU1Item(streamId));
            add(functionList);
        }

        private ResetSpoolingSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);

            // Child 0 must pass checkU1 so that getStreamId can cast it. Any children after index
            // 1 are not copied.
            add(checkU1(list.getChild(0)));
            add(new FunctionList(list.getChild(1)));
        }

        public SecsU1Item getStreamId() {
            return (SecsU1Item) getChild(0);
        }

        public FunctionList getFunctionList() {
            return (FunctionList) getChild(1);
        }
    }


    public static class FunctionList extends SecsComposite {

        /**
         * Each short becomes its own SecsU1Item, in argument order. For example, passing (short) 1
         * and (short) 3 gives two U1 children, 1 then 3.
         */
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
         * A List<Short> resolves to this overload, not to the List<SecsU1Item> one. A null element
         * throws NullPointerException when it is unboxed to short.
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
         * Returns a new list on each call, so changes made to it do not reach the composite's
         * children.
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
