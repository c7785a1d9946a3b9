package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * SEMI E40, Process job management
 */
public class S16F8ProcessJobAlertConfirm extends S16F8ProcessJobAlertConfirmDto {
	
	/**
	 * C'tor without object-data to build the message
	 */
	public S16F8ProcessJobAlertConfirm() {
	}
	
	
	/**
	 * You do not have to call {@link #parseMessage} afterwards.
	 * 
	 * @param message
	 * @throws ServiceException
	 */
	public S16F8ProcessJobAlertConfirm(final SecsMessage message) throws ServiceException {
		// The implicit super constructor fixes S16F8 first, so a message with any other stream or
		// function throws ServiceException.
		parseMessage(message);
	}
	
}
