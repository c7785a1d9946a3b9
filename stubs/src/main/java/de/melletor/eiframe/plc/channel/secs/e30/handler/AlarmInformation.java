/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import java.util.Date;

/**
 * An alarm report (S5F1) of the PLC: alarm id and whether it was set or cleared.
 */
public class AlarmInformation {
	private final long _alarmID;
	private final boolean _active;
	private final Date _timeStamp;

	public AlarmInformation(long alarmID, boolean active, Date timeStamp) {
		_alarmID = alarmID;
		_active = active;
		_timeStamp = timeStamp;
	}

	public long getAlarmID() {
		return _alarmID;
	}

	public boolean isActive() {
		return _active;
	}

	public Date getTimeStamp() {
		return _timeStamp;
	}
}
