package de.melletor.pac.mapping.conversion;

/**
 * Converter utility class.
 */
public class ConverterUtil
{
	
	/** Converts a Number instance to a string */
	public static String convertNumeric2String( Number sourceValue )
	{
		String defaultValue = "";
		// Float and Double keep their fractional part. Every other Number goes through longValue,
		// so Integer 7 gives "7" and BigDecimal 1.5 gives "1".
		if ( sourceValue instanceof Float )
		{
			defaultValue = Float.toString( (Float)sourceValue );
		}
		else if ( sourceValue instanceof Double )
		{
			defaultValue = Double.toString( (Double)sourceValue );
		}
		else
		{
			// A null sourceValue reaches this line and throws NullPointerException.
			defaultValue = Long.toString( sourceValue.longValue() );
		}
		
		return defaultValue;
	}
	
	/** Converts a boolean to an int */
	public static Integer convertBooleanToInt( Boolean sourceValue )
	{
		// A null Boolean throws NullPointerException when it is unboxed here.
		if ( sourceValue )
		{
			return 1;
		}
		return 0;
	}
}
