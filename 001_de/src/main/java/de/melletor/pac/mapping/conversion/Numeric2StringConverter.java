package de.melletor.pac.mapping.conversion;

import de.melletor.pac.mapping.data.Numeric2StringConversion;
import de.melletor.pac.mapping.data.Numeric2StringConversionItem;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Converts the source value to a mapped value.
 * Basically used to convert a fixed number to a string.
 * The source value and the sources of the conversion items are expected to be numbers.
 * If no conversion item matches, the string form of the source value is returned.
 */
public class Numeric2StringConverter
		implements Converter
{
	
	private Log _logger;
	private Numeric2StringConversion _conversion;
	

	
	public Numeric2StringConverter( Numeric2StringConversion conversion )
	{
		_logger = LogFactory.getLog( getClass() );
		_conversion = conversion;
	}
	
	
	@Override
	public Object convert( Object sourceValue )
	{
		// sourceValue must be a non-null Number, otherwise this throws. Non-Float, non-Double
		// values lose their fraction, so 2.7 as a BigDecimal becomes "2".
		String defaultValue = ConverterUtil.convertNumeric2String( (Number)sourceValue );
		
		// Parsing the string form makes Float 0.1f compare as 0.1 rather than 0.10000000149…, so
		// it matches an item source of 0.1. Longs beyond 2^53 lose precision here.
		Double sourceAsDouble = Double.parseDouble( defaultValue );
		
		List<Numeric2StringConversionItem> items = _conversion.getItems();
		for ( Numeric2StringConversionItem item : items )
		{
			// Item sources must be Numbers, or this cast throws ClassCastException.
			Number itemSource = (Number)item.getSource();
			// Items are tried in list order and the first match wins. compareTo treats NaN as
			// equal to NaN.
			if ( sourceAsDouble.compareTo( itemSource.doubleValue() ) == 0 )
			{
				String targetValue = item.getTarget();
				_logger.debug( "Convert '" + defaultValue + "' to mapped value: " + targetValue );
				return targetValue;
			}
		}
		
		_logger.debug( "No mapped value for '" + defaultValue + "'." );
		// The string form is returned, not the original Number, so the result is always a String.
		return defaultValue;
	}
	
	@Override
	public String getName()
	{
		return getClass().getSimpleName();
	}
	
}
