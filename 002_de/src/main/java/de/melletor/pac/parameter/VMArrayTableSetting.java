/*
 * Table-wide settings for the string-array table: homogeneous rows, editable, and selection mode
 * 1.
 */
package de.melletor.pac.parameter;

import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;

public class VMArrayTableSetting extends AbstractTableSetting
{

	public boolean isHomogeneous()
	{
		return true;
	}

	public boolean isEditable()
	{
		return true;
	}

	public byte getSelectionMode()
	{
		return 1;
	}

}
