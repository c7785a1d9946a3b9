/*
 * Concrete S6F17 request that can be created from an event id component, from a number, empty, or
 * from a received SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsU4Item;

public class S6F17AnnotatedEventReportRequest extends S6F17AnnotatedEventReportRequestDto<S6F18AnnotatedEventReportData> {

	/**
	 * constructor - S6F17AnnotatedEventReportRequest
	 *
	 */
	public S6F17AnnotatedEventReportRequest(SecsComponent<?> cEID) {
		super(cEID);
	}
	
	/**
	 * constructor - S6F17AnnotatedEventReportRequest
	 *
	 */
	public S6F17AnnotatedEventReportRequest(long cEID) {
		// Wraps the number as a one-element U4 item, e.g. 42 becomes a SecsU4Item holding {42},
		// then delegates to the component constructor.
		this(new SecsU4Item(new long[]{cEID}));
	}
	
	/**
	 * constructor - S6F17AnnotatedEventReportRequest
	 *
	 */
	public S6F17AnnotatedEventReportRequest() {
	}
	
	/**
	 * constructor - S6F17AnnotatedEventReportRequest
	 *
	 */
	public S6F17AnnotatedEventReportRequest(SecsMessage streamFunction) throws ServiceException {
		this.parseMessage(streamFunction);
	}
}
