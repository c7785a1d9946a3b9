package de.melletor.pac.mapping.conversion;

/**
 * Converter to convert temperature values from celsius to fahrenheit.
 * The following formula was used:
 * f = (c * (9/5)) + 32
 */
public class CelsiusToFahrenheitConverter
        extends AbstractConverter
{

	@Override
	public Object convert( Object value )
	{
		Double valueDouble = convertDouble( value );
		if ( Double.isNaN( valueDouble ) )
		{
			return value;
		}

		// 1.8 is 9/5, so 100 °C gives 212.0 and -40 gives -40.0. Unlike
		// FahrenheitToCelsiusConverter, the result is not rounded.
		return (valueDouble * 1.8) + 32.0;
	}

	@Override
	public String getName()
	{
		return "CelsiusToFahrenheit";
	}

}
