/*
 * Routes publishing and listener registration by subject name: each call looks the subject up in
 * the base service's subject registry, then hands the event or listener to that subject. An
 * unknown name makes the lookup throw IllegalArgumentException, so a subject must be registered
 * before it is used. initializeConnection installs a connection named after the service and
 * connects it.
 */
package de.melletor.services.event;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

public class EventServiceImpl extends ServiceBase implements EventService {

	private static final long serialVersionUID = 1L;

	public EventServiceImpl(String serviceName) {
		super(serviceName);
	}

	/**
	 * @see de.melletor.services.base.ServiceBase#terminate()
	 */
	@Override
	public void terminate() {
	}

	/**
	 * @see de.melletor.services.base.ServiceBase#testConnect()
	 */
	@Override
	protected void testConnect() {
	}

	public void publish(String subjectString, Event event) {
		EventSubject subject = getEventSubject(subjectString);
		subject.publish(event);
	}

	public void publishAsync(String subjectString, Event event) {
		EventSubject subject = getEventSubject(subjectString);
		subject.publishAsync(event);
	}

	public void addListener(String subjectString, EventListener listener) {
		// The cast is needed because the listener methods exist only on EventSubjectImpl, not on
		// the EventSubject interface; a subject of any other type fails here with
		// ClassCastException.
		EventSubjectImpl subject = (EventSubjectImpl) getEventSubject(subjectString);
		subject.addListener(listener);
	}

	public void removeListener(String subjectString, EventListener listener) {
		EventSubjectImpl subject = (EventSubjectImpl) getEventSubject(subjectString);
		subject.removeListener(listener);
	}

	public EventSubject getEventSubject(String id) {
		ServiceSubject subject = super.getSubject(id);

		if (subject == null) {
			throw new IllegalArgumentException("subject must not be null");
		}

		return (EventSubject) subject;
	}

	/**
	 * @see de.melletor.services.base.ServiceBase#initializeConnection()
	 */
	@Override
	protected void initializeConnection() throws ServiceException {
		setConnection(new EventConnection(getName() + "-connection"));
		getConnection().connect();
	}
}
