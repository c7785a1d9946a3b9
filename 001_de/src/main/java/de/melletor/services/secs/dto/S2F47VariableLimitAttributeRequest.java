/*
 * A concrete S2F47 request whose DTO takes S2F48VariableLimitAttributeSend as its type argument;
 * it is built from a VariableLimitsRequestList, left empty, or filled by parsing a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S2F47VariableLimitAttributeRequest
		extends S2F47VariableLimitAttributeRequestDto<S2F48VariableLimitAttributeSend> {
	public S2F47VariableLimitAttributeRequest(VariableLimitsRequestList variableLimitsRequestList) {
		super(variableLimitsRequestList);
	}

	public S2F47VariableLimitAttributeRequest() {
		super();
	}

	public S2F47VariableLimitAttributeRequest(SecsMessage sF) throws ServiceException {
		parseMessage(sF);
	}

}
