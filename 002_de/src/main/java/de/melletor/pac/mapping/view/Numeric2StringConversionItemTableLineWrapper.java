/*
 * Describes the read-only table of conversion items, with two columns (source, then target) whose
 * rows are Numeric2StringConversionItemModel objects.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

public class Numeric2StringConversionItemTableLineWrapper extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting {

	public Numeric2StringConversionItemTableLineWrapper() {
	}
	
	public ZModel getHeader(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return ZConstantString.getConstant(Numeric2StringConversionItemModel.localizedAttributeSource());
		case 1:
			return ZConstantString.getConstant(Numeric2StringConversionItemModel.localizedAttributeTarget());
		}
		// Any index other than 0 or 1 has no header.
		return null;
	}
	
	public boolean isHideable(int columnIndex) {
		return true;
	}

	@Override
	public boolean isEditable(int columnIndex) {
		return false;
	}

	public byte getHeaderSize(int columnIndex) {
		switch (columnIndex) {
			case 0: return 50;
			case 1: return 50;
		}
		// Columns other than 0 and 1 get size 0.
		return 0;
	}

	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}

	public boolean isHandlingColumnChanges(int columnIndex) {
		return false;
	}
	
	@Override
	public int getElementCount() {
		return 2;
	}

	@Override
	public ZModel getElementAt(ZModel element, int pos, int row) {
		Numeric2StringConversionItemModel model = (Numeric2StringConversionItemModel) element;
		switch (pos) {
		case 0:
			return model.createSourceModel();
		case 1:
			return model.createTargetModel();
		}
		return null;
	}

	@Override
	public byte getSelectionMode() {
		return 1;
	}
}
