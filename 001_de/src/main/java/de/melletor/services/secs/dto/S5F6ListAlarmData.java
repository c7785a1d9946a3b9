package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Stream 5.
 * 
 * ListAlarmData.
 * 
 * <pre>
 * 5 6 <- 5 5 S5F6 LIST ALARM DATA
 * 
 * LIST ALARM DATA 
 * <code>
 *  
 * ALARMLIST   }   [0-n] 
 *  :      ALCD      Alarm code 
 *  :      ALID      Alarm ID 
 *  :      ALTX      Alarm text 
 * </code>
 * </pre>
 */
public class S5F6ListAlarmData extends S5F6ListAlarmDataDto
{

	public S5F6ListAlarmData(AlarmList alarmList)
	{
		super(alarmList);
	}

	public S5F6ListAlarmData()
	{
		super();
	}
	
	/**
	 * Fills the reply from a received message; throws ServiceException when it is not S5F6.
	 */
	public S5F6ListAlarmData(SecsMessage message) throws ServiceException
	{
		super();
		parseMessage(message);
	}
	
}
