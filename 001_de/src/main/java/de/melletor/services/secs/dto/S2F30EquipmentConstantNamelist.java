/*
 * Concrete S2F30 reply whose constructors take a prepared constant list, keep the empty default,
 * or parse a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S2F30EquipmentConstantNamelist extends S2F30EquipmentConstantNamelistDto {
	public S2F30EquipmentConstantNamelist(EquipmentConstantList equipmentConstantList) {
		super(equipmentConstantList);
	}

	public S2F30EquipmentConstantNamelist() {
	}

	public S2F30EquipmentConstantNamelist(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}

}
