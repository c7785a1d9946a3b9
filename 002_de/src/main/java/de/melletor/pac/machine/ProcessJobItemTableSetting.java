/*
 * Table setting for process job lists that lets the user select one contiguous range of rows.
 */
package de.melletor.pac.machine;

import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;

import javax.swing.ListSelectionModel;

public class ProcessJobItemTableSetting extends AbstractTableSetting{

	public byte getSelectionMode() {
        return ListSelectionModel.SINGLE_INTERVAL_SELECTION;
    }

}
