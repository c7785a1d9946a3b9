/*
 * Table settings for the mapping set table: one column, headed by the localized attribute name,
 * showing each row's MappingSetModel name ZString. The column is editable and cannot be hidden, so
 * an edit in the table writes into that ZString and triggers the rename check in MappingSetModel.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

public class MappingSetTableLineWrapper extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting {

	@Override
	public int getElementCount() {
		return 1;
	}

	@Override
	public ZModel getElementAt(ZModel element, int pos, int row) {
		// Expects every row element to be a MappingSetModel; the cast fails for any other type.
		return ((MappingSetModel) element).getName();
	}

	@Override
	public ZModel getHeader(int columnIndex) {
		return ZConstantString.getConstant(MappingSetView.localizedAttributeName());
	}

	@Override
	public boolean isHideable(int columnIndex) {
		return false;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public boolean isEditable(int columnIndex) {
		return true;
	}

	@Override
	public byte getHeaderSize(int columnIndex) {
		return 0;
	}

	@Override
	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}

	@Override
	public boolean isHandlingColumnChanges(int columnIndex) {
		return false;
	}

	@Override
	public byte getSelectionMode() {
		return 8;
	}

	@Override
	public boolean isScrollingToSelection() {
		return true;
	}
}
