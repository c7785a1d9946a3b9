/*
 * Holds a SECS-II stream 1 function 12 reply: a list of status variables, each sent as a
 * three-item list of SVID, SVName and units. buildMessage turns StatusVariableList into the
 * message body, and parseMessage rebuilds it by child position from an incoming message. Unlike
 * the request DTOs, it extends SecsSecondary, has no reply type parameter and passes false as the
 * flag to SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S1F12StatusVariableNamelistReplyDto
extends SecsSecondary
	{
	public S1F12StatusVariableNamelistReplyDto(StatusVariableList statusVariableList)
		{
		super((byte)1, (byte)12);
		this.statusVariableList = statusVariableList;
		}

	public S1F12StatusVariableNamelistReplyDto()
		{
		super((byte)1, (byte)12);
		}

	/**
	 * Starts empty. The first constructor replaces it with its argument as given, and parseMessage
	 * replaces it with a newly parsed list.
	 */
	private StatusVariableList statusVariableList = new StatusVariableList();

	public StatusVariableList getStatusVariableList()
		{
		return statusVariableList;
		}

	public static class StatusVariableList
		{
		// Constructors
		public StatusVariableList()
			{
			super();
			}

		/**
		 * Exactly one argument selects the single-element constructor instead; both add elements
		 * in argument order.
		 */
		public StatusVariableList(StatusVariable... list)
			{
			super();
			for (StatusVariable var : list)
				statusVariableList.add(var);
			}

		public StatusVariableList(StatusVariable listElement)
			{
			statusVariableList.add(listElement);
			}


		private List<StatusVariable> statusVariableList = new ArrayList<StatusVariable>();

		public StatusVariable addStatusVariable()
			{
			StatusVariable element = new StatusVariable();
			statusVariableList.add(element);
			return element;
			}

		public StatusVariable getStatusVariable(int index)
			{
			return statusVariableList.get(index);
			}

		public int getSize()
			{
			return statusVariableList.size();
			}


		/**
		 * Produces one child per status variable in insertion order. An empty list still sends an
		 * empty composite.
		 */
		private SecsComposite buildMessage()
			{
			SecsComposite list = new SecsComposite();
			for (int i = 0; i < statusVariableList.size(); i++)
				list.add(statusVariableList.get(i).buildMessage());
			return list;
			}

		/**
		 * Appends to this list, which is why the outer parseMessage creates a new
		 * StatusVariableList first. Each child must be a SecsComposite or the cast throws
		 * ClassCastException, and a null body leaves the list empty.
		 */
		private final void parseMessage(SecsComposite structure)
			{
			if (null != structure)
				{
				for (int i = 0; i < structure.getSize(); i++)
					{
					SecsComposite composite = (SecsComposite)structure.getChild(i);
					addStatusVariable().parseMessage(composite);
					}
				}
			}

		private StatusVariable statusVariable;

		/**
		 * Created once by initStatusVariable and added to statusVariableList then, so buildMessage sends it.
		 */
		public StatusVariable initStatusVariable()
			{
			// parseMessage does not set the cached element, so after two entries are parsed the
			// first call appends a third one and getSize becomes 3.
			if (statusVariable == null)
				statusVariable = addStatusVariable();

			return statusVariable;
			}


		public static class StatusVariable
			{

			private SecsComponent<?> sVID;

			public StatusVariable setSVID(SecsComponent<?> value)
				{
				sVID = value;
				return this;
				}

			public SecsComponent<?> getSVID()
				{
				return sVID;
				}

			public StatusVariable setSVNameComponent(SecsComponent<?> value)
				{
				sVName = value;
				return this;
				}

			public SecsComponent<?> getSVNameComponent()
				{
				return sVName;
				}

			/**
			 * Defaults to an empty ASCII item so getSVName works before any value is set; units
			 * starts the same way.
			 */
			private SecsComponent<?> sVName = new SecsAsciiItem("");

			public StatusVariable setSVName(String value)
				{
				setSVNameComponent(new SecsAsciiItem(value));
				return this;
				}

			public String getSVName()
				{
				// Throws ClassCastException if parseMessage stored a non-ASCII item here; getUnits
				// behaves the same.
				return ((SecsAsciiItem)sVName).getString();
				}

			public StatusVariable setUnitsComponent(SecsComponent<?> value)
				{
				units = value;
				return this;
				}

			public SecsComponent<?> getUnitsComponent()
				{
				return units;
				}

			private SecsComponent<?> units = new SecsAsciiItem("");

			public StatusVariable setUnits(String value)
				{
				setUnitsComponent(new SecsAsciiItem(value));
				return this;
				}

			public String getUnits()
				{
				return ((SecsAsciiItem)units).getString();
				}

			/**
			 * Stores the arguments as given; buildMessage leaves out any that is null.
			 */
			public StatusVariable(SecsComponent<?>sVID, SecsAsciiItem sVName, SecsAsciiItem units)
				{
				super();
				this.sVID = sVID;
				this.sVName = sVName;
				this.units = units;
				}

			public StatusVariable()
				{
				super();
				}

			/**
			 * Null fields are skipped, so a StatusVariable without an SVID is sent as SVName and
			 * units only. Read back by position, SVName lands in sVID and units in sVName.
			 */
			private SecsComponent<?>buildMessage()
				{
				SecsComposite array = new SecsComposite();
				if (sVID == null)
					;
				else
					array.add(sVID);
				if (sVName == null)
					;
				else
					array.add(sVName);
				if (units == null)
					;
				else
					array.add(units);
				return array;
				}

			private final void parseMessage(SecsComposite array)
				{
				if (null != array)
					{
					// Fields beyond the item count keep their defaults; a one-item list leaves
					// SVName and units as empty ASCII items.
					if (array.getSize() > 0)
						sVID = array.getChild(0);
					if (array.getSize() > 1)
						sVName = array.getChild(1);
					if (array.getSize() > 2)
						units = array.getChild(2);
					}
				}
			}
		}

	// ===============================Section
	// buildMessage==============================================
	@Override
	final public SecsMessage buildMessage()
		{
		// Integer.MIN_VALUE is treated as no device id and selects the SecsMessage constructor
		// without one.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			{
			return new SecsMessage(
			  getSecsDeviceId(),
			  getStream(),
			  getFunction(),
			  false,
			  statusVariableList.buildMessage());
			}
		else
			{
			return new SecsMessage(
			  getStream(),
			  getFunction(),
			  false,
			  statusVariableList.buildMessage());
			}
		}
	// ===============================Section parseMessage=============================================

	@Override
	final public void parseMessage(SecsMessage message) throws ServiceException
		{
		// Stream and function are checked first, so a mismatch throws ServiceException with the
		// state unchanged.
		if ((message.getStream() != getStream()) || (message.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
			  + ", but message has S" + message.getStream() + "F" + message.getFunction());

		setSecsDeviceId(message.getDeviceId());
		SecsComponent<?> component = message.getData();
		statusVariableList = new StatusVariableList();
		statusVariableList.parseMessage((SecsComposite)component);
		}
	}
