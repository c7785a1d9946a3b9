/*
 * Builds a two-column table of VMDomainObject rows, showing each object's ID in column 0 and its
 * status in column 1. getElementAt turns a row model and a column position into a cell value, and
 * getHeader supplies localized column titles. The remaining overrides fix the layout and
 * behaviour: columns can be neither hidden nor edited, every header size is 50, the selection mode
 * is 8 and tooltips are on. The column count of 2 matches the two positions that getElementAt and
 * getHeader handle.
 */
package de.melletor.pac.domainobject.model;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableSetting;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.resources.i18n.PacI18n;

import java.util.Properties;

/**
 * Table line wrapper for the DomainObjectList-Table.
 */

public class DomainObjectListTlw extends AbstractTableSetting
        implements
            TableColumnSetting,
            TableSetting,
            RenderedTableLineWrapper {

    /**
     * Resource keys that getHeader passes to PacI18n.localize for columns 0 and 1.
     */
    private static final String HEADER_ID = "DomainObjectListTlw.Header.ID";
    private static final String HEADER_STATUS = "DomainObjectListTlw.Header.Status";



    @Override
    public ZModel getElementAt(ZModel element, int pos, int row) {

        // Only VMDomainObject rows yield values, and getId and getStatus already return ZModels,
        // so they are returned without wrapping.
        if (element instanceof VMDomainObject) {
            VMDomainObject doType = (VMDomainObject) element;
            switch (pos) {
            case 0 :
                return doType.getId();
            case 1 :
                return doType.getStatus();
            default :
                break;
            }
        }
        // Reached for a foreign row type and for any position outside 0 to 1; for example,
        // position 2 on a VMDomainObject still shows "invalid type" followed by the VMDomainObject
        // class.
        return ZConstantString.getConstant("invalid type " + element.getClass());
    }

    @Override
    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
        // No rendering hints are given, so every cell gets an empty Properties object.
        Properties prop = new Properties();
        return prop;
    }

    @Override
    public ZModel getHeader(int columnIndex) {

        switch (columnIndex) {
        case 0 :
            return ZConstantString.getConstant(PacI18n.localize(HEADER_ID));
        case 1 :
            return ZConstantString.getConstant(PacI18n.localize(HEADER_STATUS));
        default :
            break;
        }
        // Placeholder title for any index other than 0 or 1.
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
            // Both columns and any other index return 50, so the switch never changes the result.
            return 50;
        case 1 :
            return 50;
        default :
            break;
        }

        return 50;
    }

    @Override
    public byte getSelectionMode() {
        // Differs from the 1 returned by DomainObjectTypeTlw; the table list framework interprets
        // the value.
        return 8;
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
