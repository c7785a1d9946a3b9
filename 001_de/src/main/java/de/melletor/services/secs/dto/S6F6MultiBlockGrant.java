/*
 * Concrete S6F6 grant, the reply type of S6F5MultiBlockDataSendInquire, holding a single GRANT6
 * binary item.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S6F6MultiBlockGrant extends S6F6MultiBlockGrantDto {
	
	public S6F6MultiBlockGrant(SecsBinary gRANT6) {
		super(gRANT6);
	}
	
	public S6F6MultiBlockGrant() {
		super();
	}
	
	/**
	 * Throws ServiceException when the message is not S6F6.
	 */
	public S6F6MultiBlockGrant(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
