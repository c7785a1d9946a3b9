/*
 * Selects alarms by the process job IDs they carry. With no IDs given, it selects only alarms that
 * carry none. With IDs given, it selects an alarm that shares at least one ID with them. For
 * example, filter ["J1","J2"] keeps an alarm with ["J2"] and drops alarms with [] or ["J3"].
 */
package de.melletor.pac.domainobject.message;

import de.melletor.pac.domainobject.filter.FilterDomainObject;

public class FilterAlarmByProcessJobId implements FilterDomainObject<Alarm>
{
	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------

	private final String[] _processJobIds;

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------

	public FilterAlarmByProcessJobId ( String... processJobIds )
	{
		this._processJobIds = processJobIds;
	}

	// ------------------------------------------------------------------------
	// Overridden Methods
	// ------------------------------------------------------------------------

	@Override
	public boolean select ( Alarm alarm )
	{
		// Get the process job ids of the alarm.
		String[] alarmJobIds = alarm.getActiveProcessJobIds( );
		// A null or empty ID list both mean the filter selects only alarms without IDs.
		boolean selectAlarmsWithoutActiveJobIds = this._processJobIds == null || this._processJobIds.length == 0;

		if( alarmJobIds.length == 0 )
		{
			if( selectAlarmsWithoutActiveJobIds )
				return true;
		}
		else
		{
			if( selectAlarmsWithoutActiveJobIds )
				return false;
		}

		// Reached only when the filter has IDs. An alarm with no IDs runs no inner loop and ends
		// at false.
		for( int i = 0; i < this._processJobIds.length; i++ )
		{
			for( int j = 0; j < alarmJobIds.length; j++ )
			{
				if( this._processJobIds[i].equals( alarmJobIds[j] ) )
					return true;
			}
		}

		return false;
	}
}
