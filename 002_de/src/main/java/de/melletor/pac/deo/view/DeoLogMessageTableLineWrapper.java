/*
 * Adapts log message models to a two-column table: column 0 shows the message date and column 1
 * its id, with an icon attached to column 1 through the rendering properties. Headers are
 * localized from resource keys, and all columns are read-only and not hideable.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Properties;

public class DeoLogMessageTableLineWrapper extends AbstractTableSetting implements TableColumnSetting, TableSetting,
        RenderedTableLineWrapper {
    private static final String I18N_MESSAGE = "MessageTLW.Message";
    private static final String I18N_DATE = "MessageTLW.Date";

    /**
     * Maps a row model and a column position to the cell model. Any element that is not a
     * DeoLogMessage, and any position outside 0 and 1, falls through to a text naming the
     * element's class.
     */
    public ZModel getElementAt(ZModel element, int pos, int row) {
        if (element instanceof DeoLogMessage) {
            DeoLogMessage deo = (DeoLogMessage) element;
            switch (pos) {
            case 0:
                return ZConstantString.getConstant(deo.getDate());
            case 1:
                return ZConstantString.getConstant(deo.getId());
            default:
                break;
            }
        }
        return ZConstantString.getConstant("invalid type " + element.getClass());
    }

    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
        Properties prop = new Properties();
        // Only column 1 gets rendering properties, and the cast assumes every row in this table is
        // a DeoLogMessage.
        if (column == 1) {
            DeoLogMessage message = (DeoLogMessage) rowElement;
            prop.put("icon", message.getIcon());
        }
        return prop;
    }

    public ZModel getHeader(int columnIndex) {
        switch (columnIndex) {
        case 0:
            return ZConstantString.getConstant(PacI18n.localize(I18N_DATE));
        case 1:
            return ZConstantString.getConstant(PacI18n.localize(I18N_MESSAGE));
        default:
            return ZConstantString.getConstant("---");
        }
    }

    /**
     * Must stay in step with the cases handled in getElementAt, getHeader and getHeaderSize.
     */
    public int getElementCount() {
        return 2;
    }

    public boolean isHideable(int columnIndex) {
        return false;
    }

    public boolean isEditable(int columnIndex) {
        return false;
    }

    /**
     * The widths 20 and 80 for the two real columns add up to 100.
     */
    public byte getHeaderSize(int columnIndex) {
        switch (columnIndex) {
        case 0:
            return 20;
        case 1:
            return 80;
        default:
            return 50;
        }
    }

    public byte getSelectionMode() {
        return 1;
    }

    public boolean isHandlingColumnChanges(int columnIndex) {
        return false;
    }

    public boolean isTooltipEnabled() {
        return true;
    }

    public int getHeaderPixelSize(int columnIndex) {
        return 0;
    }
}
