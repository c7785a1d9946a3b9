/*
 * Concrete S2F14 reply built from a Data holder, empty, or by parsing a received message, which
 * throws ServiceException on a stream or function mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S2F14EquipmentConstantData extends S2F14EquipmentConstantDataDto{

	public S2F14EquipmentConstantData(Data data){
		super(data);
	}

	public S2F14EquipmentConstantData() {
	}
	
	public S2F14EquipmentConstantData(SecsMessage message) throws ServiceException{
		parseMessage(message);
	}

}
