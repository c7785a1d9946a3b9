package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * Stream 5.
 * 
 * Request Alarm List.
 * 
 * <pre>
 * 5 5 -> 5 6 S5F5 LIST ALARMS
 * 
 * LIST ALARMS REQUEST 
 * <code>
 *  
 * ALID       List of alarm IDs requested 
 * </code>
 * </pre>
 */
public class S5F5ListAlarmsRequest extends S5F5ListAlarmsRequestDto<S5F6ListAlarmData>
{


	public S5F5ListAlarmsRequest(SecsNumberItem<?> alarmID)
	{
		super(alarmID);
	}

	public S5F5ListAlarmsRequest()
	{
		super();
	}
	
	/**
	 * Fills the request from a received message; throws ServiceException when it is not S5F5.
	 */
	public S5F5ListAlarmsRequest(SecsMessage message) throws ServiceException
	{
		super();
		parseMessage(message);
	}
	
}
