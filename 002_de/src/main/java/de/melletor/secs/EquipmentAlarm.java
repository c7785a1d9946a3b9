package de.melletor.secs;

import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.services.base.ServiceException;

import java.util.TooManyListenersException;

/**
 * An equipment alarm has its own unique identifier describing the alarm.
 * Additionaly it has a textual description (alarm text) and a current state (set or cleared).
 * EQAlarmChangedListener's can be added to be notified about
 * set or cleared states.
 */
public interface EquipmentAlarm
{
	/**
         * Set/add the external listener for this alarm.
	 * You have to add the listener to receive any notifications
	 */
	public void				setAlarmChangedListener(EQAlarmChangedListener alarmListener) throws TooManyListenersException;

	/**
	 * Get the alarm code byte.
	 */
	public byte	getAlarmCode();

	/**
	 * Get the identifier of the alarm.
	 */
	public int 					getAlarmId();

	/**
	 * Get the alarm text.
	 */
	public String 				getAlarmText();

	/**
	 * Returns if the alarm is enabled/disabled at the equipment
	 */
	public boolean 				isEnabled();

	/**
	 * Is the alarm currently set in the equipment
	 */
	public boolean 				isSet();

	/**
         * Remove external listener so that it will no longer be notified
	 */
	public void				removeAlarmChangedListener(EQAlarmChangedListener alarmListener);

	/**
	 * Enables/Disables the alarm in the equipment
	 */
	public 	void 				setEnabled(boolean enableFlag);

	/**
	 * Returns an object with all alarm info
	 */
	public AlarmInfo			getInfo();

	/**
	 * Create a corresponding basic alarm 
	 */
	public void synchronize() throws ServiceException;






}
