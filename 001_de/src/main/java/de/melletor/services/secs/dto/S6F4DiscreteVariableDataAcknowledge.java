/*
 * Concrete S6F4 acknowledge, the reply type of S6F3DiscreteVariableDataSend, holding a single
 * ACKC6 binary item.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S6F4DiscreteVariableDataAcknowledge extends S6F4DiscreteVariableDataAcknowledgeDto {
	
	public S6F4DiscreteVariableDataAcknowledge(SecsBinary aCKC6) {
		super(aCKC6);
	}
	
	public S6F4DiscreteVariableDataAcknowledge() {
		super();
	}
	
	/**
	 * The implicit super() sets stream 6 function 4, so parseMessage throws ServiceException for
	 * any other message.
	 */
	public S6F4DiscreteVariableDataAcknowledge(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
