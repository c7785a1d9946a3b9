package de.melletor.secs.events;

import java.util.EventListener;

/**
 * Implemented by receivers of EQAlarmChangedEvent. One callback covers both setting and clearing;
 * isSet() tells them apart.
 */
public interface EQAlarmChangedListener
	extends EventListener
{
	/**
	 * This function is called by the sender of the event whenever
	 * an alarm of the EQ changed.
	 *
	 * @param e Event descibing the occured situation.
	 */
	public void alarmChanged(EQAlarmChangedEvent e);
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
}//EQAlarmChangedListener
