package de.melletor.pac.machine;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;

public class ReportTableSelectionListener implements TableMultiSelectionListener<EQMachineReport> {

	private final ZList<ParameterValue> _vidList;
	
	/**
	 * Create a new instance with a list of VIDs which to manipulated
	 * @param vidList A list of VIDs which should be updated if another report has been selected
	 * 				  within the report table
	 */
	public ReportTableSelectionListener(ZList<ParameterValue> vidList) {
		_vidList = vidList;
	}
	
	public void selectionChanged(TableList<EQMachineReport> tableList, byte type, int[] rows, int column) {
		@SuppressWarnings("unchecked")
		ZList<ParameterValue> tmpVidList = new ZList<ParameterValue>();
		_vidList.removeAllElements();
		if (rows != null && rows.length == 1) {
			EQMachineReport element = (EQMachineReport) tableList.getListModel().getElementAt(rows[0]);
			ParameterValueSet reportValues = element.getValueSet();
			for (int i=0; i<reportValues.getSize(); i++) {
				tmpVidList.addElement(reportValues.getParameterValue(i));
			}
			_vidList.addContentsOf(tmpVidList);
		}
	}

}
