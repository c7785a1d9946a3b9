package de.melletor.services.secs.msg;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

/**  Wandelt eine Eventnachricht in einzelne Teile um
 */
public class ZSecsEventWrapper {

	private ZSecsMsg _secsMsg;

	public ZSecsEventWrapper(ZSecsMsg msg) {
		_secsMsg = msg;
	}

	/**
	 * CEID is the second element of the first data item. A non-numeric string throws
	 * NumberFormatException.
	 */
	public long getEventId() {
		ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
		String path = "Data.#0.#1";
		Number ceidAsNumber = prop.getNumber(path, null);
		if (ceidAsNumber != null) {
			return ceidAsNumber.longValue();
		}
		String ceidAsString = prop.getString(path, null);
		if (ceidAsString != null) {
			return Long.parseLong(ceidAsString);
		}
		throw new RuntimeException("No CEID found in event message");
	}

	/**  gibt die Werte des ersten Reports der Eventnachricht zurück.*/
	public ZListModel getReportValueList() {
		return getReportValueList(0);
	}

	/**  gibt die Anzahl der in der Eventnachricht enthaltenen Reports zurück
	 */
	public int getNumberOfReports() {
		// Index errors are reported through ErrorManager and count as 0 reports.
		try {
			ZListModel receivedReports = getListOfReports();
			return receivedReports.getElementCount();
		} catch (ArrayIndexOutOfBoundsException e) {
			ErrorManager.handleError(e, this);
		}
		return 0;
	}

	/**  Gibt die Liste mit Reports zurück.
	 * @return Eine ZListModel, die Reports enthält
	 */
	private ZListModel getListOfReports() {
		ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
		// Each report is a list whose element 0 is the report ID and element 1 the value list.
		ZListModel receivedReports = (ZListModel) prop.getZModel("Data.#0.#2", true);
		return receivedReports;
	}

	/**  gibt alle Werte des angegebenen Reports der Eventnachricht zurück.
	 */
	public ZListModel getReportValueList(int reportIndex) {
		try {
			ZListModel receivedReports = getListOfReports();

			ZListModel report = (ZListModel) receivedReports.getElementAt(reportIndex);
			ZListModel rptValues = (ZListModel) report.getElementAt(1);
			return rptValues;
		} catch (ArrayIndexOutOfBoundsException e) {
			ErrorManager.handleError(e, this);
		}
		// Null only after an index error has been reported.
		return null;
	}

	/**  gibt alle Werte des Reports zurück, der die gesuchte Id enthält.

	 * @return ZListModel mit den Werten zu den Reports der angegebenen ID
	 */
	public ZListModel getReportValueListWithReportID(int reportId) {
		try {
			ZListModel receivedReports = getListOfReports();
			int reportIdx = 0;
			while (reportIdx < receivedReports.getElementCount()) {
				ZListModel report = (ZListModel) receivedReports.getElementAt(reportIdx);
				// Only numeric IDs work here. getReport also parses string IDs.
				int tmpReportId = ((ZNumberGet) report.getElementAt(0)).getValue().intValue();
				if (tmpReportId == reportId) {
					ZListModel rptValues = (ZListModel) report.getElementAt(1);
					// If IDs repeat, the first matching report wins.
					return rptValues;
				}
				reportIdx++;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			ErrorManager.handleError(e, this);
		}
		// Null when no report has the ID or an index error was reported.
		return null;
	}

	/**  gibt die IDs aller Reports zurück die in der Eventnachricht enthalten sind
	 * @return int-Array mit IDs der Reports
	 */
	public int[] getReportIds() {
		// Unlike the other report accessors, errors here are not caught.
		ZListModel receivedReports = getListOfReports();
		int reportCount = receivedReports.getElementCount();
		int[] reportIds = new int[reportCount];
		for (int reportIndex = 0; reportIndex < reportCount; reportIndex++) {
			ZListModel report = (ZListModel) receivedReports.getElementAt(reportIndex);
			ZModel reportIdModel = report.getElementAt(0);
			int tmpReportId = getIntegerValue(reportIdModel);
			reportIds[reportIndex] = tmpReportId;
		}
		return reportIds;
	}

	/**  gibt einen Report zurück, der die gesuchte Id enthält.

	 * @return ZSecsReportWrapper mit den Werten den angegeben Report
	 */
	public ZSecsReportWrapper getReport(int reportId) {
		try {
			ZListModel receivedReports = getListOfReports();
			int reportIdx = 0;
			while (reportIdx < receivedReports.getElementCount()) {
				ZListModel report = (ZListModel) receivedReports.getElementAt(reportIdx);
				ZModel reportIdModel = report.getElementAt(0);
				int tmpReportId = getIntegerValue(reportIdModel);
				if (tmpReportId == reportId) {
					return new ZSecsReportWrapper(report);
				}
				reportIdx++;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			ErrorManager.handleError(e, this);
		}
		return null;
	}

	/**
	 * Accepts a number or a decimal string, truncated to int.
	 */
	private int getIntegerValue(ZModel model) {
		if (model instanceof ZNumberGet) {
			return ((ZNumberGet) model).getValue().intValue();
		}
		if (model instanceof ZStringGet) {
			return Integer.parseInt(((ZStringGet) model).getStringValue());
		}
		throw new RuntimeException("Wrong format for integer value");
	}
}
