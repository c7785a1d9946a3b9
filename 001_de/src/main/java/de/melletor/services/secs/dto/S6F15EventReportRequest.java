/*
 * Concrete S6F15 request typed to expect an S6F16EventReportData reply; its constructors pass a
 * CEID component to the parent or hand a received message to the inherited parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * SECS Message, SxFy<br/>
 * Event Report Request
 */
public class S6F15EventReportRequest extends
		S6F15EventReportRequestDto<S6F16EventReportData> {

	public S6F15EventReportRequest() {
	}

	public S6F15EventReportRequest(SecsComponent<?> cEID) {
		super(cEID);
	}

	public S6F15EventReportRequest(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

}
