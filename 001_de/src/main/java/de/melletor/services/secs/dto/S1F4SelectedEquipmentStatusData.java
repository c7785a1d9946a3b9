/*
 * Concrete S1F4 reply built from a Data holder, empty, or by parsing a received message, which
 * throws ServiceException on a stream or function mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F4SelectedEquipmentStatusData extends S1F4SelectedEquipmentStatusDataDto{

	public S1F4SelectedEquipmentStatusData(Data data){
		super(data);
	}

	public S1F4SelectedEquipmentStatusData() {
	}
	
	public S1F4SelectedEquipmentStatusData(SecsMessage message) throws ServiceException{
		parseMessage(message);
	}

}
