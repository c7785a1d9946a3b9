package de.melletor.pac.mapping.conversion;

/**
 * Converter interface for mapping conversion.
 * @param <T> the object type of the conversion result
 */
public interface Converter<T>
{

	/**
	 * Gets the name of the converter.
	 * @return name of the converter
	 */
	String getName();

	/**
	 * Converts the source value to a mapped value.
	 * @param sourceValue to be mapped.
	 * @return mapped value or the same if no mapping has been done.
	 */
	T convert( Object sourceValue );
	
}
