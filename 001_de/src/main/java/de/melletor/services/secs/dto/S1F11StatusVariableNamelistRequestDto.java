/*
 * Holds the SVID list of a SECS-II stream 1 function 11 request and converts it to and from a
 * SecsMessage. Data keeps the SVIDs directly in one SecsComposite. buildMessage hands that
 * composite over as the whole message body, and parseMessage adopts the composite from an incoming
 * message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F11StatusVariableNamelistRequestDto<T extends S1F12StatusVariableNamelistReplyDto>
extends SecsPrimary<T>
	{
	public S1F11StatusVariableNamelistRequestDto(Data data)
		{
		super((byte)1, (byte)11);
		this.data = data;
		}

	public S1F11StatusVariableNamelistRequestDto()
		{
		super((byte)1, (byte)11);
		}

	private Data data = new Data();

	public Data getData()
		{
		return data;
		}

	public static class Data
		{
		public Data()
			{
			super();
			}

		/**
		 * With exactly one argument Java selects the single-element constructor below instead;
		 * both yield the same list.
		 */
		public Data(SecsComponent<?>... list)
			{
			for (SecsComponent<?>x: list)
				sVIDList.add(x);
			}

		public Data(SecsComponent<?>single)
			{
			sVIDList.add(single);
			}

		/*
		 *  main list
		 */
		private SecsComposite sVIDList = new SecsComposite();

		public void addSVID(SecsComponent<?> x)
			{
			sVIDList.add(x);
			}


		public SecsComponent<?>getSVID(int index)
			{
			return sVIDList.getChild(index);
			}


		public int getSize()
			{
			return sVIDList.getSize();
			}

		/**
		 * Returns the stored composite itself rather than a new one, so the caller gets the same
		 * object that later addSVID calls change.
		 */
		private SecsComponent<?> buildMessage()
			{
			return sVIDList;
			}

		/**
		 * The incoming composite becomes the list without a copy, so later addSVID calls add to
		 * the parsed composite.
		 */
		private final void parseMessage(SecsComposite composite)
			{
			sVIDList = composite;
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
		// A mismatched stream or function throws ServiceException before the device id or data
		// change.
		if ((message.getStream() != getStream()) || (message.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
			  + ", but message has S" + message.getStream() + "F" + message.getFunction());

		setSecsDeviceId(message.getDeviceId());
		SecsComponent<?> component = message.getData();
		data = new Data();
		data.parseMessage((SecsComposite)component);
		}
	}
