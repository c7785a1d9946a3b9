/*
 * Describes a read-only, two-column table of machine alarms. The table calls getHeader for each
 * column title and getElementAt for each cell. Column 0 shows the alarm ID and column 1 shows the
 * alarm name. A row that is not an EQMachineAlarm, or a column index past 1, shows the constant
 * string "Error" instead of failing.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.resources.i18n.PacI18n;

public class AlarmTableLineWrapper extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting {

    @Override
    public ZModel getElementAt(ZModel element, int pos, int row) {
        if (element instanceof EQMachineAlarm) {
            EQMachineAlarm event = (EQMachineAlarm) element;
            switch (pos) {
                case 0:
                    return event.getAlarmId();
                case 1:
                    return ZConstantString.getConstant(event.getName());
            }
        }
        return ZConstantString.getConstant("Error");
    }

    @Override
    public int getElementCount() {
        // This count must match the cases handled in getElementAt and getHeader; raising it
        // without adding cases makes the new column show "Error".
        return 2;
    }

    @Override
    public ZModel getHeader(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return ZConstantString.getConstant(PacI18n.localize("ALID"));
            case 1:
                return ZConstantString.getConstant(PacI18n.localize("Name"));
        }
        return ZConstantString.getConstant("Error");
    }

    @Override
    public boolean isHideable(int columnIndex) {
        // Both columns are fixed: they cannot be hidden or edited in place.
        return false;
    }

    @Override
    public boolean isEditable(int columnIndex) {
        return false;
    }

    @Override
    public byte getSelectionMode() {
        return 8;
    }

    @Override
    public byte getHeaderSize(int columnIndex) {
        // The widths 25 and 75 add up to 100; any other column index gets 0.
        switch (columnIndex) {
            case 0:
                return 25;
            case 1:
                return 75;
        }
        return 0;
    }

    @Override
    public boolean isHandlingColumnChanges(int columnIndex) {
        return false;
    }

    @Override
    public int getHeaderPixelSize(int columnIndex) {
        return 0;
    }
}
