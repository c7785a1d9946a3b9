/*
 * Concrete S2F33 define-report request, with a helper that appends one report and its variable ids
 * to the request body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

import java.util.Collection;

public class S2F33DefineReport extends S2F33DefineReportDto<S2F34DefineReportAcknowledge>{
	
	public S2F33DefineReport(Data data) {
		super(data);
	}
	

	public S2F33DefineReport() {
		super();
	}

	public S2F33DefineReport(SecsMessage message) throws ServiceException {
		super();
		this.parseMessage(message);
	}
	
	/**
	 * Add new report.
	 * @param reportID report id
	 * @param vidList list of vid's
	 */
	public void addReport(SecsComponent<?> reportID, Collection<SecsComponent<?>> vidList)
	{
		// Each call appends a new report even when the same report id is already present; an empty
		// collection yields a report with an empty VID list.
		S2F33DefineReportDto.Data.ReportList.Report report = getData().getReportList().addReport();
		report.setRPTID(reportID);
		for(SecsComponent<?> vid : vidList)
			report.getVidList().addVID(vid);
	}
}
