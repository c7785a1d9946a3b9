/*
 * Binds the four spellings of a variable's AddressType attribute to constants that keep the exact
 * XML text; value() returns that text and fromValue turns it back into a constant with an exact,
 * case-sensitive match.
 */
package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AddressType.
 */
@XmlType(name = "AddressType")
@XmlEnum
public enum AddressType {

	@XmlEnumValue("CoilOutput")
		COIL_OUTPUT("CoilOutput"),

	@XmlEnumValue("DigitalInput")
		DIGITAL_INPUT("DigitalInput"),

	@XmlEnumValue("HoldingRegister")
		HOLDING_REGISTER("HoldingRegister"),

	@XmlEnumValue("AnalogInput")
		ANALOG_INPUT("AnalogInput");

	private final String value;

	AddressType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static AddressType fromValue(String v) {
		for (AddressType c : AddressType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Unmatched text, such as "coiloutput" or null, ends here with the rejected text as the
		// message.
		throw new IllegalArgumentException(v);
	}

}
