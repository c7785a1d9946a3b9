/*
 * Describes the conversion table as a single column whose header is the localized attribute name
 * and whose cells show each row model's name. The remaining settings return fixed values, marking
 * the column hideable, editable and handling column changes.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

/**
 * TabelListInformation für die Tabelle mit den Conversion
 *
 */
public class ConversionTableLineWrapper extends AbstractTableSetting implements TableLineWrapper,
		TableColumnSetting {

	public ZModel getHeader(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return ZConstantString.getConstant(ConversionModel.localizedAttributeName());
		default:
			return null;
		}
	}


	public boolean isHideable(int columnIndex) {
		return true;

	}


	public boolean isEditable() {
		return true;
	}


	public boolean isEditable(int columnIndex) {
		return true;
	}


	public byte getHeaderSize(int columnIndex) {
		return 0;
	}

	public int getHeaderPixelSize(int columnIndex) {
		return 0;
	}


	public boolean isHandlingColumnChanges(int columnIndex) {
		return true;
	}


	public int getElementCount() {
		return 1;
	}


	/**
	 * Rows are expected to be ConversionModel instances; position 0 yields the name model and any
	 * other position null, matching getElementCount of 1.
	 */
	public ZModel getElementAt(ZModel element, int pos, int row) {

		ConversionModel<?> model = (ConversionModel<?>) element;

		switch (pos) {

		case 0:
			return model.getName();

		default:
			return null;
		}

	}


	public byte getSelectionMode() {
		return 1;
	}


	public boolean isScrollingToSelection() {
		return true;
	}

}
