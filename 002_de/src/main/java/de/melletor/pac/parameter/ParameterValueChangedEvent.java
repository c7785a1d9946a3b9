/*
 * Model-changed event raised for a ParameterValue, carrying a change type code (interactive,
 * non-interactive, check failed or unknown) and optional old and new values; the shorter
 * constructors pass null for the values they omit.
 */
package de.melletor.pac.parameter;

import de.melletor.ZTypes.Event.ModelChangedEventImpl;

import java.io.Serializable;

public class ParameterValueChangedEvent extends ModelChangedEventImpl implements Serializable
{
	public static final String VERSION = "";
	public static final int TYPE_INTERACTIVE = 1;
	public static final int TYPE_NON_INTERACTIVE = 2;
	public static final int TYPE_CHECK_FAILED = 3;
	public static final int TYPE_UNKNOWN = 0;
	private Object _oldValue;
	private Object _newValue;
	/**
	 * Starts as TYPE_UNKNOWN, but every constructor overwrites it with the given type.
	 */
	private int _type = 0;

	public ParameterValueChangedEvent( ParameterValue source, int type, Object oldValue )
	{
		this( source, type, oldValue, null );
	}

	public ParameterValueChangedEvent( ParameterValue source, int type, Object oldValue, Object newValue )
	{
		super( source );
		_type = type;
		_oldValue = oldValue;
		_newValue = newValue;
	}

	public ParameterValueChangedEvent( ParameterValue source, int type )
	{
		this( source, type, null );
	}

	@Override
	public String toString()
	{
		// Renders as "source:type", for example a type of 3 appears as ":3" after the source text.
		return "" + getSource() + ":" + _type;
	}

	public int getType()
	{
		return _type;
	}

	public Object getOldValue()
	{
		return _oldValue;
	}

	public Object getNewValue()
	{
		return _newValue;
	}
}
