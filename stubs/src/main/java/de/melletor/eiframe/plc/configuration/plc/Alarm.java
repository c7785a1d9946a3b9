/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * An alarm (ALID) and its text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Alarm {
	@XmlAttribute(name = "id", required = true)
	private long _alarmID;
	@XmlAttribute(name = "text", required = true)
	private String _alarmText;

	public long getAlarmID() {
		return _alarmID;
	}

	public String getAlarmText() {
		return _alarmText;
	}
}
