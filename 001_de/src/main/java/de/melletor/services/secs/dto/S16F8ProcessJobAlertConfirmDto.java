/*
 * Represents the S16F8 reply, which has no body. buildMessage sends only a header with the wait
 * bit off, and parseMessage only checks stream and function and records the device ID.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * SEMI E40, Process job management
 */
public abstract class S16F8ProcessJobAlertConfirmDto extends SecsSecondary {
	
	/**
	 * C'tor without object-data to build the message
	 */
	public S16F8ProcessJobAlertConfirmDto() {
		super((byte)16,(byte)8);
	}
	
	
	
	
	
	@Override
	public final SecsMessage buildMessage() {
		
		// Integer.MIN_VALUE means no device ID was set. The null data is cast so that the
		// SecsComponent constructor overload is chosen.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(
						getSecsDeviceId(),
						getStream(),
						getFunction(),
						false, // waitBit
						(SecsComponent<?>) null);
		} else {
			return new SecsMessage(
					getStream(),
					getFunction(),
					false, // waitBit
					(SecsComponent<?>) null);
		}
	}
	
	
	@Override
	public final void parseMessage(final SecsMessage streamFunction) throws ServiceException {
		// Any data in the incoming message is ignored; only a matching S16F8 header is required.
		if ((streamFunction.getStream() == getStream()) && (streamFunction.getFunction() == getFunction())) {
			
			setSecsDeviceId(streamFunction.getDeviceId());

			
		} else {
			throw new ServiceException("Invalid message, expect "
					+ "S" + getStream() + "F" + getFunction() + ""
					+ ", but message has "
					+ "S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}
	
}
