/*
 * Holds a SECS-II stream 1 function 13 primary carrying a model number and a software revision,
 * and converts it to and from a SecsMessage. buildMessage sends Data as a list of the two items.
 * parseMessage reads them back by position into a new Data. The type parameter limits the reply to
 * the S1F14 acknowledge-by-host DTO family.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F13EstablishCommunicationsRequestByEquipmentDto<T extends S1F14EstablishCommunicationsRequestAcknowledgeByHostDto>
extends SecsPrimary<T>
	{
	public S1F13EstablishCommunicationsRequestByEquipmentDto(Data data)
		{
		super((byte)1, (byte)13);
		this.data = data;
		}

	public S1F13EstablishCommunicationsRequestByEquipmentDto()
		{
		super((byte)1, (byte)13);
		}

	/**
	 * The default Data holds two empty ASCII items, so building without calling any setter sends a
	 * two-item list of empty strings.
	 */
	private Data data = new Data();

	public Data getData()
		{
		return data;
		}

	public static class Data
		{
		public Data setModelNumberComponent(SecsComponent<?> value)
			{
			modelNumber = value;
			return this;
			}

		public SecsComponent<?> getModelNumberComponent()
			{
			return modelNumber;
			}

		private SecsComponent<?> modelNumber = new SecsAsciiItem("");

		public Data setModelNumber(String value)
			{
			setModelNumberComponent(new SecsAsciiItem(value));
			return this;
			}

		public String getModelNumber()
			{
			// Throws ClassCastException if parseMessage stored a non-ASCII item here;
			// getSoftwareRevision behaves the same.
			return ((SecsAsciiItem)modelNumber).getString();
			}

		public Data setSoftwareRevisionComponent(SecsComponent<?> value)
			{
			softwareRevision = value;
			return this;
			}

		public SecsComponent<?> getSoftwareRevisionComponent()
			{
			return softwareRevision;
			}

		private SecsComponent<?> softwareRevision = new SecsAsciiItem("");

		public Data setSoftwareRevision(String value)
			{
			setSoftwareRevisionComponent(new SecsAsciiItem(value));
			return this;
			}

		public String getSoftwareRevision()
			{
			return ((SecsAsciiItem)softwareRevision).getString();
			}

		/**
		 * Stores the items as given; a null item is left out of buildMessage.
		 */
		public Data(SecsAsciiItem modelNumber, SecsAsciiItem softwareRevision)
			{
			super();
			this.modelNumber = modelNumber;
			this.softwareRevision = softwareRevision;
			}

		public Data()
			{
			super();
			}

		/**
		 * Nulls are skipped, so Data(null, rev) is sent as one item and parses back with rev in
		 * modelNumber.
		 */
		private SecsComponent<?>buildMessage()
			{
			SecsComposite array = new SecsComposite();
			if (modelNumber == null)
				;
			else
				array.add(modelNumber);
			if (softwareRevision == null)
				;
			else
				array.add(softwareRevision);
			return array;
			}

		private final void parseMessage(SecsComposite array)
			{
			if (null != array)
				{
				// Missing positions keep the empty ASCII defaults, so a null or empty body gives
				// two empty strings.
				if (array.getSize() > 0)
					modelNumber = array.getChild(0);
				if (array.getSize() > 1)
					softwareRevision = array.getChild(1);
				}
			}
		}

	// ===============================Section
	// buildMessage==============================================
	@Override
	final public SecsMessage buildMessage()
		{
		// Integer.MIN_VALUE is treated as no device id and picks the SecsMessage constructor
		// without it.
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			{
			return new SecsMessage(
			  getSecsDeviceId(),
			  getStream(),
			  getFunction(),
			  true,
			  data.buildMessage());
			}
		else
			{
			return new SecsMessage(
			  getStream(),
			  getFunction(),
			  true,
			  data.buildMessage());
			}
		}
	// ===============================Section parseMessage=============================================

	@Override
	final public void parseMessage(SecsMessage message) throws ServiceException
		{
		if ((message.getStream() != getStream()) || (message.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
			  + ", but message has S" + message.getStream() + "F" + message.getFunction());

		// The device id is taken only after the stream and function check passes.
		setSecsDeviceId(message.getDeviceId());
		SecsComponent<?> component = message.getData();
		data = new Data();
		data.parseMessage((SecsComposite)component);
		}
	}
