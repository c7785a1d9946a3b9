package de.melletor.pac.mapping.conversion;

import de.melletor.pac.mapping.data.ConstantConversion;
import de.melletor.pac.mapping.data.ConstantConversionItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Converts the source value to a mapped value.
 * Values match if both can be read as the same double, otherwise if their
 * string representations are equal.
 * If no conversion item matches, the source value is returned unchanged.
 */
public class ConstantConverter
		implements Converter<Object>
{
	
	private final Log _logger;
	private final ConstantConversion _conversion;
	

	
	public ConstantConverter( ConstantConversion conversion )
	{
		_logger = LogFactory.getLog( getClass() );
		_conversion = conversion;
	}
	
	
	@Override
	public Object convert( Object sourceValue )
	{
		// Items are tried in list order, and the first match wins. If two items share a source,
		// the earlier one is used.
		for ( final ConstantConversionItem conversionItem : _conversion.getItems() )
		{
			if ( matches( sourceValue, conversionItem.getSource() ) )
			{
				final Object targetValue = conversionItem.getTarget();
				_logger.debug( "Convert '" + sourceValue + "' to mapped value: " + targetValue );
				return targetValue;
			}
		}
		
		_logger.debug( "No mapped value for '" + sourceValue + "'." );
		return sourceValue;
	}
	
	private boolean matches( final Object value, final Object expected )
	{
		try
		{
			// A null value becomes the string "null", which fails to parse, so nulls always go to
			// the string comparison.
			final double valueAsDouble = asDouble( value );
			
			try
			{
				final double expectedAsDouble = asDouble( expected );
				// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
				// Integer 1 matches the string "1.0" here.
				if ( Double.compare( valueAsDouble, expectedAsDouble ) == 0 )
				{
					return true;
				}
			}
			catch ( final NumberFormatException e )
			{
				// parsing the expected object as double can fail normally
			}
		}
		catch ( final NumberFormatException e )
		{
			// parsing the value object as double can fail normally,
			// e.g. if the value is a non-numeric String
		}
		
		// fall back: compare object strings
		return  String.valueOf( value ).equals( String.valueOf( expected ) );
	}
	
	/** Converts an object to double */
	public static double asDouble( Object value ) throws NumberFormatException
	{
		if ( value instanceof Number )
		{
			return ((Number)value).doubleValue();
		}
		
		// Strings such as "1e3" or " 2 " parse. Any other text throws NumberFormatException, which
		// matches() catches.
		String stringValue = String.valueOf( value );
		return Double.parseDouble( stringValue );
	}
	
	@Override
	public String getName()
	{
		return getClass().getSimpleName();
	}
	
}
