/*
 * Concrete S2F37 request whose reply type is the S2F38 acknowledge; it is filled from a Data
 * object, created empty, or parsed from a received message, and addCEID appends an event id to the
 * event list.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S2F37EnableDisableEventReport extends S2F37EnableDisableEventReportDto<S2F38EnableDisableEventReportAcknowledge> {

	public S2F37EnableDisableEventReport(S2F37EnableDisableEventReportDto.Data data) {
		super(data);
	}

	public S2F37EnableDisableEventReport() {
		super();
	}

	public S2F37EnableDisableEventReport(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}

	public void addCEID(SecsComponent<?> ceid) {
		getData().getEventList().addCEID(ceid);
	}

}
