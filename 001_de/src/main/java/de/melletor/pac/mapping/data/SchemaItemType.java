package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SchemaItemType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="SchemaItemType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Integer"/&gt;
 *     &lt;enumeration value="String"/&gt;
 *     &lt;enumeration value="Float"/&gt;
 *     &lt;enumeration value="Double"/&gt;
 *     &lt;enumeration value="Boolean"/&gt;
 *     &lt;enumeration value="Short"/&gt;
 *     &lt;enumeration value="Long"/&gt;
 *     &lt;enumeration value="Byte"/&gt;
 *     &lt;enumeration value="Date"/&gt;
 *     &lt;enumeration value="IntegerArray"/&gt;
 *     &lt;enumeration value="StringArray"/&gt;
 *     &lt;enumeration value="FloatArray"/&gt;
 *     &lt;enumeration value="DoubleArray"/&gt;
 *     &lt;enumeration value="BooleanArray"/&gt;
 *     &lt;enumeration value="ShortArray"/&gt;
 *     &lt;enumeration value="LongArray"/&gt;
 *     &lt;enumeration value="ByteArray"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlType(name = "SchemaItemType")
@XmlEnum
public enum SchemaItemType {

    @XmlEnumValue("Integer")
    INTEGER("Integer"),
    @XmlEnumValue("String")
    STRING("String"),
    @XmlEnumValue("Float")
    FLOAT("Float"),
    @XmlEnumValue("Double")
    DOUBLE("Double"),
    @XmlEnumValue("Boolean")
    BOOLEAN("Boolean"),
    @XmlEnumValue("Short")
    SHORT("Short"),
    @XmlEnumValue("Long")
    LONG("Long"),
    @XmlEnumValue("Byte")
    BYTE("Byte"),
    @XmlEnumValue("Date")
    DATE("Date"),
    @XmlEnumValue("IntegerArray")
    INTEGER_ARRAY("IntegerArray"),
    @XmlEnumValue("StringArray")
    STRING_ARRAY("StringArray"),
    @XmlEnumValue("FloatArray")
    FLOAT_ARRAY("FloatArray"),
    @XmlEnumValue("DoubleArray")
    DOUBLE_ARRAY("DoubleArray"),
    @XmlEnumValue("BooleanArray")
    BOOLEAN_ARRAY("BooleanArray"),
    @XmlEnumValue("ShortArray")
    SHORT_ARRAY("ShortArray"),
    @XmlEnumValue("LongArray")
    LONG_ARRAY("LongArray"),
    @XmlEnumValue("ByteArray")
    BYTE_ARRAY("ByteArray");

    private final String value;

    SchemaItemType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "integer" fails. Unknown text or null throws
     * IllegalArgumentException carrying the input.
     */
    public static SchemaItemType fromValue(String v) {
        for (SchemaItemType c: SchemaItemType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
