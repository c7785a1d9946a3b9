package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsU4Item;

/**
 * SECS Message, SxFy<br/>
 * Event Report Send
 */
public class S6F11EventReportSend extends
		S6F11EventReportSendDto<S6F12EventReportAcknowledge> {

	public S6F11EventReportSend(Data data) {
		super(data);
	}

	public S6F11EventReportSend() {
	}

	/**
	 * Sets CEID, as a one-value U4 item, and DATAID as an empty U4 item, so CEID and the reports
	 * keep their positions in the built body.
	 */
	public S6F11EventReportSend(long ceid) {
		getData().setDataID(new SecsU4Item());
		getData().setCEID(new SecsU4Item(new long[] { ceid }));
	}

	public S6F11EventReportSend(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

	/**
	 * Appends one report. The variables keep argument order; passing none gives an empty variable
	 * list.
	 */
	public void addReport(long reportId, SecsComponent<?>... variableData) {
		Data.ReportList.Report report = getData().getReportList().addReport();
		report.setReportID(new SecsU4Item(new long[] { reportId }));
		for (SecsComponent<?> variable : variableData) {
			report.getVariableList().addVariable(variable);
		}
	}

}
