/*
 * Adapts a list of parameter definitions for a table, with one row per definition and columns for
 * name, default value, unit, SECS VID and type. Whether the last two columns appear is decided
 * once at construction by scanning the list for any SECS VID, so later list changes do not alter
 * the column count. Only the default value and unit columns are editable.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;

/** Model for use in the ParameterSetTable. */
public class ParameterSetTlw extends AbstractTableSetting
        implements TableLineWrapper, TableColumnSetting
{

	/**
	 * Relative header widths indexed by column; the array length also serves as the full column
	 * count.
	 */
	private final static byte[] COLUMN_SIZES = { 60, 30, 10, 15, 35 };

	private final static String HEADER_TYPE = "Parameter Type";
	private final static String HEADER_SECS_VID = "SECS VID";
	private final static String HEADER_UNIT = "Unit";
	private final static String HEADER_DEFAULT_VALUE = "Default Value";
	private final static String HEADER_NAME = "Name";

	private ZKeyedList<ParameterDefinition> _parameterDefinitionList;

	private boolean _containsSecsParameters;

	public ParameterSetTlw(ZKeyedList<ParameterDefinition> parameterDefinitionList)
	{
		_parameterDefinitionList = parameterDefinitionList;
		_containsSecsParameters = checkContainsSecsParameters();
	}

	public byte getSelectionMode()
	{
		return 8;
	}

	public int getElementCount()
	{
		// With no SECS VID in the list, 5 - 2 = 3 columns remain, so both the SECS VID and the
		// type column are dropped, not only the SECS one.
		return _containsSecsParameters ? COLUMN_SIZES.length : COLUMN_SIZES.length - 2;
	}

	public boolean isEditable()
	{
		return true;
	}

	public ZModel getElementAt(final ZModel element, final int pos, final int row)
	{
		ParameterDefinition pdef = (ParameterDefinition)element;

		switch (pos)
		{
		case 0:
			return ZConstantString.getConstant(pdef.nameQualifiedTo(PacConfig.getLanguage()));

		case 1:
			return pdef.getDefaultValue().getAttributeValue();

		case 2:
			return pdef.getAttrUnit();

		case 3:
			{
				// A null VID is shown as a single space and a null type as an empty string, so
				// every cell still gets a constant.
				String secsVID = pdef.getSecsVID();
				return ZConstantString.getConstant(secsVID!=null?secsVID:" ");
			}

		case 4:
			{
				String type = pdef.getDefaultValue().getTypeToDisplay();
				return ZConstantString.getConstant(type==null?"":type);
			}

		default:
			return ZConstantString.getConstant("invalid column" + pos);
		}
	}

	private boolean checkContainsSecsParameters()
	{
		// Stops at the first definition with a non-null VID; an empty list yields false.
		int count = _parameterDefinitionList.getElementCount();
		for (int i = 0; i < count; i++)
		{
			ParameterDefinition currentParameterDefinition =
			         (ParameterDefinition)_parameterDefinitionList.getElementAt(i);
			if (currentParameterDefinition.getSecsVID()!=null)
			{
				return true;
			}
		}
		return false;
	}

	public ZModel getHeader(final int columnIndex)
	{
		switch (columnIndex)
		{
		case 0:
			return ZConstantString.getConstant(HEADER_NAME);

		case 1:
			return ZConstantString.getConstant(HEADER_DEFAULT_VALUE);

		case 2:
			return ZConstantString.getConstant(HEADER_UNIT);

		case 3:
			return ZConstantString.getConstant(HEADER_SECS_VID);

		case 4:
			return ZConstantString.getConstant(HEADER_TYPE);

		default:
			return ZConstantString.getConstant("undefined");
		}
	}

	public int getHeaderPixelSize(final int columnIndex)
	{
		return 0;
	}

	public byte getHeaderSize(final int columnIndex)
	{
		// Indexes outside 0 to 4 throw ArrayIndexOutOfBoundsException, unlike getHeader, which
		// returns an undefined label.
		return COLUMN_SIZES[columnIndex];
	}

	public boolean isEditable(final int columnIndex)
	{
		return (columnIndex == 1) || (columnIndex == 2);
	}

	public boolean isHandlingColumnChanges(final int columnIndex)
	{
		return (columnIndex == 1) || (columnIndex == 2);
	}

	public boolean isHideable(final int columnIndex)
	{
		return false;
	}
}
