package de.melletor.pac.domainobject.observer;

import java.io.Serializable;

/**
 * Type of a domain object event. The types are the constants of the event classes and are
 * compared by identity; the name is only for display.
 */
public class DomainObjectEventType implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private final String		_name;

	public DomainObjectEventType(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
