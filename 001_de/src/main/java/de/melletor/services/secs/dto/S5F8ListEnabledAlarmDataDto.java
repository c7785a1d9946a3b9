/*
 * Models the S5F8 reply, a list of enabled alarms with alarm code, alarm ID and alarm text each,
 * and converts it to and from a SecsMessage body. buildMessage goes from AlarmList to each Alarm,
 * each level returning a SecsComposite that the level above adds in list order. parseMessage
 * checks stream and function, then rebuilds a fresh AlarmList by reading every child list by
 * position. Items are held as SecsComponent objects; the typed getters cast them only when read.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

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
public abstract class S5F8ListEnabledAlarmDataDto extends SecsSecondary 
{
	
	public S5F8ListEnabledAlarmDataDto(
		AlarmList alarmList)
	{
		// Stream 5, function 8 drives both buildMessage and the check in parseMessage.
		super((byte)5,(byte) 8);
		// The given list is used directly and must not be null, since buildMessage dereferences
		// it.
		this.alarmList = alarmList;
	}
	
	
	public S5F8ListEnabledAlarmDataDto()
	{
		super((byte)5,(byte) 8);
	}
	
	private AlarmList alarmList = new AlarmList();
	
	
	/**
	 * LIST ENABLED ALARM DATA 
	 */
	public AlarmList getAlarmList()
	{
		return  alarmList;
	}

	public static class AlarmList
	{
		public AlarmList()
		{
		}

		public AlarmList(Alarm... alarms)
		{
			for(Alarm alarm:alarms)
			{
				this.alarmList.add(alarm);
			}
		}

		public AlarmList(Alarm alarm)
		{
			this.alarmList.add(alarm);
		}

		/**
		 * This order is both the send order of buildMessage and the order parseMessage rebuilds.
		 */
		private List<Alarm> alarmList = new ArrayList<Alarm>();

		/**
		 * Instance returned by initAlarm; it is added to alarmList when created, so buildMessage
		 * sends it.
		 */
		private Alarm alarm;
	
		public Alarm addAlarm()
		{
			Alarm element =  new Alarm();
			// Added at the end, so the new alarm's index equals the size before the call.
			alarmList.add(element);
			return element;
		}
	
		public Alarm getAlarm(int index)
		{
			return alarmList.get(index);
		}
	
		public int getSize()
		{
			return alarmList.size();
		}
		

		
		private SecsComposite buildMessage()
		{
			SecsComposite composite = new SecsComposite();
			// For example, three alarms produce a list of three lists, each with code, ID and text
			// when all are set.
			for (int index=0;index<alarmList.size();index++)
			{
				// nested list element
				composite.add(alarmList.get(index).buildMessage());
			}
			return composite;
		}
		

		private final void parseMessage(SecsComposite subModel)
		{
			if (subModel!=null)
			{
				for(int index=0;index<subModel.getSize();index++)
				{
					// Each child has to be a list; any other item type makes this cast throw.
					SecsComposite subElement = (SecsComposite) subModel.getChild(index);
					addAlarm().parseMessage(subElement);
				}
			}
		}
		

		public Alarm initAlarm()
		{
			// Only the first call appends; later calls return the same alarm. After parseMessage
			// the field is null, so the first call adds an alarm behind the parsed ones.
			if (alarm==null)
			{
				alarm = addAlarm();
			}
			return  alarm;
		}
	
		public static class Alarm
		{
		
			/**
			 * Has no default value, so an Alarm without setAlarmCode sends no code at all.
			 */
			private SecsComponent<?> alarmCode;

			/**
			 * Alarm code 
			 */
			public Alarm setAlarmCodeComponent(SecsComponent<?>  ALCD)
			{
				alarmCode = ALCD;
				return this;
			}
			
			/**
			 * Alarm code 
			 */
			public SecsComponent<?> getAlarmCodeComponent()
			{
				return  alarmCode;
			}
			
			/**
			 * Alarm code 
			 */
			public Alarm setAlarmCode(byte ALCD)
			{
				setAlarmCodeComponent(new SecsBinary(ALCD));
				return this;
			}
			
			/**
			 * Alarm code  as byte
			 */
			public byte getAlarmCode()
			{
				// Reads byte 0 only. The cast holds after setAlarmCode but throws when parsing or
				// setAlarmCodeComponent left another type.
				return ((SecsBinary) alarmCode).getByte(0);
			}
			
				
			private SecsComponent<?> alarmID;

			/**
			 * Alarm ID 
			 */
			public Alarm setAlarmID(SecsNumberItem<?>   ALID)
			{
				alarmID = ALID;
				return this;
			}

			/**
			 * Alarm ID 
			 */
			public SecsNumberItem<?> getAlarmID()
			{
				return (SecsNumberItem<?>   ) alarmID;
			}
			

			/**
			 * Alarm text 
			 */
			public Alarm setAlarmTextComponent(SecsComponent<?>  ALTX)
			{
				alarmText = ALTX;
				return this;
			}
			
			/**
			 * Alarm text 
			 */
			public SecsComponent<?> getAlarmTextComponent()
			{
				return  alarmText;
			}
			
				
			/**
			 * The default ASCII item means a text is sent unless it is set to null.
			 */
			private SecsComponent<?> alarmText = new SecsAsciiItem("");
			
			/**
			 * Alarm text 
			 */
			public Alarm setAlarmText(String ALTX)
			{
				setAlarmTextComponent(new SecsAsciiItem(ALTX));
				return this;
			}
			
			/**
			 * Alarm text  as String
			 * return "" currently if component not set
			 */
			public String getAlarmText()
			{
				return ((SecsAsciiItem) alarmText).getString();
			}
			
	
	
			public Alarm(SecsBinary alarmCode,SecsNumberItem<?> alarmID,SecsAsciiItem alarmText)
			{
				this.alarmCode = alarmCode;
				this.alarmID = alarmID;
				this.alarmText = alarmText;
			}

			public Alarm()
			{
			}
			private SecsComponent<?> buildMessage()
			{
				SecsComposite composite = new SecsComposite();
					// Missing items are left out, so later ones move forward. For example, an
					// Alarm holding only an ID and a text is read back by parseMessage with the ID
					// as its code.
					if (this.alarmCode!=null)
					{
						composite.add(this.alarmCode);
					}
					if (this.alarmID!=null)
					{
						composite.add(this.alarmID);
					}
					if (this.alarmText!=null)
					{
						composite.add(this.alarmText);
					}
				return composite;
			}
			
			private final void parseMessage(SecsComposite subModel)
			{
				if (subModel!=null)
				{
					// Reads by position: one child sets just the code, leaving the ID null and the
					// default text.
					if (subModel.getSize()>0) 
					{
						alarmCode = subModel.getChild(0);
					}
					if (subModel.getSize()>1) 
					{
						alarmID = subModel.getChild(1);
					}
					if (subModel.getSize()>2) 
					{
						alarmText = subModel.getChild(2);
					}
				}
			}
		}
	}		
		
	
	/**
	 * Evaluate values and return SML message
	 */
	public final SecsMessage buildMessage()
	{
		// When the id equals Integer.MIN_VALUE, the message is built without a device id; false is
		// passed here, whereas the request classes pass true.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
		{
			return new SecsMessage(getSecsDeviceId(),getStream(),getFunction(),
					false,
					this.alarmList.buildMessage());
		}
		else
		{
			return new SecsMessage(getStream(),getFunction(),
					false,
					this.alarmList.buildMessage());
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
		// Stored so that a later buildMessage on this object uses the sender's device id.
		setSecsDeviceId(streamFunction.getDeviceId());
		{
			SecsComponent<?> dataComponent = streamFunction.getData();

			// Replaces the old list, so alarms added earlier are dropped, and a null body leaves
			// an empty list.
			this.alarmList = new AlarmList();
			this.alarmList.parseMessage((SecsComposite)dataComponent);
		}
				
	}	

}
