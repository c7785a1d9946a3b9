/*
 * Supplies the cells and column settings of a three-column table of ParameterValue rows: name,
 * SECS VID and display type, with localized headers. Column count, header text and header size
 * must agree on the same indexes 0 to 2.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.resources.i18n.PacI18n;

public class ReportVidListTlw implements TableLineWrapper, TableColumnSetting {

	private static final String HEADER_NAME = "Name";
	private static final String HEADER_SECS_VID = "SECS VID";
	private static final String HEADER_PARAMETER_TYPE = "Parameter Type";
	
	/*
	 * (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableLineWrapper#getElementAt(de.melletor.ZModels.ZModel, int, int)
	 */
	public ZModel getElementAt(ZModel element, int pos, int row) {
		// The cast is unchecked, so an element of any other type throws ClassCastException before
		// a column is chosen.
		ParameterValue parameterValue = (ParameterValue)element;
		switch (pos) {
			case 0: return ZConstantString.getConstant(parameterValue.nameQualifiedTo(""));
			case 1: return ZConstantString.getConstant(parameterValue.getSecsVID());
			case 2: return ZConstantString.getConstant(parameterValue.getTypeToDisplay());
		}
		// Any index outside 0 to 2 shows its own number; for example, position 3 gives "Invalid
		// position 3".
		return ZConstantString.getConstant("Invalid position "+pos);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableLineWrapper#getElementCount()
	 */
	public int getElementCount() {
		return 3;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getHeader(int)
	 */
	public ZModel getHeader(int columnIndex) {
		switch (columnIndex) {
			// Header keys are passed through PacI18n.localize, and indexes outside 0 to 2 get
			// "undefined".
			case 0 : return ZConstantString.getConstant(PacI18n.localize(HEADER_NAME));
			case 1 : return ZConstantString.getConstant(PacI18n.localize(HEADER_SECS_VID));
			case 2 : return ZConstantString.getConstant(PacI18n.localize(HEADER_PARAMETER_TYPE));
		}
		return ZConstantString.getConstant("undefined");
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.melletor.ZStandardDialogs.tablelist.TableColumnSetting#getHeaderSize(int)
	 */
	public byte getHeaderSize(int columnIndex) {
		switch (columnIndex) {
			// The sizes 50, 25 and 25 add up to 100, and any other index also gets 25.
			case 0 : return 50;
			case 1 : return 25;
			case 2 : return 25;
			default : return 25;
		}
	}

    @Override
    public int getHeaderPixelSize(int columnIndex) {
        // Returns 0 for every column.
        return 0;
    }

    /**
     * No column in this table is editable or hideable, and none handles column changes.
     */
    @Override
    public boolean isEditable(int columnIndex) {
        return false;
    }

    @Override
    public boolean isHandlingColumnChanges(int column) {
        return false;
    }

    @Override
    public boolean isHideable(int columnIndex) {
        return false;
    }
}
