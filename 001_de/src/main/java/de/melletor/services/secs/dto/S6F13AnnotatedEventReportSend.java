package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsU4Item;

/**
 * SECS Message, SxFy<br/>
 * Annotated Event Report Send
 */
public class S6F13AnnotatedEventReportSend extends
		S6F13AnnotatedEventReportSendDto<S6F14AnnotatedEventReportAcknowledge> {

	public S6F13AnnotatedEventReportSend(Data data) {
		super(data);
	}

	public S6F13AnnotatedEventReportSend() {
	}

	/**
	 * Sets CEID, as a one-value U4 item, and DATAID as an empty U4 item, so CEID and the reports
	 * keep their positions in the built body.
	 */
	public S6F13AnnotatedEventReportSend(long ceid) {
		getData().setDataID(new SecsU4Item());
		getData().setCEID(new SecsU4Item(new long[] { ceid }));
	}

	public S6F13AnnotatedEventReportSend(SecsMessage message)
			throws ServiceException {
		parseMessage(message);
	}

}
