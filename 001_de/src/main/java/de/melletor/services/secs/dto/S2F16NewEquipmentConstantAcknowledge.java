package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Concrete S2F16 reply. All building and parsing is inherited from
 * S2F16NewEquipmentConstantAcknowledgeDto.
 */
public class S2F16NewEquipmentConstantAcknowledge extends S2F16NewEquipmentConstantAcknowledgeDto {

	/**
	 * Simple constructor.
	 *
	 */
	public S2F16NewEquipmentConstantAcknowledge(SecsBinary eAC) {
		super(eAC);
	}

	public S2F16NewEquipmentConstantAcknowledge() {
	}

	/**
	 * Simple constructor to allow the message be directly into this object (no extra
	 * generic space).
	 * 
	 * @param message The SecsMessage to be parsed.
	 * @throws ServiceException If the message cannot convert to this object.
	 */
	public S2F16NewEquipmentConstantAcknowledge(SecsMessage message) throws ServiceException {
		// Throws ServiceException unless the message is S2F16.
		this.parseMessage(message);
	}

}
