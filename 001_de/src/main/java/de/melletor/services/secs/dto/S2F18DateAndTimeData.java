package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;

/**
 * Concrete S2F18 reply carrying the TIME item. All encoding is inherited.
 */
public class S2F18DateAndTimeData extends S2F18DateAndTimeDataDto {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F18DateAndTimeData(SecsAsciiItem tIME) {
		super(tIME);
	}

	public S2F18DateAndTimeData() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F18DateAndTimeData(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F18.
		this.parseMessage(message);
	}

}
