/*
 * Exception whose message joins the value's qualified name with the rejected new value.
 */
package de.melletor.pac.parameter;

import de.melletor.pac.PACException;

public class InvalidValueException
				extends PACException
{
	public InvalidValueException(ParameterValue v, Object newValue)
	{
		super(v.nameQualifiedTo (null) + ": invalid value '" + newValue + "'");
	}
}
