/*
 * Maps EQMachineReport rows to two table cells, the report id and the report name, for a table
 * list.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

public class ReportListTlw implements TableLineWrapper {


	public ZModel getElementAt(ZModel element, int pos, int row) {
		if (element instanceof EQMachineReport) {
			EQMachineReport event = (EQMachineReport)element;
			switch (pos) {
				case 0:
					return event.getReportId();
				case 1:
					return ZConstantString.getConstant(event.getName());
			}
		}
		// Reached for a position other than 0 or 1, or for an element that is not an
		// EQMachineReport.
		return ZConstantString.getConstant("Error");
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableLineWrapper#getElementCount()
	 */
	public int getElementCount() {
		return 2;
	}
}
