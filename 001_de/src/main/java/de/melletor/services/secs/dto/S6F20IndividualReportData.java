/*
 * Concrete S6F20 reply that starts empty, wraps a given DataItems, or is filled from a received
 * SecsMessage. The SecsMessage constructor leaves all checking to the inherited parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S6F20IndividualReportData extends S6F20IndividualReportDataDto {

	/**
	 * constructor - S6F20IndividualReportData
	 *
	 */
	public S6F20IndividualReportData(DataItems dataItems) {
		super(dataItems);
	}

	/**
	 * constructor - S6F20IndividualReportData
	 *
	 */
	public S6F20IndividualReportData( ) {
		
	}

	/**
	 * constructor - S6F20IndividualReportData
	 *
	 */
	public S6F20IndividualReportData(SecsMessage streamFunction) throws ServiceException {
		this.parseMessage(streamFunction);
	}
}
