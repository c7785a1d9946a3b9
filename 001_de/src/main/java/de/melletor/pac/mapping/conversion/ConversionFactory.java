/*
 * Builds a Converter for a Conversion by its runtime class: two description types get a new
 * converter, and a ConversionImpl returns its wrapped one.
 */
package de.melletor.pac.mapping.conversion;

import de.melletor.pac.mapping.data.ConstantConversion;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Numeric2StringConversion;

public final class ConversionFactory
{
	
	public static Converter createConverter( Conversion conversion )
	{
		if ( conversion instanceof Numeric2StringConversion )
		{
			return new Numeric2StringConverter( (Numeric2StringConversion)conversion );
		}
		else if ( conversion instanceof ConstantConversion )
		{
			return new ConstantConverter( (ConstantConversion)conversion );
		}
		else if ( conversion instanceof ConversionImpl )
		{
			return ((ConversionImpl)conversion).getConverter();
		}
		
		// Other classes are rejected, and a null conversion ends in a NullPointerException here
		// instead.
		throw new IllegalArgumentException( "Conversion class '" 
			+ conversion.getClass() + "' not handled." );
	}
	
}
