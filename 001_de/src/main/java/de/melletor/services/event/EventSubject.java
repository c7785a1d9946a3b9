package de.melletor.services.event;

import de.melletor.services.base.ServiceSubject;

/**
 * subject for future event oriented programming
 * 
 */

public interface EventSubject extends ServiceSubject {

	/**
	 * subscribers will be notified synchronously
	 */
	public void publish(Event event);

	/**
	 * subscribers will be notified asynchronously
	 */
	public void publishAsync(Event event);

}
