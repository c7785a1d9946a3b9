/*
 * Event raised with a domain object manager as its source when an object or an object type is
 * added or removed. It records the event tag, the affected type and, for object events, the object
 * itself.
 */
package de.melletor.pac.domainobject.observer;

import de.melletor.pac.domainobject.DomainObject;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.uiControl.ButtonBase;

public class DomainObjectManagerChangedEvent extends ButtonBase.ActionEvent
{
	private static final long		serialVersionUID					= 1L;
	private final DomainObjectEventType _domainObjectEventType;
	private final DomainObjectType	_domainObjectType;
	private DomainObject			_domainObject;

	public static final DomainObjectEventType EVENT_DOMAINOBJECT_ADDED	= new DomainObjectEventType("DomainObjectAdded");
	public static final DomainObjectEventType EVENT_DOMAINOBJECT_REMOVED = new DomainObjectEventType("DomainObjectRemoved");
	public static final DomainObjectEventType EVENT_DOMAINOBJECT_TYPE_ADDED = new DomainObjectEventType("DomainObjectTypeAdded");
	
	public DomainObjectManagerChangedEvent(DomainObjectManager source, DomainObject data, DomainObjectEventType eventType)
	{
		super(source);
		_domainObject = data;
		_domainObjectEventType = eventType;
		// The type is read from the object, so data must not be null for this constructor.
		_domainObjectType = data.getDOType();
	}

	/**
	 * Used for type-level events; _domainObject stays null, so getDomainObject returns null for
	 * them.
	 */
	public DomainObjectManagerChangedEvent(DomainObjectManager source, DomainObjectType data, DomainObjectEventType eventType)
	{
		super(source);
		_domainObjectType = data;
		_domainObjectEventType = eventType;
	}
	
	public DomainObjectEventType getEventType()
	{
		return _domainObjectEventType;
	}

	public DomainObjectType getDomainObjectType()
	{
		return _domainObjectType;
	}

	public DomainObject getDomainObject()
	{
		return _domainObject;
	}

}
