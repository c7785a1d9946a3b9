/*
 * Table setting whose only change to AbstractTableSetting is returning selection mode 8.
 */
package de.melletor.pac.machine;

import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;

public class SecsItemTableSetting extends AbstractTableSetting {

	@Override
	public byte getSelectionMode() {
		return 8;
	}

}
