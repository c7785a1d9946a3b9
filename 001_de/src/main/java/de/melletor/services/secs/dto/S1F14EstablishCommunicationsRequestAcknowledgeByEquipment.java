/*
 * Concrete S1F14 message sent by the equipment. It adds only constructors, which wrap a prepared
 * Data, start with defaults, or fill the fields by parsing a received SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F14EstablishCommunicationsRequestAcknowledgeByEquipment extends S1F14EstablishCommunicationsRequestAcknowledgeByEquipmentDto {
 
	public S1F14EstablishCommunicationsRequestAcknowledgeByEquipment(Data data) {
		super(data);
	}

	public S1F14EstablishCommunicationsRequestAcknowledgeByEquipment() {
		super();
	}

	public S1F14EstablishCommunicationsRequestAcknowledgeByEquipment(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}

}
