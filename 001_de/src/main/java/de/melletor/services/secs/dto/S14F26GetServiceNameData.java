/*
 * Concrete S14F26 reply; its message constructor runs the inherited parseMessage, which throws
 * ServiceException for any message other than S14F26.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F26GetServiceNameData extends S14F26GetServiceNameDataDto {

	public S14F26GetServiceNameData(Data data) {
		super(data);
	}

	public S14F26GetServiceNameData() {
		super();
	}

	public S14F26GetServiceNameData(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}
}
