/*
 * Keeps a shared report list in step with the event table selection. Selecting exactly one event
 * fills the list with that event's linked reports, and any other selection leaves it empty.
 */
package de.melletor.pac.machine;

import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableMultiSelectionListener;
import de.melletor.ZTypes.ZList;

public class EventTableSelectionListener implements TableMultiSelectionListener<EQMachineEvent>
{
    private final ZList<EQMachineReport> _linkedReports;

    public EventTableSelectionListener(ZList<EQMachineReport> linkedReports)
    {
        _linkedReports = linkedReports;
    }

    public void selectionChanged(TableList<EQMachineEvent> tlEvents, byte eventType, int[] selectionVector, int changedColumn)
    {
        // Clearing first means that a selection of zero rows, or of several rows such as {1, 4},
        // ends with an empty list.
        _linkedReports.removeAllElements();
        if (selectionVector==null || selectionVector.length!=1) {
            return;
        }
        EQMachineEvent event = (EQMachineEvent) tlEvents.getListModel().getElementAt(selectionVector[0]);
        _linkedReports.addContentsOf(event.getLinkedReports());
    }
}
