/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A remote command (RCMD of S2F41) with its parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RemoteCommand {
	@XmlAttribute(name = "name", required = true)
	private String _commandName;
	@XmlElement(name = "Parameters")
	private Parameters _parameters = new Parameters();

	public String getCommandName() {
		return _commandName;
	}

	public Parameters getParameters() {
		return _parameters;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Parameters {
		@XmlElement(name = "Parameter")
		private List<Parameter> _parameter = new ArrayList<Parameter>();

		public List<Parameter> getParameter() {
			return _parameter;
		}
	}
}
