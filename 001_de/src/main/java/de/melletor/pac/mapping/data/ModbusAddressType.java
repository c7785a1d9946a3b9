/*
 * Maps the four Modbus address kinds to and from the exact strings written in the XML, so that
 * JAXB binding and fromValue agree on spelling.
 */
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ModbusAddressType")
@XmlEnum
public enum ModbusAddressType {

    @XmlEnumValue("CoilOutput")
    COIL_OUTPUT("CoilOutput"),
    @XmlEnumValue("DigitalInput")
    DIGITAL_INPUT("DigitalInput"),
    @XmlEnumValue("HoldingRegister")
    HOLDING_REGISTER("HoldingRegister"),
    @XmlEnumValue("AnalogInput")
    ANALOG_INPUT("AnalogInput");
    private final String value;

    ModbusAddressType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Does a linear, case-sensitive scan over values(); "coiloutput" or null matches nothing and
     * ends in an IllegalArgumentException carrying the given text.
     */
    public static ModbusAddressType fromValue(String v) {
        for (ModbusAddressType c: ModbusAddressType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
