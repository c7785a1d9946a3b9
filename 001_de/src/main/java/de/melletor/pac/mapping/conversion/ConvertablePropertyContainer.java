package de.melletor.pac.mapping.conversion;

import de.melletor.pac.mapping.conversion.base.BaseConverterFactory;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.zutil.container.PropertyContainer;

import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A property container that uses dedicated value converter to persist values.
 * Does not provide any other public member than setter and getter method.
 */
public final class ConvertablePropertyContainer
{
	
	private final Log _logger;
	private final PropertyContainer _container;
	private final BaseConverterFactory _converterFactory;
	
	/**
	 * Creates a new convertable property container instance.
	 * @param container to use
	 */
	public ConvertablePropertyContainer( final PropertyContainer container )
	{
		_logger = LogFactory.getLog( getClass() );
		_converterFactory = new BaseConverterFactory();
		_container = container;
	}
	
	/**
	 * Gets a value with a dynamic class type.
	 * Simply uses the source and target given schema item type as the type for the object
	 * on which the type conversion should be done on.
	 * @param name of the property
	 * @param srcType type as it stored persisted
	 * @param trgType type as it to be mapped
	 * @return result 
	 */
	public <T> T getValueAs( final String name, SchemaItemType srcType, SchemaItemType trgType )
	{
		// This cast is unchecked. A type that getTypeClass does not list maps to Object.class.
		final Class<T> clazz = (Class<T>)getTypeClass( trgType );
		return getValueAs( name, srcType, clazz );
	}
	
	/**
	 * Gets a value with an explicit class type.
	 * Does not need any additional description of the destination type as the given 
	 * class instance includes all necessary details for this use case.
	 * @param name of the property
	 * @param srcType type as it stored persisted
	 * @param clazz the class implementation of the required conversion class.
	 * @return result 
	 */
	public <T> T getValueAs( final String name, SchemaItemType srcType, Class<T> clazz )
	{
		// The converter is chosen by the requested class, but the stored value is read according
		// to srcType.
		final Converter<?> converter = _converterFactory.getConverter( clazz );
		
		_logger.debug( "Get property '" + name + "' with type '" + srcType.toString() + "' "
				+ "using base conversion '" + converter.getName() + "'." );
		
		switch (srcType)
		{
		// number
		case BYTE:
		case DOUBLE:
		case FLOAT:
		case INTEGER:
		case LONG:
		case SHORT:
			// All six numeric types are read as a plain Number with no default, so a missing
			// property hands null to the converter.
			final Number numberValue = _container.getNumber( name, null );
			// clazz.cast throws ClassCastException unless the converter returns an instance of
			// clazz. A null result passes through.
			return clazz.cast( converter.convert( numberValue ) );
		
			// date
		case DATE:
			return clazz.cast( converter.convert( _container.getDate( name, null ) ) );
		
			// boolean
		case BOOLEAN:
			return clazz.cast( converter.convert( _container.getBoolean( name, null ) ) );
		
			// string
		case STRING:
			return clazz.cast( converter.convert( _container.getString( name, null ) ) );
		
			// boolean array
		case BOOLEAN_ARRAY:{
			final boolean[] booleanPrimitiveArr = _container.getBooleanArray( name, null );
			// ArrayUtils.toObject returns null for a null array, so a missing property still
			// reaches the converter as null.
			final Boolean[] booleanArray = ArrayUtils.toObject( booleanPrimitiveArr );
			return clazz.cast( converter.convert( booleanArray ) );
		}
			// number array
		case BYTE_ARRAY:
		case DOUBLE_ARRAY:
		case FLOAT_ARRAY:
		case INTEGER_ARRAY:
		case LONG_ARRAY:
		case SHORT_ARRAY:
			// Every numeric array type is read through getNumberArray. Its element type then
			// depends on the converter.
			final Number[] numberArray = _container.getNumberArray( name, null );
			return clazz.cast( converter.convert( numberArray ) );
		
		case STRING_ARRAY:
			final String[] stringArray = _container.getStringArray( name, null );
			return clazz.cast( converter.convert( stringArray ) );
		
		default:
			throw new IllegalArgumentException( "Type " + srcType + " is not supported!" );
		}
	}
	
	/**
	 * Sets a specific value.
	 * @param name of the property
	 * @param value of the property
	 * @param trgType type as it stored persisted
	 */
	public void setValueAs( final String name, final Object value, SchemaItemType trgType )
	{
		// The value is converted to the stored type first. The casts below hold only if the
		// converter returns exactly that boxed type or array type, otherwise ClassCastException.
		final Converter<?> converter = _converterFactory.getConverter( getTypeClass( trgType ) );
		
		final Object trgValue = converter.convert( value );
		
		_logger.debug( "Set value '" + value + "' to property '" + name + "' with type '" 
				+ trgType.toString() + "' using base conversion '" + converter.getName() + "' => '" 
				+ trgValue + "'." );
		
		switch ( trgType )
		{
		// number
		case BYTE:
			_container.setByte( name, (Byte)trgValue );
			break;
		case DOUBLE:
			_container.setDouble( name, (Double)trgValue );
			break;
		case FLOAT:
			_container.setFloat( name, (Float)trgValue );
			break;
		case INTEGER:
			_container.setInteger( name, (Integer)trgValue );
			break;
		case LONG:
			_container.setLong( name, (Long)trgValue );
			break;
		case SHORT:
			_container.setShort( name, (Short)trgValue );
			break;
			
			// date
		case DATE:
			_container.setDate( name, (Date)trgValue );
			break;
			
			// boolean
		case BOOLEAN:
			_container.setBoolean( name, (Boolean)trgValue );
			break;
			
			// string
		case STRING:
			_container.setString( name, (String)trgValue );
			break;
			
			// boolean array
		case BOOLEAN_ARRAY:
			final Boolean[] booleanArray = (Boolean[])trgValue;
			// ArrayUtils.toPrimitive returns null for a null array but throws NullPointerException
			// if any element is null. The same applies to every array case below.
			_container.setBooleanArray( name, ArrayUtils.toPrimitive( booleanArray ) );
			break;
			
			// number array
		case BYTE_ARRAY:
			final Byte[] byteArray = (Byte[])trgValue;
			_container.setByteArray( name, ArrayUtils.toPrimitive( byteArray ) );
			break;
		case DOUBLE_ARRAY:
			final Double[] doubleArray = (Double[])trgValue;
			_container.setDoubleArray( name, ArrayUtils.toPrimitive( doubleArray ) );
			break;
		case FLOAT_ARRAY:
			final Float[] floatArray = (Float[])trgValue;
			_container.setFloatArray( name, ArrayUtils.toPrimitive( floatArray ) );
			break;
		case INTEGER_ARRAY:
			final Integer[] intArray = (Integer[])trgValue;
			_container.setIntegerArray( name, ArrayUtils.toPrimitive( intArray ) );
			break;
		case LONG_ARRAY:
			final Long[] longArray = (Long[])trgValue;
			_container.setLongArray( name, ArrayUtils.toPrimitive( longArray ) );
			break;
		case SHORT_ARRAY:
			final Short[] shortArray = (Short[])trgValue;
			_container.setShortArray( name, ArrayUtils.toPrimitive( shortArray ) );
			break;
			
		case STRING_ARRAY:
			final String[] stringArray = (String[])trgValue;
			_container.setStringArray( name, stringArray );
			break;
			
		default:
			// This is reached for types that getTypeClass maps to Object.class.
			throw new IllegalArgumentException( "Type " + trgType + " is not supported!" );
		}
	}
	
	private Class<?> getTypeClass( SchemaItemType type )
	{
		switch ( type )
		{
		case BYTE:
			return Byte.class;
		case DOUBLE:
			return Double.class;
		case FLOAT:
			return Float.class;
		case INTEGER:
			return Integer.class;
		case LONG:
			return Long.class;
		case SHORT:
			return Short.class;
			
		case DATE:
			return Date.class;
			
		case BOOLEAN:
			return Boolean.class;
			
		case STRING:
			return String.class;
			
		case BOOLEAN_ARRAY:
			return Boolean[].class;
			
		case BYTE_ARRAY:
			return Byte[].class;
		case DOUBLE_ARRAY:
			return Double[].class;
		case FLOAT_ARRAY:
			return Float[].class;
		case INTEGER_ARRAY:
			return Integer[].class;
		case LONG_ARRAY:
			return Long[].class;
		case SHORT_ARRAY:
			return Short[].class;
			
		case STRING_ARRAY:
			return String[].class;
			
		default:
			break;
		}
		// Callers rely on this fallback, and the switch in setValueAs then rejects the type.
		return Object.class;
	}
	
}
