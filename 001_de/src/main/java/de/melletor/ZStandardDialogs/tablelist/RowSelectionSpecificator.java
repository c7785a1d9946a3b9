package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZModel;

/**
 * Decides per row whether it may be selected; clicks on rejected rows are ignored.
 */
public interface RowSelectionSpecificator
{
	/**
	 * Whether a certain row can be selected.
	 * 
	 * @param modelObject
	 *            the modelObject which is associated to a row.
	 * @param rowNumber
	 *            the number of the row.
	 */
	public boolean isSelectable(ZModel modelObject, int rowNumber);
}
