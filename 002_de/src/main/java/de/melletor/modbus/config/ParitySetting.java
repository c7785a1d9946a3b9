package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParitySetting.
 */
@XmlType(name = "ParitySetting")
@XmlEnum
public enum ParitySetting {

	@XmlEnumValue("None")
		NONE("None"),

	@XmlEnumValue("Odd")
		ODD("Odd"),

	@XmlEnumValue("Even")
		EVEN("Even"),

	@XmlEnumValue("Mark")
		MARK("Mark"),

	@XmlEnumValue("Space")
		SPACE("Space");

	private final String value;

	ParitySetting(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact on the XML spelling, such as "Even". Null or no match throws
	 * IllegalArgumentException.
	 */
	public static ParitySetting fromValue(String v) {
		for (ParitySetting c : ParitySetting.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
