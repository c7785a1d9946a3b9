/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One chamber of the PLC: its variables, events, alarms and remote commands.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PLCChamber {
	@XmlElement(name = "Variables")
	private Variables _variables = new Variables();
	@XmlElement(name = "Events")
	private Events _events = new Events();
	@XmlElement(name = "Alarms")
	private Alarms _alarms = new Alarms();
	@XmlElement(name = "Commands")
	private Commands _commands = new Commands();

	public Variables getVariables() {
		return _variables;
	}

	public Events getEvents() {
		return _events;
	}

	public Alarms getAlarms() {
		return _alarms;
	}

	public Commands getCommands() {
		return _commands;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Variables {
		@XmlElement(name = "Variable")
		private List<Variable> _variable = new ArrayList<Variable>();

		public List<Variable> getVariable() {
			return _variable;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Events {
		@XmlElement(name = "Event")
		private List<Event> _event = new ArrayList<Event>();

		public List<Event> getEvent() {
			return _event;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Alarms {
		@XmlElement(name = "Alarm")
		private List<Alarm> _alarm = new ArrayList<Alarm>();

		public List<Alarm> getAlarm() {
			return _alarm;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Commands {
		@XmlElement(name = "RemoteCommand")
		private List<RemoteCommand> _remoteCommands = new ArrayList<RemoteCommand>();

		public List<RemoteCommand> getRemoteCommands() {
			return _remoteCommands;
		}
	}
}
