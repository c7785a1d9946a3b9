/*
 * Concrete S6F16 reply that starts empty, wraps a given Data, or is filled from a SecsMessage; the
 * implicit super call sets stream and function before parseMessage compares them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S6F16EventReportData extends S6F16EventReportDataDto {

	/**
	 * constructor - S6F16EventReportData
	 *
	 */
	public S6F16EventReportData(Data data) {
		super(data);
	}

	/**
	 * constructor - S6F16EventReportData
	 *
	 */
	public S6F16EventReportData( ) {
		
	}

	/**
	 * constructor - S6F16EventReportData
	 *
	 */
	public S6F16EventReportData(SecsMessage streamFunction) throws ServiceException {
		this.parseMessage(streamFunction);
	}
	
}
