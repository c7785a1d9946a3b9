/*
 * Screen model for the SECS verification dialog. Compare runs a SecsVerification and copies its
 * findings into three ZLists that back the event, alarm and VID tables. Clean applies the matching
 * cleanup step to the rows the user selected. Both actions lock all buttons while they run, then
 * unlock them and enable Clean only when findings remain. Close hides this model from the current
 * thread's session.
 */
package de.melletor.pac.machine.verification;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.machine.EQMachineEvent;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiControl.UiClose;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.StackTracer;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZProgressModel;
import de.melletor.zutil.model.ZLoggableComposite;

public class SecsVerificationView extends ZLoggableComposite {

    private static final long serialVersionUID = 1L;
    /**
     * One progress instance is reused for every compare and clean run, and each run re-initialises
     * it.
     */
    private final VerificationProgress _verificationProgress = new VerificationProgress();
    private TableList<EQMachineEvent> _eventsTable;
    private TableList<EQMachineAlarm> _alarmsTable;
    private TableList<VidVerificationResult> _vidsTable;
    /**
     * Error list containing non-existing VIDs for the table model
     */
    private final ZList<VidVerificationResult> _invalidVids = new ZList<VidVerificationResult>();
    /**
     * These lists back the events and alarms tables; they are refilled on each compare and shrink
     * when rows are cleaned.
     */
    private final ZList<EQMachineEvent> _unknownEvents = new ZList<EQMachineEvent>();
    private final ZList<EQMachineAlarm> _unknownAlarms = new ZList<EQMachineAlarm>();
    private Button _cleanBtn = new Button(PacI18n.localize("SecsVerification.Clean.Button.Text"));
    private Button _closeBtn = new Button(PacI18n.localize("SecsVerification.Close.Button.Text"));
    private Button _compareBtn = new Button(PacI18n.localize("SecsVerification.Compare.Button.Text"));
    private DeviceCommunication _deviceCommunication;
    private Machine _processMachine;
    private PacUser _user;

    public SecsVerificationView(PacUser user, DeviceCommunication deviceCommunication) {
        _user = user;
        _deviceCommunication = deviceCommunication;
        _processMachine = deviceCommunication.getMachine();

        initUI();
    }

    /**
     * Initialize UI components.
     */
    private void initUI() {

        // Clean stays disabled until a compare finds something to clean.
        _cleanBtn.setEnabled(false);
        _cleanBtn.setOnAction(new CleanEventHandler());

        // Close is marked as the cancel button; its handler goes through cancel(), which ignores
        // the request while the view is locked.
        _closeBtn.setCancelButton(true);
        _closeBtn.setOnAction(new CloseEventHandler());

        _compareBtn.setOnAction(new CompareEventHandler());

        EventTableLineWrapper eventTableWrapper = new EventTableLineWrapper();
        // The same wrapper instance fills three constructor arguments, since it implements the
        // line wrapper and column setting interfaces together.
        _eventsTable = new TableList(_unknownEvents, eventTableWrapper, eventTableWrapper, eventTableWrapper, null);
        _eventsTable.setClipboardEnabled(true);
        AlarmTableLineWrapper alarmTableWrapper = new AlarmTableLineWrapper();
        _alarmsTable = new TableList(_unknownAlarms, alarmTableWrapper, alarmTableWrapper, alarmTableWrapper, null);
        _alarmsTable.setClipboardEnabled(true);
        VidTableLineWrapper vidTableWrapper = new VidTableLineWrapper();
        _vidsTable = new TableList(_invalidVids, vidTableWrapper, vidTableWrapper, vidTableWrapper, null);
        _vidsTable.setClipboardEnabled(true);
    }

    // ============================================================== EVENTS
    private class CloseEventHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            cancel();
        }
    }

    private class CompareEventHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            doCompare();
        }
    }

    private class CleanEventHandler implements EventListener<ButtonBase.ActionEvent> {
        @Override
        public void handle(ButtonBase.ActionEvent event) {
            doClean();
        }
    }

    // ============================================================== ACTION
    @UiAction
    public void doCompare() {

        lock();
        // A fresh report is created for each run, before the try block, so the finally block can
        // still ask it for results after an error.
        VerificationReport verificationReport = new VerificationReport();

        try {
            SecsVerification op = new SecsVerification(_deviceCommunication, _processMachine, verificationReport, _verificationProgress);
            op.verify();
            // This line is reached only when verify finishes without throwing; after an exception
            // the tables keep the previous run's contents.
            finishVerification(verificationReport);
        } catch (Exception e) {
            // Any exception is passed to ErrorManager and also shown to the user together with its
            // stack trace.
            ErrorManager.handleError(e, this);
            this._user.showErrorMessage("Unhandled error: " + StackTracer.getString(e), false, true);
        } finally {
            // Close and Compare are re-enabled in every case, and Clean is enabled according to
            // this run's report.
            unlock(verificationReport.hasResults());
        }
    }

    /**
     * Copy the report into the table model.
     * @param verificationReport
     */
    private void finishVerification(final VerificationReport verificationReport) {

        // Each list is emptied before it is refilled, so findings from an earlier compare do not
        // linger in the tables.
        this._invalidVids.removeAllElements();
        this._invalidVids.addContentsOf(verificationReport.getInvalidVids());
        this._unknownAlarms.removeAllElements();
        this._unknownAlarms.addContentsOf(verificationReport.getUnknownAlarms());
        this._unknownEvents.removeAllElements();
        this._unknownEvents.addContentsOf(verificationReport.getUnknownEvents());
    }

    private void lock() {
        _closeBtn.setEnabled(false);
        _compareBtn.setEnabled(false);
        _cleanBtn.setEnabled(false);
    }

    /**
     * Close and Compare always come back; Clean depends on the caller's results flag.
     */
    private void unlock(boolean results) {
        _closeBtn.setEnabled(true);
        _compareBtn.setEnabled(true);
        _cleanBtn.setEnabled(results);
    }

    private int getTableSelectionCount(TableList<?> list) {
        int[] selectedRows = list.getSelectedRows();
        // A null selection counts as zero rows.
        return selectedRows != null ? selectedRows.length : 0;
    }

    @UiAction
    public void doClean() {
        try {
            // The buttons are locked before the confirmation dialog, and the finally block unlocks
            // them even when the user declines.
            lock();
            if (!this._user.showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"), PacI18n.localize("SecsVerification.CleanRequestMessage"))) {
                return;
            }            
            // This is the sum of selected rows across all three tables; for example, 2 VIDs, 1
            // alarm and 0 events give 3 progress steps.
            int selectionCount = getTableSelectionCount(_vidsTable) + getTableSelectionCount(_alarmsTable) + getTableSelectionCount(_eventsTable);
            this._verificationProgress.init(selectionCount);
            if (selectionCount != 0) {
                this._verificationProgress.setText(PacI18n.localize("SecsVerification.CleaningInProgress"));
                // VIDs are cleaned before alarms and events; each cleanup acts only on its own
                // table's selection.
                CleanupVids vidOperation = new CleanupVids();
                vidOperation.clean(_vidsTable);
                CleanupAlarms alarmOperation = new CleanupAlarms(_deviceCommunication);
                alarmOperation.clean(_alarmsTable);
                CleanupEvents eventOperation = new CleanupEvents(_deviceCommunication);
                eventOperation.clean(_eventsTable);
                this._verificationProgress.setText(PacI18n.localize("SecsVerification.CleaningCompleted"));
            }
            else {
                _user.showInfoMessage(PacI18n.localize("SecsVerification.NothingSelectedMessage"), false, true);
            }
        } finally {
            // The flag is recomputed from the lists because cleanup may have removed rows. VID
            // rows are only redrawn, never removed, so a cleaned VID list keeps Clean enabled.
            boolean results = _unknownEvents.getElementCount() != 0 || _unknownAlarms.getElementCount() != 0 || _invalidVids.getElementCount() != 0;
            unlock(results);
        }
    }

    // =====================================================================================
    // Attributes
    // =====================================================================================
    @UiAttribute
    public ZProgressModel getProgressBar() {
        return _verificationProgress.getProgressBar();
    }

    /**
     * Return the table model for the details/error table.
     */
    @UiAttribute
    public ZModel getEventsTable() {
        // The TableList itself is exposed rather than its backing ZList, so the UI gets the table
        // with its selection and clipboard settings.
        return _eventsTable;
    }
    
    @UiAttribute
    public ZModel getAlarmsTable() {
        return _alarmsTable;
    }

    
    @UiAttribute
    public ZModel getVidsTable() {
        return _vidsTable;
    }

    @UiAttribute
    public Button getCompareButton() {
        return _compareBtn;
    }

    @UiAttribute
    public Button getCleanButton() {
        return _cleanBtn;
    }

    @UiAttribute
    public Button getCloseButton() {
        return _closeBtn;
    }

    // =====================================================================================
    // Event handling
    // =====================================================================================
    @UiAction
    @UiClose
    public void cancel() {

        // Close is disabled while a compare or clean runs, so a close request during that time
        // does nothing.
        if (!_closeBtn.isEnabled()) {
            return;
        }

        // The view is hidden through the session bound to the calling thread.
        Session session = SessionHelper.getThreadSession();
        session.hideModel(this);
    }
}
