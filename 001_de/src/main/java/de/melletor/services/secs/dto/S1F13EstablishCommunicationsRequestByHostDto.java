/*
 * Holds a SECS-II stream 1 function 13 primary whose body is an empty list, and converts it to and
 * from a SecsMessage. It shares its stream and function with the equipment-side S1F13 DTO. It
 * differs in its empty Data and in its S1F14 acknowledge-by-equipment reply type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F13EstablishCommunicationsRequestByHostDto<T extends S1F14EstablishCommunicationsRequestAcknowledgeByEquipmentDto>
extends SecsPrimary<T>
	{
	public S1F13EstablishCommunicationsRequestByHostDto(Data data)
		{
		super((byte)1, (byte)13);
		this.data = data;
		}

	public S1F13EstablishCommunicationsRequestByHostDto()
		{
		super((byte)1, (byte)13);
		}

	private Data data = new Data();

	public Data getData()
		{
		return data;
		}

	public static class Data
		{
		/**
		 * Returns a new empty composite on each call, so the message body is an empty list rather
		 * than absent.
		 */
		private SecsComponent<?>buildMessage()
			{
			SecsComposite array = new SecsComposite();
			return array;
			}

		// The message body carries no data
		private final void parseMessage(SecsComposite array)
			{
			}
		}

	// ===============================Section
	// buildMessage==============================================
	@Override
	final public SecsMessage buildMessage()
		{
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
		// Only stream and function are checked here. The body still goes through the SecsComposite
		// cast afterwards, so a non-list body throws ClassCastException even though Data ignores
		// its content.
		if ((message.getStream() != getStream()) || (message.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
			  + ", but message has S" + message.getStream() + "F" + message.getFunction());

		setSecsDeviceId(message.getDeviceId());
		SecsComponent<?> component = message.getData();
		data = new Data();
		data.parseMessage((SecsComposite)component);
		}
	}
