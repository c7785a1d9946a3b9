package de.melletor.zutil.container;

import de.melletor.ZModels.ZModel;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;

import java.util.Date;

/**
 * Dynamic Writable property storage. The property data can hierarchically be
 * added in a type safe manner. For all primitive types exists a putter method.
 * If a property is already set, the new value replaces the old one.<br>
 * <br>
 *
 */
public interface WriteablePropertyContainer
{

	/**
	 * Sets a string parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the string value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setString(final String key, final String value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a char parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the character value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setChar(final String key, final Character value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a string array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the string array value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setStringArray(final String key, final String[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a integer parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the integer value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setInteger(final String key, final Integer value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a double parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the double parameter.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setDouble(final String key, final Double value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a double array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the double array.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setDoubleArray(final String key, final double[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a float parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the float value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setFloat(final String key, final Float value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a float array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the float array.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setFloatArray(final String key, final float[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a short parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the short value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setShort(final String key, final Short value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a short array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the short array.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setShortArray(final String key, short[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a integer array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the integer array.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setIntegerArray(final String key, int[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a long parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the long value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setLong(final String key, final Long value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a long array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the long array.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setLongArray(final String key, final long[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a byte parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the byte value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setByte(final String key, final Byte value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a number parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the number value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setNumber(final String key, final Number value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a number array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the number array value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setNumberArray(final String key, final Number[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a byte array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the byte array value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setByteArray(final String key, final byte[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a boolean parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the boolean value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setBoolean(final String key, final Boolean value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a boolean array parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the boolean array value.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setBooleanArray(final String key, final boolean[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Sets a date parameter.
	 *
	 * @param key
	 *            the property key.
	 * @param value
	 *            the date.
	 * @throws InvalidTypeException
	 *             in case of a type problem.
	 * @throws InvalidValueException
	 *             in case of a verification (e.g. of range) problem.
	 * @throws InvalidNameException
	 *             in case of name/index mismatch.
	 */
	public void setDate(final String key, final Date value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;


	/**
	 * Remove the property for given key from store.
	 *
	 * @param key
	 *            the property key to remove.
	 * @return the removed property or null if the key not exist.
	 */
	public ZModel removeProperty(final String key);

	/**
	 * Add an empty list entry to the property tree.
	 *
	 * @param key the sub property key.
	 * @throws InvalidTypeException if the creation fails.
	 * @throws InvalidNameException if name indexing fails.
	 */
	public void createList(final String key)
		throws InvalidTypeException, InvalidNameException;

	/**
	 * Add an empty map entry to the property tree.
	 *
	 * @param key the sub property key.
	 * @throws InvalidTypeException if the creation fails.
	 * @throws InvalidNameException if name indexing fails.
	 */
	public void createMap(final String key)
		throws InvalidTypeException, InvalidNameException;
}
