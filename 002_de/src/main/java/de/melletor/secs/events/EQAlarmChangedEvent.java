package de.melletor.secs.events;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.triggerprovider.secs.SecsAlarm;
import de.melletor.secs.AlarmInfo;

import java.util.Date;

/**
 * Event carrying one AlarmInfo. All SecsAlarm getters read straight from it, so they reflect the
 * info object's current state rather than a snapshot.
 */
public class EQAlarmChangedEvent
extends ZEventObject
implements SecsAlarm
{
	private static final long serialVersionUID = 1L;
	private AlarmInfo _alarmInfo;

	/**
	 * Initializes a new instance of the EQAlarmChangedEvent class.
	 *
	 * @param source The object on which the Event occured
	 * @param info alarm info
	 */
	public EQAlarmChangedEvent(Object source, AlarmInfo info)
	{
		// The alarm name becomes the event identifier. info must not be null, since it is read
		// here.
		super(source, ZConstantString.getConstant(info.getAlarmName()));
		_alarmInfo = info;
	}//constructor
	//-------------------------------------------------------------------------
	public ZModel getAttrAlarmInfo()
	{
		return _alarmInfo;
	}//getAttrAlarmInfo
	//-------------------------------------------------------------------------
	/**
	 * Gets the info object for the alarm.
	 */
	public AlarmInfo getInfo()
	{
		return _alarmInfo;
	}//getInfo
	//-------------------------------------------------------------------------
	/**
	 * Gets the unique identification of this alarm.
	 */
	public int getId()
	{
		return _alarmInfo.getAlarmId();
	}
	//-------------------------------------------------------------------------
	/**
	 * Gets the name of this alarm.
	 */
	public String getName()
	{
		return _alarmInfo.getAlarmName();
	}
	//-------------------------------------------------------------------------
	/**
	 * Gets the textual description of this alarm.
	 */
	public String getText()
	{
		return _alarmInfo.getAlarmText();
	}
	//-------------------------------------------------------------------------
	/**
	 * Gets the time this alarm was last changed.
	 */
	public Date getTime()
	{
		// Alarm time is taken as epoch milliseconds. A new Date is built on each call, so callers
		// cannot alter anything shared.
		return new Date(_alarmInfo.getAlarmTime());
	}
	//-------------------------------------------------------------------------
	/**
	 * Gets the code of this alarm.
	 */
	public byte getCode()
	{
		return _alarmInfo.getAlarmCode();
	}
	//-------------------------------------------------------------------------
	/**
	 * Returns true in case the alarm was just set
	 * false in case the alarm was just cleared.
	 */
	public boolean isSet()
	{
		return _alarmInfo.isSet();
	}
	//-------------------------------------------------------------------------
	/**
	 * Gets the category of this alarm.
	 */
	public byte getCategory()
	{
		return _alarmInfo.getAlarmCategory();
	}
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
}//EQAlarmChangedEvent
