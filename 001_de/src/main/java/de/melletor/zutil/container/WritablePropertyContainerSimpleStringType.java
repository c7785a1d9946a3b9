package de.melletor.zutil.container;

import de.melletor.ZModels.ZModel;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writable property storage that stores every value as a string.
 * The writer verifies by a maximum length that each variable length do not
 * exceed this length. If a parameter string value length exceeds the maximum
 * length, a warning is printed on the logger and the content copied to the
 * destination cut to the maximum length.<br>
 * <br>
 *
 */
public abstract class WritablePropertyContainerSimpleStringType implements WriteablePropertyContainer
{
	/**
	 * The logger is named after the concrete subclass.
	 */
	private Log _log = LogFactory.getLog(getClass());
	/**
	 * Null values reach addParameter as null, never as the text "null".
	 */
	private static final String NULL = null;
	/**
	 * A negative value means no limit. Zero is a real limit that cuts every non-null value to "".
	 */
	private int _maxValueLength;

	/**
	 * Create writer without character limitation.
	 */
	public WritablePropertyContainerSimpleStringType()
	{
		// -1 disables the length limit.
		this(-1);
	}

	/**
	 * Creates writer with a maximum value length.<br>
	 * Longer values are cut to the maximum value length; a negative length
	 * means no limitation.
	 *
	 * @param maxValueLength
	 *            the length value for this parameter container.
	 */
	public WritablePropertyContainerSimpleStringType(final int maxValueLength)
	{
		_maxValueLength = maxValueLength;
	}

	/** {@inheritDoc} */
	@Override
	public ZModel removeProperty(final String id)
	{
		// Only flat string values are supported. Removal and list or map creation throw this
		// unchecked exception, so copying nested properties in here fails.
		throw new UnsupportedOperationException("Remove property is not supported!");
	}

	/** {@inheritDoc} */
	@Override
	public void createList(final String id)
			throws InvalidTypeException, InvalidNameException
	{
		throw new UnsupportedOperationException(
			"Create list property is not supported!");
	}

	/** {@inheritDoc} */
	@Override
	public void createMap(final String id)
			throws InvalidTypeException, InvalidNameException
	{
		throw new UnsupportedOperationException("Create map property is not supported!");
	}

	/**
	 * Stores the verified parameter value.
	 *
	 * @param id
	 *            the parameter id.
	 * @param value
	 *            the current value.
	 */
	protected abstract void addParameter(final String id, final String value);


	/**
	 * Every setter funnels through here, so the length limit applies to all value types, arrays
	 * included.
	 */
	private void verifyAndAddParameter(final String id, final String valueAsString)
	{
		String value = verifyStringLength(valueAsString);
		addParameter(id, value);
	}

	/**
	 * Returns the string length verified value (cut if to long).
	 *
	 * @param value
	 *            the string value.
	 * @return string with correct length.
	 */
	protected final String verifyStringLength(final String value)
	{
		// Null skips the check and is stored as null.
		if(value != null && _maxValueLength >= 0)
		{
			if(value.length() > _maxValueLength)
			{
				// Length counts UTF-16 chars, e.g. a limit of 5 turns "abcdefgh" into "abcde".
				String r = value.substring(0, _maxValueLength);
				// The warning logs the full original value.
				_log.warn("String length '" + value.length() + "' exceeds max length of '"
					+ _maxValueLength + "'. Cut string value '" + value + "' to '" + r
					+ "'.");
				return r;
			}
		}
		return value;
	}


	/** {@inheritDoc} */
	@Override
	public void setBoolean(final String id, final Boolean value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setBooleanArray(final String id, final boolean[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		// Arrays are stored in Arrays.toString form and cut like any string. For example, [1, 2,
		// 3] with a limit of 4 becomes "[1, ".
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setByte(final String id, final Byte value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setByteArray(final String id, final byte[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		// Bytes appear as signed decimals, e.g. "[-1, 127]".
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setChar(final String id, final Character value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setDouble(final String id, final Double value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		// Double.toString switches to exponent form from 10^7 up, e.g. "1.0E7".
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setDoubleArray(final String id, final double[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setFloat(final String id, final Float value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setFloatArray(final String id, final float[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setInteger(final String id, final Integer value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setIntegerArray(final String id, final int[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setLong(final String id, final Long value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setLongArray(final String id, final long[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setNumber(final String id, final Number value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setNumberArray(final String id, final Number[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setShort(final String id, final Short value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setShortArray(final String id, final short[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setString(final String id, final String value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		verifyAndAddParameter(id, value != null ? value : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setStringArray(final String id, final String[] value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		// Elements are joined unquoted, so {"a,b", "c"} becomes "[a,b, c]" and commas inside
		// elements can't be told apart. A null element becomes "null".
		verifyAndAddParameter(id, value != null ? Arrays.toString(value) : NULL);
	}


	/** {@inheritDoc} */
	@Override
	public void setDate(final String id, final Date value)
			throws InvalidTypeException, InvalidValueException, InvalidNameException
	{
		// Date.toString renders in the default time zone, so the same instant can give different
		// text on different hosts.
		verifyAndAddParameter(id, value != null ? value.toString() : NULL);
	}
}
