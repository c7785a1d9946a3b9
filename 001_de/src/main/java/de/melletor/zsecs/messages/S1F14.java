package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * Provides a header for the S1F14 message.
 * <p/>
 * Name: EstablishCommunicationAcknowledge<br>
 * Description: Sends the response if the communication establishment request was received successfully.
 * <p/>
 * Direction: E -> H<br>
 * Initiated by: Equipment<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 * @see de.melletor.zsecs.messages.S1F13
 */
public class S1F14 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 14;

    public static final byte COMMACK_ACCEPT = 0;
    public static final byte COMMACK_DENIED = 1;


    /**
     * Matches on stream and function bytes only; a null message throws NullPointerException.
     */
    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S1F14 by using another SecsMessage as
     * a source from which to derive the S1F14.
     *
     * @param source The source SecsMessage from which to construct the S1F14.
     * @throws IllegalDataException The data does not fully correspond
     *                              to the target message definition
     *                              or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S1F14(SecsMessage source) throws IllegalDataException {
        // Java evaluates the arguments left to right, so the header is checked before the body is
        // parsed, and a message of another stream or function never reaches parseMessage.
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    /**
     * Static because it runs as a super() argument, before this instance exists.
     */
    protected static EstablishCommunicationAcknowledgeSet parseMessage(SecsMessage source) throws IllegalDataException {
        return new EstablishCommunicationAcknowledgeSet(source.getData());
    }


    /**
     * Constructor to construct a S1F14 header.
     *
     * @param message  Message of type EstablishCommunicationAcknowledgeSet.
     * @param systemId The system id
     */
    public S1F14(long systemId, EstablishCommunicationAcknowledgeSet message) {
        super(STREAM, FUNCTION, systemId, message);
    }


    /**
     * Returns the EstablishCommunicationAcknowledgeSet.
     *
     * @return EstablishCommunicationAcknowledgeSet item
     */
    public EstablishCommunicationAcknowledgeSet getEstablishCommunicationAcknowledgeSet() {
        return (EstablishCommunicationAcknowledgeSet) super.getData();
    }

    /**
     * Defines the EstablishCommunicationAcknowledgeSet: the COMMACK followed by the equipment info.
     */
    public static class EstablishCommunicationAcknowledgeSet extends SecsComposite {

        /**
         * The add order fixes the positions the getters read: the code at index 0 and the
         * equipment info at index 1.
         */
        public EstablishCommunicationAcknowledgeSet(SecsBinary acknowledgeCode, EquipmentInfoSet eqpInfo) {
            add(acknowledgeCode);
            add(eqpInfo);
        }

        public EstablishCommunicationAcknowledgeSet(byte acknowledgeCode, EquipmentInfoSet eqpInfo) {
            add(new SecsBinary(acknowledgeCode));
            add(eqpInfo);
        }

        /**
         * Expects a list whose child 0 is binary and whose child 1 is a list parsed as an
         * EquipmentInfoSet. Children past index 1 are dropped.
         */
        private EstablishCommunicationAcknowledgeSet(SecsComponent source) throws IllegalDataException {
            SecsComposite coll = checkList(source);
            add(checkBinary(coll.getChild(0)));
            add(new EquipmentInfoSet(coll.getChild(1)));
        }

        /**
         * Returns the acknowledge code of this set.
         * This is the first sub-item of the set.
         *
         * @return acknowledge Code
         */
        public SecsBinary getAcknowledgeCode() {
            return (SecsBinary) this.getChild(0);
        }

        /**
         * Returns the equipment info.
         * This is the second sub-item of the set.
         *
         * @return equipment info
         */
        public EquipmentInfoSet getEquipmentInfoSet() {
            return (EquipmentInfoSet) this.getChild(1);
        }
    }

    public static class EquipmentInfoSet extends SecsComposite {

        /**
         * Creates an empty EquipmentInfoSet without MDLN and SOFTREV.
         */
        public EquipmentInfoSet() {
            super();
        }

        /**
         * MDLN must come first and SOFTREV second, because the getters read by index.
         */
        public EquipmentInfoSet(SecsAsciiItem mdln, SecsAsciiItem softrev) {
            add(mdln);
            add(softrev);
        }

        public EquipmentInfoSet(String mdln, String softrev) {
            add(new SecsAsciiItem(mdln));
            add(new SecsAsciiItem(softrev));
        }

        /**
         * An empty list is accepted and gives an empty set. Otherwise children 0 and 1 must both
         * be ASCII, and any further children are dropped.
         */
        private EquipmentInfoSet(SecsComponent source) throws IllegalDataException {
            SecsComposite coll = checkList(source);
            int size = coll.getSize();
            if (size > 0) {
                add(checkAscii(coll.getChild(0)));
                add(checkAscii(coll.getChild(1)));
            }
        }

        /**
         * Returns the MDLN.
         * This is the first sub-item of the EquipmentInfoSet.
         *
         * @return MDLN
         */
        public SecsAsciiItem getEquipmentModelType() {
            // An empty set has no child 0, so check getSize before calling this.
            return (SecsAsciiItem) this.getChild(0);
        }

        /**
         * Returns the SOFTREV.
         * This is the second sub-item of the EquipmentInfoSet.
         *
         * @return SOFTREV
         */
        public SecsAsciiItem getSoftwareRevision() {
            return (SecsAsciiItem) this.getChild(1);
        }
    }


}
