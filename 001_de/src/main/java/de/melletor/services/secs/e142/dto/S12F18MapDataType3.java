/*
 * Concrete S12F18 reply whose message constructor fills it through the inherited parseMessage.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F18MapDataType3 extends S12F18MapDataType3Dto {
	public S12F18MapDataType3(S12F18MapDataType3Dto.Data data) {
		super(data);
	}
	public S12F18MapDataType3() {
		super();
	}
	public S12F18MapDataType3(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}
}
