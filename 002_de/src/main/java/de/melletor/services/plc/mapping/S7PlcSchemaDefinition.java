/*
 * Describes the S7 PLC schema to the generic schema-definition base. It registers the schema,
 * component and item classes and names the item field that holds the external type. It also maps
 * each S7 external type to the SchemaItemType the mapping DAO converts to and from. External types
 * given as text are parsed with S7PlcExternalTypes.fromValue, and any IllegalArgumentException
 * along the way yields null instead of propagating.
 */
package de.melletor.services.plc.mapping;

import de.melletor.pac.mapping.data.S7PlcExternalTypes;
import de.melletor.pac.mapping.data.S7PlcSchema;
import de.melletor.pac.mapping.data.S7PlcSchemaComponent;
import de.melletor.pac.mapping.data.S7PlcSchemaItem;
import de.melletor.pac.mapping.data.SchemaItemType;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.pac.mapping.schemadefinition.SchemaItemHasExternalType;

public class S7PlcSchemaDefinition extends AbstractSchemaDefinition<S7PlcSchema,S7PlcSchemaComponent, S7PlcSchemaItem> implements SchemaItemHasExternalType<S7PlcExternalTypes> {

    public S7PlcSchemaDefinition() {
        super(S7PlcSchema.class, S7PlcSchemaComponent.class,S7PlcSchemaItem.class);
    }


    @Override
    public String getFieldNameForExternalType() {
        // A fixed literal that names the item field carrying the external type.
        return "externalType";
    }

    /**
     * A text that fails to parse, or any other IllegalArgumentException, becomes a null result, so
     * callers have to accept null.
     */
    @Override
    public SchemaItemType getJavaTypeForExternalTypeString(String externalTypeString) {
        try {
            S7PlcExternalTypes externalType = S7PlcExternalTypes.fromValue(externalTypeString);
            return getJavaTypeForExternalType(externalType);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Unsigned types are mapped unevenly. USINT and UINT keep the signed BYTE and SHORT, while
     * UDINT goes to LONG and WORD to INTEGER. CHAR, STRING and S_7_STRING all become STRING, and
     * S_5_TIME becomes INTEGER. A constant without a case falls back to STRING. A null argument
     * throws a NullPointerException at the switch, which the catch does not handle.
     */
    @Override
    public SchemaItemType getJavaTypeForExternalType(S7PlcExternalTypes externalType) {
        try {
            switch (externalType) {
                case BIT:
                    return SchemaItemType.BOOLEAN;
                case CHAR:
                    return SchemaItemType.STRING;
                case SINT:
                case USINT:
                    return SchemaItemType.BYTE;
                case BYTE:
                    return SchemaItemType.BYTE;
                case INT:
                case UINT:
                    return SchemaItemType.SHORT;
                case WORD:
                case DINT:
                    return SchemaItemType.INTEGER;
                case UDINT:
                case DWORD:
                case LINT:
                case ULINT:
                case LWORD:
                    return SchemaItemType.LONG;
                case REAL:
                    return SchemaItemType.FLOAT;
                case LREAL:
                    return SchemaItemType.DOUBLE;
                case STRING:
                    return SchemaItemType.STRING;
                case DATE_TIME:
                    return SchemaItemType.DATE;
                case S_5_TIME:
                    return SchemaItemType.INTEGER;
                case S_7_STRING:
                    return SchemaItemType.STRING;
                case BIT_ARRAY:
                    return SchemaItemType.BOOLEAN_ARRAY;
                case BYTE_ARRAY:
                    return SchemaItemType.BYTE_ARRAY;
                case REAL_ARRAY:
                    return SchemaItemType.FLOAT_ARRAY;
                case L_REAL_ARRAY:
                    return SchemaItemType.DOUBLE_ARRAY;
                case INT_ARRAY:
                    return SchemaItemType.SHORT_ARRAY;
                case D_INT_ARRAY:
                    return SchemaItemType.INTEGER_ARRAY;
                case L_INT_ARRAY:
                    return SchemaItemType.LONG_ARRAY;
                default:
                    return SchemaItemType.STRING;
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
