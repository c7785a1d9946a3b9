/*
 * Concrete S12F11 broadcast whose type argument names the reply class that createSecondary
 * instantiates.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F11MapDataSendType3 extends S12F11MapDataSendType3Dto<S12F12MapDataSendType3Acknowledge> {

	public S12F11MapDataSendType3(Data data) {
		super(data);
	}

	
	public S12F11MapDataSendType3() {
		super();
	}

	/**
	 * Implicit super() sets S12F11 first, which parseMessage checks.
	 */
	public S12F11MapDataSendType3(SecsMessage fromMessage) throws ServiceException {
		parseMessage(fromMessage);
	}

}
