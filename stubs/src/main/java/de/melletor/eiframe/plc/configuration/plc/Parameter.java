/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A parameter of a remote command: its name and the id of the variable that holds its type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Parameter {
	@XmlAttribute(name = "id", required = true)
	private long _parameterID;
	@XmlAttribute(name = "name", required = true)
	private String _parameterName;

	public long getParameterID() {
		return _parameterID;
	}

	public String getParameterName() {
		return _parameterName;
	}
}
