/*
 * Concrete S2F34 acknowledge. The SecsMessage constructor parses immediately, so a message with
 * another stream or function makes construction throw ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F34DefineReportAcknowledge extends S2F34DefineReportAcknowledgeDto{
	
	public S2F34DefineReportAcknowledge(SecsBinary dRAck) {
		super(dRAck);
	}
	

	public S2F34DefineReportAcknowledge() {
		super();
	}

	public S2F34DefineReportAcknowledge(SecsMessage message) throws ServiceException {
		super();
		this.parseMessage(message);
	}
}
