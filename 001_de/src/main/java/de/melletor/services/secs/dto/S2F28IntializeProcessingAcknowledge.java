/*
 * Concrete S2F28 acknowledge whose constructors take the code as a SecsBinary, leave it unset, or
 * parse a SecsMessage, throwing ServiceException if the stream or function differs.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F28IntializeProcessingAcknowledge extends S2F28IntializeProcessingAcknowledgeDto {
	public S2F28IntializeProcessingAcknowledge(SecsBinary cMDA) {
		super(cMDA);
	}

	public S2F28IntializeProcessingAcknowledge() {
	}

	public S2F28IntializeProcessingAcknowledge(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}

}
