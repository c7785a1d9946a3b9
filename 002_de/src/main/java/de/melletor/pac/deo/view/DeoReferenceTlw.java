/*
 * Describes the five-column table of wiring references: owner, deo id, and the execute,
 * asynchronous and stop-on-error flags. The three flags are returned as the live boolean models of
 * each DeoReferenceModel, so edits reach the reference through that model's listeners. Rendering
 * properties colour invalid and non-executed references, and disable flag cells that do not apply
 * to shared or asynchronous references.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.DeoReference;
import de.melletor.util.color.ColorManager;

import java.util.Properties;

public class DeoReferenceTlw extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting, TableSetting,
        RenderedTableLineWrapper {

    private final ColorManager _colorManager = new ColorManager();

    /**
     * The row argument is ignored; the cell comes only from the element and the column. Elements
     * that are not DeoReferenceModel, and positions past 4, yield a text naming the element's
     * class.
     */
    @Override
    public ZModel getElementAt(ZModel element, int pos, int row) {
        if (element instanceof DeoReferenceModel) {
            DeoReferenceModel deoRefModel = (DeoReferenceModel) element;
            DeoReference deoReference = deoRefModel.getDeoReference();
            switch (pos) {
            case 0:
                return deoRefModel.getOwner();
            case 1:
                return ZConstantString.getConstant(deoReference.getDeoId());
            case 2:
                // Columns 2 to 4 return the model's own ZBoolean fields, so an edit in the table
                // changes that model directly.
                return deoRefModel.getExecuteModel();
            case 3:
                return deoRefModel.getAsynchronModel();
            case 4:
                return deoRefModel.getStopOnErrorModel();
            default:
                break;
            }
        }
        return ZConstantString.getConstant("invalid type " + element.getClass());
    }

    @Override
    public int getElementCount() {
        return 5;
    }

    @Override
    public ZModel getHeader(int column) {
        switch (column) {
        case 0:
            return ZConstantString.getConstant("Wiring Owner");
        case 1:
            return ZConstantString.getConstant("Name");
        case 2:
            // The flag columns get boolean header models; the other columns get plain text.
            return new ZBoolean(ZConstantString.getConstant("Exec"));
        case 3:
            return new ZBoolean(ZConstantString.getConstant("Async"));
        case 4:
            return new ZBoolean(ZConstantString.getConstant("HandleError"));
        default:
            return ZConstantString.getConstant("---");
        }
    }

    @Override
    public byte getHeaderSize(int column) {
        // The five widths add up to 100.
        switch (column) {
        case 0:
            return 20;
        case 1:
            return 45;
        case 2:
            return 10;
        case 3:
            return 10;
        case 4:
            return 15;
        default:
            return 10;
        }
    }

    @Override
    public boolean isEditable(int column) {
        // Only the three flag columns, 2 to 4, are editable; owner and name are read-only.
        return column > 1;
    }

    @Override
    public boolean isHomogeneous() {
        return true;
    }

    @Override
    public boolean isHideable(int column) {
        return false;
    }

    @Override
    public byte getSelectionMode() {
        return 4;
    }

    @Override
    public boolean isClipboardEnabled() {
        return true;
    }

    @Override
    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
        Properties properties = new Properties();
        // The cast assumes every row is a DeoReferenceModel.
        DeoReferenceModel deoReferenceModel = (DeoReferenceModel) rowElement;
        DeoReference deoReference = deoReferenceModel.getDeoReference();
        // Invalid references get red text with fixed font settings, and valid ones that are not
        // executed are greyed. An invalid reference is never greyed, because the two checks are
        // exclusive.
        if (!deoReference.isValid()) {
            properties.put("fg", _colorManager.getRed());
            properties.put("Fontstyle", "1");
            properties.put("Fontsize", "12");
            properties.put("Fontname", "Dialog");
        } else if (!deoReference.isExecute()) {
            properties.put("fg", _colorManager.getGrey());
        }
        if (column == 2) {
            properties.put("editor_alignment", "4");
            properties.put("alignment", "4");
        }
        if (column == 3) {
            properties.put("editor_alignment", "4");
            properties.put("alignment", "4");
            // Shared references cannot change their asynchronous flag in the table.
            if (deoReference.isShared()) {
                properties.put("enable", Boolean.toString(false));
            }
        } else if (column == 4) {
            // The stop-on-error cell is disabled for asynchronous references, matching
            // DeoReferenceModel clearing that flag when asynchronous is switched on. It is also
            // disabled for shared references.
            if (deoReference.isAsynchron()) {
                properties.put("enable", Boolean.toString(false));
            }
            if (deoReference.isShared()) {
                properties.put("enable", Boolean.toString(false));
            }
        }

        return properties;
    }

    @Override
    public boolean isTooltipEnabled() {
        return true;
    }

    @Override
    public boolean isHandlingColumnChanges(int column) {
        return false;
    }

    @Override
    public int getHeaderPixelSize(int column) {
        return 0;
    }

    @Override
    public boolean isSortable() {
        return false;
    }

}
