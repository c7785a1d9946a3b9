/*
 * Concrete S2F36 acknowledge. The SecsMessage constructor parses immediately, so a message with
 * another stream or function makes construction throw ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F36LinkEventReportAcknowledge extends S2F36LinkEventReportAcknowledgeDto{
	
	public S2F36LinkEventReportAcknowledge(SecsBinary lRAck) {
		super(lRAck);
	}
	

	public S2F36LinkEventReportAcknowledge() {
		super();
	}

	public S2F36LinkEventReportAcknowledge(SecsMessage message) throws ServiceException {
		super();
		this.parseMessage(message);
	}
}
