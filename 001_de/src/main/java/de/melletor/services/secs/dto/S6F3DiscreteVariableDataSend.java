/*
 * Concrete S6F3 message whose type fixes the expected reply as
 * S6F4DiscreteVariableDataAcknowledge.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S6F3DiscreteVariableDataSend extends S6F3DiscreteVariableDataSendDto<S6F4DiscreteVariableDataAcknowledge> {
	
	public S6F3DiscreteVariableDataSend(S6F3DiscreteVariableDataSendDto.Data data) {
		super(data);
	}
	
	public S6F3DiscreteVariableDataSend() {
		super();
	}
	
	/**
	 * The implicit super() call sets stream 6 function 3 first, so parseMessage rejects any other
	 * pair with ServiceException.
	 */
	public S6F3DiscreteVariableDataSend(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
