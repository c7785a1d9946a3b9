/*
 * Carries a single CommMessage through the generic subject notification path, so
 * SerialPortSubjectImpl.notifyListener can get it back. The message is held as given.
 */
package de.melletor.services.comm.subject;

import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.services.comm.data.CommMessage;

public class SerialSubjectNotificationContext implements SubjectNotificationContext {
    private CommMessage _message;
    public SerialSubjectNotificationContext(CommMessage message) {
        _message=message;
    }
    
    public CommMessage getCommMessage() {
        return _message;
    }
}
