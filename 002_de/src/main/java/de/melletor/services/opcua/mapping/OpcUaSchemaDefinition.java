/*
 * Maps OPC UA external type names onto the generic schema item types used by the mapping
 * framework, and binds the OPC UA schema, component and item classes to the shared schema
 * definition base. A type name given as text is parsed with the enum's valueOf and then handled by
 * the same switch as an enum value. Signed and unsigned integer types of the same width map to one
 * type, and arrays map to the matching array type.
 */
package de.melletor.services.opcua.mapping;

import de.melletor.pac.mapping.data.OpcUaExternalType;
import de.melletor.pac.mapping.data.OpcUaSchema;
import de.melletor.pac.mapping.data.OpcUaSchemaComponent;
import de.melletor.pac.mapping.data.OpcUaSchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaItemHasExternalType;

public class OpcUaSchemaDefinition extends
		AbstractSchemaDefinition<OpcUaSchema, OpcUaSchemaComponent, OpcUaSchemaItem> implements
		SchemaItemHasExternalType<OpcUaExternalType> {

	public OpcUaSchemaDefinition() {
		// Passes the three OPC UA data classes to the base class, which fixes its generic
		// parameters at construction.
		super(OpcUaSchema.class, OpcUaSchemaComponent.class, OpcUaSchemaItem.class);
	}

	@Override
	public String getFieldNameForExternalType() {
		return "externalType";
	}

	@Override
	public SchemaItemType getJavaTypeForExternalTypeString(String externalTypeString) {
		try {
			// valueOf is case-sensitive and needs the exact constant name, for example "INT_32";
			// any other text throws IllegalArgumentException, which is caught below.
			OpcUaExternalType externalType = OpcUaExternalType.valueOf(externalTypeString);
			return getJavaTypeForExternalType(externalType);
		} catch (IllegalArgumentException e) {
			// An unknown name gives null, while an unlisted enum constant in the switch below
			// gives STRING, so callers of this method must handle null.
			return null;
		}
	}

	@Override
	public SchemaItemType getJavaTypeForExternalType(OpcUaExternalType externalType) {
		// A null externalType makes the switch throw NullPointerException before any case is
		// checked.
		switch (externalType) {
		case BOOLEAN:
			return SchemaItemType.BOOLEAN;
		case S_BYTE:
			return SchemaItemType.BYTE;
		case INT_16:
			return SchemaItemType.SHORT;
		// Unsigned variants get the same type as the signed type of equal width; for example
		// U_INT_32 and INT_32 both give INTEGER.
		case U_INT_16:
			return SchemaItemType.SHORT;
		case INT_32:
			return SchemaItemType.INTEGER;
		case U_INT_32:
			return SchemaItemType.INTEGER;
		case INT_64:
			return SchemaItemType.LONG;
		case U_INT_64:
			return SchemaItemType.LONG;
		case FLOAT:
			return SchemaItemType.FLOAT;
		case DOUBLE:
			return SchemaItemType.DOUBLE;
		case STRING:
			return SchemaItemType.STRING;
		case DATE_TIME:
			return SchemaItemType.DATE;
		case BYTE:
			return SchemaItemType.BYTE;
		// A UUID is held as text.
		case UUID:
			return SchemaItemType.STRING;
        case BOOLEAN_ARRAY:
            return SchemaItemType.BOOLEAN_ARRAY;
        // BYTE_STRING, S_BYTE_ARRAY and BYTE_ARRAY all give BYTE_ARRAY.
        case BYTE_STRING:
            return SchemaItemType.BYTE_ARRAY;
        case S_BYTE_ARRAY:
        	return SchemaItemType.BYTE_ARRAY;
        case INT_16_ARRAY:
        	return SchemaItemType.SHORT_ARRAY;
        case U_INT_16_ARRAY:
        	return SchemaItemType.SHORT_ARRAY;
        case INT_32_ARRAY:
        	return SchemaItemType.INTEGER_ARRAY;
        case U_INT_32_ARRAY:
        	return SchemaItemType.INTEGER_ARRAY;
        case INT_64_ARRAY:
        	return SchemaItemType.LONG_ARRAY;
        case U_INT_64_ARRAY:
        	return SchemaItemType.LONG_ARRAY;
        case BYTE_ARRAY:
        	return SchemaItemType.BYTE_ARRAY;
        case FLOAT_ARRAY:
            return SchemaItemType.FLOAT_ARRAY;
        case DOUBLE_ARRAY:
            return SchemaItemType.DOUBLE_ARRAY;
        case STRING_ARRAY:
            return SchemaItemType.STRING_ARRAY;
        // Any enum constant not listed above falls back to STRING.
        default:
			return SchemaItemType.STRING;
		}
	}

}
