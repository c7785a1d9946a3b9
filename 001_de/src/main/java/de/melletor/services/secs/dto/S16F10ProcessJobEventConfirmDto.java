/*
 * Base for the stream 16 function 10 reply, which has no body. Building makes a header-only
 * SecsMessage with the boolean flag false. Parsing checks only the stream and function and copies
 * the device id. Both steps are final, so subclasses cannot change them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S16F10ProcessJobEventConfirmDto extends SecsSecondary {


	public S16F10ProcessJobEventConfirmDto() {
		super((byte) 16, (byte) 10);
		 
	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks that no device id was set, so the constructor without one is
		// used.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(),getStream(), getFunction(),false,(SecsComponent<?>) null);

		} else {
			return new SecsMessage(getStream(), getFunction(),false,(SecsComponent<?>) null);

		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
			setSecsDeviceId(streamFunction.getDeviceId());
		} else {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
