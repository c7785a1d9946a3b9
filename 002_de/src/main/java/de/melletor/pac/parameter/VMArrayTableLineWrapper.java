/*
 * Maps each element of a string array to a table row of two cells: the row number as a constant
 * string and the element itself. VMArrayOfString passes one to its TableList as the line wrapper.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

public class VMArrayTableLineWrapper implements TableLineWrapper
{	
	public int getElementCount()
	{
		return 2;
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
				return ZConstantString.getConstant(String.valueOf(row));
			// value
			case 1:
				return element;

			default:
				return ZConstantString.getConstant("invalid column " + column);
		}
	}
}
