/*
 * Concrete subclass that only passes a header or a revision number on to the matching constructors
 * of its base class.
 */
package de.melletor.services.openprotocol.message;

public class Mid0101MultiSpindleResultData extends Mid0101MultiSpindleResultDataDto {

    protected Mid0101MultiSpindleResultData(OPHeader header) {
        super(header);
    }

    public Mid0101MultiSpindleResultData(int revision) {
        super(revision);
    }
}
