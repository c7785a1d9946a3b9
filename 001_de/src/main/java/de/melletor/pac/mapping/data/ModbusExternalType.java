/*
 * Lists the data types a Modbus item can take, five scalar forms and their array forms, each tied
 * to the exact string used in the XML.
 */
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ModbusExternalType")
@XmlEnum
public enum ModbusExternalType {

    @XmlEnumValue("Bit")
    BIT("Bit"),
    @XmlEnumValue("Int16")
    INT_16("Int16"),
    @XmlEnumValue("Int32")
    INT_32("Int32"),
    @XmlEnumValue("Float32")
    FLOAT_32("Float32"),
    @XmlEnumValue("Float64")
    FLOAT_64("Float64"),
    @XmlEnumValue("BitArray")
    BIT_ARRAY("BitArray"),
    @XmlEnumValue("Int16Array")
    INT_16_ARRAY("Int16Array"),
    @XmlEnumValue("Int32Array")
    INT_32_ARRAY("Int32Array"),
    @XmlEnumValue("Float32Array")
    FLOAT_32_ARRAY("Float32Array"),
    @XmlEnumValue("Float64Array")
    FLOAT_64_ARRAY("Float64Array");
    private final String value;

    ModbusExternalType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Walks values() in declaration order comparing exact strings, so "Int16" gives INT_16, while
     * "int16", "Int 16" or null throw an IllegalArgumentException with the input as its message.
     */
    public static ModbusExternalType fromValue(String v) {
        for (ModbusExternalType c: ModbusExternalType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
