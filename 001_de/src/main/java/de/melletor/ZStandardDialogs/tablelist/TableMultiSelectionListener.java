package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZModel;

/**
 * Interface that needs to be implemented to get informed about changed selections.
 */
public interface TableMultiSelectionListener<T extends ZModel>
{
	/**
	 * For the pretty selection table, selectedRows is the table's internal array, so copy it
	 * before keeping or changing it.
	 */
	public void selectionChanged(final TableList<T> tableList,
		final byte selectionType,
		final int[] selectedRows,
		final int selectedColumn);
}
