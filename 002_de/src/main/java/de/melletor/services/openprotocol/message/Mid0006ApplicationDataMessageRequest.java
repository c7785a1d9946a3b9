package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

/**
 * Application data message request
 */
public class Mid0006ApplicationDataMessageRequest extends OPMessage {

    public static final int REV_001 = 1;

    private int _requestedMid;
    private int _wantedRevision;
    private int _extraDataLength;
    private int _extraData;

    /**
     * Constructor with default values for MID revision
     * 
     * @param rev of MID 
     */
    public Mid0006ApplicationDataMessageRequest(int rev) {
        // Requested MID and wanted revision are 0, and with no extradata message the extradata
        // length and value stay 0.
        this(rev, 0, 0, null);
    }

    /**
     * Constructor using all parameters
     * 
     * @param rev of MID
     * @param requestedMid to subscribe to
     * @param wantedRevision version of data (0 for automatic revision)
     * @param extraDataMessage extradata part of message, can be null if there is no extradata
     */
    public Mid0006ApplicationDataMessageRequest(int rev, int requestedMid, 
        int wantedRevision, OPExtraDataMessage extraDataMessage) {
        // Header for MID 6 with the caller's revision. The remaining header arguments are fixed
        // here.
        this(new OPHeader(6, rev, false, 0, 0, 0, 0, 0));
        
        _wantedRevision = wantedRevision;;
        _requestedMid = requestedMid;
        
        if (extraDataMessage != null) {
            _extraDataLength = extraDataMessage.getExtraDataLength();
            
            // The extradata text is read back as one integer that spans the declared length.
            OPMessageStringReader raw = new OPMessageStringReader(extraDataMessage.getExtraData());
            _extraData = raw.readInt(_extraDataLength);
        }
    }

    protected Mid0006ApplicationDataMessageRequest(OPHeader header) {
        super(header);
    }

    /**
     * @return MID to subscribe to
     */
    public int getRequestedMid() {
        return _requestedMid;
    }

    /**
     * @param requestedMid MID to subscribe to
     */
    public void setRequestedMid(int requestedMid) {
        _requestedMid = requestedMid;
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
     * @return extra data value
     */
    public int getExtraData() {
        return _extraData;
    }

    /**
     * @param extraData extra data value
     */
    public void setExtraData(int extraData) {
        _extraData = extraData;
    }

    @Override
    protected void dataFromWireFormat(String data) {
        OPMessageStringReader raw = new OPMessageStringReader(data);

        // The body layout depends on the header revision, so the header has to be set before the
        // body is parsed.
        int rev = getHeader().getRev();
        switch (rev) {
            case REV_001:
                // REV_001 layout is a 4-character MID, a 3-character revision and a 2-character
                // length, so 9 characters come before the extradata.
                _requestedMid = raw.readInt(4);
                _wantedRevision = raw.readInt(3);
                _extraDataLength = raw.readInt(2);
                // The width comes from the length just read, so the order of these reads cannot
                // change.
                _extraData = raw.readInt(_extraDataLength);
                break;
            default:
                // Any other revision is rejected instead of being parsed with a guessed layout.
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0006 Application Data Message Request'", rev));
        }
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();
        int rev = getHeader().getRev();
        switch (rev) {
            case REV_001:
                // Field order and widths mirror dataFromWireFormat. Change both together.
                messageBuilder.writeInt(_requestedMid, 4);
                messageBuilder.writeInt(_wantedRevision, 3);
                messageBuilder.writeInt(_extraDataLength, 2);
                // _extraDataLength sets the width written here, so setExtraDataLength and
                // setExtraData must be kept in step.
                messageBuilder.writeInt(_extraData, _extraDataLength);
            break;
            default:
                throw new IllegalArgumentException(String.format(
                    "Unknown rev %d for 'MID 0006 Application Data Message Request'", rev));
        }

        return messageBuilder.toString();
    }

    @Override
    public String toString() {
        return "Mid0006ApplicationDataMessageRequest " + getHeader() + 
            " [_requestedMid=" + _requestedMid + ", _wantedRevision=" + _wantedRevision + 
            ", _extraDataLength=" + _extraDataLength + ", _extraData=" + _extraData + "]";
    }
}
