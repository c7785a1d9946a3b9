package de.melletor.pac.mapping.conversion;

/**
 * Base of the numeric converters: offers the source value as a double.
 */
public abstract class AbstractConverter
		implements Converter<Object>
{

	/**
	 * Gives a Number's double value and parses a String; any other value, null or an unparsable
	 * String gives NaN, on which the converters return the value unchanged.
	 */
	protected double convertDouble( Object value )
	{
		if ( value instanceof Number )
		{
			return ((Number)value).doubleValue();
		}
		if ( value instanceof String )
		{
			try
			{
				return Double.parseDouble( ((String)value).trim() );
			}
			catch ( NumberFormatException e )
			{
				return Double.NaN;
			}
		}
		return Double.NaN;
	}

}
