package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * Provides a header for the S1F2 message.
 * <p/>
 * Name: OnlineDataSubmission<br>
 * Description: Host observes the equipment on-line data.
 * <p/>
 * Direction: H -> E<br>
 * Initiated by: Equipment<br>
 * Reply:
 * <ul>
 * <li>No</li>
 * </ul>
 *
 * @see de.melletor.zsecs.messages.S1F1
 */
public class S1F2 extends StreamFunction {
    private static final byte STREAM = 1;
    private static final byte FUNCTION = 2;

    public static boolean isSameStreamFunction(SecsMessage sourceMessage) {
        return (STREAM == sourceMessage.getStream() && FUNCTION == sourceMessage.getFunction());
    }

    /**
     * Constructor to construct a S1F2 header.
     *
     * @param message  Message of type OnlineDataSet.
     * @param systemId The system id
     */
    public S1F2(long systemId, OnlineDataSet message) {
        super(STREAM, FUNCTION, systemId, message);
    }


    /**
     * Constructor to construct a S1F2 by using another SecsMessage as
     * a source from which to derive the S1F2.
     *
     * @param source The source SecsMessage from which to construct the S1F2.
     * @throws IllegalDataException The data does not fully correspond
     *                              to the target message definition
     *                              or the given source message does not match the current stream/function.
     * @see #checkHeader(SecsMessage, byte, byte)
     */
    public S1F2(SecsMessage source) throws IllegalDataException {
        // The header check runs before parseMessage, because Java evaluates super() arguments left
        // to right.
        super(checkHeader(source, STREAM, FUNCTION), parseMessage(source));
    }

    /**
     * Static because it runs as a super() argument, before this instance exists.
     */
    protected static OnlineDataSet parseMessage(SecsMessage source) throws IllegalDataException {
        return new OnlineDataSet(source.getData());
    }

    /**
     * Returns the OnlineDataSet.
     *
     * @return OnlineDataSet item
     */
    public OnlineDataSet getOnlineDataSet() {
        return (OnlineDataSet) super.getData();
    }

    /**
     * Defines the OnlineDataSet item: MDLN followed by SOFTREV, or empty.
     */
    public static class OnlineDataSet extends SecsComposite {

        /**
         * Creates an empty OnlineDataSet without MDLN and SOFTREV.
         */
        public OnlineDataSet() {
            super();
        }

        /**
         * MDLN must come first and SOFTREV second, because the getters read by index.
         */
        public OnlineDataSet(SecsAsciiItem mdln, SecsAsciiItem softrev) {
            add(mdln);
            add(softrev);
        }

        public OnlineDataSet(String mdln, String softrev) {
            add(new SecsAsciiItem(mdln));
            add(new SecsAsciiItem(softrev));
        }

        /**
         * An empty list is accepted and gives an empty set. Otherwise children 0 and 1 must both
         * be ASCII, and any further children are dropped.
         */
        private OnlineDataSet(SecsComponent source) throws IllegalDataException {
            SecsComposite coll = checkList(source);
            int size = coll.getSize();
            if (size > 0) {
                add(checkAscii(coll.getChild(0)));
                add(checkAscii(coll.getChild(1)));
            }
        }

        /**
         * Returns the MDLN.
         * This is the first sub-item of the OnlineDataSet.
         *
         * @return MDLN
         */
        public SecsAsciiItem getEquipmentModelType() {
            // An empty set has no child 0, so check getSize before calling this.
            return (SecsAsciiItem) this.getChild(0);
        }

        /**
         * Returns the SOFTREV.
         * This is the second sub-item of the OnlineDataSet.
         *
         * @return SOFTREV
         */
        public SecsAsciiItem getSoftwareRevision() {
            return (SecsAsciiItem) this.getChild(1);
        }
    }
}
