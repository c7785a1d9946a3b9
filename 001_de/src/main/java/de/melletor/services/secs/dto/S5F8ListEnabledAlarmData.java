package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Stream 5.
 * 
 * ListEnabledAlarmData.
 * 
 * <pre>
 * 5 8 <- 5 7 S5F8 LIST ENABLED ALARM DATA
 * 
 * LIST ENABLED ALARM DATA 
 * <code>
 *  
 * ALARMLIST   }   [0-n] 
 *  :      ALCD      Alarm code 
 *  :      ALID      Alarm ID 
 *  :      ALTX      Alarm text 
 * </code>
 * </pre>
 */
public class S5F8ListEnabledAlarmData extends S5F8ListEnabledAlarmDataDto
{

	public S5F8ListEnabledAlarmData(AlarmList alarmList)
	{
		super(alarmList);
	}

	public S5F8ListEnabledAlarmData()
	{
		super();
	}
	
	/**
	 * Fills the reply from a received message; throws ServiceException when it is not S5F8.
	 */
	public S5F8ListEnabledAlarmData(SecsMessage message) throws ServiceException
	{
		super();
		parseMessage(message);
	}
	
}
