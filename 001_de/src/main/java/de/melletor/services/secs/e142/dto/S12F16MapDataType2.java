/*
 * Concrete S12F16 reply; the message constructor relies on the implicit super() setting stream 12
 * and function 16 before parseMessage checks them.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F16MapDataType2 extends S12F16MapDataType2Dto {
	public S12F16MapDataType2(S12F16MapDataType2Dto.MapData mapData) {
		super(mapData);
	}
	public S12F16MapDataType2() {
		super();
	}
	public S12F16MapDataType2(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}
}
