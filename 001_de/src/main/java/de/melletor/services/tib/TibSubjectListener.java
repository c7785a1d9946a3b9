package de.melletor.services.tib;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceSubjectListener;

/**
 * A non-null return is sent by TibSubjectImpl as a reply to the received message. Send failures
 * are only logged.
 */
public interface TibSubjectListener extends ServiceSubjectListener {

    /**
     * This method is called by the subject whenever a TibMsg is received
     * on this subject.
     * 
     * @param subject
     *            the subject who delivered this event.
     * @param message
     *            the received data converted into a ZList
     * 
     * @return a ZListModel with eventual response to send back to received message's sender. If null,
     * nothing is send back. 
     * 
     */
    public ZListModel onMessage(TibSubject subject, ZListModel message);

}
