package de.melletor.zutil.container;

import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;

import java.util.Date;
import java.util.Set;

/**
 * Dynamic readable property storage. The property data can be accessed in a
 * type safe manner and hierarchically. All getters for primitive types have a
 * default value, if the property not exist or null if the property has another
 * type as expected. All primitive getters return the boxed types, to apply a
 * <code>null</code> value if the property is not registered.<br>
 * <br>
 *
 */
public interface ReadablePropertyContainer
{

	/**
	 * Returns the current property value casted to a string.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public String getValueAsString(final String id, final String defaultValue);

	/**
	 * Returns the current property (string) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public String getString(final String id, final String defaultValue);

	/**
	 * Returns the current property (char) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Character getChar(final String id, final Character defaultValue);

	/**
	 * Returns the current property (string array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public String[] getStringArray(final String id, final String[] defaultValue);

	/**
	 * Returns the current property (int) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Integer getInteger(final String id, final Integer defaultValue);

	/**
	 * Returns the current property (double array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public double[] getDoubleArray(final String id, final double[] defaultValue);

	/**
	 * Returns the current property (double) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Double getDouble(final String id, final Double defaultValue);

	/**
	 * Returns the current property (float) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Float getFloat(final String id, final Float defaultValue);

	/**
	 * Returns the current property (float array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public float[] getFloatArray(final String id, final float[] defaultValue);

	/**
	 * Returns the current property (short) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Short getShort(final String id, final Short defaultValue);

	/**
	 * Returns the current property (short array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public short[] getShortArray(final String id, final short[] defaultValue);

	/**
	 * Returns the current property (int array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public int[] getIntegerArray(final String id, final int[] defaultValue);

	/**
	 * Returns the current property (long) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Long getLong(final String id, final Long defaultValue);

	/**
	 * Returns the current property (long array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public long[] getLongArray(final String id, final long[] defaultValue);

	/**
	 * Returns the current property (number) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Number getNumber(final String id, final Number defaultValue);

	/**
	 * Returns the current property (number array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Number[] getNumberArray(final String id, final Number[] defaultValue);

	/**
	 * Returns the current property (byte) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Byte getByte(final String id, final Byte defaultValue);

	/**
	 * Returns the current property (byte array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public byte[] getByteArray(final String id, final byte[] defaultValue);

	/**
	 * Returns the current property (boolean) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public Boolean getBoolean(final String id, final Boolean defaultValue);

	/**
	 * Returns the current property (boolean array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public boolean[] getBooleanArray(final String id, final boolean[] defaultValue);

	/**
	 * Returns the current property (date) value.
	 *
	 * @param id
	 *            the date variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variables date.
	 */
	public Date getDate(final String id, final Date defaultValue);

	/**
	 * Converts all properties to xml.
	 *
	 * @return the complete property tree as xml.
	 * @throws DataCreationException
	 *             in case of a transformation failure.
	 */
	public byte[] toXml()
			throws DataCreationException;

	/**
	 * Copies all properties to given property container. Existing entries with
	 * the same id are replaced by the new values.
	 *
	 * @param writer
	 *            the destination container.
	 * @param filter
	 *            the property copy filter.
	 * @throws InvalidTypeException
	 *             if property lookup destination failed.
	 * @throws InvalidValueException
	 *             if property set at destination failed.
	 * @throws InvalidNameException
	 *             if a list already exist with given name.
	 */
	public void copyPropertiesTo(WriteablePropertyContainer writer,
	                             PropertyCopyFilter filter)
			throws InvalidTypeException, InvalidValueException, InvalidNameException;

	/**
	 * Inspects all interior properties and calls
	 * {@link PropertyInspector#inspect(String, Object, int)} on that
	 * callback. The data of the properties are not interpretated.
	 *
	 * @param propertyInspector
	 *            the callback class.
	 */
	public void inspectProperties(final PropertyInspector propertyInspector);

	/**
	 * @return a Set of property keys assigned with this property container.
	 */
	public Set<String> keySet();

	/**
	 * @param key
	 *            the variable id.
	 * @return the property container
	 * @throws InvalidTypeException
	 *             in case of a type error.
	 */
	public PropertyContainer getPropertyContainer(final String key)
			throws InvalidTypeException;

	/**
	 * @return the number of stored keys.
	 */
	public int getSize();
}
