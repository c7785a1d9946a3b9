package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 *
 * Information request acknowledge (S14F22)
 *   Acknowledge of information request sent to host defining the level or result of completion.
 */
public abstract class S14F22GenericServiceCompletionAcknowledgeDto extends SecsSecondary{
		/**
		 * The whole message body is this single item, not wrapped in a list.
		 */
		private SecsComponent<?> dATAACK;

public S14F22GenericServiceCompletionAcknowledgeDto(SecsBinary dATAACK)
{
	super((byte) 14, (byte) 22);
	this.dATAACK = dATAACK;
}

public S14F22GenericServiceCompletionAcknowledgeDto()
{
	super((byte) 14, (byte) 22);
}

public void setDATAACKComponent(SecsComponent<?> value)
{
	this.dATAACK = value;
}
/**
 * UANACK
 * 
 * UANACK DESCRIPTION BEGIN_UANACK_TABLE 0 ACKNOWLEDGEMENT. Data received 1 Equipment busy.
 * Info request ignored - Check status and retry 2…63 Reserved END_UANACK_TABLE
*/
public SecsComponent<?> getDATAACKComponent()
{
	return dATAACK;
}
public void setDATAACK(byte value)
{
	setDATAACKComponent(new SecsBinary(value));
}
/**
 * UANACK
 * 
 * UANACK DESCRIPTION BEGIN_UANACK_TABLE 0 ACKNOWLEDGEMENT. Data received 1 Equipment busy.
 * Info request ignored - Check status and retry 2…63 Reserved END_UANACK_TABLE
*/
public byte getDATAACK()
{
	// Reads byte 0; throws if DATAACK is unset or not a binary item.
	return ((SecsBinary) dATAACK).getByte(0);
}

@Override
public final SecsMessage buildMessage() 
{
	// Integer.MIN_VALUE means no device id; the message is then built without one.
	if (getSecsDeviceId() != Integer.MIN_VALUE) 
	{
		return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false,
				dATAACK);
	} else 
	{
		return new SecsMessage(getStream(), getFunction(), false,
				dATAACK);
	}
}

@Override
public final void parseMessage(SecsMessage streamFunction) throws ServiceException 
{

	if ((streamFunction.getStream() != getStream()) || (streamFunction.getFunction() != getFunction())) 
	{
		throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
		+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
	}
	setSecsDeviceId(streamFunction.getDeviceId());
	// Stored as received with no type check, so getDATAACK only works when the body is binary.
	dATAACK = streamFunction.getData();



}
}
