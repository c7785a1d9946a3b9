/*
 * Concrete S12F13 request; createSecondary creates its type argument S12F14MapDataType1 if that is
 * a SecsSecondary.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F13MapDataType1Request extends S12F13MapDataType1RequestDto<S12F14MapDataType1> {

	public S12F13MapDataType1Request(S12F13MapDataType1RequestDto.Data data) {
		super(data);
	}

	public S12F13MapDataType1Request() {
		super();
	}

	/**
	 * Implicit super() sets S12F13 before parseMessage checks it.
	 */
	public S12F13MapDataType1Request(SecsMessage fromMessage) throws ServiceException {
		parseMessage(fromMessage);
	}

}
