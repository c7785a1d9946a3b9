/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.cache.Parameter;

import java.util.List;

/**
 * One report of an event report: its id and its values as parameters.
 */
public class ReportInformation {
	private final long _reportID;
	private final List<Parameter> _parameters;

	public ReportInformation(long reportID, List<Parameter> parameters) {
		_reportID = reportID;
		_parameters = parameters;
	}

	public long getReportID() {
		return _reportID;
	}

	public List<Parameter> getParameters() {
		return _parameters;
	}
}
