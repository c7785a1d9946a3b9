/*
 * Concrete S6F5 inquiry typed to expect an S6F6MultiBlockGrant reply. It can be created empty,
 * from a DATAID and DATALENGTH body, or from a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S6F5MultiBlockDataSendInquire extends S6F5MultiBlockDataSendInquireDto<S6F6MultiBlockGrant> {
	
	public S6F5MultiBlockDataSendInquire(S6F5MultiBlockDataSendInquireDto.Data data) {
		super(data);
	}
	
	public S6F5MultiBlockDataSendInquire() {
		super();
	}
	
	public S6F5MultiBlockDataSendInquire(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
}
