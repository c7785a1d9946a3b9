package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 *
 * Multi-block Grant (S14F24)
 *   The equipment grants or denies permission to use multi-block transfer. A confirming
response is expected in all cases. If permission to use multi-block is not granted, the
grant byte will have the value 1. In the case of equipment to host request, the host will respond with WAITBIT = "0" if permission to use multi-block is denied. Grant = 0 [Proceed]
if permission to use multi-block is granted.
 */
public abstract class S14F24MultiBlockGenericServiceDataGrantDto extends SecsSecondary{
		/**
		 * The whole message body is this single item, not wrapped in a list.
		 */
		private SecsComponent<?> gRANT;

public S14F24MultiBlockGenericServiceDataGrantDto(SecsBinary gRANT)
{
	super((byte) 14, (byte) 24);
	this.gRANT = gRANT;
}

public S14F24MultiBlockGenericServiceDataGrantDto()
{
	super((byte) 14, (byte) 24);
}

public void setGRANTComponent(SecsComponent<?> value)
{
	this.gRANT = value;
}
/**
 * UANGRANT
 * 
 * UANGRANT DESCRIPTION BEGIN_UANGRANT_TABLE 0 ACKNOWLEDGEMENT. 1 Request / data
 * transmission denied 2…63 Reserved 64…127 Available for
 * not-standard messages END_UANGRANT_TABLE
*/
public SecsComponent<?> getGRANTComponent()
{
	return gRANT;
}
public void setGRANT(byte value)
{
	// Wraps one byte in a binary item; for example, setGRANT((byte) 1) sends a binary body holding
	// {1}.
	setGRANTComponent(new SecsBinary(value));
}
/**
 * UANGRANT
 * 
 * UANGRANT DESCRIPTION BEGIN_UANGRANT_TABLE 0 ACKNOWLEDGEMENT. 1 Request / data
 * transmission denied 2…63 Reserved 64…127 Available for
 * not-standard messages END_UANGRANT_TABLE
*/
public byte getGRANT()
{
	// Reads byte 0; throws if GRANT is unset or not a binary item.
	return ((SecsBinary) gRANT).getByte(0);
}

@Override
public final SecsMessage buildMessage() 
{
	if (getSecsDeviceId() != Integer.MIN_VALUE) 
	{
		return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false,
				gRANT);
	} else 
	{
		return new SecsMessage(getStream(), getFunction(), false,
				gRANT);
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
	// Stored as received with no type check; getGRANT relies on it being binary.
	gRANT = streamFunction.getData();



}
}
