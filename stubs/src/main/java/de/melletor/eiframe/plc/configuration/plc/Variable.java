/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A PLC variable: id, name and type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Variable {
	@XmlAttribute(name = "id", required = true)
	private Long _variableID;
	@XmlAttribute(name = "name", required = true)
	private String _variableName;
	@XmlAttribute(name = "type", required = true)
	private PLCVariableType _variablePLCType;

	public Long getVariableID() {
		return _variableID;
	}

	public String getVariableName() {
		return _variableName;
	}

	public PLCVariableType getVariablePLCType() {
		return _variablePLCType;
	}
}
