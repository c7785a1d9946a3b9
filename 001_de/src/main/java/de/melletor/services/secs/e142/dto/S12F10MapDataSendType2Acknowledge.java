/*
 * Concrete S12F10 acknowledge; encoding, decoding and MDACK access are inherited.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S12F10MapDataSendType2Acknowledge extends S12F10MapDataSendType2AcknowledgeDto {

	public S12F10MapDataSendType2Acknowledge(SecsBinary mDACK) {
		super(mDACK);
	}

	public S12F10MapDataSendType2Acknowledge() {
		super();
	}

	/**
	 * The implicit super() first sets S12F10, which parseMessage then checks against the incoming
	 * message.
	 */
	public S12F10MapDataSendType2Acknowledge(SecsMessage fromMessage) throws ServiceException {
		parseMessage(fromMessage);
	}

}
