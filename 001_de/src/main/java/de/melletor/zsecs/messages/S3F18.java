/*
 * Models the S3F18 carrier action acknowledge: a CarrierActionSet holds a U1 acknowledge code and
 * a CarrierActionList of CarrierAction entries, each pairing a numeric error code with ASCII error
 * text. The CAACK constants give named values for the acknowledge code. Building goes bottom-up,
 * from CarrierAction through the list to the set, and then into an S3F18 that carries a
 * transaction ID supplied by the caller. Parsing goes top-down: the parsing constructor checks the
 * header, then the private constructors check each level's item types and wrap nested lists, so
 * the typed getters can cast children by position.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * S3F18 - Carrier action acknowledge - H&lt;&lt;E.
 */
@SuppressWarnings("WeakerAccess")
public class S3F18 extends StreamFunction {

    /**
     * Shared by isSameStreamFunction, checkHeader and the building constructor, so changing them
     * changes which messages this class accepts and emits.
     */
    private final static byte STREAM = 3;
    private final static byte FUNCTION = 18;

    // -------------------------------------------------------------------------------------------

    /**
     * Accept.
     */
    public final static byte CAACK_ACCEPT = 0;
    /**
     * Invalid command.
     */
    public final static byte CAACK_INVALID_COMMAND = 1;
    /**
     * Cannot perform now.
     */
    public final static byte CAACK_CANNOT_PERFORM_NOW = 2;
    /**
     * Invalid data.
     */
    public final static byte CAACK_INVALID_DATA = 3;
    /**
     * Will be performed later.
     */
    public final static byte CAACK_WILL_BE_PERFORMED_LATER = 4;
    /**
     * Rejected.
     */
    public final static byte CAACK_REJECTED = 5;
    /**
     * Accepted, but errors occurred during the command.
     */
    public final static byte CAACK_PERFORMED_WITH_ERRORS = 6;

    // =============================================================================================

    /**
     * Checks whether the given message has this stream and function.
     *
     * @param message the message
     * @return true if given message has this function
     */
    public static boolean isSameStreamFunction(final SecsMessage message) {
        // Only stream 3, function 18 matches, so the S3F17 request fails this test.
        return STREAM == message.getStream() && FUNCTION == message.getFunction();
    }

    // =============================================================================================

    /**
     * Constructor for a new message.
     *
     * @param transactionId the transaction ID
     * @param data          the data
     */
    public S3F18(final long transactionId, final CarrierActionSet data) {
        // The caller supplies the transaction ID, which is passed to the superclass in place of
        // the constant true used by S3F17.
        super(STREAM, FUNCTION, transactionId, data);
    }

    /**
     * Constructor parsing a received message.
     *
     * @param message the message
     * @throws IllegalDataException thrown if the message data is invalid
     */
    public S3F18(final SecsMessage message) throws IllegalDataException {
        // checkHeader is evaluated before parseMessage because Java evaluates arguments left to
        // right.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }


    /**
     * This nested CarrierActionSet is a separate type from S3F17's class of the same name, so the
     * two cannot be swapped.
     */
    protected static CarrierActionSet parseMessage(final SecsMessage message) throws IllegalDataException {
        return new CarrierActionSet(message.getData());
    }

    public CarrierActionSet getCarrierActionSet() {
        return (CarrierActionSet) super.getData();
    }

    // =============================================================================================

    /**
     * Main list.
     */
    public static class CarrierActionSet extends SecsComposite {

        /**
         * The code sits at position 0 and the list at position 1, the positions that
         * getAcknowledgeCode and getCarrierActionList cast.
         */
        public CarrierActionSet(final SecsU1Item acknowledgeCode, final CarrierActionList carrierActionList) {
            super();
            add(acknowledgeCode);
            add(carrierActionList);
        }

        /**
         * The code is wrapped in a one-element short array for SecsU1Item; a short covers the full
         * 0 to 255 range of an unsigned one-byte value, which Java's signed byte cannot, and a
         * byte CAACK constant widens to short without a cast, e.g. CAACK_REJECTED becomes {5}.
         */
        public CarrierActionSet(final short acknowledgeCode, final CarrierActionList carrierActionList) {
            super();
            add(new SecsU1Item(new short[]{acknowledgeCode}));
            add(carrierActionList);
        }

        private CarrierActionSet(final SecsComponent carrierAction) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(carrierAction);
            // checkU1 ties position 0 to the U1 type, which keeps the SecsU1Item cast in
            // getAcknowledgeCode valid for parsed messages.
            add(checkU1(child.getChild(0)));
            // Wrapping the raw list as a CarrierActionList is what lets the cast in
            // getCarrierActionList succeed on received data.
            add(new CarrierActionList(child.getChild(1)));
        }

        public SecsU1Item getAcknowledgeCode() {
            return (SecsU1Item) getChild(0);
        }

        public CarrierActionList getCarrierActionList() {
            return (CarrierActionList) getChild(1);
        }

    }

    /**
     * List.
     */
    public static class CarrierActionList extends SecsComposite {

        /**
         * Entries keep list order; an empty list gives a CarrierActionList with no children.
         */
        public CarrierActionList(final List<CarrierAction> carrierActions) {
            super();
            for (CarrierAction carrierAction : carrierActions) {
                add(carrierAction);
            }
        }

        public CarrierActionList(final CarrierAction... carrierActions) {
            super();
            for (CarrierAction carrierAction : carrierActions) {
                add(carrierAction);
            }
        }

        private CarrierActionList(final SecsComponent carrierActionList) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(carrierActionList);
            for (int i = 0; i < child.getSize(); i++) {
                // Every child becomes a CarrierAction, which is why getCarrierAction can cast the
                // child at any index.
                add(new CarrierAction(child.getChild(i)));
            }
        }

        /**
         * Returns the {@link CarrierAction} for the given index.
         *
         * @param index the index for the {@link CarrierAction}
         * @return the {@link CarrierAction} for the given index
         */
        public CarrierAction getCarrierAction(final int index) {
            return (CarrierAction) getChild(index);
        }

        /**
         * Returns all {@link CarrierAction}.
         *
         * @return all {@link CarrierAction}
         */
        public List<CarrierAction> getCarrierActions() {
            // A new ArrayList is built on each call, so changing it does not change the
            // composite's children.
            List<CarrierAction> carrierActions = new ArrayList<>();
            for (int i = 0; i < getSize(); i++) {
                carrierActions.add((CarrierAction) getChild(i));
            }
            return carrierActions;
        }

    }

    /**
     * List.
     */
    public static class CarrierAction extends SecsComposite {

        public CarrierAction(final SecsNumberItem errorCode, final SecsAsciiItem errorText) {
            super();
            add(errorCode);
            add(errorText);
        }

        public CarrierAction(final long errorCode, final String errorText) {
            super();
            // The long error code becomes an ERRCODE data item, and SecsDataItem.createDataItem
            // decides its concrete item type.
            add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ERRCODE, errorCode));
            add(new SecsAsciiItem(errorText));
        }

        private CarrierAction(final SecsComponent carrierAction) throws IllegalDataException {
            super();
            final SecsComposite child = checkList(carrierAction);
            // Parsed entries must pass checkNumber at position 0 and checkAscii at position 1,
            // which matches the SecsNumberItem and SecsAsciiItem casts in the getters.
            add(checkNumber(child.getChild(0)));
            add(checkAscii(child.getChild(1)));
        }

        public SecsNumberItem getErrorCode() {
            return (SecsNumberItem) getChild(0);
        }

        public SecsAsciiItem getErrorText() {
            return (SecsAsciiItem) getChild(1);
        }

    }

}
