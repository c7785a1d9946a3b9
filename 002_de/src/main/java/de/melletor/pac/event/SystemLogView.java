/*
 * Shows the events of one EventGroup as a filterable table with a detail text and a pause/start
 * toggle. getAttrTable builds a new TableList on each call, over either the live event list or a
 * copy taken while paused. Selecting a row copies that event's details into _details. The toggle's
 * label doubles as the view's state: while it reads Start the view is paused, and each press flips
 * the label and fires change events for Table and Detail so that both are rebuilt.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacView;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZCommandModel;
import de.melletor.zgui.models.ZCommandModelListener;

public class SystemLogView extends PacView<PacUser>
        implements TableSelectionListener<SystemLogEvent>, ZCommandModelListener {

    /**
     * serialization
     */
    private static final long serialVersionUID = 1L;

    private final EventGroup _group;

    /**
     * Details of the selected row, read through getAttrDetail; empty until a row is selected.
     */
    private final ZString _details = new ZString("");

    /**
     * Starts labelled Pause, which means the view is live; the label is the only record of the
     * paused state.
     */
    private final ZCommandModel _hold = new ZCommandModel(PAUSE);

    public SystemLogView(String userName, String modelName, EventGroup group) {
        super(userName, modelName);

        _group = group;

        _hold.setEnabled(true);

        _hold.addCommandListener(this);

        setCloseMethod("CloseView");
    }

    /**
     * Closes the view if the user has the right to do so.
     * @param invoker user who pressed the close button
     */
    public void doMthdCloseView(ZMethodInvoker invoker) {
        // Without the right, the call returns and the view stays open.
        if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
                "doMthdCloseView")) {
            return;
        }

        closeView();
    }

    public ZModel getAttrTable() {
        ZListModel<SystemLogEvent> events = null;
        // While paused, the table shows a copy, so events added to the group later appear only
        // after resuming.
        if (isPauseButtonOnPause()) {
            // paused: show a snapshot of the current events
            events = new ZList();
            ((ZList) (Object) events).addContentsOf((ZListModel) _group.getAttrEventList());
        } else {
            events = (ZListModel) _group.getAttrEventList();
        }

        // Header order fixes the column order that SystemLogTlw fills, and the byte array gives a
        // width for each header in the same order.
        TableList<SystemLogEvent> table = new TableList(events,
                new SystemLogTlw(events),
                new ZConstantString[]{
                        ZConstantString.getConstant("Time"),
                        ZConstantString.getConstant("Priority"),
                        ZConstantString.getConstant("Message")},
                new byte[]{20, 10, 70}, (byte) 1, this);
        table.setUseSwingTable(true);
        table.setClipboardEnabled(true);
        table.setFilterable(true);
        table.setFilterTableInitiallyDisplayed(false);
        return table;
    }

    public ZModel getAttrDetail() {
        return _details;
    }

    public void selectionChanged(TableList<SystemLogEvent> source, byte type, int row, int column) {
        try {
            // A row outside 0 to count minus one, such as -1, leaves the details unchanged.
            if ((row < 0) || (row >= source.getListModel().getElementCount())) {
                return;
            }
            SystemLogEvent event =
                    (SystemLogEvent) source.getListModel().getElementAt(row);
            _details.setStringValue(event.getDetails());
        } catch (Exception e) {
            // Any failure while reading the selection is passed to ErrorManager rather than thrown
            // into the table.
            ErrorManager.handleError(e, this);
        }
    }

    public ZModel getVirtualModel(ZModelContext context) {
        // Only the STANDARD context receives the view itself; every other context receives a
        // constant label.
        if (context.getContext().equals("STANDARD")) {
            return this;
        } else {
            return ZConstantString.getConstant("SystemLoggerView");
        }
    }

    public ZModel getAttrToggleHold() {
        return _hold;
    }

    public void commandPerformed(Object argument) {
        // A Start label means paused, so the press resumes by restoring Pause; otherwise it pauses
        // by showing Start.
        if (isPauseButtonOnPause()) {
            _hold.setText(PAUSE);
            // Both branches refresh, because switching between the live list and a snapshot
            // changes the table's contents.
            refreshItems();
        } else {
            _hold.setText(START);
            refreshItems();
        }
    }

    private boolean isPauseButtonOnPause() {
        // The label is compared ignoring case.
        return _hold.getText().equalsIgnoreCase(START);
    }

    private void refreshItems() {
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "Table"));
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "Detail"));
    }


    private static final String START = "Start";
    private static final String PAUSE = "Pause";

    /**
     * Static, so it is shared by every view; the tree icon is added to the class properties once
     * per class load.
     */
    private static boolean _classInfoInitialized = false;

    /**
     * Gets class properties and adds the tree icon
     */
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        if (!_classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(SystemLogView.class));
            _classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

}
