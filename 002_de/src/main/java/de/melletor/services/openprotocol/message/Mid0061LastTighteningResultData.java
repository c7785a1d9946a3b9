package de.melletor.services.openprotocol.message;

/**
 * Last tightening result class for MID 0061
 */
public class Mid0061LastTighteningResultData extends Mid0061LastTighteningResultDataDto {

    /**
     * Constructor for wire format parsing
     * 
     * @param header to parse
     */
    protected Mid0061LastTighteningResultData(OPHeader header) {
        super(header);
    }

    /**
     * Constructor for MID subscription
     * 
     * @param revision of MID
     */
    public Mid0061LastTighteningResultData(int revision) {
        // This subclass adds only constructors. Fields and parsing are inherited.
        super(revision);
    }
}
