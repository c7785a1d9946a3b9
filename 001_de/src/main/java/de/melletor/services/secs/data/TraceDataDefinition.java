/*
 * Holds one trace setup, read-only after construction: trace ID, sample period as text, total
 * sample count, report group size and the variable IDs to sample.
 */
package de.melletor.services.secs.data;

public class TraceDataDefinition
{
	private int _trid;
	private String _dsper;
	private int _totsmp;
	private int _repgsz;
	private String[] _vids;

	public TraceDataDefinition(int trid, String dsper, int totsmp, int repgsz, String[] vids)
	{
		_trid = trid;
		_dsper = dsper;
		_totsmp = totsmp;
		_repgsz = repgsz;
		_vids = vids;
	}

	public int getTraceId()
	{
		return _trid;
	}
	
	public String getSamplePeriod()
	{
		return _dsper;
	}
	
	public int getTotalSamples()
	{
		return _totsmp;
	}
	
	public int getReportGroupSize()
	{
		return _repgsz;
	}
	
	public String[] getVids()
	{
		// Returns the stored array itself, so changes made by the caller show up in this
		// definition.
		return _vids;
	}

}
