/*
 * Exposes the event dispatcher as a subject for S6F11 messages. The constructor hands a new
 * SecsEventDispatcher to the base class. Every registration, query and configuration call is
 * passed to that dispatcher with its arguments unchanged.
 */
package de.melletor.services.secs.subject;

import de.melletor.services.base.ServiceException;

public class SecsEventDispatcherSubject extends SecsAbstractDispatcherSubject implements
		ISecsEventDispatcherSubject {
	
	private static final long serialVersionUID = 1L;

	public SecsEventDispatcherSubject() {
		super("SecsEventDispatcherSubject", "S6F11", new SecsEventDispatcher());
	}
	
	/**
	 * The cast holds because the constructor passes a SecsEventDispatcher as the notification
	 * dispatcher.
	 */
	private SecsEventDispatcher getSecsEventDispatcher() {
		return (SecsEventDispatcher)getNotificationDispatcher();
	}
	
	@Override
	public void sendConfigToEquipment() throws ServiceException {
		getSecsEventDispatcher().sendConfigToEquipment();	
	}

	@Override
	public void addSecsEventListener(SecsEventListener listener,
			long eventId, boolean sendToEQImmediately)
	throws ServiceException 
	{
		// With sendToEQImmediately false, only the local registration changes and the equipment is
		// left as it is.
		getSecsEventDispatcher().addSecsEventListener(listener, eventId, sendToEQImmediately);
	}

	@Override
	public void addSecsEventListener(SecsEventListener listener,
			long eventId, int reportId, String[] vids,
			boolean sendToEQImmediately)
	throws ServiceException 
	{
		getSecsEventDispatcher().addSecsEventListener(listener, eventId, reportId, vids, sendToEQImmediately);
	}

	@Override
	public void removeSecsEventListener(SecsEventListener listener,
			long eventId, boolean sendToEQImmediately)
	throws ServiceException 
	{
		getSecsEventDispatcher().removeSecsEventListener(listener, eventId, sendToEQImmediately);
	}

	@Override
	public void removeSecsEventListener(SecsEventListener listener,
			long eventId, int reportId, boolean sendToEQImmediately)
	throws ServiceException 
	{
		getSecsEventDispatcher().removeSecsEventListener(listener, eventId, reportId, sendToEQImmediately);
	}

	@Override
	public boolean isAnyEventListenerRegistered(long eventId) {
		return getSecsEventDispatcher().isAnyEventListenerRegistered(eventId);
	}
	
}
