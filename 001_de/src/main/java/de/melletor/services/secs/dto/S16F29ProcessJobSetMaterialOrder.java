/*
 * Request class paired with S16F30ProcessJobSetMaterialOrderAcknowledge as its reply type; its
 * constructors either hand a SecsU1Item to the parent class or parse a received SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsU1Item;

public class S16F29ProcessJobSetMaterialOrder extends S16F29ProcessJobSetMaterialOrderDto<S16F30ProcessJobSetMaterialOrderAcknowledge> {

	public S16F29ProcessJobSetMaterialOrder(SecsU1Item MTRLORDER) {
		super(MTRLORDER);
	}

	public S16F29ProcessJobSetMaterialOrder() {
	}

	public S16F29ProcessJobSetMaterialOrder(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}
}
