/*
 * Builds a two-column table of VMDomainObjectType rows: column 0 shows the type name with the icon
 * configured for that type in PacConfig, and column 1 shows the type's domain object count.
 * VMDomainObjectManager creates one instance and passes it three times to its TableList, so
 * getElementAt, getRenderingProperties and getHeader all run on the same object. The columns are
 * sized 80 and 20, and the selection mode is 1.
 */
package de.melletor.pac.domainobject.model;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Properties;

/**
 * Table line wrapper for the DomainObjectType-Table.
 */

public class DomainObjectTypeTlw extends AbstractTableSetting
        implements
            TableColumnSetting,
            TableSetting,
            RenderedTableLineWrapper {
    /**
     * Resource keys localized by getHeader for the type column and the amount column.
     */
    private static final String HEADER_TYPE = "DomainObjectTypeTlw.Header.Type";
    private static final String HEADER_AMOUNT = "DomainObjectTypeTlw.Header.Amount";

    @Override
    public ZModel getElementAt(ZModel element, int pos, int row) {
        if (element instanceof VMDomainObjectType) {
            VMDomainObjectType doType = (VMDomainObjectType) element;
            switch (pos) {
            case 0 :
                // Both cells are converted to text: column 0 uses toString of the type, and column
                // 1 appends the count to an empty string, so a count of 7 becomes "7".
                return ZConstantString.getConstant(doType.getDomainObjectType().toString());
            case 1 :
                return ZConstantString.getConstant("" + doType.getDomainObjectCount());
            default :
                break;
            }
        }
        // Fallback for a row that is not a VMDomainObjectType and for any position outside 0 to 1;
        // it shows "invalid type" plus the class name.
        return ZConstantString.getConstant("invalid type " + element.getClass());
    }

    @Override
    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
        Properties prop = new Properties();
        // Only the type column gets an icon. The cast relies on every row being a
        // VMDomainObjectType, which holds for the list that VMDomainObjectManager builds.
        if (column == 0) {
            VMDomainObjectType doType = (VMDomainObjectType) rowElement;
            String configuredIcon = PacConfig.getDomainObjectIcon(doType.getDomainObjectType());
            // The "icon" key is left out when no icon is configured, because Properties, being a
            // Hashtable, rejects a null value with NullPointerException.
            if (configuredIcon != null) {
                prop.put("icon", configuredIcon);
            }
        }
        return prop;
    }

    @Override
    public ZModel getHeader(int columnIndex) {
        switch (columnIndex) {
        case 0 :
            return ZConstantString.getConstant(PacI18n.localize(HEADER_TYPE));
        case 1 :
            return ZConstantString.getConstant(PacI18n.localize(HEADER_AMOUNT));
        default :
            break;
        }
        // Placeholder title for any column index other than 0 or 1.
        return ZConstantString.getConstant("---");
    }

    @Override
    public int getElementCount() {
        return 2;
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
    public byte getHeaderSize(int columnIndex) {
        switch (columnIndex) {
        case 0 :
            // The two column sizes add up to 100; any other index falls back to 50.
            return 80;
        case 1 :
            return 20;
        default :
            break;
        }
        return 50;
    }

    @Override
    public byte getSelectionMode() {
        // DomainObjectListTlw uses 8 instead; the framework interprets this value.
        return 1;
    }

    @Override
    public boolean isHandlingColumnChanges(int columnIndex) {
        return false;
    }

    @Override
    public int getHeaderPixelSize(int columnIndex) {
        return 0;
    }

    @Override
    public boolean isTooltipEnabled() {
        return true;
    }
}
