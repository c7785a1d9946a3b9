package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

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
public abstract class S5F7ListEnabledAlarmsRequestDto<T extends S5F8ListEnabledAlarmDataDto> extends SecsPrimary<T>
{

	public S5F7ListEnabledAlarmsRequestDto()
	{
		super((byte)5,(byte)7);
	}
	

	/**
	 * Evaluate values and return SML message
	 */
	public final SecsMessage buildMessage()
	{
		// Integer.MIN_VALUE means no device id is set. This request always has no body.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
		{
			return new SecsMessage(getSecsDeviceId(),getStream(),getFunction(),
					true,
					(SecsComponent) null);
		}
		else
		{
			return new SecsMessage(getStream(),getFunction(),
					true, 
					(SecsComponent) null);
		}
	}
	

	/**
	 * check stream and function of the SML message and store its device id
	 */
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException
	{
		// Only stream and function are checked; any body in the received message is ignored.
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
		{
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());
	}	
	
}
