/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import java.util.Date;
import java.util.List;

/**
 * An event report (S6F11) of the PLC. The transaction id is the message's system bytes, which the
 * event reply (S6F12) must carry.
 */
public class EventInformation {
	private final long _eventID;
	private final String _eventName;
	private final Date _timeStamp;
	private final int _transactionId;
	private final List<ReportInformation> _reportInformations;

	public EventInformation(long eventID, String eventName, Date timeStamp, int transactionId,
			List<ReportInformation> reportInformations) {
		_eventID = eventID;
		_eventName = eventName;
		_timeStamp = timeStamp;
		_transactionId = transactionId;
		_reportInformations = reportInformations;
	}

	public long getEventID() {
		return _eventID;
	}

	public String getEventName() {
		return _eventName;
	}

	public Date getTimeStamp() {
		return _timeStamp;
	}

	public int getTransactionId() {
		return _transactionId;
	}

	public List<ReportInformation> getReportInformations() {
		return _reportInformations;
	}
}
