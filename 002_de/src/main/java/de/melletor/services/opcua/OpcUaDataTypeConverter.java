/*
 * Moves OPC UA item values into a PropertyContainer keyed by item name, and back again, and
 * flattens messages into plain value maps. getPropertyContainer sends each item's Java value to a
 * typed setter. createOpcUaMessage reverses this: it reads each item of a source message back from
 * the container, and the source value both picks the type and serves as the default. The two type
 * ladders mirror each other, so a value converted one way comes back as the same OPC UA type.
 * Every item must already hold a DataValue, because all methods unwrap
 * item.getValue().getValue().getValue().
 */
package de.melletor.services.opcua;

import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opcfoundation.ua.builtintypes.ByteString;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.DateTime;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.UnsignedLong;
import org.opcfoundation.ua.builtintypes.UnsignedShort;
import org.opcfoundation.ua.builtintypes.Variant;

public class OpcUaDataTypeConverter {

	public static PropertyContainer getPropertyContainer(OpcUaMessage message) {
		PropertyContainer container = new PropertyContainerImpl(message.getName());

		for (OpcUaItem item : message.getItems()) {
			// Unwraps DataValue, then Variant, to reach the plain Java object.
			setValueInPropertyContainer(container, item.getName(), item.getValue().getValue().getValue());
		}

		return container;
	}

	/**
	 * A type not listed here is stored as its toString text; the reverse conversion has no branch
	 * for it and keeps the source value.
	 */
	private static void setValueInPropertyContainer(PropertyContainer container, String name, Object value) {
		if (value instanceof Boolean) {
			container.setBoolean(name, (Boolean)value);
		} else if (value instanceof Byte) {
			container.setByte(name, (Byte)value);
		} else if (value instanceof Short) {
			container.setShort(name, (Short)value);
		} else if (value instanceof UnsignedShort) {
			// An UnsignedShort is at most 65535, so it fits an int.
			container.setInteger(name, ((UnsignedShort)value).intValue());
		} else if (value instanceof Integer) {
			container.setInteger(name, (Integer)value);
		} else if (value instanceof UnsignedInteger) {
			// An UnsignedInteger can reach 4294967295, which is beyond int, so it is widened to
			// long.
			container.setLong(name, ((UnsignedInteger)value).longValue());
		} else if (value instanceof Long) {
			container.setLong(name, (Long)value);
		} else if (value instanceof UnsignedLong) {
			// An UnsignedLong can exceed Long.MAX_VALUE, so it travels as decimal text.
			container.setString(name, ((UnsignedLong)value).toString());
		} else if (value instanceof Float) {
			container.setFloat(name, (Float)value);
		} else if (value instanceof Double) {
			container.setDouble(name, (Double)value);
		} else if (value instanceof String) {
			container.setString(name, (String)value);
		} else if (value instanceof DateTime) {
			// The DateTime is stored as its raw long value, and the reverse conversion rebuilds it
			// from that long.
			container.setLong(name, ((DateTime)value).getValue());
		} else if (value instanceof UUID) {
			container.setString(name, ((UUID)value).toString());
		} else if (value instanceof byte[]) {
			container.setByteArray(name, (byte[])value);
		} else if (value instanceof ByteString) {
			ByteString byteString = (ByteString)value;
			container.setByteArray(name, byteString.getValue());
		} else {
			container.setString(name, value.toString());
		}
	}

	/**
	 * Only names present in the source message are read, in its order; the new message carries no
	 * monitored item.
	 */
	public static OpcUaMessage createOpcUaMessage(PropertyContainer container, OpcUaMessage sourceMessage) {
		List<OpcUaItem> items = new ArrayList<OpcUaItem>();

		for (OpcUaItem item : sourceMessage.getItems()) {
			items.add(createOpcUaItemFromPropertyContainer(container,
					item.getName(),
					item.getNodeIdentifier(),
					item.getValue().getValue().getValue()));
		}

		OpcUaMessage targetMessage = new OpcUaMessage(sourceMessage.getName(),
				sourceMessage.getNamespace(),
				null,
				items);

		return targetMessage;
	}

	private static OpcUaItem createOpcUaItemFromPropertyContainer(PropertyContainer container, String name, OpcUaNodeIdentifier nodeIdentifier, Object sourceValue) {
		OpcUaItem opcUaItem = new OpcUaItem(name, nodeIdentifier);

		// Values of unlisted types pass through unchanged.
		Object targetValue = sourceValue;

		if (sourceValue instanceof Boolean) {
			targetValue = container.getBoolean(name, (Boolean)sourceValue);
		} else if (sourceValue instanceof Byte) {
			targetValue = container.getByte(name, (Byte)sourceValue);
		} else if (sourceValue instanceof Short) {
			targetValue = container.getShort(name, (Short)sourceValue);
		} else if (sourceValue instanceof UnsignedShort) {
			// SHORT
			targetValue = new UnsignedShort(container.getInteger(name, ((UnsignedShort)sourceValue).intValue()));
		} else if (sourceValue instanceof Integer) {
			targetValue = container.getInteger(name, (Integer)sourceValue);
		} else if (sourceValue instanceof UnsignedInteger) {
			// INTEGER
			targetValue = new UnsignedInteger(container.getLong(name, ((UnsignedInteger)sourceValue).longValue()));
		} else if (sourceValue instanceof Long) {
			targetValue = container.getLong(name, (Long)sourceValue);
		} else if (sourceValue instanceof UnsignedLong) {
			// LONG
			targetValue = new UnsignedLong(container.getString(name, ((UnsignedLong)sourceValue).toString()));
		} else if (sourceValue instanceof Float) {
			targetValue = container.getFloat(name, (Float)sourceValue);
		} else if (sourceValue instanceof Double) {
			targetValue = container.getDouble(name, (Double)sourceValue);
		} else if (sourceValue instanceof String) {
			targetValue = container.getString(name, (String)sourceValue);
		} else if (sourceValue instanceof DateTime) {
			targetValue = new DateTime(container.getLong(name, ((DateTime)sourceValue).getValue()));
		} else if (sourceValue instanceof UUID) {
			targetValue = UUID.fromString(container.getString(name, ((UUID)sourceValue).toString()));
		} else if (sourceValue instanceof byte[]) {
			targetValue = container.getByteArray(name, (byte[])sourceValue);
		} else if (sourceValue instanceof ByteString) {
			ByteString byteString = (ByteString)sourceValue;
			targetValue = container.getByteArray(name, byteString.getValue());
		}

		// mark all values as good
		opcUaItem.setValue(new DataValue(new Variant(targetValue)));

		return opcUaItem;
	}

	/**
	 * OpcUaNodeIdentifier does not override equals or hashCode, so two identifier instances for
	 * the same node stay separate keys.
	 */
	public static Map<OpcUaNodeIdentifier, Object> getNodeValues(OpcUaMessage message) {
		Map<OpcUaNodeIdentifier, Object> nodeValues = new HashMap<OpcUaNodeIdentifier, Object>();

		for (OpcUaItem item : message.getItems()) {
			nodeValues.put(item.getNodeIdentifier(), item.getValue().getValue().getValue());
		}

		return nodeValues;
	}

	/**
	 * When two items share a name, the later one overwrites the earlier.
	 */
	public static Map<String, Object> getItemValues(OpcUaMessage message) {
		Map<String, Object> values = new HashMap<String, Object>();

		for (OpcUaItem item : message.getItems()) {
			values.put(item.getName(), item.getValue().getValue().getValue());
		}

		return values;
	}

}
