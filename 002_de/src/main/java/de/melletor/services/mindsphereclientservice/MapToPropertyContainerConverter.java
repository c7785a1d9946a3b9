/*
 * Converts between a plain name-to-value map and a property container. toPropertyContainer walks
 * the map and hands each value to setValueAs, which picks a typed setter from the value's runtime
 * type. toMap goes the other way: the container pushes each property into a MapPropertyInspector,
 * which collects them into a HashMap. The two directions share no state.
 */
package de.melletor.services.mindsphereclientservice;

import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;
import de.melletor.zutil.container.PropertyInspector;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Converts a {@link PropertyContainer} to a {@link Map} and vice versa.
 *
 */
class MapToPropertyContainerConverter {
	/**
	 * Converts the map data into a property container
	 *
	 * @param containerName
	 *            The name of the property container
	 * @param data
	 *            The data as {@link Map}.
	 * @return The data as {@link PropertyContainer}
	 */
	public static PropertyContainer toPropertyContainer(String containerName, Map<String, Object> data) {
		PropertyContainer propContainer = new PropertyContainerImpl(containerName, true);
		// An empty map yields an empty container; a null map throws NullPointerException here.
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			Object valueNodeObject = entry.getValue();
			setValueAs(propContainer, entry.getKey(), valueNodeObject);
		}
		return propContainer;
	}

	/**
	 * Converts the property container data into a {@link Map}.
	 *
	 * @param data
	 *            The data as {@link PropertyContainer}
	 * @return The data as {@link Map}.
	 */
	public static Map<String, Object> toMap(ReadablePropertyContainer data) {
		MapPropertyInspector inspector = new MapPropertyInspector();
		data.inspectProperties(inspector);
		return inspector.getPropertiesMap();
	}

	/**
	 * Order matters: the wrapper and array checks run before the Number fallback, so only Number
	 * subtypes not listed above reach setNumber. A null value matches no instanceof test and
	 * reaches the else branch, where value.getClass() throws NullPointerException rather than
	 * IllegalArgumentException.
	 */
	private static void setValueAs(PropertyContainer container, String key, Object value) {
		if (value instanceof Date) {
			container.setDate(key, (Date) value);
		} else if (value instanceof Boolean) {
			container.setBoolean(key, ((Boolean) value).booleanValue());
		} else if (value instanceof Byte) {
			container.setByte(key, ((Byte) value).byteValue());
		} else if (value instanceof Double) {
			container.setDouble(key, ((Double) value).doubleValue());
		} else if (value instanceof Float) {
			container.setFloat(key, ((Float) value).floatValue());
		} else if (value instanceof Integer) {
			container.setInteger(key, ((Integer) value).intValue());
		} else if (value instanceof Long) {
			container.setLong(key, ((Long) value).longValue());
		} else if (value instanceof Short) {
			container.setShort(key, ((Short) value).shortValue());
		} else if (value instanceof String) {
			container.setString(key, (String) value);
		} else if (value instanceof Boolean[]) {
			// Boxed arrays are unboxed with ArrayUtils.toPrimitive, which throws
			// NullPointerException if any element is null.
			container.setBooleanArray(key, ArrayUtils.toPrimitive((Boolean[]) value));
		} else if (value instanceof Byte[]) {
			container.setByteArray(key, ArrayUtils.toPrimitive((Byte[]) value));
		} else if (value instanceof Double[]) {
			container.setDoubleArray(key, ArrayUtils.toPrimitive((Double[]) value));
		} else if (value instanceof Float[]) {
			container.setFloatArray(key, ArrayUtils.toPrimitive((Float[]) value));
		} else if (value instanceof Integer[]) {
			container.setIntegerArray(key, ArrayUtils.toPrimitive((Integer[]) value));
		} else if (value instanceof Long[]) {
			container.setLongArray(key, ArrayUtils.toPrimitive((Long[]) value));
		} else if (value instanceof Short[]) {
			container.setShortArray(key, ArrayUtils.toPrimitive((Short[]) value));
		} else if (value instanceof String[]) {
			container.setStringArray(key, (String[]) value);
		} else if (value instanceof boolean[]) {
			container.setBooleanArray(key, (boolean[]) value);
		} else if (value instanceof byte[]) {
			container.setByteArray(key, (byte[]) value);
		} else if (value instanceof double[]) {
			container.setDoubleArray(key, (double[]) value);
		} else if (value instanceof float[]) {
			container.setFloatArray(key, (float[]) value);
		} else if (value instanceof int[]) {
			container.setIntegerArray(key, (int[]) value);
		} else if (value instanceof long[]) {
			container.setLongArray(key, (long[]) value);
		} else if (value instanceof short[]) {
			container.setShortArray(key, (short[]) value);
		} else if (value instanceof BigInteger) {
			// longValue keeps only the low 64 bits, so 2^64 + 5 is stored as 5. Likewise, the
			// BigDecimal branch below may lose precision when converted to double.
			container.setLong(key, ((BigInteger) value).longValue());
		} else if (value instanceof BigDecimal) {
			container.setDouble(key, ((BigDecimal) value).doubleValue());
		} else if (value instanceof Number) {
			container.setNumber(key, (Number) value);
		} else {
			// Any other type, such as a List or a Character, is rejected here. No entries after
			// the failing one are added.
			throw new IllegalArgumentException("Type " + value.getClass().getName() + " is not supported!");
		}
	}

	/**
	 * Gathers every property the container reports into a new HashMap; each inspector is filled by
	 * a single inspectProperties call.
	 */
	private static class MapPropertyInspector implements PropertyInspector {
		private final Map<String, Object> _propertiesMap;

		public MapPropertyInspector() {
			_propertiesMap = new HashMap<>();
		}

		@Override
		public void inspect(String name, Object value, int index) {
			// The index argument is ignored and the name is the key, so a name reported more than
			// once keeps only its last value.
			_propertiesMap.put(name, value);
		}

		public Map<String, Object> getPropertiesMap() {
			return _propertiesMap;
		}
	}
}
