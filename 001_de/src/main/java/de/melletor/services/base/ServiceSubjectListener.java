package de.melletor.services.base;

/**
 * monitors a {@link ServiceSubject} and reacts
 * on event occurring.
 */
public interface ServiceSubjectListener {

	/** returns true if this listener should be notified asynchronous */
	public boolean isAsyncSubjectListener();

}
