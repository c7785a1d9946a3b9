/*
 * Concrete S14F28 reply DTO; the message constructor fills it through the inherited parseMessage
 * and passes on any ServiceException that call throws.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F28GetServiceParameterNameData extends S14F28GetServiceParameterNameDataDto {

	public S14F28GetServiceParameterNameData(Data data) {
		super(data);
	}

	public S14F28GetServiceParameterNameData() {
		super();
	}

	public S14F28GetServiceParameterNameData(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}
}
