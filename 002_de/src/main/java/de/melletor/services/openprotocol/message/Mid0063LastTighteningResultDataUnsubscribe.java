package de.melletor.services.openprotocol.message;

/**
 * Unsubscribe message made of the header only, with no body in any revision.
 */
public class Mid0063LastTighteningResultDataUnsubscribe extends OPMessage {

    /**
     * Protected constructor for parsing of the unsubscribe command.
     * 
     * @param header of the MID command.
     */
    protected Mid0063LastTighteningResultDataUnsubscribe(OPHeader header) {
        super(header);
    }

    /**
     * Constructor for a subscribed OpenProtocol connection.
     * 
     * @param rev of MID 0063
     */
    public Mid0063LastTighteningResultDataUnsubscribe(int rev) {
        // Header for MID 63 with the caller's revision.
        this(new OPHeader(63, rev, false, 0, 0, 0, 0, 0));
    }

    @Override
    protected void dataFromWireFormat(String data) {
    }

    @Override
    protected String dataToWireFormat() {
        // Empty body, not null. toString embeds this value.
        return "";
    }

    @Override
    public String toString() {
        return "MID0063LastTighteningResultDataUnsubscribe [dataToWireFormat()=" + dataToWireFormat()
            + ", getHeader()=" + getHeader() + "]";
    }
}
