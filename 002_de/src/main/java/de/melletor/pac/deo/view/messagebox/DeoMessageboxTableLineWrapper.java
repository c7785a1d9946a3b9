/*
 * Supplies both the column layout and the cell values for a four-column message table whose rows
 * are DeoMessageModel objects. The columns are, in order, date, category, source and description.
 * Each column index picks the header, the width and the getter used for a cell, so all three must
 * stay in that same order. Column 0 also gets an icon rendering property taken from its row. The
 * remaining table settings are fixed values that do not depend on any row.
 */
package de.melletor.pac.deo.view.messagebox;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Properties;

public class DeoMessageboxTableLineWrapper implements RenderedTableLineWrapper, TableColumnSetting, TableSetting {

    /** The resourcebundle key of the header name of the column containing the deo source. */
    final static String RB_COLUMN_SOURCE = "DeoMessageBoxTableLineWrapper.Source";

    /** The resourcebundle key of the header name of the column containing the date of the message. */
    final static String RB_COLUMN_DATE = "DeoMessageBoxTableLineWrapper.Date";

    /** The resourcebundle key of the header name of the column containing the deo text. */
    final static String RB_COLUMN_DESCRIPTION = "DeoMessageBoxTableLineWrapper.Description";

    /** The resourcebundle key of the header name of the column containing the message category. */
    public final static String RB_COLUMN_TYPE = "DeoMessageBoxTableLineWrapper.Type";

    /**
     * Headers are localized once, when the wrapper is built. Their order is date, type, source,
     * description, which is not the order the keys are declared in but is the order getElementAt
     * uses.
     */
    private final ZModel[] _columnHeaders = {ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_DATE)),
            ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_TYPE)),
            ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_SOURCE)),
            ZConstantString.getConstant(PacI18n.localize(RB_COLUMN_DESCRIPTION))};

    /**
     * One width per header, in the same order; the four values add up to 100.
     */
    private final byte[] _columnSizes = new byte[] {14, 9, 22, 55};

    @Override
    public int getElementCount() {
        // Must match the length of _columnHeaders and _columnSizes, because the table asks for
        // headers and sizes at indexes 0 to 3.
        return 4;
    }

    @Override
    public ZModel getElementAt(ZModel element, int pos, int row) {
        // Any row that is not a DeoMessageModel produces empty cells in every column.
        if (element instanceof DeoMessageModel) {
            switch (pos) {
                case 0:
                    return ((DeoMessageModel) element).getDate();
                case 1:
                    return ((DeoMessageModel) element).getCategory();
                case 2:
                    return ((DeoMessageModel) element).getSource();
                case 3:
                    return ((DeoMessageModel) element).getDescription();
            }
        }
        // Also reached for a column index outside 0 to 3.
        return null;
    }

    @Override
    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
        // Only the date column gets an icon. Any non-null row is cast to DeoMessageModel without a
        // type check.
        if (column == 0 && rowElement != null) {
            Properties props = new Properties();
            props.setProperty("icon", ((DeoMessageModel) rowElement).getIcon());
            return props;
        }
        return null;
    }

    @Override
    public ZModel getHeader(int columnIndex) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException; getHeaderSize behaves the
        // same way.
        return _columnHeaders[columnIndex];
    }

    @Override
    public byte getHeaderSize(int columnIndex) {
        return _columnSizes[columnIndex];
    }

    @Override
    public boolean isHideable(int columnIndex) {
        return false;
    }

    @Override
    public boolean isEditable(int columnIndex) {
        return false;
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
    public boolean isSwingTable() {
        return true;
    }

    @Override
    public boolean isHomogeneous() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isSortable() {
        // The table may be sorted, while reordering, editing, hiding and the clipboard are all
        // switched off below.
        return true;
    }

    @Override
    public int getCellHeight() {
        return 0;
    }

    @Override
    public int getBackground() {
        return 0;
    }

    @Override
    public boolean isInvertedOrderAtModel() {
        return false;
    }

    @Override
    public boolean isReorderingAllowed() {
        return false;
    }

    @Override
    public boolean isClipboardEnabled() {
        return false;
    }

    @Override
    public int getPreferredWidth() {
        return 0;
    }

    @Override
    public String getSelectionBackgroundColor() {
        return null;
    }

    @Override
    public String getSelectionForegroundColor() {
        return null;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public boolean isTooltipEnabled() {
        return true;
    }

    @Override
    public boolean isScrollingToSelection() {
        return false;
    }

    @Override
    public byte getSelectionMode() {
        return 1;
    }

}
