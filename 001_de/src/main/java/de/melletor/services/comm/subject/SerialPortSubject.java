/*
 * Contract for serial port subjects: an entry point that delivers a CommMessage, a filter that can
 * be replaced, adding and removing listeners, and a flag telling whether the subject needs the
 * serial port event listener.
 */
package de.melletor.services.comm.subject;

import de.melletor.services.base.ServiceSubject;
import de.melletor.services.comm.data.CommMessage;
import de.melletor.services.comm.data.CommMessageFilter;

public interface SerialPortSubject extends ServiceSubject {

    public void notify(CommMessage msg);
    public void setCommMessageFilter(CommMessageFilter filter);
    public CommMessageFilter getCommMessageFilter();
    
    public void addCommSubjectLister(SerialPortSubjectListener commListener);
    public void removeCommSubjectListener(SerialPortSubjectListener commListener);
    
    public boolean requiresSerialPortListener();
}
