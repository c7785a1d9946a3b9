/*
 * Subject named "PortClosed". Its constructor replaces the default filter with
 * CommMessageFilterNone, and it reports that it needs no serial port event listener.
 */
package de.melletor.services.comm.subject;

import de.melletor.services.comm.data.CommMessageFilterNone;

public class SerialPortClosedSubject extends SerialPortSubjectImpl {

    private static final long serialVersionUID = 1L;
    private static final String NAME="PortClosed";
    
    public SerialPortClosedSubject() {
        super(NAME);
        this.setCommMessageFilter(new CommMessageFilterNone());
    }

    @Override
    public boolean requiresSerialPortListener() {
        return false;
    }
}
