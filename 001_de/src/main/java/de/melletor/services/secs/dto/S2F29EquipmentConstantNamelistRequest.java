/*
 * Concrete S2F29 request whose constructors and addECID append equipment constant ids to the
 * inherited Data list, or fill that list by parsing a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

import java.util.Collection;

public class S2F29EquipmentConstantNamelistRequest extends S2F29EquipmentConstantNamelistRequestDto<S2F30EquipmentConstantNamelist> {
	public S2F29EquipmentConstantNamelistRequest() {
	}

	/**
	 * Ids are appended in the collection's iteration order; an empty collection sends an empty
	 * list.
	 */
	public S2F29EquipmentConstantNamelistRequest(Collection<SecsComponent<?>> ecidList) {
		for (SecsComponent<?> ecid: ecidList) {
			this.addECID(ecid);
		}
	}

	public S2F29EquipmentConstantNamelistRequest(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}

	public void addECID(SecsComponent<?> element) {
		this.getData().addECID(element);
	}

}
