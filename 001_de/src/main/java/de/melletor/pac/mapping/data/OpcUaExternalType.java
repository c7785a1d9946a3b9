/*
 * Lists the OPC UA built-in types a schema item can have, each with its XML string. value() gives
 * that string, and fromValue maps a string back to its constant. Because all the strings differ,
 * fromValue(t.value()) returns t for every constant t.
 */
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The OPC UA built-in type of a schema item. The XML form is the XmlEnumValue string, so INT_16 is
 * read and written as "Int16" and U_INT_32_ARRAY as "UInt32Array".
 */
@XmlType(name = "OpcUaExternalType")
@XmlEnum
public enum OpcUaExternalType {

    /**
     * The twelve scalar types from BOOLEAN to STRING each have an Array twin below. DATE_TIME,
     * BYTE_STRING and UUID have none.
     */
    @XmlEnumValue("Boolean")
    BOOLEAN("Boolean"),
    @XmlEnumValue("SByte")
    S_BYTE("SByte"),
    @XmlEnumValue("Byte")
    BYTE("Byte"),
    @XmlEnumValue("Int16")
    INT_16("Int16"),
    @XmlEnumValue("UInt16")
    U_INT_16("UInt16"),
    @XmlEnumValue("Int32")
    INT_32("Int32"),
    @XmlEnumValue("UInt32")
    U_INT_32("UInt32"),
    @XmlEnumValue("Int64")
    INT_64("Int64"),
    @XmlEnumValue("UInt64")
    U_INT_64("UInt64"),
    @XmlEnumValue("Float")
    FLOAT("Float"),
    @XmlEnumValue("Double")
    DOUBLE("Double"),
    @XmlEnumValue("String")
    STRING("String"),
    @XmlEnumValue("BooleanArray")
    BOOLEAN_ARRAY("BooleanArray"),
    @XmlEnumValue("SByteArray")
    S_BYTE_ARRAY("SByteArray"),
    @XmlEnumValue("ByteArray")
    BYTE_ARRAY("ByteArray"),
    @XmlEnumValue("Int16Array")
    INT_16_ARRAY("Int16Array"),
    @XmlEnumValue("UInt16Array")
    U_INT_16_ARRAY("UInt16Array"),
    @XmlEnumValue("Int32Array")
    INT_32_ARRAY("Int32Array"),
    @XmlEnumValue("UInt32Array")
    U_INT_32_ARRAY("UInt32Array"),
    @XmlEnumValue("Int64Array")
    INT_64_ARRAY("Int64Array"),
    @XmlEnumValue("UInt64Array")
    U_INT_64_ARRAY("UInt64Array"),
    @XmlEnumValue("FloatArray")
    FLOAT_ARRAY("FloatArray"),
    @XmlEnumValue("DoubleArray")
    DOUBLE_ARRAY("DoubleArray"),
    @XmlEnumValue("StringArray")
    STRING_ARRAY("StringArray"),
    @XmlEnumValue("DateTime")
    DATE_TIME("DateTime"),
    @XmlEnumValue("ByteString")
    BYTE_STRING("ByteString"),
    @XmlEnumValue("Uuid")
    UUID("Uuid");
    /**
     * Holds the same string as the constant's XmlEnumValue. Lookups through fromValue depend on
     * the two matching.
     */
    private final String value;

    OpcUaExternalType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive lookup by XML string; an unknown value throws IllegalArgumentException.
     */
    public static OpcUaExternalType fromValue(String v) {
        // Linear search over all 27 constants in declaration order. For example, "Int16" returns
        // INT_16, but "int16" matches nothing.
        for (OpcUaExternalType c: OpcUaExternalType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // A null argument also ends here, because equals(null) is false for every constant, so the
        // exception carries the message "null".
        throw new IllegalArgumentException(v);
    }

}
