package de.melletor.services.openprotocol.message;

/**
 * There is no REV_001 constant. Revision 1 has no body, because both fields are gated on revision
 * 2 and 3.
 */
public class Mid0100MultiSpindleResultSubscibe extends OPMessage {
    public static final int REV_002 = 2;
    public static final int REV_003 = 3;

    private long _dataNoSystem;
    private boolean _sendOnlyNowData;

    /**
     * Protected constructor for parsing of the multi spindle result subscribe command.
     * 
     * @param header of the MID command.
     */
    protected Mid0100MultiSpindleResultSubscibe(OPHeader header) {
        super(header);
    }

    /**
     * Constructor for a OpenProtocol connection.
     * 
     * @param rev of MID 100.
     */
    public Mid0100MultiSpindleResultSubscibe(int rev) {
        // Fields keep their defaults, 0 and false.
        this(new OPHeader(100, rev, false, 0, 0, 0, 0, 0));
    }

    /**
     * Constructor for a OpenProtocol connection.
     * 
     * @param rev of MID 100.
     * @param dataNoSystem data number of the system (from revision 2)
     * @param sendOnlyNowData flag sent from revision 3
     */
    public Mid0100MultiSpindleResultSubscibe(int rev, long dataNoSystem, boolean sendOnlyNowData) {
        this(new OPHeader(100, rev, false, 0, 0, 0, 0, 0));
        // Both values are stored for any revision, but only written from the revisions that carry
        // them.
        this._dataNoSystem = dataNoSystem;
        this._sendOnlyNowData = sendOnlyNowData;
    }

    @Override
    protected void dataFromWireFormat(String data) {
        final OPMessageStringReader rawReader = new OPMessageStringReader(data);

        final int rev = getHeader().getRev();
        // Fields are cumulative: revision 2 adds a 10-digit data number and revision 3 appends a
        // boolean after it. Any revision above 3 is read like revision 3 instead of being
        // rejected.
        if (rev >= REV_002) {
            this._dataNoSystem = rawReader.readLong(10);
        }
        if (rev >= REV_003) {
            this._sendOnlyNowData = rawReader.readBoolean();
        }
    }

    @Override
    protected String dataToWireFormat() {
        OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

        final int rev = getHeader().getRev();

        if (rev >= REV_002) {
            // Order and revision gates must mirror dataFromWireFormat.
            messageBuilder.writeLong(this._dataNoSystem, 10);
        }
        if (rev >= REV_003) {
            messageBuilder.writeBoolean(_sendOnlyNowData);
        }

        return messageBuilder.toString();
    }

    public long getDataNoSystem() {
        return _dataNoSystem;
    }
    
    public void setDataNoSystem(long dataNoSystem) {
        _dataNoSystem = dataNoSystem;
    }

    public boolean isSendOnlyNowData() {
        return _sendOnlyNowData;
    }
    
    public void setSendOnlyNowData(boolean sendOnlyNowData) {
        _sendOnlyNowData = sendOnlyNowData;
    }
    
    @Override
    public String toString() {
        return "MID0100MultiSpindleResultSubscibe " + getHeader().toString() + 
        " [_dataNoSystem=" + _dataNoSystem + ", _sendOnlyNowData=" + _sendOnlyNowData + "]";
    }
}
