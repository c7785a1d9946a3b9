/*
 * Subject named "DSR", which SerialPortListener notifies on each DSR line change; its filter is
 * set to CommMessageFilterNone.
 */
package de.melletor.services.comm.subject;

import de.melletor.services.comm.data.CommMessageFilterNone;

public class SerialPortDsrSubject extends SerialPortSubjectImpl {

    private static final long serialVersionUID = 1L;

    public SerialPortDsrSubject() {
        super(NAME);
        this.setCommMessageFilter(new CommMessageFilterNone());
    }
    private static final String NAME="DSR";
}
