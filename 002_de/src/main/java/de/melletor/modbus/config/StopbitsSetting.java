/*
 * Binds the StopBits attribute's three spellings to constants; fromValue matches the stored text
 * exactly, so "OneAndAHalf" yields ONE_AND_A_HALF.
 */
package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StopbitsSetting.
 */
@XmlType(name = "StopbitsSetting")
@XmlEnum
public enum StopbitsSetting {

	@XmlEnumValue("One")
		ONE("One"),

	@XmlEnumValue("OneAndAHalf")
		ONE_AND_A_HALF("OneAndAHalf"),

	@XmlEnumValue("Two")
		TWO("Two");

	private final String value;

	StopbitsSetting(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static StopbitsSetting fromValue(String v) {
		for (StopbitsSetting c : StopbitsSetting.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Unmatched text, such as "1.5" or null, is rejected here.
		throw new IllegalArgumentException(v);
	}

}
