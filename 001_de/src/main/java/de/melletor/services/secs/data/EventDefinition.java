/*
 * Holds an event ID and its report definitions, both set in the constructor and afterwards only
 * read through the getters.
 */
package de.melletor.services.secs.data;

public class EventDefinition
{
	private long _ceid;
	private ReportDefinition[] _reports;

	public EventDefinition(long ceid, ReportDefinition[] reports)
	{
		_ceid = ceid;
		_reports = reports;
	}

	public long getEventId()
	{
		return _ceid;
	}

	public ReportDefinition[] getReports()
	{
		return _reports;
	}

}
