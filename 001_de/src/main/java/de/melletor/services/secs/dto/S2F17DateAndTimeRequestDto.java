/*
 * Builds and parses the stream 2, function 17 request, which carries no body; the type parameter
 * names the reply type, derived from S2F18DateAndTimeDataDto.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F17DateAndTimeRequestDto<T extends S2F18DateAndTimeDataDto> extends SecsPrimary<T> {

	public S2F17DateAndTimeRequestDto() {
		super((byte)2, (byte)17);
	}

	@Override
	public final SecsMessage buildMessage() {
		// The cast on null fixes which SecsMessage constructor overload receives the empty body.
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) 
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, (SecsComponent<?>)null);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, (SecsComponent<?>)null);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream()) && (streamFunction.getFunction() == this.getFunction())) {
			// Only the device id is kept; any body in the incoming message is ignored.
			this.setSecsDeviceId(streamFunction.getDeviceId());

		} else {
		    throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
