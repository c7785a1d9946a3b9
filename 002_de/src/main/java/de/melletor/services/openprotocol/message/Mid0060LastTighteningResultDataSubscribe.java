package de.melletor.services.openprotocol.message;

/**
 * Subscription command for last tightening result (MID 61)
 */
public class Mid0060LastTighteningResultDataSubscribe extends OPMessage {

    /**
     * Protected constructor for parsing of the subscribe command.
     * 
     * @param header of the MID command.
     */
    protected Mid0060LastTighteningResultDataSubscribe(OPHeader header) {
        super(header);
    }

    /**
     * Constructor for subscribing MID 61 -- last tightening result data
     * 
     * @param rev revision of the MID.
     */
    public Mid0060LastTighteningResultDataSubscribe(int rev) {
        // MID 60 sends no body. Only the revision in the header goes out.
        this(new OPHeader(60, rev, false, 0, 0, 0, 0, 0));
    }

    /**
     * Nothing to parse, because the body is empty in every revision.
     */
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
        return "MID0060LastTighteningResultDataSubscribe [dataToWireFormat()=" + dataToWireFormat() + ", getHeader()="
            + getHeader() + "]";
    }
}
