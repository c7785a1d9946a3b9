/*
 * Concrete S12F12 acknowledge; encoding, decoding and MDACK access are inherited.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S12F12MapDataSendType3Acknowledge extends S12F12MapDataSendType3AcknowledgeDto {

	public S12F12MapDataSendType3Acknowledge(SecsBinary mDACK) {
		super(mDACK);
	}

	/**
	 * createSecondary of S12F11MapDataSendType3 builds this reply through this public no-argument
	 * constructor, leaving MDACK unset.
	 */
	public S12F12MapDataSendType3Acknowledge() {
		super();
	}

	public S12F12MapDataSendType3Acknowledge(SecsMessage fromMessage) throws ServiceException {
		parseMessage(fromMessage);
	}

}
