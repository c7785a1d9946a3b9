/*
 * Wraps each published event in a list tagged "publish" and passes it to the base subject's
 * notification, either synchronously or asynchronously. The base then calls notifyListener for
 * each listener, which reads the event back out of the list and hands it to the listener together
 * with this subject's name.
 */
package de.melletor.services.event;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceSubjectImpl;
import de.melletor.services.base.SubjectNotificationContext;
import de.melletor.zutil.ZProperties;

/**
 * implementation of [EventSubject]
 */

public class EventSubjectImpl extends ServiceSubjectImpl implements EventSubject {

	private static final long serialVersionUID = 1L;

	public EventSubjectImpl(String name) {
		super(ZConstantString.getConstant(name));
	}

	public void destroy() {
	}

	public void initialize() {
	}

	public void publish(Event event) {
		ZList list = new ZList(ZConstantString.getConstant("publish"));
		list.addElement(event);

		notifyServiceSubjectListeners(list, null);
	}

	public void publishAsync(Event event) {
		ZList list = new ZList(ZConstantString.getConstant("publish"));
		list.addElement(event);

		notifyServiceSubjectListenersAsync(list, null);
	}

	public void addListener(EventListener listener) {
		super.addServiceSubjectListener(listener);
	}

	public void removeListener(EventListener listener) {
		super.removeServiceSubjectListener(listener);
	}

	@Override
	protected void notifyListener(ZListModel param, Object listener, SubjectNotificationContext context) {

		ZProperties properties = new ZProperties(param);

		// The event is looked up under the key "Event", which is the type name every Event gives
		// its base constructor, so the list built by publish yields it here.
		Event event = (Event) properties.getZModel("Event", false);

		((EventListener) listener).eventOccurred(getName(), event);
	}

}
