package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Stream 5.
 * 
 * Request Enabled Alarms.
 * 
 * <pre>
 * 5 7 -> 5 8 S5F7 LIST ENABLED ALARMS
 * 
 * LIST ENABLED ALARMS REQUEST 
 * <code>
 *  
 * none 
 * </code>
 * </pre>
 */
public class S5F7ListEnabledAlarmsRequest extends S5F7ListEnabledAlarmsRequestDto<S5F8ListEnabledAlarmData>
{


	public S5F7ListEnabledAlarmsRequest()
	{
		super();
	}
	
	/**
	 * Checks a received message and takes its device id; throws ServiceException when it is not
	 * S5F7.
	 */
	public S5F7ListEnabledAlarmsRequest(SecsMessage message) throws ServiceException
	{
		super();
		parseMessage(message);
	}
	
}
