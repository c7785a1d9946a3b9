/*
 * Binds the FlowControl attribute's five spellings to constants; value() returns the XML text, and
 * fromValue scans values() in declaration order with a case-sensitive match, so each spelling
 * resolves to exactly one constant.
 */
package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FlowControlSetting.
 */
@XmlType(name = "FlowControlSetting")
@XmlEnum
public enum FlowControlSetting {

	@XmlEnumValue("None")
		NONE("None"),

	@XmlEnumValue("RtsCtsIn")
		RTS_CTS_IN("RtsCtsIn"),

	@XmlEnumValue("RtsCtsOut")
		RTS_CTS_OUT("RtsCtsOut"),

	@XmlEnumValue("XonXoffIn")
		XON_XOFF_IN("XonXoffIn"),

	@XmlEnumValue("XonXoffOut")
		XON_XOFF_OUT("XonXoffOut");

	private final String value;

	FlowControlSetting(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static FlowControlSetting fromValue(String v) {
		for (FlowControlSetting c : FlowControlSetting.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Any other text, null included, throws with the rejected text as the message.
		throw new IllegalArgumentException(v);
	}

}
