/*
 * Describes a four-column table whose rows are EQMachineAlarm objects, showing alarm id, name,
 * alarm-set flag and enabled flag. Headers, cell models, widths and edit rules are all picked by
 * column index. Rows whose alarm is set are painted red through the rendering properties.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.util.color.ColorManager;

import java.util.Properties;

public class AlarmListTlw implements RenderedTableLineWrapper, TableColumnSetting {

    //Anzahl der Spalten
    public int getElementCount() {
        return 4;
    }

    //Einzelner Spaltentitel und ZBoolean Spaltentitel
    public ZModel getHeader(int column) {
        switch (column) {
            case 0:
                return ZConstantString.getConstant("ALID");
            case 1:
                return ZConstantString.getConstant("Name");
            case 2:
                // Columns 2 and 3 hold boolean cells, so their headers are wrapped in ZBoolean.
                return new ZBoolean(ZConstantString.getConstant("Alarm Set"));
            case 3:
                return new ZBoolean(ZConstantString.getConstant("Enabled"));
        }
        return ZConstantString.getConstant("Error");
    }

    //Implementierung der leeren Zellen mit den entsprechenden ZModels
    public ZModel getElementAt(ZModel element, int pos, int row) {
        // Rows of any other type, and column indexes outside 0 to 3, fall through to an "Error"
        // string cell.
        if (element instanceof EQMachineAlarm) {
            EQMachineAlarm alarm = (EQMachineAlarm) element;
            switch (pos) {
                case 0:
                    return alarm.getAttrAlarmId();
                case 1:
                    // The name is a plain String, so it is wrapped as a constant model; the other
                    // columns return the alarm's own attribute models.
                    return ZConstantString.getConstant(alarm.getName());
                case 2:
                    return (alarm.getAttrAlarmSet());
                case 3:
                    return (alarm.getAttrEnabled());
            }
        }
        return ZConstantString.getConstant("Error");
    }

    //Spalten ab Index 2 behandeln Änderungen selbst
    public boolean isHandlingColumnChanges(int i) {
        return i >= 2;
    }


    //Soll Spaltenmanager eingesetzt werden ? Variation Sichtbarkeit der Spalten
    public boolean isHideable(int col) {
        return false;
    }

    //Breite des Spaltentitels
    public byte getHeaderSize(int column) {
        // The four widths add up to 15 + 55 + 15 + 15 = 100. Any unknown column gets 0.
        switch (column) {
            case 0:
                return 15;
            case 1:
                return 55;
            case 2:
                return 15;
            case 3:
                return 15;
        }
        return 0;
    }

    //Ist die Spalte editierbar
    public boolean isEditable(int column) {
        // Only Enabled can be edited. Alarm Set handles its own changes but stays read-only.
        return column == 3;
    }

    //Not Implemented !
    public int getHeaderPixelSize(int i) {
        return 0;
    }

    //Hintergrundfarbe der Zeile ist rot, wenn der Alarm gesetzt ist
    public Properties getRenderingProperties(ZModel rowElement, ZModel cellElement, int row, int column) {
        // Unset alarms and rows that are not alarms get an empty Properties object with no "bg"
        // entry.
        Properties props = new Properties();
        if (rowElement instanceof EQMachineAlarm) {
            EQMachineAlarm alarm = (EQMachineAlarm) rowElement;
            // The column is ignored, so every cell of a set alarm's row gets the same red
            // background.
            if (alarm.getAlarmSet().getBooleanValue()) {
                props.setProperty("bg", ColorManager.getInstance().getRed());
            }
        }
        return props;
    }
}
