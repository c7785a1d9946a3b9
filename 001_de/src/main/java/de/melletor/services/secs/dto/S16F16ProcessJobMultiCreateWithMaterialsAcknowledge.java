/*
 * Concrete S16F16 reply for the materials variant; the SecsMessage constructor starts from empty
 * defaults and then parses, so a wrong stream or function surfaces as ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F16ProcessJobMultiCreateWithMaterialsAcknowledge extends S16F16ProcessJobMultiCreateWithMaterialsAcknowledgeDto {

	public S16F16ProcessJobMultiCreateWithMaterialsAcknowledge(Data data) {
		super(data);
	}

	public S16F16ProcessJobMultiCreateWithMaterialsAcknowledge() {
		super();
	}

	/**
	 * @param message
	 * @throws ServiceException
	 */
	public S16F16ProcessJobMultiCreateWithMaterialsAcknowledge(
			SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}
	

}
