package de.melletor.zutil.container;

import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;

/**
 * Access properties via ZType.
 * <br>
 * <br>
 *
 */
public interface ZTypePropertyContainer
{
	/**
	 * Returns the current property (string) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZString getStringProperty(final String id, final ZString defaultValue);

	/**
	 * Returns the current property (char) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZChar getCharProperty(final String id, final ZChar defaultValue);

	/**
	 * Returns the current property (string array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZStringArray getStringArrayProperty(final String id, final ZStringArray defaultValue);

	/**
	 * Returns the current property (integer) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZInteger getIntegerProperty(final String id, final ZInteger defaultValue);

	/**
	 * Returns the current property (double array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZDoubleArray getDoubleArrayProperty(final String id, final ZDoubleArray defaultValue);

	/**
	 * Returns the current property (double) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue the default value.
	 * @return the variable value.
	 */
	public ZDouble getDoubleProperty(final String id, final ZDouble defaultValue);

	/**
	 * Returns the current property (float) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZFloat getFloatProperty(final String id, final ZFloat defaultValue);

	/**
	 * Returns the current property (float array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZFloatArray getFloatArrayProperty(final String id, final ZFloatArray defaultValue);

	/**
	 * Returns the current property (short) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZShort getShortProperty(final String id, final ZShort defaultValue);

	/**
	 * Returns the current property (short array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZShortArray getShortArrayProperty(final String id, final ZShortArray defaultValue);

	/**
	 * Returns the current property (integer array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZIntegerArray getIntegerArrayProperty(final String id, final ZIntegerArray defaultValue);

	/**
	 * Returns the current property (long) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZLong getLongProperty(final String id, final ZLong defaultValue);

	/**
	 * Returns the current property (long array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZLongArray getLongArrayProperty(final String id, final ZLongArray defaultValue);

	/**
	 * Returns the current property (number) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZNumber getNumberProperty(final String id, final ZNumber defaultValue);

	/**
	 * Returns the current property (byte) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZByte getByteProperty(final String id, final ZByte defaultValue);

	/**
	 * Returns the current property (byte array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZByteArray getByteArrayProperty(final String id, final ZByteArray defaultValue);

	/**
	 * Returns the current property (boolean) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZBoolean getBooleanProperty(final String id, final ZBoolean defaultValue);

	/**
	 * Returns the current property (boolean array) value.
	 *
	 * @param id
	 *            the variable id.
	 * @param defaultValue
	 *            the default value.
	 * @return the variable value.
	 */
	public ZBooleanArray getBooleanArrayProperty(final String id, final ZBooleanArray defaultValue);
}
