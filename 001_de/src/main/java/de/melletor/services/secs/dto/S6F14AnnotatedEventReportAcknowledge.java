/*
 * Concrete S6F14 acknowledge with constructors only: one wraps a SecsBinary code, and the message
 * constructor hands the message to parseMessage, which throws ServiceException for any stream or
 * function other than S6F14.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * SECS Message, SxFy<br/>
 * Annotated Event Report Acknowledge
 */
public class S6F14AnnotatedEventReportAcknowledge extends
		S6F14AnnotatedEventReportAcknowledgeDto {

	public S6F14AnnotatedEventReportAcknowledge(SecsBinary aCKC6) {
		super(aCKC6);
	}

	public S6F14AnnotatedEventReportAcknowledge() {
	}

	public S6F14AnnotatedEventReportAcknowledge(SecsMessage message)
			throws ServiceException {
		parseMessage(message);
	}

}
