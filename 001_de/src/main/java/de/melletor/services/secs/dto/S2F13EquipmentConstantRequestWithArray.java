/*
 * Request whose data is passed in whole as one component rather than added ECID by ECID, or taken
 * from a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S2F13EquipmentConstantRequestWithArray extends S2F13EquipmentConstantRequestDto<S2F14EquipmentConstantData>{

	public S2F13EquipmentConstantRequestWithArray(SecsComponent<?> data) {
		super(data);
	}
	
	public S2F13EquipmentConstantRequestWithArray(SecsMessage message) throws ServiceException{
		// Starts with no data; a stream or function mismatch throws ServiceException.
		parseMessage(message);
	}

}
