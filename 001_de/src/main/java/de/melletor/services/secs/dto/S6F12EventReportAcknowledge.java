/*
 * Concrete S6F12 acknowledge that adds only constructors; the message constructor hands the
 * message to the final parseMessage, which throws ServiceException unless it is S6F12.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * SECS Message, SxFy<br/>
 * Event Report Acknowledge
 */
public class S6F12EventReportAcknowledge extends
		S6F12EventReportAcknowledgeDto {

	public S6F12EventReportAcknowledge(SecsBinary aCKC6) {
		super(aCKC6);
	}

	public S6F12EventReportAcknowledge() {
	}

	public S6F12EventReportAcknowledge(SecsMessage message)
			throws ServiceException {
		parseMessage(message);
	}

}
