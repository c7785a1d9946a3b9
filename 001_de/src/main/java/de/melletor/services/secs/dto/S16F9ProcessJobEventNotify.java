package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * SEMI E40, Process job management
 */
public class S16F9ProcessJobEventNotify extends S16F9ProcessJobEventNotifyDto<S16F10ProcessJobEventConfirm> {
	
	/**
	 * C'tor with object-data to build the message
	 */
	public S16F9ProcessJobEventNotify(final Data data) {
		super(data);
	}
	
	/**
	 * C'tor without object-data to build the message
	 */
	public S16F9ProcessJobEventNotify() {
	}
	
	
	/**
	 * You do not have to call {@link #parseMessage} afterwards.
	 * 
	 * @param message
	 * @throws ServiceException
	 */
	public S16F9ProcessJobEventNotify(final SecsMessage message) throws ServiceException {
		// The implicit super constructor fixes S16F9 first, so a message with another stream or
		// function makes this constructor throw ServiceException.
		parseMessage(message);
	}
	
}
