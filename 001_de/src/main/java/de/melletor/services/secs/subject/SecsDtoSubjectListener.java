package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceSubjectListener;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.services.secs.dto.base.SecsSecondary;

/**
 * Single listener of a SecsDtoSubject. A null return makes the subject send a function-0 reply
 * instead of a secondary.
 */
public interface SecsDtoSubjectListener<P extends SecsPrimary<S>, S extends SecsSecondary> extends ServiceSubjectListener {

    /**
     * Notifies the listener about a received SECS message
     * @param primary SECS primary 
     * @return Secondary to be sent as an answer to the primary. Can be null 
     * in case there is no need to send back an answer.
     */

    public S notifyListener(P primary);

}

// End class
