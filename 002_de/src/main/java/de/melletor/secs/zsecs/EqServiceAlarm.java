/*
 * Holds the local state of one equipment alarm: its AlarmInfo, an enabled flag and at most one
 * listener per notification kind. Alarm data is read from the AlarmInfo. setEnabled only changes
 * the local flag; the equipment learns the value when synchronize sends it through the
 * SecsService. Listener setters allow a single registration and refuse a second one, and the
 * invoke methods do nothing while no listener is set.
 */
package de.melletor.secs.zsecs;

import de.melletor.secs.AlarmInfo;
import de.melletor.secs.EquipmentAlarm;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.secs.events.EQAlarmClearedEvent;
import de.melletor.secs.events.EQAlarmClearedListener;
import de.melletor.secs.events.EQAlarmSetEvent;
import de.melletor.secs.events.EQAlarmSetListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;

import java.util.TooManyListenersException;

class EqServiceAlarm
		extends EqServiceItem
		implements EquipmentAlarm
{

	/**
	 * Starts false, so a new alarm is reported as disabled on the next synchronize until
	 * setEnabled(true) is called.
	 */
	private boolean _enabled = false;
	/**
	 * Created once per alarm from id and name; getInfo returns this shared instance, while
	 * getInfoCopy returns a separate copy obtained from getCopy.
	 */
	private AlarmInfo _info;

	private transient EQAlarmChangedListener _alarmChangedListener;
	private transient EQAlarmSetListener _alarmSetListener;
	private transient EQAlarmClearedListener _alarmClearedListener;

	public EqServiceAlarm(SecsService pSecsService,
			EquipmentItemHandler pItemhandler, int pAlarmId, String pAlarmName)
	{
		// Default event ids are derived from the alarm id, for example alarm 5 gives 400 + 10 =
		// 410 and 401 + 10 = 411, so neighbouring alarms never share ids.
		this(pSecsService, pItemhandler, pAlarmId, pAlarmName, 400 + 2
				* pAlarmId, 401 + 2 * pAlarmId);
	}

	public EqServiceAlarm(SecsService pSecsService,
			EquipmentItemHandler pItemhandler, int pAlarmId, String pAlarmName,
			int pAlarmSetEventId, int pAlarmClearEventId)
	{
		super(pSecsService, pItemhandler);
		_info = new AlarmInfo(pAlarmId, pAlarmName);

		_alarmChangedListener = null;
		_alarmSetListener = null;
		_alarmClearedListener = null;
	}

	/**
	 * A second registration throws TooManyListenersException even when the same listener is passed
	 * again; remove it first to replace it.
	 */
	public void setAlarmChangedListener(EQAlarmChangedListener pListener)
			throws java.util.TooManyListenersException
	{
		if (_alarmChangedListener != null)
		{
			throw new java.util.TooManyListenersException();
		}
		_alarmChangedListener = pListener;
	}

	private void invokeAlarmChangedListener(EQAlarmChangedEvent pEvent)
	{
		if (_alarmChangedListener != null)
		{
			_alarmChangedListener.alarmChanged(pEvent);
		}
	}

	public void invokeAlarmSetListener(EQAlarmSetEvent pEvent)
	{
		if (_alarmSetListener != null)
		{
			_alarmSetListener.alarmSet(pEvent);
		}
	}

	public void invokeAlarmClearedListener(EQAlarmClearedEvent pEvent)
	{
		if (_alarmClearedListener != null)
		{
			_alarmClearedListener.alarmCleared(pEvent);
		}
	}

	public int getAlarmId()
	{
		return _info.getAlarmId();
	}

	public String getAlarmName()
	{
		return _info.getAlarmName();
	}

	public byte getAlarmCode()
	{
		return _info.getAlarmCode();
	}

	public String getAlarmText()
	{
		return _info.getAlarmText();
	}

	public long getAlarmTime()
	{
		return _info.getAlarmTime();
	}

	public AlarmInfo getInfo()
	{
		return _info;
	}

	public AlarmInfo getInfoCopy()
	{
		return _info.getCopy();
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	public boolean isSet()
	{
		return _info.isSet();
	}

	/**
	 * Clears only when the exact registered instance is given; any other listener leaves the
	 * registration unchanged.
	 */
	public void removeAlarmChangedListener(EQAlarmChangedListener pListener)
	{
		if (_alarmChangedListener == pListener)
		{
			_alarmChangedListener = null;
		}
	}

	public void setEnabled(boolean pEnable)
	{
		_enabled = pEnable;
	}

	/**
	 * Sends the current local flag for this alarm id; a ServiceException from the service
	 * propagates to the caller.
	 */
	public void synchronize() throws ServiceException
	{
		getSecsService().enableAlarm(_enabled, getAlarmId());
	}

}
