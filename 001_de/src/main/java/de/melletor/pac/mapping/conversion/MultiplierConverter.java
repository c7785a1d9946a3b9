/*
 * Multiplies a value by a fixed factor; the default name joins the class name and factor, e.g.
 * MultiplierConverter_2.5.
 */
package de.melletor.pac.mapping.conversion;

public class MultiplierConverter
		extends AbstractConverter
{
	
	private String _name;
	private Number _multiplier;
	
	
	public MultiplierConverter( final Number multiplier )
	{
		this( MultiplierConverter.class.getSimpleName() + "_" + multiplier.toString(), multiplier );
	}
	
	public MultiplierConverter( final String name, final Number multiplier )
	{
		_name = name;
		_multiplier = multiplier;
	}
	
	@Override
	public Object convert( Object value )
	{
		// Float inputs stay in float arithmetic and return a Float; other numeric inputs yield a
		// Double product.
		if ( value instanceof Float )
		{
			return ((Float)value) * _multiplier.floatValue();
		}
		
		double doubleValue = convertDouble( value );
		if ( Double.isNaN( doubleValue ) )
		{
			return value;
		}

		return doubleValue * _multiplier.doubleValue();
	}
	
	@Override
	public String getName()
	{
		return _name;
	}
	
}
