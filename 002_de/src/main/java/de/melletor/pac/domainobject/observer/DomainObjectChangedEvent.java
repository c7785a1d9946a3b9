/*
 * Event carrying a changed domain object as its data together with a type tag; EVENT_UPDATED is
 * the only tag declared here.
 */
package de.melletor.pac.domainobject.observer;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.util.data.event.Event;

public class DomainObjectChangedEvent extends Event
{
	private static final long		serialVersionUID	= 1L;
	private final DomainObjectEventType _eventType;
	
	public static final DomainObjectEventType EVENT_UPDATED = new DomainObjectEventType("Updated");
	
	public DomainObjectChangedEvent(DomainObject data, DomainObjectEventType eventType)
	{
		super(data);
		_eventType = eventType;
	}
	
	public DomainObjectEventType getEventType()
	{
		return _eventType;
	}
}
