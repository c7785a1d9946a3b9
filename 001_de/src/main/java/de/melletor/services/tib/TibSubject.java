/*
 * Contract for a service subject that is also a Rendezvous message callback, with its own
 * listeners, subject string, validity check and Rendezvous listener.
 */
package de.melletor.services.tib;

import com.tibco.tibrv.TibrvListener;
import com.tibco.tibrv.TibrvMsgCallback;

import de.melletor.services.base.ServiceSubject;

public interface TibSubject extends ServiceSubject, TibrvMsgCallback
{

    void addTibSubjectListener(TibSubjectListener listener);

    void removeTibSubjectListener(TibSubjectListener listener);

    String getSubject();

    void setSubject(String subject);

    boolean isValid();

    void setTibRvListener(TibrvListener tibRvListener);
}
