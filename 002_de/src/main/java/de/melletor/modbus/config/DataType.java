package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DataType.
 */
@XmlType(name = "DataType")
@XmlEnum
public enum DataType {

	@XmlEnumValue("Bit")
		BIT("Bit"),

	@XmlEnumValue("Byte")
		BYTE("Byte"),

	@XmlEnumValue("Int16")
		INT_16("Int16"),

	@XmlEnumValue("Int32")
		INT_32("Int32"),

	@XmlEnumValue("Float32")
		FLOAT_32("Float32"),

	@XmlEnumValue("Float64")
		FLOAT_64("Float64");

	private final String value;

	DataType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact on the XML spelling, such as "Int16". Null or no match throws
	 * IllegalArgumentException.
	 */
	public static DataType fromValue(String v) {
		for (DataType c : DataType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
