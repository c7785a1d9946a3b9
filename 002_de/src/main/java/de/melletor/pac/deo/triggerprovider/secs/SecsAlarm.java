package de.melletor.pac.deo.triggerprovider.secs;

import java.util.Date;

/**
 * Interface to a secs alarm.
 */
public interface SecsAlarm {

	/**
	 * Returns the alarm id.
	 * 
	 * @return the alarm id
	 */
	public int getId();

	/**
	 * Returns the alarm name.
	 * 
	 * @return the alarm name
	 */
	public String getName();

	/**
	 * Returns the alarm message text.
	 * 
	 * @return the alarm message text
	 */
	public String getText();

	/**
	 * Returns the occurence time of the alarm if set otherwise <code>null</code>.
	 * 
	 * @return the occurence time of the alarm or <code>null</code>
	 */
	public Date getTime();

	/**
	 * Returns the secs alarm code.
	 * 
	 * @return the secs alarm code
	 */
	public byte getCode();

	/**
	 * Diagnose if this alarm is set or not.
	 * 
	 * @return <code>true</code> if the alarm is set otherwise <code>false</code>
	 */
	public boolean isSet();

	/**
	 * Returns the secs alarm category.
	 * 
	 * @return the secs alarm category
	 */
	public byte getCategory();

}
