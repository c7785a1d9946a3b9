package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

/**
 * Application data message subscription
 */
public class Mid0008ApplicationDataMessageSubscription extends OPMessage {

    public static final int REV_001 = 1;

    private int _subscriptionMid;
    private int _wantedRevision;
    private int _extraDataLength;
    private String _extraData;

    /**
     * @param rev of MID 
     */
    public Mid0008ApplicationDataMessageSubscription(int rev) {
        // Subscribes with MID 0, revision 0 and no extradata message.
        this(rev, null, 0, 0);
    }

    /**
     * Constructor using all parameters
     * 
     * @param rev of MID
     * @param subscriptionMid to subscribe to
     * @param wantedRevision version of data (0 for automatic revision)
     * @param extraDataMessage extradata part of message, can be null if there is no extradata
     */
    public Mid0008ApplicationDataMessageSubscription(int rev, OPExtraDataMessage extraDataMessage, 
            int subscriptionMid, int wantedRevision) {
        // Header for MID 8 with the caller's revision.
        this(new OPHeader(8, rev, false, 0, 0, 0, 0, 0));
        
        // Unlike MID 6, the extradata is kept as text. Without a message the length is 0 and the
        // string is non-null.
        if (extraDataMessage != null) {
            _extraDataLength = extraDataMessage.getExtraDataLength();
            _extraData = extraDataMessage.getExtraData();
        } else {
            _extraDataLength = 0;
            _extraData = "";
        }
        
        _subscriptionMid = subscriptionMid;
        _wantedRevision = wantedRevision;
    }

    /**
     * Constructor with default values for MID revision
     * 
     * @param subscriptionMid to subscribe to
     * @param wantedRevision version of data (0 for automatic revision)
     */
    public Mid0008ApplicationDataMessageSubscription(int subscriptionMid, int wantedRevision) {
        // Always REV_001, the only revision the wire methods accept.
        this(new OPHeader(8, REV_001, false, 0, 0, 0, 0, 0));
        
        _extraDataLength = 0;
        _extraData = "";
        _subscriptionMid = subscriptionMid;
        _wantedRevision = wantedRevision;
    }

    /**
     * Takes a ready header. The body fields keep their defaults until they are set or parsed.
     */
    protected Mid0008ApplicationDataMessageSubscription(OPHeader header) {
        super(header);
    }

    /**
     * @return MID to subscribe to
     */
    public int getSubscriptionMid() {
        return _subscriptionMid;
    }

    /**
     * @param subscriptionMid MID to subscribe to
     */
    public void setSubscriptionMid(int subscriptionMid) {
        _subscriptionMid = subscriptionMid;
    }

    /**
     * @return version of data (0 for automatic revision)
     */
    public int getWantedRevision() {
        return _wantedRevision;
    }

    /**
     * @param wantedRevision version of data (0 for automatic revision)
     */
    public void setWantedRevision(int wantedRevision) {
        _wantedRevision = wantedRevision;
    }

    /**
     * @return length in bytes of extradata
     */
    public int getExtraDataLength() {
        return _extraDataLength;
    }

    /**
     * @param extraDataLength length in bytes of extradata
     */
    public void setExtraDataLength(int extraDataLength) {
        _extraDataLength = extraDataLength;
    }

    /**
     * @return extra data string
     */
    public String getExtraData() {
        return _extraData;
    }

    /**
     * @param extraData extra data string
     */
    public void setExtraData(String extraData) {
        _extraData = extraData;
    }

    @Override
    protected void dataFromWireFormat(String data) {
        OPMessageStringReader raw = new OPMessageStringReader(data);

        int rev = getHeader().getRev();
        switch (rev) {
            case REV_001:
                // REV_001 has the same 9-character prefix as MID 6 (4 + 3 + 2), but the extradata
                // is read as a string.
                _subscriptionMid = raw.readInt(4);
                _wantedRevision = raw.readInt(3);
                _extraDataLength = raw.readInt(2);
                // Width comes from the length read just before, so these reads must stay in this
                // order.
                _extraData = raw.readString(_extraDataLength);
                break;
            default:
                // Unknown revisions throw rather than being parsed with a guessed layout.
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0008 Application Data Message Subscription'", rev));
        }
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        
        int rev = getHeader().getRev();
        switch (rev) {
            case REV_001:
                // Order and widths mirror dataFromWireFormat. Change both together.
                messageBuilder.writeInt(_subscriptionMid, 4);
                messageBuilder.writeInt(_wantedRevision, 3);
                messageBuilder.writeInt(_extraDataLength, 2);
                // Written with width _extraDataLength, so that value has to match the string set
                // through setExtraData.
                messageBuilder.writeString(_extraData, _extraDataLength);    
            break;
            default:
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0008 Application Data Message Subscription'", rev));
        }
        
        return messageBuilder.toString();
    }

    @Override
    public String toString() {
        return "Mid0008ApplicationDataMessageSubscription " + getHeader() + 
            " [_subscriptionMid=" + _subscriptionMid + ", _wantedRevision=" + _wantedRevision + 
            ", _extraDataLength=" + _extraDataLength + ", _extraData=" + _extraData + "]";
    }
}
