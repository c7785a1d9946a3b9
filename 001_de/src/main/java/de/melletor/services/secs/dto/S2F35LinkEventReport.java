package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

import java.util.Collection;

public class S2F35LinkEventReport extends S2F35LinkEventReportDto<S2F36LinkEventReportAcknowledge>{
	
	public S2F35LinkEventReport(Data data) {
		super(data);
	}
	

	public S2F35LinkEventReport() {
		super();
	}

	/**
	 * Parses at construction. Throws ServiceException unless the message is S2F35.
	 */
	public S2F35LinkEventReport(SecsMessage message) throws ServiceException {
		super();
		this.parseMessage(message);
	}

	/**
	 * Link collection of reports to specific event.
	 * @param ceid event id.
	 * @param reportIDs the list of report id's.
	 */
	public void addEventReportLinks(SecsComponent<?> ceid, Collection<SecsComponent<?>> reportIDs)
	{
		// Each call appends a new event, even for a CEID already linked. An empty reportIDs gives
		// an event with no report ids.
		S2F35LinkEventReportDto.Data.EventList.Event event = getData().getEventList().addEvent();
		event.setCEID(ceid);
		for(SecsComponent<?> reportID : reportIDs)
			event.getReportList().addRPTID(reportID);
	}
}
