/*
 * Request whose data is supplied whole as one component instead of being built SVID by SVID; it
 * can also be filled from a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S1F3SelectedEquipmentStatusRequestWithArray extends S1F3SelectedEquipmentStatusRequestDto<S1F4SelectedEquipmentStatusData>{

	public S1F3SelectedEquipmentStatusRequestWithArray(SecsComponent<?> data) {
		super(data);
	}
	
	public S1F3SelectedEquipmentStatusRequestWithArray(SecsMessage message) throws ServiceException{
		// Starts with no data and takes the received body; a stream or function mismatch throws
		// ServiceException.
		parseMessage(message);
	}

}
