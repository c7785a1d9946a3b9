/*
 * Concrete S12F14 map data; content handling comes from S12F14MapDataType1Dto.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F14MapDataType1 extends S12F14MapDataType1Dto {

	public S12F14MapDataType1(S12F14MapDataType1Dto.Data data) {
		super(data);
	}


	public S12F14MapDataType1() {
		super();
	}


	/**
	 * Fills the object from a received message through the inherited parseMessage.
	 */
	public S12F14MapDataType1(SecsMessage fromMessage) throws ServiceException {
		parseMessage(fromMessage);
	}
	
}
