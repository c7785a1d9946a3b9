package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * Concrete S2F22 reply carrying the CMDA number item.
 */
public class S2F22RemoteCommandAcknowledge extends S2F22RemoteCommandAcknowledgeDto {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F22RemoteCommandAcknowledge(SecsNumberItem<?> cMDA) {
		super(cMDA);
	}

	/**
	 * Simple constructor.
	 *
	 */
	public S2F22RemoteCommandAcknowledge() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F22RemoteCommandAcknowledge(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F22.
		this.parseMessage(message);
	}

}
