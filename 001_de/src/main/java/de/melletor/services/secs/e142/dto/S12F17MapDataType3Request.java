/*
 * Concrete S12F17 request paired with the S12F18MapDataType3 reply; the message constructor relies
 * on the implicit super() setting stream 12 and function 17 before parseMessage checks them.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F17MapDataType3Request extends S12F17MapDataType3RequestDto<S12F18MapDataType3> {
	public S12F17MapDataType3Request(S12F17MapDataType3RequestDto.Data data) {
		super(data);
	}
	public S12F17MapDataType3Request() {
		super();
	}
	public S12F17MapDataType3Request(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}
}
