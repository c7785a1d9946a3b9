/*
 * Subject named "CTS", which SerialPortListener notifies on each CTS line change; its filter is
 * set to CommMessageFilterNone.
 */
package de.melletor.services.comm.subject;

import de.melletor.services.comm.data.CommMessageFilterNone;

public class SerialPortCtsSubject extends SerialPortSubjectImpl {

    private static final long serialVersionUID = 1L;
    
    public SerialPortCtsSubject() {
        super(NAME);
        this.setCommMessageFilter(new CommMessageFilterNone());
    }

    private static final String NAME="CTS";
}
