package de.melletor.services.camstar.semisuite.container;

import de.melletor.ZModels.ZModel;
import de.melletor.util.exception.InvalidNameException;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.exception.InvalidValueException;
import de.melletor.zutil.container.WriteablePropertyContainer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Turns every typed setter of WriteablePropertyContainer into one string-valued addParameter call.
 * Scalars and arrays alike reach the subclass as a single string. Removing a property and creating
 * lists or maps are not supported.
 */
public abstract class ContainerBase implements WriteablePropertyContainer {
	/**
	 * The logger is created from getClass(), so warnings are logged under the concrete subclass
	 * rather than ContainerBase.
	 */
	private Log _log = LogFactory.getLog( getClass() );

	/**
	 * This typed null lets each setter's ternary pass null to addParameter. Each subclass decides
	 * what null means; the two shown skip it.
	 */
	private static final String NULL = null;
	/**
	 * Only verifyStringLenght applies this limit. The setters do not, so longer values pass
	 * through unless a subclass calls it.
	 */
	private static final int MAX_VALUE_LENGTH = 40;
	/**
	 * Camstar only accepts dates like yyyy-MM-dd'T'HH:mm:ss. No time zone and no millisec value.
	 */
	private static final String CAMSTAR_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * Removing a parameter is not supported.
	 * 
	 * @param name Parameter name
	 * @throws UnsupportedOperationException always
	 */
	public ZModel removeProperty( String name ) {
		// The return type is never produced, because this always throws. Callers must not rely on
		// removal.
		throw new UnsupportedOperationException( "Remove property is not supported!" );
	}

	/**
	 * Creating a list parameter is not supported.
	 * 
	 * @param name List parameter name
	 * @throws UnsupportedOperationException always
	 */
	public void createList( String name ) throws InvalidTypeException, InvalidNameException {
		throw new UnsupportedOperationException( "Create list property is not supported!" );
	}

	/**
	 * Creating a map parameter is not supported.
	 * 
	 * @param name Map parameter name
	 * @throws UnsupportedOperationException always
	 */
	public void createMap( String name ) throws InvalidTypeException, InvalidNameException {
		throw new UnsupportedOperationException( "Create map property is not supported!" );
	}

	/**
	 * Adds a parameter with its string value to the request.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value
	 */
	protected abstract void addParameter( String name, String value );

	/**
	 * Set a parameter of <tt>java.lang.Boolean</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setBoolean( String name, Boolean value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		// Null input is forwarded as null, not as the text "null".
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of boolean array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setBooleanArray( String name, boolean[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		// An array is sent as one parameter in Arrays.toString form, e.g. {true, false} becomes
		// "[true, false]". An empty array becomes "[]", which is not empty, so subclasses that
		// skip empty values still add it.
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Byte</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setByte( String name, Byte value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set parameter value of byte array type
	 * 
	 * @param name Parameter name
	 * @param value Parameter value
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setByteArray( String name, byte[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		// Bytes are written as signed decimals, e.g. {1, -1} becomes "[1, -1]", not as text or
		// hex.
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * @param name Parameter name
	 * @param value Parameter value
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	public void setChar( String name, Character value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Double</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setDouble( String name, Double value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		// Double.toString may use exponent form, e.g. 1.0E7 for ten million, and always keeps a
		// fraction part, e.g. "2.0".
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of double array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setDoubleArray( String name, double[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Float</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setFloat( String name, Float value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of float array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setFloatArray( String name, float[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Integer</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setInteger( String name, Integer value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of integer array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setIntegerArray( String name, int[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Long</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setLong( String name, Long value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of long array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setLongArray( String name, long[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Number</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	public void setNumber( String name, Number value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of number array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	public void setNumberArray( String name, Number[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.Short</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setShort( String name, Short value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value.toString() : NULL );
	}

	/**
	 * Set a parameter of short array type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setShortArray( String name, short[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * Set a parameter of <tt>java.lang.String</tt> type.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value.
	 * @throws InvalidTypeException Thrown if parameter exists but has no corresponding
	 *         type
	 * @throws InvalidNameException Thrown if name contains an invalid path
	 *         element
	 */
	@Override
	public void setString( String name, String value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? value : NULL );
	}

	/**
	 * Set a string array parameter value.
	 * 
	 * @param name Parameter name
	 * @param value Parameter value
	 * @throws InvalidTypeException Thrown if parameter exists but has no
	 *         corresponding type
	 * @throws InvalidValueException Thrown if value is not valid
	 * @throws InvalidNameException Thrown if name contains an invalid path element
	 */
	@Override
	public void setStringArray( String name, String[] value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		// Elements are joined with ", ", e.g. {"a", "b"} becomes "[a, b]". A null element appears
		// as "null".
		addParameter( name, value != null ? Arrays.toString( value ) : NULL );
	}

	/**
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
	 * formats in the JVM default time zone, drops milliseconds and adds no zone suffix, matching
	 * CAMSTAR_DATE_FORMAT.
	 */
	@Override
	public void setDate( String name, Date value ) throws InvalidTypeException, InvalidValueException,
			InvalidNameException {
		addParameter( name, value != null ? new SimpleDateFormat( CAMSTAR_DATE_FORMAT ).format( value ) : null );
	}

	/**
	 * Check if length of given String exceeds the maximum allowed length of 40 characters.
	 * If the length exceeds 40 characters, the String is shortened to 40 characters and
	 * shortened result is returned.
	 * 
	 * @param value String to check
	 * @return the given String, or its first 40 characters if it is longer
	 */
	protected final String verifyStringLenght( String value ) {
		// The value must not be null. Exactly 40 characters passes unchanged. A 45-character value
		// keeps its first 40 and logs a warning that includes the full original value.
		if( value.length() > MAX_VALUE_LENGTH ) {
			String result = value.substring( 0, MAX_VALUE_LENGTH );
			_log.warn( "String length '" + value.length() + "' exceeds max length of '" + MAX_VALUE_LENGTH + "'. Cut string value '" + value +
					"' to '" + result + "'." );
			return result;
		}
		return value;
	}

}
