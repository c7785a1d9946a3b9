/*
 * Supplies a four-column table layout for machine events: the event id model, the name, a
 * comma-separated list of linked report ids and the enabled flag. The table takes the column count
 * from getElementCount and then asks getHeader, getHeaderSize and getElementAt per column.
 * isEditable and isHandlingColumnChanges both single out column 3, the enabled flag.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZLong;

public class EventListTlw implements TableLineWrapper, TableColumnSetting
{
    /**
     * Rows that are not EQMachineEvent, and any column outside 0 to 3, fall through to the
     * constant string "Error". The text for column 2 is rebuilt on every call.
     */
    public ZModel getElementAt(ZModel modelRow, int column, int line)
    {
        if (modelRow instanceof EQMachineEvent) {
            EQMachineEvent ev = (EQMachineEvent) modelRow;
            switch (column) {
                case 0:
                    return ev.getEventIdModel();
                case 1:
                    return ZConstantString.getConstant(ev.getName());
                case 2:
                    return ZConstantString.getConstant(getLinkedReports(ev));
                case 3:
                    return ev.getAttrEnabled();
            }
        }
        return ZConstantString.getConstant("Error");
    }
    
    /**
     * Puts ", " before every id except the first, so reports with ids 3 and 7 give "3, 7" and an
     * event with no linked reports gives an empty string.
     */
    private String getLinkedReports(EQMachineEvent event)
    {
        ZKeyedList<EQMachineReport> reps = event.getLinkedReports();
        StringBuilder linkedReports = new StringBuilder();
        for (int i=0; i<reps.getElementCount(); i++) {
            if (i>0)
                linkedReports.append(", ");
            EQMachineReport equipmentMachineReport = reps.getElementAt(i);
            linkedReports.append(equipmentMachineReport.getReportId().getIntValue());
        }
        return linkedReports.toString();
    }

    public int getElementCount()
    {
        return 4;
    }

    public ZModel getHeader(int column)
    {
        switch (column) {
            // Columns 0 and 3 wrap their titles in ZLong and ZBoolean models, while columns 1 and
            // 2 use plain string constants.
            case 0: return new ZLong(ZConstantString.getConstant("CEID"));
            case 1: return ZConstantString.getConstant("Name");
            case 2: return ZConstantString.getConstant("Reports");
            case 3: return new ZBoolean(ZConstantString.getConstant("Enabled"));
        }
        return ZConstantString.getConstant("Error");
    }
    
    /**
     * The widths 15, 50, 20 and 15 add up to 100; any other index yields 0.
     */
    public byte getHeaderSize(int n)
    {
        switch (n) {
            case 0: return 15;
            case 1: return 50;
            case 2: return 20;
            case 3: return 15;
        }
        return 0;
    }
    
    public boolean isEditable(int column)
    {
        return column==3;
    }
    
    public int getHeaderPixelSize(int i)
    {
        return 0;
    }
    public boolean isHandlingColumnChanges(int c)
    {
        return c==3;
    }
    
    public boolean isHideable(int line)
    {
        return false;
    }
}
