/*
 * Concrete S2F38 reply carrying the acknowledge code; it is created from a SecsBinary code, empty,
 * or by parsing a received message, which throws ServiceException for another stream or function.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S2F38EnableDisableEventReportAcknowledge extends S2F38EnableDisableEventReportAcknowledgeDto {

	public S2F38EnableDisableEventReportAcknowledge(SecsBinary eRAck) {
		super(eRAck);
	}

	public S2F38EnableDisableEventReportAcknowledge() {
		super();
	}

	public S2F38EnableDisableEventReportAcknowledge(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}
}
