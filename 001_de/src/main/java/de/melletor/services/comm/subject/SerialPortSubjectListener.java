/*
 * Callback for receivers of serial port subject notifications; it gets the service that owns the
 * subject and the message delivered.
 */
package de.melletor.services.comm.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.comm.SerialPortService;
import de.melletor.services.comm.data.CommMessage;

public interface SerialPortSubjectListener extends ServiceSubjectListener {

    public void commMessageReceived(SerialPortService service, CommMessage commMessage);
}
