/*
 * Request that pairs ECID and ECV items into equipment-constant entries held in the inherited
 * Data; it can be made empty, from a Data, from one pair, or by parsing a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S2F15NewEquipmentConstantSend extends S2F15NewEquipmentConstantSendDto<S2F16NewEquipmentConstantAcknowledge>{
	
	public S2F15NewEquipmentConstantSend(Data data){
		super(data);
	}
	
	public S2F15NewEquipmentConstantSend(){}
	
	public S2F15NewEquipmentConstantSend(SecsComponent<?> ecid, SecsComponent<?> ecv){
		this();
		addEquipmentConstant(ecid, ecv);
	}

	public S2F15NewEquipmentConstantSend(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}
	
	public void addEquipmentConstant(SecsComponent<?> ecid, SecsComponent<?> ecv){
		// Takes an entry from Data.addEquipmentConstant and sets ECID then ECV on it; the pair
		// constructor uses this for its single entry.
		S2F15NewEquipmentConstantSendDto.Data.EquipmentConstant equipmentConstant = getData().addEquipmentConstant();
		equipmentConstant.setECID(ecid);
		equipmentConstant.setECV(ecv);
	}
}
