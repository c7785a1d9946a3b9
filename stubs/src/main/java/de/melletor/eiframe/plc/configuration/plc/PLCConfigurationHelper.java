/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration.plc;

/**
 * Look-ups in a PLC configuration.
 */
public class PLCConfigurationHelper {
	private final PLCConfiguration _configuration;

	public PLCConfigurationHelper(PLCConfiguration configuration) {
		_configuration = configuration;
	}

	/**
	 * The text of the alarm with the given id in any chamber, or null.
	 */
	public String getAlarmTextByID(long alarmId) {
		for (PLCChamber chamber : _configuration.getChambers()) {
			for (Alarm alarm : chamber.getAlarms().getAlarm()) {
				if (alarm.getAlarmID() == alarmId) {
					return alarm.getAlarmText();
				}
			}
		}
		return null;
	}

	/**
	 * The event with the given id in any chamber, or null.
	 */
	public Event getEventByID(long eventId) {
		for (PLCChamber chamber : _configuration.getChambers()) {
			for (Event event : chamber.getEvents().getEvent()) {
				if (event.getEventID() == eventId) {
					return event;
				}
			}
		}
		return null;
	}

	/**
	 * The variable with the given id in any chamber, or null.
	 */
	public Variable getVariableByID(long variableId) {
		for (PLCChamber chamber : _configuration.getChambers()) {
			for (Variable variable : chamber.getVariables().getVariable()) {
				if (variable.getVariableID().longValue() == variableId) {
					return variable;
				}
			}
		}
		return null;
	}
}
