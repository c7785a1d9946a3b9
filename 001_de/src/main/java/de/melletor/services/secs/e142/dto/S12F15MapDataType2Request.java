/*
 * Concrete S12F15 request whose reply type is S12F16MapDataType2; the message constructor relies
 * on the implicit super() setting stream 12 and function 15 before parseMessage checks them.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F15MapDataType2Request extends S12F15MapDataType2RequestDto<S12F16MapDataType2> {
	public S12F15MapDataType2Request(S12F15MapDataType2RequestDto.Data data) {
		super(data);
	}
	public S12F15MapDataType2Request() {
		super();
	}
	public S12F15MapDataType2Request(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}
}
