/*
 * Concrete MID 901 message type that adds only constructors; all field handling comes from its Dto
 * parent.
 */
package de.melletor.services.openprotocol.message;

public class Mid0901TracePlotParametersMessage extends Mid0901TracePlotParametersMessageDto {

    protected Mid0901TracePlotParametersMessage(OPHeader header) {
        super(header);
    }
    
    public Mid0901TracePlotParametersMessage(int revision) {
        super(revision);
    }
}
