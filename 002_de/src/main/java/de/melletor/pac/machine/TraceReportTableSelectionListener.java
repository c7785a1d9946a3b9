/*
 * Keeps a shared list of parameter values in step with the trace report table. It empties the list
 * on each selection change, then fills it with the report definition entries of the selected
 * report only when exactly one row is selected.
 */
package de.melletor.pac.machine;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;

public class TraceReportTableSelectionListener implements TableMultiSelectionListener<EQMachineTraceReport>
	{
	private final ZList<ParameterValue>	_vidList;

	public TraceReportTableSelectionListener( ZList<ParameterValue> vidList )
		{
		_vidList = vidList;
		}

	@Override
	public void selectionChanged( 
	        TableList<EQMachineTraceReport> tableList, 
	        byte type, 
	        int[] rows, 
	        int column 
	        )
		{
		// The list is cleared first, so a null selection, an empty one or one with several rows
		// leaves it empty.
		_vidList.removeAllElements();
		
		if ( rows == null || rows.length != 1 )
			{
			return;
			}
		else
			{
			EQMachineTraceReport element = (EQMachineTraceReport)tableList.getListModel().getElementAt( rows[0] );
			ParameterValueSet reportValues = element.getReportDefinition();
			// The values are gathered into a temporary list and then added to the shared list in a
			// single call.
			ZList<ParameterValue> parameterValues = new ZList<ParameterValue>();
			for (int i = 0; i < reportValues.getSize(); i++)
				{
				parameterValues.addElement( reportValues.getParameterValue( i ) );
				}
			_vidList.addContentsOf( parameterValues );
			}
		}
	}
