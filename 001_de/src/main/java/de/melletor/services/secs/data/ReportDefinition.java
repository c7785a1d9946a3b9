/*
 * Holds a report ID and its variable IDs; the one-argument constructor gives an empty array rather
 * than null.
 */
package de.melletor.services.secs.data;

public class ReportDefinition
{
	private int _rptid;
	private String[] _vids;
	
	public ReportDefinition(int rptid)
	{
		_rptid = rptid;
		_vids = new String[0];
	}
	
	public ReportDefinition(int rptid, String[] reportVIDs)
	{
		_rptid = rptid;
		_vids = reportVIDs;
	}
	
	public int getReportId()
	{
		return _rptid;
	}
	
	public String[] getVids()
	{
		return _vids;
	}
	
}
