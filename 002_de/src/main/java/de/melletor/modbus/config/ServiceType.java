package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ServiceType.
 */
@XmlType(name = "ServiceType")
@XmlEnum
public enum ServiceType {

	@XmlEnumValue("Read")
		READ("Read"),

	@XmlEnumValue("Write")
		WRITE("Write");

	private final String value;

	ServiceType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Only "Read" or "Write" match. Anything else, including null, throws
	 * IllegalArgumentException.
	 */
	public static ServiceType fromValue(String v) {
		for (ServiceType c : ServiceType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
