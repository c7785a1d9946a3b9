/*
 * Carries the received Rendezvous message with a notification, so a listener's reply can be sent
 * back to it.
 */
package de.melletor.services.tib;

import com.tibco.tibrv.TibrvMsg;

import de.melletor.services.base.SubjectNotificationContext;

public class TibSubjectNotificationContext implements SubjectNotificationContext {
    
    private final TibrvMsg _tibrvmsg;

    public TibSubjectNotificationContext(TibrvMsg tibrvmsg) {
        _tibrvmsg = tibrvmsg;
    }

    public TibrvMsg getTibrvmsg() {
        return _tibrvmsg;
    }
}
