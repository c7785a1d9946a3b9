package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

/**
 * Application data message unsubscribe
 */
public class Mid0009ApplicationDataMessageUnsubscribe extends OPMessage {

    public static final int REV_001 = 1;

    private int _unsubscriptionMid;
    private int _wantedRevision;
    private int _extraDataLength;
    private int _extraData;

    /**
     * Constructor with default values for MID revision
     * 
     * @param rev of MID 
     */
    public Mid0009ApplicationDataMessageUnsubscribe(int rev) {
        // Unsubscribes with MID 0, revision 0 and no extradata message.
        this(rev, null, 0, 0);
    }

    /**
     * Constructor with all parameters
     * 
     * @param rev of MID 
     * @param extraDataMessage extradata associated with MID, can be null if extraDataLength = 0
     * @param unsubscriptionMid MID to unsubscribe from
     * @param unsubscriptionRevison version with which to unsubscribe from MID
     */
    public Mid0009ApplicationDataMessageUnsubscribe(int rev, 
        OPExtraDataMessage extraDataMessage, int unsubscriptionMid, int unsubscriptionRevison) {
        // Header for MID 9 with the caller's revision.
        this(new OPHeader(9, rev, false, 0, 0, 0, 0, 0));
        
        if (extraDataMessage != null) {
            _extraDataLength = extraDataMessage.getExtraDataLength();
            
            // As in MID 6, the extradata text is read back as one integer of the declared length.
            OPMessageStringReader raw = new OPMessageStringReader(extraDataMessage.getExtraData());
            _extraData = raw.readInt(_extraDataLength);
        } else {
            // Explicit zeros, the same as the field defaults, when no extradata message is given.
            _extraDataLength = 0;
            _extraData = 0;
        }
     
        _unsubscriptionMid = unsubscriptionMid;
        // The unsubscribe revision is stored in _wantedRevision and goes out in the 3-character
        // revision slot.
        _wantedRevision = unsubscriptionRevison;
    }

    protected Mid0009ApplicationDataMessageUnsubscribe(OPHeader header) {
        super(header);
    }

    /**
     * @return MID to unsubscribe from
     */
    public int getUnsubscriptionMid() {
        return _unsubscriptionMid;
    }

    /**
     * @param unsubscriptionMid MID to unsubscribe from
     */
    public void setUnsubscriptionMid(int unsubscriptionMid) {
        _unsubscriptionMid = unsubscriptionMid;
    }

    /**
     * @return version with which to unsubscribe from MID
     */
    public int getWantedRevision() {
        return _wantedRevision;
    }

    /**
     * @param wantedRevision version with which to unsubscribe from MID
     */
    public void setWantedRevision(int wantedRevision) {
        _wantedRevision = wantedRevision;
    }

    /**
     * @return length of extradata parameters
     */
    public int getExtraDataLength() {
        return _extraDataLength;
    }

    /**
     * @param extraDataLength length of extradata parameters
     */
    public void setExtraDataLength(int extraDataLength) {
        _extraDataLength = extraDataLength;
    }

    /**
     * @return extradata message
     */
    public int getExtraData() {
        return _extraData;
    }

    /**
     * @param extraData extradata message
     */
    public void setExtraData(int extraData) {
        _extraData = extraData;
    }

    @Override
    protected void dataFromWireFormat(String data) {
        OPMessageStringReader raw = new OPMessageStringReader(data);

        // The body layout is chosen by the header revision, so the header must be set first.
        int rev = getHeader().getRev();

        switch (rev) {
            case REV_001:
                // REV_001 is a 4-character MID, 3-character revision and 2-character length (9
                // characters), then the extradata.
                _unsubscriptionMid = raw.readInt(4);
                _wantedRevision = raw.readInt(3);
                _extraDataLength = raw.readInt(2);
                // Width is the length read on the previous line, so the reads must stay in this
                // order.
                _extraData = raw.readInt(_extraDataLength);
                break;
            default:
                // Other revisions are rejected.
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0009 Application Data Message Unsubscribe'", rev));
        }
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        

        int rev = getHeader().getRev();
        switch (rev) {
            case REV_001:
                // Order and widths mirror dataFromWireFormat. Keep both in step.
                messageBuilder.writeInt(_unsubscriptionMid, 4);
                messageBuilder.writeInt(_wantedRevision, 3);
                messageBuilder.writeInt(_extraDataLength, 2);
                // _extraDataLength sets the width here, so it must agree with the value from
                // setExtraData.
                messageBuilder.writeInt(_extraData, _extraDataLength);
            break;
            default:
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0009 Application Data Message Unsubscribe'", rev));
        }
        return messageBuilder.toString();
    }

    @Override
    public String toString() {
        return "Mid0009ApplicationDataMessageUnsubscribe " + getHeader() + 
            " [_unsubscriptionMid=" + _unsubscriptionMid + ", _wantedRevision=" + _wantedRevision + 
            ", _extraDataLength=" + _extraDataLength + ", _extraData=" + _extraData + "]";
    }
}
