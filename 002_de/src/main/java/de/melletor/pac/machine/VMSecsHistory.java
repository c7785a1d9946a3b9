/*
 * Presents a MachineState's recent events and alarms as single-selection lists and keeps an info
 * model for the event that is currently selected. A change of selection in the event list calls
 * updateSelectedEventInfo, which rebuilds _eventInfo and fires an attribute-changed event named
 * "EventInfo". The internal selection listener is attached only while outside listeners are
 * registered: it is added with the first one and removed after the last.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.secs.events.EQEventReceivedEvent;

public class VMSecsHistory extends VMNamedViewableCopyableEditable
{

    private static final long serialVersionUID = 1L;

    private final ZSingleSelectionListWrapper _selectableRecentEventsString;

    private final ZSingleSelectionListWrapper _selectableRecentAlarmsString;

    /**
     * A single instance, so that the add and remove calls on the event list refer to the same
     * listener object.
     */
    private final EventSelectionChangedListener _eventsSelectionListener = new EventSelectionChangedListener();

    /**
     * Holds either the "no event selected" constant or an EventReportInfosView for the selected
     * event; it is replaced on every selection change.
     */
    private ZModel _eventInfo;

    public VMSecsHistory(MachineState model)
    {
        super(model);
        _selectableRecentEventsString = new ZSingleSelectionListWrapper((ZListModel)model.getAttrRecentEventsString());
        _selectableRecentAlarmsString = new ZSingleSelectionListWrapper((ZListModel)model.getAttrRecentAlarmsString());
        // Sets the initial info, normally "no event selected", before any listener is attached.
        updateSelectedEventInfo();
    }

    public synchronized void addModelChangedListener(ModelChangedListener listener)
    {
        // Checked before the super call, because afterwards at least one listener is always
        // registered.
        boolean firstTime = !areModelChangedListenersRegistered();
        super.addModelChangedListener(listener);
        if (firstTime)
        {
            _selectableRecentEventsString.addModelChangedListener(_eventsSelectionListener);
        }
    }

    public synchronized void removeModelChangedListener(ModelChangedListener listener)
    {
        super.removeModelChangedListener(listener);
        // Checked after removal, so the selection listener is detached only when the last outside
        // listener has gone.
        if (!areModelChangedListenersRegistered())
        {
            _selectableRecentEventsString.removeModelChangedListener(_eventsSelectionListener);
        }

    }

    /**
     * Listener to get informed about selection changes and to update the table event info frame
     */
    class EventSelectionChangedListener implements ModelChangedListener
    {
        public void modelChanged(ModelChangedEvent event)
        {
            updateSelectedEventInfo();
        }
    }

    private MachineState getMachineState()
    {
        return (MachineState)getModel();
    }

    private EQEventReceivedEvent getSelectedEvent()
    {
        // The selection index of the event-string list is used to index this event list, so the
        // two lists are expected to line up by position.
        @SuppressWarnings("unchecked")
        ZListModel<ZModel> listModel = (ZListModel<ZModel>)getMachineState().getAttrRecentEvents();
        int index = _selectableRecentEventsString.getSelection();
        // A negative index means nothing is selected.
        if (index < 0) return null;
        try
        {
            return (EQEventReceivedEvent)listModel.getElementAt(index);
        }
        catch (IndexOutOfBoundsException ieo)
        {
            return null;
        }
    }

    public ZModel getAttrRecentEvents()
    {
        return _selectableRecentEventsString;
    }

    public ZModel getAttrRecentAlarms()
    {
        return _selectableRecentAlarmsString;
    }

    public String getViewDesign()
    {
        return VMSecsHistory.class.getName();
    }

    /**
     * Returns the Model for the View.
     * 
     * @return ZModel
     */
    public ZModel getAttrEventInfo()
    {
        return _eventInfo;
    }

    /**
     * Updates the selected event infos.
     */
    private void updateSelectedEventInfo()
    {
        EQEventReceivedEvent event = getSelectedEvent();
        if (event == null)
        {
            _eventInfo = ZConstantString.getConstant("no event selected");
        }
        else
        {
            _eventInfo = new EventReportInfosView(event);
        }
        // The attribute name "EventInfo" matches getAttrEventInfo, so views bound to that
        // attribute reload it.
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged,
                "EventInfo"));
    }
}
