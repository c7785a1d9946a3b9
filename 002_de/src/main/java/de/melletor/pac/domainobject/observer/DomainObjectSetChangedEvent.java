/*
 * Event for a domain object that holds a set. It names the element that was added or removed and
 * the reference list that element belongs to, while the owning object travels as the event data.
 */
package de.melletor.pac.domainobject.observer;

import de.melletor.pac.domainobject.DomainObject;

public class DomainObjectSetChangedEvent extends DomainObjectChangedEvent
{
	
	private static final long					serialVersionUID			= 1L;
	public static final DomainObjectEventType	EVENT_ELEMENT_ADDED			= new DomainObjectEventType("ElementAdded");
	public static final DomainObjectEventType	EVENT_ELEMENT_REMOVED		= new DomainObjectEventType("ElementRemoved");
	
	private final DomainObject					_element;
	private final String						_referenceListName;
	
	public DomainObjectSetChangedEvent(DomainObject domainObject, DomainObject element, DomainObjectEventType eventType)
	{
		// Callers that give no list name get "Elements".
		this(domainObject, element, "Elements", eventType);
	}
	
	public DomainObjectSetChangedEvent(DomainObject domainObject, DomainObject element, String refListName, DomainObjectEventType eventType)
	{
		super(domainObject, eventType);
		_element = element;
		_referenceListName = refListName;
	}
	
	public DomainObject getElement()
	{
		return _element;
	}
	
	public String getReferenceListName()
	{
		return _referenceListName;
	}
	
	
}
