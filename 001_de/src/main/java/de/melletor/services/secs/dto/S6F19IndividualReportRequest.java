/*
 * Concrete S6F19 request that is created empty, from a received SecsMessage, or from a report id
 * number.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;

public class S6F19IndividualReportRequest extends S6F19IndividualReportRequestDto<S6F20IndividualReportData> {

	/**
	 * constructor - S6F19IndividualReportRequest
	 *
	 */
	public S6F19IndividualReportRequest() {
	}

	/**
	 * constructor - S6F19IndividualReportRequest
	 *
	 */
	public S6F19IndividualReportRequest(SecsMessage streamFunction) throws ServiceException {
		this.parseMessage(streamFunction);
	}

	/**
	 * constructor - S6F19IndividualReportRequest
	 *
	 */
	public S6F19IndividualReportRequest(Number rptId) {
		// SecsDataItem builds the RPTID item from the number. The implicit no-arg super call has
		// already set stream 6 and function 19.
		SecsComponent<?> reportId = SecsDataItem.createDataItem(SecsDataItem.ItemName.RPTID, rptId);
		this.setRPTID(reportId);
	}
}
