/*
 * Describes the two-column table that shows a string array: column 0 holds the row index and
 * column 1 the element itself, and only column 1 is editable and handles its own changes. It also
 * maps each list element to those two cells, the same way VMArrayTableLineWrapper does, so
 * headers, sizes and cell values come from one object.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

public class VMArrayTableColumnSetting implements TableColumnSetting, TableLineWrapper
{

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getHeader(int)
	 */
	public ZModel getHeader(int columnIndex)
	{
		// Headers follow the column order of getElementAt; any index past 1 gets an empty header
		// instead of an error.
		switch (columnIndex)
		{
			case 0:
				return ZConstantString.getConstant("Index");
			case 1:
				return ZConstantString.getConstant("Value");
				
			default:
				return ZConstantString.getConstant("");
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getHeaderPixelSize(int)
	 */
	public int getHeaderPixelSize(int columnIndex)
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getElementCount()
	 */
	public int getElementCount()
	{
		// Two columns, matching the cases handled in getHeader and getElementAt; more columns
		// would need new cases in each switch.
		return 2;
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#isEditable(int)
	 */
	public boolean isEditable(int columnIndex)
	{
		switch (columnIndex)
		{
			// Only the value column can be edited; the index column is computed from the row
			// number.
			case 1:
				return true;
			default:
				return false;
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#isHideable(int)
	 */
	public boolean isHideable(int columnIndex)
	{
		return false;

	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableLineWrapper#getElementAt(ZModel, int, int)
	 */
	public ZModel getElementAt(ZModel element, int column, int row)
	{
		switch (column)
		{
			// index
			case 0:
				// The index cell is computed, not stored: row 3 gives "3".
				return ZConstantString.getConstant(String.valueOf(row));
			// value
			case 1:
				return element;

			default:
				return ZConstantString.getConstant("invalid column " + column);
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#isHandlingColumnChanges(int)
	 */
	public boolean isHandlingColumnChanges(int columnIndex)
	{
		switch (columnIndex)
		{
			// Matches isEditable, so the one editable column is also the one that handles its
			// changes.
			case 1:
				return true;
			default:
				return false;
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getHeaderSize(int)
	 */
	public byte getHeaderSize(int columnIndex)
	{
		switch (columnIndex)
		{
			// The two sizes sum to 100, giving the value column nine times the index column's
			// size.
			case 0:
				return 10;
			case 1:
				return 90;
			default:
				return 0;
		}
	}

}
