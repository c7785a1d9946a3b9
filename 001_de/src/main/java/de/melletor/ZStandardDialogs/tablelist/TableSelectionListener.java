package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZModel;

/**
 * Interface that needs to be implemented to get informed about changed selections.
 */
public interface TableSelectionListener<T extends ZModel>
{
	/**
	 * selectedRow is -1 when no row is selected.
	 */
	public void selectionChanged(final TableList<T> tableList,
		final byte selectionType,
		final int selectedRow,
		final int selectedColumn);
}
