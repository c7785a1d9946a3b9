/*
 * Adapts SystemLogEvent rows to a three-column table of time stamp, priority and message, each
 * returned as a constant string. It also supplies an icon rendering property for the priority
 * column by reading the row from the event list it was constructed with.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.RenderedTableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

import java.util.Properties;

public class SystemLogTlw implements RenderedTableLineWrapper {

    private ZListModel<SystemLogEvent> _eventList;

    public SystemLogTlw(ZListModel<SystemLogEvent> eventList) {
        _eventList = eventList;
    }

    public int getElementCount() {
        return 3;
    }

    public ZModel getElementAt(ZModel element, int pos, int row) {
        SystemLogEvent logEvent = null;

        try {
            // An element that is not a SystemLogEvent yields a cell naming its class instead of an
            // exception.
            logEvent = (SystemLogEvent) element;
        } catch (ClassCastException e) {
            return ZConstantString.getConstant("invalidClass: " + element.getClass());
        }

        switch (pos) {
            case 0:
                return ZConstantString.getConstant(logEvent.getTimeStamp());
            case 1:
                // The priority is shown as its number; a WARNING event shows "4".
                return ZConstantString.getConstant(logEvent.getPriority() + "");
            case 2:
                return ZConstantString.getConstant(logEvent.getMessage().getStringValue());
            default:
                // Any position beyond 2 yields an empty cell.
                return ZConstantString.getConstant("");
        }
    }

    @Override
    public Properties getRenderingProperties(ZModel rowelement, ZModel cellElement, int row, int column) {
        SystemLogEvent event;
        Properties prop = new Properties();
        if (column == 1) {
            // The row is resolved against _eventList, so this must be the same list the table
            // displays, or icons land on the wrong rows.
            event = (SystemLogEvent) _eventList.getElementAt(row);
            prop.put("icon", event.getIconName());
        }
        return prop;
    }


}
