package de.melletor.services.event;

/**
 * the EventService.
 */

public interface EventService {

	/**
	 * publishes the event on the subject represented by subjectString.
	 */
	public void publish(String subjectString, Event event);

	/**
	 * publishes the event asynchronously on the subject represented by subjectString.
	 */
	public void publishAsync(String subjectString, Event event);
	
	/**
	 * Listeners are registered per subject name, and only events published under that same name
	 * reach them.
	 */
	public void addListener(String subjectString, EventListener listener);

	public void removeListener(String subjectString, EventListener listener);

}
