package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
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
public abstract class S5F5ListAlarmsRequestDto<T extends S5F6ListAlarmDataDto> extends SecsPrimary<T>
{

	public S5F5ListAlarmsRequestDto(SecsNumberItem<?> alarmID)
	{
		super((byte)5,(byte)5);
		this.alarmID = alarmID;
	}

	public S5F5ListAlarmsRequestDto()
	{
		super((byte)5,(byte)5);
	}
	
						
	/**
	 * Held as a plain component because parseMessage stores the whole body; getAlarmID casts, so a
	 * non-number body throws ClassCastException.
	 */
	private SecsComponent<?> alarmID;

	/**
	 * List of alarm IDs requested 
	 */
	public void setAlarmID(SecsNumberItem<?>   ALID)
	{
		alarmID = ALID;
	}

	/**
	 * List of alarm IDs requested 
	 */
	public SecsNumberItem<?> getAlarmID()
	{
		return (SecsNumberItem<?>   ) alarmID;
	}
	
	
	/**
	 * Evaluate values and return SML message
	 */
	public final SecsMessage buildMessage()
	{
		// Integer.MIN_VALUE means no device id is set. alarmID is the whole body, null when unset.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
		{
			return new SecsMessage(getSecsDeviceId(),getStream(),getFunction(),
					true,
					alarmID);
		}
		else
		{
			return new SecsMessage(getStream(),getFunction(),
					true, 
					alarmID);
		}
	}
	

	/**
	 * evaluate SML message and stores flat data under its variables 
	 */
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException
	{
		if (streamFunction.getStream()!=getStream() || streamFunction.getFunction()!=getFunction())
		{
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());
		{
			SecsComponent<?> dataComponent = streamFunction.getData();

			// The complete body becomes alarmID, including a list or null.
			alarmID = dataComponent;
		}
	}	
	
}
