/*
 * Holds a parameter name, value and SECS item type name in final fields set once by the
 * constructors; name and type may be null.
 */
package de.melletor.services.secs.data;

public class HostCommandParam
{
	private final String _name;
	private final Object _value;
	private final String _type; // must be the same as the SecsItemType name
	
	public HostCommandParam(String name, Object value)
	{
		// The type is left null.
		this(name, value, null);
	}

	public HostCommandParam(String name, Object value, String type)
	{
		_name = name;
		_value = value;
		_type = type;
	}

	public final String getName()
	{
		return _name;
	}

	public final Object getValue()
	{
		return _value;
	}

	public final String getType()
	{
		return _type;
	}

}
