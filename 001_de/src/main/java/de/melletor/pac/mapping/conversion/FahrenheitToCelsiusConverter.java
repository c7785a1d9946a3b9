/*
 * Converts Fahrenheit to Celsius and rounds half-up to a fixed number of decimal places, three by
 * default.
 */
package de.melletor.pac.mapping.conversion;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converter to convert temperature values from fahrenheit to celsius.
 * The following formula was used:
 * c = (f - 32) * (5/9)
 */
public class FahrenheitToCelsiusConverter
		extends AbstractConverter
{
	
	private final short _digits;
	
	public FahrenheitToCelsiusConverter()
	{
		this( (short)3 );
	}
	
	public FahrenheitToCelsiusConverter( short digits )
	{
		_digits = digits;
	}
	
	@Override
	public Object convert( Object value )
	{
		Double valueDouble = convertDouble( value );
		if ( Double.isNaN( valueDouble ) )
		{
			return value;
		}

		double result = ((valueDouble - 32.0) * 5.0) / 9.0;
		
		// For 100 °F, (100 - 32) * 5 / 9 = 37.777…, which setScale(3, HALF_UP) turns into 37.778;
		// the BigDecimal keeps the double's exact binary value.
		final BigDecimal result2 = new BigDecimal( result );
		return result2.setScale( _digits, RoundingMode.HALF_UP ).doubleValue();
	}
	
	@Override
	public String getName()
	{
		return "FahrenheitToCelsius";
	}
	
}
