/*
 * Wraps an existing Converter as a Conversion, passing the converter's name and the given name to
 * the base constructor.
 */
package de.melletor.pac.mapping.conversion;

import de.melletor.pac.mapping.data.Conversion;

public final class ConversionImpl extends Conversion
{
	
	private final Converter _converter;
	
	public ConversionImpl( Converter converter, String name )
	{
		super( converter.getName(), name );
		
		_converter = converter;
	}
	
	public Converter getConverter()
	{
		return _converter;
	}
	
}
