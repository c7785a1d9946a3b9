package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Concrete S2F17 request whose reply type is S2F18DateAndTimeData.
 */
public class S2F17DateAndTimeRequest extends S2F17DateAndTimeRequestDto<S2F18DateAndTimeData> {

	/**
	 * Simple constructor.
	 *
	 */
	public S2F17DateAndTimeRequest() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F17DateAndTimeRequest(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F17.
		this.parseMessage(message);
	}

}
