/*
 * Models the S3F17 carrier action request as a tree of SecsComposite lists: a CarrierActionSet
 * holds a data ID, an ASCII carrier action, an ASCII carrier ID, a port number and a
 * CarrierAttributesList of CarrierAttribute pairs. Outgoing messages are built bottom-up through
 * the public constructors: attributes first, then the list, then the set, then the S3F17. Received
 * SecsMessages take the reverse path: the parsing constructor passes the header to checkHeader and
 * the body to the private constructors, which run checkList and checkAscii on children and wrap
 * each nested list in its own type. Getters read children back by fixed position, so the order of
 * the add calls in each constructor is the layout they depend on.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * S3F17 - Carrier action request - H-&gt;E.
 */
@SuppressWarnings("WeakerAccess")
public class S3F17 extends StreamFunction {

    /**
     * These two values are the only place the message identity is fixed; they are used by
     * isSameStreamFunction, passed to checkHeader when parsing and passed to super when building.
     */
    private final static byte STREAM = 3;
    private final static byte FUNCTION = 17;

    // =============================================================================================

    /**
     * Checks whether the given message has this stream and function.
     *
     * @param message the message
     * @return true if given message has this function
     */
    public static boolean isSameStreamFunction(final SecsMessage message) {
        // Both header values must match, so a stream 3, function 18 acknowledge returns false
        // here.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    // =============================================================================================

    /**
     * Constructor for a new message.
     *
     * @param data the data
     */
    public S3F17(final CarrierActionSet data) {
        // No transaction ID is taken here, unlike S3F18; the constant true goes to the superclass
        // together with stream, function and the data tree.
        super(STREAM, FUNCTION, true, data);
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S3F17(final SecsMessage message) throws IllegalDataException {
        // Java evaluates arguments left to right, so checkHeader sees the message before
        // parseMessage reads its body, and both run before this object exists.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }


    /**
     * Must be static because it is called inside the super(...) argument list, where instance
     * methods cannot be used yet.
     */
    protected static CarrierActionSet parseMessage(final SecsMessage message) throws IllegalDataException {
        return new CarrierActionSet(message.getData());
    }

    public CarrierActionSet getCarrierActionSet() {
        // The cast holds for both constructors, since each of them stores a CarrierActionSet as
        // the data.
        return (CarrierActionSet) super.getData();
    }

    // =============================================================================================

    /**
     * Main list.
     */
    public static class CarrierActionSet extends SecsComposite {

        /**
         * Children are added as data ID, action, carrier ID, port, attributes; the getters below
         * read positions 0 to 4 and depend on exactly this order.
         */
        public CarrierActionSet(final SecsComponent dataId, final SecsAsciiItem carrierAction, final SecsAsciiItem carrierId,
                                final SecsComponent portNumber, final CarrierAttributesList carrierAttributesList) {
            super();
            add(dataId);
            add(carrierAction);
            add(carrierId);
            add(portNumber);
            add(carrierAttributesList);
        }

        /**
         * The data ID and port number are turned into DATAID and PTN data items by
         * SecsDataItem.createDataItem, and the two strings are wrapped as ASCII items.
         */
        public CarrierActionSet(final long dataId, final String carrierAction, final String carrierId, final short portNumber,
                                final CarrierAttributesList carrierAttributesList) {
            super();
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.DATAID, dataId));
            add(new SecsAsciiItem(carrierAction));
            add(new SecsAsciiItem(carrierId));
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.PTN, portNumber));
            add(carrierAttributesList);
        }

        private CarrierActionSet(final SecsComponent carrierActionSet) throws IllegalDataException {
            super();
            // Children are read by position; the data ID and port at positions 0 and 3 are added
            // as received, with no type check, so they may be of any item type.
            SecsComposite child = checkList(carrierActionSet);
            add(child.getChild(0));
            add(checkAscii(child.getChild(1)));
            add(checkAscii(child.getChild(2)));
            add(child.getChild(3));
            // The raw attribute list is rebuilt as a CarrierAttributesList, which is what lets the
            // cast in getCarrierAttributesList succeed on parsed messages.
            add(new CarrierAttributesList(child.getChild(4)));
        }

        /**
         * Returned as a plain SecsComponent because neither the parsing path nor the first
         * constructor narrows its type.
         */
        public SecsComponent getDataId() {
            return getChild(0);
        }

        public SecsAsciiItem getCarrierAction() {
            return (SecsAsciiItem) getChild(1);
        }

        public SecsAsciiItem getCarrierId() {
            return (SecsAsciiItem) getChild(2);
        }

        public SecsComponent getPortNumber() {
            return getChild(3);
        }

        public CarrierAttributesList getCarrierAttributesList() {
            return (CarrierAttributesList) getChild(4);
        }

    }

    /**
     * List.
     */
    public static class CarrierAttributesList extends SecsComposite {

        /**
         * Attributes are added in list order, so an index passed to getCarrierAttribute matches
         * the position in this list; an empty list gives a list with no children.
         */
        public CarrierAttributesList(final List<CarrierAttribute> carrierAttributes) {
            super();
            for (CarrierAttribute carrierAttribute : carrierAttributes) {
                add(carrierAttribute);
            }
        }

        public CarrierAttributesList(final CarrierAttribute... carrierAttributes) {
            super();
            for (CarrierAttribute carrierAttribute : carrierAttributes) {
                add(carrierAttribute);
            }
        }

        private CarrierAttributesList(final SecsComponent carrierAttributeList) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(carrierAttributeList);
            // Every child is parsed into a CarrierAttribute, so any index later passed to
            // getCarrierAttribute yields that type.
            for (int i = 0; i < child.getSize(); i++) {
                add(new CarrierAttribute(child.getChild(i)));
            }
        }

        /**
         * Returns the {@link CarrierAttribute} for the given index.
         *
         * @param index the index for the {@link CarrierAttribute}
         * @return the {@link CarrierAttribute} for the given index
         */
        public CarrierAttribute getCarrierAttribute(final int index) {
            return (CarrierAttribute) getChild(index);
        }

        /**
         * Returns all {@link CarrierAttribute}.
         *
         * @return all {@link CarrierAttribute}
         */
        public List<CarrierAttribute> getCarrierAttributes() {
            // A new ArrayList is built on each call; adding to or removing from it leaves this
            // composite's children unchanged.
            List<CarrierAttribute> carrierAttributes = new ArrayList<>();
            for (int i = 0; i < getSize(); i++) {
                carrierAttributes.add((CarrierAttribute) getChild(i));
            }
            return carrierAttributes;
        }

    }

    /**
     * List.
     */
    public static class CarrierAttribute extends SecsComposite {

        public CarrierAttribute(final SecsAsciiItem carrierAttributeId, final SecsComponent carrierAttributeData) {
            super();
            add(carrierAttributeId);
            add(carrierAttributeData);
        }

        public CarrierAttribute(final String carrierAttributeId, final SecsComponent carrierAttributeData) {
            super();
            add(new SecsAsciiItem(carrierAttributeId));
            add(carrierAttributeData);
        }

        private CarrierAttribute(final SecsComponent carrierAttribute) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(carrierAttribute);
            // Only the attribute ID must pass checkAscii; the data at position 1 is kept as
            // whatever component was received.
            add(checkAscii(child.getChild(0)));
            add(child.getChild(1));
        }

        public SecsAsciiItem getCarrierAttributeId() {
            return (SecsAsciiItem) getChild(0);
        }

        public SecsComponent getCarrierAttributeData() {
            return getChild(1);
        }

    }

}
