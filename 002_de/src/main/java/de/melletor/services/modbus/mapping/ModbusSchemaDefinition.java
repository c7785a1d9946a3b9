/*
 * Maps Modbus external types to the schema item types used for mapped values, and hands the Modbus
 * schema, component and item classes to the generic schema definition. A type given as a string is
 * first parsed as an enum constant name, and then goes through the same switch as a type given
 * directly.
 */
package de.melletor.services.modbus.mapping;

import de.melletor.pac.mapping.data.ModbusExternalType;
import de.melletor.pac.mapping.data.ModbusSchema;
import de.melletor.pac.mapping.data.ModbusSchemaComponent;
import de.melletor.pac.mapping.data.ModbusSchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaItemHasExternalType;

public class ModbusSchemaDefinition extends
		AbstractSchemaDefinition<ModbusSchema, ModbusSchemaComponent, ModbusSchemaItem>
		implements SchemaItemHasExternalType<ModbusExternalType> {

	public ModbusSchemaDefinition() {
		super(ModbusSchema.class, ModbusSchemaComponent.class, ModbusSchemaItem.class);
	}

	/**
	 * Names the schema item field that holds the Modbus external type, so the generic schema code
	 * can find it.
	 */
	@Override
	public String getFieldNameForExternalType() {
		return "externalType";
	}

	@Override
	public SchemaItemType getJavaTypeForExternalTypeString(String externalTypeString) {
		// A string that is not an exact constant name makes valueOf throw
		// IllegalArgumentException, which is turned into a null result instead of being passed on.
		try {
			ModbusExternalType externalType = ModbusExternalType.valueOf(externalTypeString);
			return getJavaTypeForExternalType(externalType);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public SchemaItemType getJavaTypeForExternalType(ModbusExternalType externalType) {
		// Each scalar and array external type has its own Java type; any constant not listed falls
		// to STRING.
		switch (externalType) {
		case BIT:
			return SchemaItemType.BOOLEAN;
		case INT_16:
			return SchemaItemType.SHORT;
		case INT_32:
			return SchemaItemType.INTEGER;
		case FLOAT_32:
			return SchemaItemType.FLOAT;
		case FLOAT_64:
			return SchemaItemType.DOUBLE;
		case INT_16_ARRAY:
			return SchemaItemType.SHORT_ARRAY;
		case INT_32_ARRAY:
			return SchemaItemType.INTEGER_ARRAY;
		case FLOAT_32_ARRAY:
			return SchemaItemType.FLOAT_ARRAY;
		case FLOAT_64_ARRAY:
			return SchemaItemType.DOUBLE_ARRAY;
		case BIT_ARRAY:
			return SchemaItemType.BOOLEAN_ARRAY;
		default:
			return SchemaItemType.STRING;
		}
	}

}
