package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a header for the S2F15 message.
 * <p/>
 * Name: NewEquipmentConstantSend<br>
 * Description: Host changes the values of the specified equipment constants.
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Host<br>
 * Reply:
 * <ul>
 * <li>Yes (S2F16)</li>
 * </ul>
 *
 *
 * @see de.melletor.zsecs.messages.S2F16
 */
public class S2F15 extends StreamFunction {
    private static final byte STREAM = 2;
    private static final byte FUNCTION = 15;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
    * Constructor to construct the S2F15 Message.
    *
    * @param equipmentConstantList the equipment constants to set
    */
    public S2F15(EquipmentConstantList equipmentConstantList) {
        // Takes no system id, unlike the reply constructors. The list may be empty.
        super(STREAM, FUNCTION, true, equipmentConstantList);
    }

    /**
     * Constructor to construct a S2F15 by using another SecsMessage as
     * a source from which to derive the S2F15.
     *
     * @param source The source SecsMessage from which to construct the S2F15.
     * @throws IllegalDataException The data does not fully correspond
     * to the target message definition
     * or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S2F15(SecsMessage source) throws IllegalDataException {
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    protected static EquipmentConstantList parseMessage(SecsMessage source) throws IllegalDataException {
        return new EquipmentConstantList(source.getData());
    }

    /**
     * Returns the EquipmentConstantList.
     *
     * @return EquipmentConstantList
     */
    public EquipmentConstantList getEquipmentConstantList() {
        return (EquipmentConstantList) super.getData();
    }


    public static class EquipmentConstantList extends SecsComposite {

        public EquipmentConstantList(List<EquipmentConstantSet> equipmentConstantSets) {
            for (EquipmentConstantSet equipmentConstantSet : equipmentConstantSets) {
                this.add(equipmentConstantSet);
            }
        }

        public EquipmentConstantList(EquipmentConstantSet... equipmentConstantSets) {
            for (EquipmentConstantSet equipmentConstantSet : equipmentConstantSets) {
                this.add(equipmentConstantSet);
            }
        }

        /**
         * Each child must itself be a list. It is parsed as an EquipmentConstantSet, so one bad
         * entry fails the whole message.
         */
        private EquipmentConstantList(SecsComponent source) throws IllegalDataException {
            SecsComposite srcList = checkList(source);

            for (int i = 0; i < srcList.getSize(); ++i) {
                this.add(new EquipmentConstantSet(srcList.getChild(i)));
            }
        }

        public EquipmentConstantSet getEquipmentConstantSet(int pos) {
            return (EquipmentConstantSet) this.getChild(pos);
        }

        /**
         * Builds a new ArrayList on each call, so changing the returned list does not change the
         * message.
         */
        public List<EquipmentConstantSet> getEquipmentConstantSets() {
            List<EquipmentConstantSet> list = new ArrayList<EquipmentConstantSet>();
            for (int i = 0; i < this.getSize(); ++i) {
                list.add((EquipmentConstantSet) this.getChild(i));
            }
            return list;
        }
    }

    /**
     * A two-item list: the constant id at index 0 and the new value at index 1.
     */
    public static class EquipmentConstantSet extends SecsComposite {

        public EquipmentConstantSet(SecsComponent equipmentConstantId, SecsComponent equipmentConstantValue) {
            add(equipmentConstantId);
            add(equipmentConstantValue);
        }

        /**
         * The id is wrapped as a VID data item. The value is added as given.
         */
        public EquipmentConstantSet(long equipmentConstantId, SecsComponent equipmentConstantValue) {
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.VID, equipmentConstantId));
            add(equipmentConstantValue);
        }

        /**
         * Only the outer item is checked, to be a list of at least two items. Children 0 and 1 are
         * copied without a type check, and any further children are dropped.
         */
        private EquipmentConstantSet(SecsComponent source) throws IllegalDataException {
            SecsComposite coll = checkList(source);
            if (coll.getSize() < 2) {
                throw new IllegalDataException("Equipment constant set must contain two items");
            }
            add(coll.getChild(0));
            add(coll.getChild(1));
        }

        public SecsComponent getEquipmentConstantId() {
            return this.getChild(0);
        }

        public SecsComponent getEquipmentConstantValue() {
            return this.getChild(1);
        }
    }
}
