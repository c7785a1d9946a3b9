package de.melletor.services.event;

import de.melletor.services.base.ServiceSubjectListener;

/**
 * EventSubjectListeners (or extends) must implement this interface.
 * This allows a implementing object to get EVENTs by subscriping at a EvenTSubject
 */

public interface EventListener extends ServiceSubjectListener {

    /**
     * this method will be called if an event occured.
     * @param subjectId the name of the subject the event was published on.
     * @param event the published event.
     */
    void eventOccurred(String subjectId, Event event);

}
