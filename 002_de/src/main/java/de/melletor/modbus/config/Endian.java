/*
 * Binds the Endian attribute's text "big" or "little" to two constants; fromValue reverses value()
 * by exact match.
 */
package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Endian.
 */
@XmlType(name = "Endian")
@XmlEnum
public enum Endian {

	@XmlEnumValue("big")
		BIG("big"),

	@XmlEnumValue("little")
		LITTLE("little");

	private final String value;

	Endian(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static Endian fromValue(String v) {
		for (Endian c : Endian.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Null or differently cased text, such as "Big", ends here.
		throw new IllegalArgumentException(v);
	}

}
