package de.melletor.services.openprotocol.message;

/**
 * Class representing MID0062 aka. 'Last tightening result data acknowledge'
 */
public class Mid0062LastTighteningResultDataAcknowledge extends OPMessage {

    /**
     * Protected constructor for parsing of the 'acknowledge' command.
     * 
     * @param header of the MID command.
     */
    protected Mid0062LastTighteningResultDataAcknowledge(OPHeader header) {
        super(header);
    }

    /**
     * Constructor for a subscribed OpenProtocol connection.
     * 
     * @param rev of MID 0062
     */
    public Mid0062LastTighteningResultDataAcknowledge(int rev) {
        // The third header argument is true here, unlike the subscribe and unsubscribe headers in
        // these files.
        this(new OPHeader(62, rev, true, 0, 0, 0, 0, 0));
    }

    /**
     * The acknowledge has no body, so there is nothing to parse.
     */
    @Override
    protected void dataFromWireFormat(String data) {
    }

    @Override
    protected String dataToWireFormat() {
        // Empty body rather than null.
        return "";
    }

    @Override
    public String toString() {
        return "Mid0062LastTighteningResultDataAcknowledge [getHeader()=" + getHeader() + "]";
    }
}
