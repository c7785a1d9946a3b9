/*
 * Presents EQMachineTraceReport objects as a six-column table of trace id, name, sample period,
 * total samples, group size and started. getElementAt supplies each cell and getHeader each title,
 * while _columnSizes provides both the column count and the widths. No column is hideable or
 * editable, and only column 5 reports handling column changes.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;

public class TraceReportListTlw implements TableLineWrapper, TableColumnSetting
	{
	private final boolean	_useCentiSeconds;
	/**
	 * Its length, 6, is the column count returned by getElementCount, so an index of 6 or more
	 * makes getHeaderSize throw.
	 */
	private byte[] _columnSizes = new byte[]{10,30,20,15,15,10};

	public TraceReportListTlw( boolean useCentiSeconds )
		{
		_useCentiSeconds = useCentiSeconds;
		}
	
	public ZModel getElementAt( ZModel element, int pos, int row )
		{
		// Elements that are not trace reports, and positions outside 0 to 5, fall through to the
		// "Error" constant.
		if ( element instanceof EQMachineTraceReport )
			{
			EQMachineTraceReport traceReport = ( EQMachineTraceReport )element;
			
			switch ( pos )
				{
				case 0:
					return traceReport.getTraceId();
				case 1:
					return ZConstantString.getConstant(traceReport.getName());
				case 2:
					if ( _useCentiSeconds )
						{
						// The int period is converted to float before being divided by 100, so 250
						// is shown as "2.5", in seconds, as the header states; without the flag,
						// the raw integer is shown.
						float samplePeriod = traceReport.getSamplePeriod().getIntValue();
						return ZConstantString.getConstant(String.valueOf((samplePeriod/100)));
						}
					else
						{
						return ZConstantString.getConstant(String.valueOf(traceReport.getSamplePeriod().getIntValue()));
						}
				case 3:
					return ZConstantString.getConstant(String.valueOf(traceReport.getTotalSampleNr().getIntValue()));
				case 4:
					return ZConstantString.getConstant(String.valueOf(traceReport.getGroupSize().getIntValue()));
				case 5:
					return traceReport.getAttrStarted();
				}
			}
		
		return ZConstantString.getConstant("Error");
		}

	public int getElementCount()
		{
		return _columnSizes.length;
		}

	public ZModel getHeader( int columnIndex )
		{
		switch ( columnIndex )
			{
			case 0:
				return ZConstantString.getConstant("TRID");
			case 1:
				return ZConstantString.getConstant("Name");
			case 2:
				return ZConstantString.getConstant("SamplePeriod (s)");
			case 3:
				return ZConstantString.getConstant("TotalSamples");
			case 4:
				return ZConstantString.getConstant("GroupSize");
			case 5:
				// Unlike the plain-text headers of the other columns, this one is wrapped in a
				// ZBoolean.
				return (new ZBoolean( ZConstantString.getConstant("Started")));
			}
		
		return ZConstantString.getConstant("undefined");
		}

	public boolean isHideable( int columnIndex )
		{ return false; }

	public boolean isEditable( int columnIndex )
		{ return false; }

	public byte getHeaderSize( int columnIndex )
		{
		return _columnSizes[columnIndex];
		}

	/**
	 * Only the Started column, index 5, reports handling column changes.
	 */
	public boolean isHandlingColumnChanges( int columnIndex )
		{ return columnIndex==5;}	/*the Boolean*/

	public int getHeaderPixelSize( int columnIndex )
		{ return 0; }
	
	}
