/*
 * Concrete S6F9 message typed to expect an S6F10FormattedVariableAcknowledge reply. It can be
 * built empty, from a Data body, or by parsing a received SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S6F9FormattedVariableSend extends S6F9FormattedVariableSendDto<S6F10FormattedVariableAcknowledge> {
	
	public S6F9FormattedVariableSend(S6F9FormattedVariableSendDto.Data data) {
		super(data);
	}
	
	public S6F9FormattedVariableSend() {
		super();
	}
	
	public S6F9FormattedVariableSend(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
