/*
 * Concrete S6F18 reply that starts empty, wraps a given Data, or is parsed from a SecsMessage; the
 * implicit super call sets stream 6 and function 18 before parseMessage compares them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S6F18AnnotatedEventReportData extends S6F18AnnotatedEventReportDataDto {

	/**
	 * constructor - S6F18AnnotatedEventReportData
	 *
	 */
	public S6F18AnnotatedEventReportData(Data data) {
		super(data);
	}

	/**
	 * constructor - S6F18AnnotatedEventReportData
	 *
	 */
	public S6F18AnnotatedEventReportData( ) {
		
	}

	/**
	 * constructor - S6F18AnnotatedEventReportData
	 *
	 */
	public S6F18AnnotatedEventReportData(SecsMessage streamFunction) throws ServiceException {
		this.parseMessage(streamFunction);
	}
}
