/*
 * Presents a device communication model to the user interface. It builds table views over the
 * model's events, reports, trace reports and alarms, plus the SV, DV and EC parameter sets and a
 * history view, and exposes them through getAttr accessors. The doMthd operations read the rows
 * the user has selected, ask the processor user for confirmation or input, and then call the
 * matching DeviceCommunication method or item method. Selection listeners fill two shared lists,
 * one with the linked reports of the chosen events and one with the VIDs of the chosen report or
 * trace report, and these lists back the secondary tables. Many operations that talk to the
 * equipment first check isConnected and stop with a NOT_CONNECTED message, and caught failures go
 * to ErrorManager and are shown to the user rather than rethrown.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.Messages.ModalMessage;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.io.csvimport.CSVImport;
import de.melletor.pac.machine.verification.SecsVerificationView;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.VMParameterSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.secs.DeviceAdapter;
import de.melletor.secs.ReportInfo;
import de.melletor.uiControl.UiAction;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.ModelEntryImpl;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * View model whose inherited model field holds the DeviceCommunication passed to the constructor.
 * Every operation reaches the model through getDeviceCommunication, and the tables built here
 * share their lists with that model.
 */
public class VMDeviceCommunication extends VMNamedViewableCopyableEditable {
    /**
     * Field separator for the text that doMthdPrintEventReportConfiguration builds. Each event and
     * report line is written as semicolon-separated fields.
     */
    private final static String CSV_SEPARATOR = ";";

    private static final long serialVersionUID = 1L;

    /** caption key for send test message */
    private static final String SEND_DRIVER_MESSAGE = "VMDeviceCommunication.SEND_DRIVER_MESSAGE";
    /** caption key for configuring spooling */
    private static final String CONFIGURE_SPOOLING_TITLE = "VMDeviceCommunication.CONFIGURE_SPOOLING";
    /**
     * test caption key for parameter definition
     */
    private static final String CHECK_PARAMETERS = "VMDeviceCommunication.CHECK_PARAMETERS"; // test

    /**
     * Confirmation text for doMthdDeleteAllReports. The failure key below is localized with the
     * exception message as its argument.
     */
    private static final String VM_DEVICE_COMMUNICATION_DELETE_ALL_REPORTS = "VMDeviceCommunication.DeleteAllReports";
    private static final String VM_DEVICE_COMMUNICATION_DELETE_ALL_REPORTS_FAILED = "VMDeviceCommunication.DeleteAllReportsFailed";

    private static final String SET_RECIPE_TRANSLATOR = "VMDeviceCommunication.SET_RECIPE_TRANSLATOR";
    private static final String TEST_CONNECTION = "VMDeviceCommunication.TEST_CONNECTION";
    private static final String VM_DEVICE_COMMUNICATION_OP_STOP_TRACE_FAILED = "VMDeviceCommunication.OP_STOP_TRACE_FAILED";
    private static final String VM_DEVICE_COMMUNICATION_OP_START_TRACE_FAILED = "VMDeviceCommunication.OP_START_TRACE_FAILED";

    /*
     * operation heart beat interval.
     */
    private static final String SET_HEART_BEAT_INTERVAL = "VMDeviceCommunication.SET_HEART_BEAT_INTERVAL";
    /**
     * operation spool message
     */
    private static final String REQUEST_SPOOL_DATA = "VMDeviceCommunication.REQUEST_SPOOL_DATA";
    /**
     * Synchronize at once
     */
    private static final String SYNCHRONIZE_AT_ONCE = "VMDeviceCommunication.SYNCHRONIZE_AT_ONCE";
    /**
     * I18N key for message 'Synchronize' title
     */
    private static final String SYNCHRONIZE = "VMDeviceCommunication.SYNCHRONIZE";

    /**
     * Message when synchronize with delete reports
     */
    private final static String SYNC_WITH_EQU = "VMDeviceCommunication.SynchronizeWithEquipment";
    /**
     * Dialog message for the "at once" variant of synchronization. The same delete and keep button
     * keys are used in both synchronize dialogs.
     */
    private final static String SYNC_AT_ONCE = "VMDeviceCommunication.SynchronizeWithEquipmentAtOnce";
    private final static String SYNC_BUTTON_DELETE_REPORTS = "VMDeviceCommunication.SynchronizeButtonDeleteReports";
    private final static String SYNC_BUTTON_KEEP_REPORTS = "VMDeviceCommunication.SynchronizeButtonKeepReports";
    /**
     * OP_SYNC_FAILED and the other keys in this group that end in FAILED and are passed to
     * localize with e.getLocalizedMessage() as an argument place the message inside the text. Keys
     * such as OP_REQUEST_FAILED are instead localized without arguments, and the exception message
     * is appended after them.
     */
    private final static String OP_SYNC_FAILED = "VMDeviceCommunication.SynchronizeFailed";
    private final static String OP_SYNC_FINISHED = "VMDeviceCommunication.SynchronizeFinished";
    private final static String OP_ENSPOOLING_FAILED = "VMDeviceCommunication.EnableSpoolingFailed";
    private final static String OP_GET_EQU_TIME = "VMDeviceCommunication.GetEquipmentTime";
    private final static String OP_GETEQUTIME_FAILED = "VMDeviceCommunication.GetEquipmentTimeFailed";
    private final static String OP_SETEQUTIME_FAILED = "VMDeviceCommunication.SetEquipmentTimeFailed";
    private final static String OP_SET_EQTIME_OK = "VMDeviceCommunication.SetEquipmentTimeOk";
    private final static String OP_REQUEST_FAILED = "VMDeviceCommunication.OP_REQUEST_FAILED";
    private final static String OP_REQUESTOFF_FAILED = "VMDeviceCommunication.OP_REQUESTOFF_FAILED";
    /**
     * Spool request dialog texts. In doMthdRequestSpoolData the transmit button maps to request
     * code 0 and the purge button maps to request code 1.
     */
    private final static String SPOOL_REQUEST = "VMDeviceCommunication.RequestSpoolData";
    private final static String SPOOL_REQUEST_BUTTON_TRANSMIT = "VMDeviceCommunication.RequestSpoolDataButtonTransmit";
    private final static String SPOOL_REQUEST_BUTTON_PURGE = "VMDeviceCommunication.RequestSpoolDataButtonPurge";
    private final static String OP_REQU_SPOOL_FAILED = "VMDeviceCommunication.OP_REQU_SPOOL_FAILED";
    /**
     * Prompts for the two successive inputs of doMthdSetHeartBeatInterval: first the VID as text,
     * then the interval as an integer.
     */
    private final static String VID_OF_EQ = "VMDeviceCommunication.VID_OF_EQ";
    private final static String TIME_INTERVAL = "VMDeviceCommunication.TIME_INTERVAL";
    private final static String OP_SHOWEQLIST_FAILED = "VMDeviceCommunication.OP_SHOWEQLIST_FAILED";

    private final static String OP_VARNAMLIST_FAILED = "VMDeviceCommunication.OP_VARNAMLIST_FAILED";
    private final static String OP_SIMEQALARM_FAILED = "VMDeviceCommunication.OP_SIMEQALARM_FAILED";
    private final static String OP_EQALARMRES_FAILED = "VMDeviceCommunication.OP_EQALARMRES_FAILED";
    private final static String INPUT_EVENT_NAME = "VMDeviceCommunication.INPUT_EVENT_NAME";

    private final static String OP_SIMEQEVENT_FAILED = "VMDeviceCommunication.OP_SIMEQEVENT_FAILED";
    private final static String OP_TRACEEVENT_FAILED = "VMDeviceCommunication.OP_TRACEEVENT_FAILED";
    private final static String TEST_CONNECT = "VMDeviceCommunication.TEST_CONNECT";
    private final static String OP_AREYOUTHERE_FAILED = "VMDeviceCommunication.OP_AREYOUTHERE_FAILED";
    private final static String OP_TESTCONECT_FAILED = "VMDeviceCommunication.OP_TESTCONECT_FAILED";
    private final static String INPUT_REC_TRANSLATOR = "VMDeviceCommunication.INPUT_REC_TRANSLATOR";
    private final static String OP_REC_TRANS_FAILED = "VMDeviceCommunication.OP_REC_TRANS_FAILED";
    /**
     * Prompts and result title of doMthdCheckParametersOfParameterSet. PARAMSET_INVALID and
     * CHECK_PARAMS_RESULT get the set name concatenated after them.
     */
    private final static String CHECK_PARAMS = "VMDeviceCommunication.CHECK_PARAMS";
    private final static String PARAMSET_INVALID = "VMDeviceCommunication.PARAMSET_INVALID";
    private final static String PARAM_TYPE = "VMDeviceCommunication.PARAM_TYPE";
    private final static String CHECK_PARAMS_RESULT = "VMDeviceCommunication.CHECK_PARAMS_RESULT";
    /**
     * Prompts of the three-step spooling dialog in doMthdConfigureSpooling: enable or disable,
     * then the actual spool count VID, then the spool state VID.
     */
    private final static String CONFIGURE_SPOOLING = "VMDeviceCommunication.ConfigureSpooling";
    private final static String VID_SPOOLCOUNTACTUAL = "VMDeviceCommunication.VID_SPOOLCOUNTACTUAL";
    private final static String VID_SPOOLSTATE = "VMDeviceCommunication.VID_SPOOLSTATE";
    /**
     * Localized with the table name as its argument, for example the localized ALARM_TABLE_NAME,
     * so the message names the table that had no selection.
     */
    private final static String NO_TABLE_ENTRY_SELECTED = "VMDeviceCommunication.NO_TABLE_ENTRY_SELECTED";
    private final static String CONNECT_TITLE = "VMDeviceCommunication.ConnectToEquipmentTitle";
    private final static String ALREADY_CONNECTED = "VMDeviceCommunication.AlreadyConnected";
    private final static String CONNECTING_TO_EQUIPMENT = "VMDeviceCommunication.ConnectingToEquipment";
    private final static String ENABLE_SPOOLING = "VMDeviceCommunication.EnableSpooling";
    private final static String NOT_CONNECTED = "VMDeviceCommunication.NotConnected";
    private final static String DEL_ALARM = "VMDeviceCommunication.DeleteAlarm";
    private final static String DEL_ALL_ALARMS = "VMDeviceCommunication.DeleteAllAlarms";
    private final static String DEL_ALL_ALARMS_ERROR = "VMDeviceCommunication.ErrorDeleteAllAlarms";
    private final static String DEL_EVENT = "VMDeviceCommunication.DeleteEvent";
    private final static String DEL_ALL_EVENTS = "VMDeviceCommunication.DeleteAllEvents";
    private final static String DEL_ALL_EVENTS_ERROR = "VMDeviceCommunication.ErrorDeleteAllEvents";
    private final static String CONF_SPOOLING_FAILED = "VMDeviceCommunication.ConfigureSpoolingFailed";
    private final static String CHECK_PARAMETERS_FAILED = "VMDeviceCommunication.CheckParametersFailed";
    private final static String SET_HEARTBEAT_FAILED = "VMDeviceCommunication.SetHeartbeatFailed";
    private final static String TABLE_CONTAINS_NO_ELEMENT = "VMDeviceCommunication.TableContainsNoElement";
    /**
     * Shared confirmation text for removing the selected alarms, events, reports or trace reports.
     */
    private final static String DELETE_SELECTED_ITEMS = "VMDeviceCommunication.DeleteSelectedItems";
    /**
     * Localized table names. They are passed as the argument of NO_TABLE_ENTRY_SELECTED and
     * TABLE_CONTAINS_NO_ELEMENT.
     */
    private final static String ALARM_TABLE_NAME = "VMDeviceCommunication.ALARM_TABLE_NAME";
    private final static String EVENT_TABLE_NAME = "VMDeviceCommunication.EVENT_TABLE_NAME";
    private final static String REPORTS_TABLE_NAME = "VMDeviceCommunication.REPORTS_TABLE_NAME";
    private final static String LINKED_REPORTS_TABLE_NAME = "VMDeviceCommunication.LINKED_REPORTS_TABLE_NAME";
    private final static String TRACE_REPORTS_TABLE_NAME = "VMDeviceCommunication.TRACE_REPORTS_TABLE_NAME";

    /**
     * Per-item confirmation texts for the synchronize operations, each localized with the item's
     * name.
     */
    private final static String I18N_SYNC_ALARM = "VMDeviceCommunication.SynchronizeAlarm";
    private final static String I18N_SYNC_EVENT = "VMDeviceCommunication.SynchronizeEvent";
    private final static String I18N_SYNC_REPORT = "VMDeviceCommunication.SynchronizeReport";

    /**
     * Table over the model's event list. Its multi-selection listener refills _linkedReports,
     * which _linkedReportTable displays.
     */
    private final TableList<EQMachineEvent> _eventTable;
    /**
     * Table over the model's report list. Its multi-selection listener refills
     * _vidsOfselectedReport.
     */
    private final TableList<EQMachineReport> _reportTable;
    /**
     * Shows _linkedReports. The rows selected here are the reports that doMthdUnlinkEventReport
     * unlinks.
     */
    private final TableList<EQMachineReport> _linkedReportTable;
    /**
     * holding the linked reports of a selected equipment event
     */
    private final ZList<EQMachineReport> _linkedReports = new ZList<>();
    /**
     * Shows _vidsOfselectedReport, the list that the report table's selection listener fills.
     */
    private final TableList<ParameterValue> _vidsOfSelectedReportTable;
    /**
     * hold the vids of a selected report defined by the user.
     */
    private final ZList<ParameterValue> _vidsOfselectedReport = new ZList<>();

    /**
     * Keyed list of the three SECS parameter set view models built in createSecsParametersTab, in
     * the order SV, DV, EC.
     */
    private final ZKeyedList<VMParameterSet> _parameterSetTab = new ZKeyedList<>();

    /**
     * History view model built on the machine's state object in the constructor.
     */
    private final VMSecsHistory _vmSecsHistory;

    /**
     * Table over the model's trace reports. Its selection listener fills
     * _vidsOfselectedTraceReport.
     */
    private final TableList<EQMachineTraceReport> _traceReportTable;

    /**
     * Shows _vidsOfselectedTraceReport.
     */
    private final TableList<ParameterValue> _vidsOfSelectedTraceReportTable;
    /**
     * hold the vids of a selected report defined by the user.
     */
    private final ZList<ParameterValue> _vidsOfselectedTraceReport = new ZList<>();

    /**
     * Table over the model's alarm list. Like the event table, it allows cell editing.
     */
    private final TableList<EQMachineAlarm> _alarmTable;

    /**
     * Builds every table once, because all table fields are final. Each selection listener is
     * given the same ZList that a secondary table displays. For example, selecting two events lets
     * EventTableSelectionListener fill _linkedReports, and _linkedReportTable then shows those
     * reports without any further call from this class.
     */
    public VMDeviceCommunication(DeviceCommunication deviceCommunication) {
        super(deviceCommunication);

        // The model has already been set by the super constructor, so getDeviceCommunication can
        // be used here. The machine drives the parameter sets, the history and the trace
        // configuration.
        Machine machine = getDeviceCommunication().getMachine();

        // first: create parameter set tab
        createSecsParametersTab(machine);
        // Built after the parameter sets and before any table. It takes the machine's state
        // object.
        _vmSecsHistory = new VMSecsHistory(machine.getMachineState());

        // second: create event table and add a selection listener to update
        // the linked reports of the selected events
        EventListTlw eventTlw = new EventListTlw();
        // The same EventListTlw instance fills both the second and the third constructor slots.
        // The report tables use a separate SecsItemColumnSetting with the columns "RPTID" and
        // "Name" instead.
        _eventTable = new TableList<>(deviceCommunication.getEvents(),
                eventTlw, eventTlw, new SecsItemTableSetting(), null);
        // The listener is created with the shared _linkedReports list, the same object that
        // _linkedReportTable is built on below.
        _eventTable.setTableMultiSelectionListener(new EventTableSelectionListener(_linkedReports));
        _eventTable.setHomogenous(true);
        // Among the tables here, only the event and alarm tables are made cell-editable. The
        // report, VID and trace tables stay read-only in the cells.
        _eventTable.setCellEditable(true);
        _eventTable.setClipboardEnabled(true);

        // Only the event table is filterable, and its filter starts hidden until the user opens
        // it.
        _eventTable.setFilterable(true);
        _eventTable.setFilterTableInitiallyDisplayed(false);
        // third: create report table

        _reportTable = new TableList<>(deviceCommunication.getReports(),
                new ReportListTlw(), new SecsItemColumnSetting("RPTID", "Name"),
                new SecsItemTableSetting(),null);
        // Fills _vidsOfselectedReport, which is the list behind _vidsOfSelectedReportTable.
        _reportTable.setTableMultiSelectionListener(new ReportTableSelectionListener(_vidsOfselectedReport));
        _reportTable.setHomogenous(true);
        _reportTable.setClipboardEnabled(true);

        // forth: create linked report table
        _linkedReportTable = new TableList<>(_linkedReports, new ReportListTlw(),
                new SecsItemColumnSetting("RPTID", "Name"), new SecsItemTableSetting(), null);
        // No selection listener is set here. Selected rows are only read by
        // doMthdUnlinkEventReport.
        _linkedReportTable.setHomogenous(true);
        _linkedReportTable.setClipboardEnabled(true);

        // fifth: create vids of selected report tabe
        ReportVidListTlw reportVidListTlw = new ReportVidListTlw();
        // Built on _vidsOfselectedReport, so it changes whenever the report table selection
        // changes.
        _vidsOfSelectedReportTable = new TableList<>(_vidsOfselectedReport,
                reportVidListTlw, reportVidListTlw, new SecsItemTableSetting(), null);
        _vidsOfSelectedReportTable.setHomogenous(true);
        _vidsOfSelectedReportTable.setClipboardEnabled(true);

        // sixth: create trace report table
        String machineName = machine.getName();
        // Flag read from PacConfig by machine name and handed to TraceReportListTlw. Different
        // machines can therefore show their trace report tables differently.
        boolean secsTraceReportCentiSeconds = PacConfig.getSecsTraceReportCentiSeconds(machineName);
        TraceReportListTlw traceReportListTlw = new TraceReportListTlw(secsTraceReportCentiSeconds);
        // Trace report rows come straight from the model's trace report list.
        _traceReportTable = new TableList<>(deviceCommunication.getTraceReports(),
                traceReportListTlw, traceReportListTlw, new SecsItemTableSetting(), null);
        // Fills the trace VID list, which is kept apart from the report VID list so the two
        // selections do not overwrite each other.
        _traceReportTable
                .setTableMultiSelectionListener(new TraceReportTableSelectionListener(_vidsOfselectedTraceReport));
        _traceReportTable.setHomogenous(true);
        _traceReportTable.setClipboardEnabled(true);

        // seventh: create vids of selected traceReport tabe
        ReportVidListTlw traceReportVidListTlw = new ReportVidListTlw();
        // Uses its own ReportVidListTlw instance over the trace VID list.
        _vidsOfSelectedTraceReportTable = new TableList<>(_vidsOfselectedTraceReport,
                traceReportVidListTlw, traceReportVidListTlw, new SecsItemTableSetting(), null);
        _vidsOfSelectedTraceReportTable.setHomogenous(true);
        _vidsOfSelectedTraceReportTable.setClipboardEnabled(true);

        // eighth: create alarm table
        AlarmListTlw alarmTlw = new AlarmListTlw();
        // As with the event table, one AlarmListTlw instance fills both the second and the third
        // constructor slots.
        _alarmTable = new TableList<>(deviceCommunication.getAlarms(),
                alarmTlw, alarmTlw, new SecsItemTableSetting(), null);
        _alarmTable.setHomogenous(true);
        _alarmTable.setCellEditable(true);
        _alarmTable.setClipboardEnabled(true);
    }

    /**
     * method creates the parameter table list ...
     */
    private void createSecsParametersTab(Machine machine) {
        // Report and trace report lists are taken from the machine's DeviceCommunication and given
        // to every parameter set view, so each set can work with the same reports.
        DeviceCommunication deviceCommunication = machine.getDeviceCommunication();
        ZKeyedList<EQMachineReport> eventReports = deviceCommunication.getReports();
        ZKeyedList<EQMachineTraceReport> traceReports = deviceCommunication.getTraceReports();

        // 1: SV
        VMParameterSet v = new VMSecsParameterSet(getUser(), machine, machine.getParameterSet("SV"), eventReports, traceReports);
        // Each VMSecsParameterSet wraps the machine's parameter set looked up by name ("SV", "DV"
        // or "EC") and is stored in the keyed list in that order.
        _parameterSetTab.put(v);

        // 2: DV
        v = new VMSecsParameterSet(getUser(), machine, machine.getParameterSet("DV"), eventReports, traceReports);
        _parameterSetTab.put(v);

        // 3: EC
        v = new VMSecsParameterSet(getUser(), machine, machine.getParameterSet("EC"), eventReports, traceReports);
        _parameterSetTab.put(v);
    }

    /**
     * Package-private cast of the inherited model. It holds because the constructor only accepts a
     * DeviceCommunication.
     */
    DeviceCommunication getDeviceCommunication() {
        return (DeviceCommunication) model;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrPort() {
        // The attribute getters below hand the model's own attribute objects to the UI, so edits
        // through them change the DeviceCommunication directly.
        return getDeviceCommunication().getAttrPort();
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrDevice() {
        return getDeviceCommunication().getAttrDevice();
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrIdOffset() {
        return getDeviceCommunication().getAttrIdOffset();
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrIdRange() {
        return getDeviceCommunication().getAttrIdRange();
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrConnected() {
        // Connection state is returned wrapped in a new ZReference on each call rather than as the
        // model's attribute itself.
        return new ZReference(getDeviceCommunication().getAttrConnected(), false);
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrDoRequestSpoolData() {
        // Like getAttrConnected, a new ZReference around the model attribute is built on each
        // call.
        return new ZReference(getDeviceCommunication().getAttrDoRequestSpoolData(), false);
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrAlarmTable() {
        // The table getters return the TableList views themselves, including their selection
        // state, not the underlying lists.
        return _alarmTable;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrEventTable() {
        return _eventTable;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrReportTable() {
        return _reportTable;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrLinkedReportTable() {
        return _linkedReportTable;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrVidsOfSelectedReportTable() {
        return _vidsOfSelectedReportTable;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrVidsOfSelectedTraceReportTable() {
        return _vidsOfSelectedTraceReportTable;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrParameterSets() {
        return _parameterSetTab;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrEventAlarmHistory() {
        return _vmSecsHistory;
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrTraceReportTable() {
        return _traceReportTable;
    }

    /**
     * The returned object is cast to ZString in doMthdSetRecipeTranslator to read the current
     * translator name.
     */
    public ZModel getAttrRecipeTranslatorName() {
        return getDeviceCommunication().getAttrRecipeTranslatorName();
    }

    /** @noinspection UnusedDeclaration*/
    public ZModel getAttrDeviceVersion() {
        DeviceCommunication dc = getDeviceCommunication();
        // Built anew on each call from the model type and software revision, for example "X" and
        // "1.2" give "X, 1.2". The value is a snapshot and is not bound to the model.
        return new ZString(dc.getEQModelType() + ", " +  dc.getEQSoftRev());
    }

    /**
     * Opens the CSV import for this machine inside the calling invoker, using the "STANDARD" model
     * context.
     */
    @UiAction
    public void doMthdImportCsv(ZMethodInvoker invoker) {
        CSVImport importModel = new CSVImport(getDeviceCommunication().getMachine());
        invoker.connectModel(importModel, new ZModelContext("STANDARD", true));
    }

    /**
     * When the model reports itself connected, the method only informs the user and returns.
     * Otherwise the "connecting" info is shown before connectToEquipment runs, so it appears even
     * if the attempt then fails.
     */
    public void doMthdConnectToEquipment() {
        PacUser user = getUser();

        if (getDeviceCommunication().isConnected()) {

            user.showInfoMessage(PacI18n.localize(CONNECT_TITLE),
                                    PacI18n.localize(ALREADY_CONNECTED), false, true);
            return;
        }

        user.showInfoMessage(PacI18n.localize(CONNECT_TITLE),
                                PacI18n.localize(CONNECTING_TO_EQUIPMENT), false, true);

        try {
            getDeviceCommunication().connectToEquipment();
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            // A failed connect shows the exception's own localized message, with no prefix key.
            user.showErrorMessage(e.getLocalizedMessage(), false, true);
        }
    }

    /**
     * Unlike connect, there is no connection check, so disconnectFromEquipment is called in any
     * state.
     */
    public void doMthdDisconnectFromEquipment() {
        try {
            getDeviceCommunication().disconnectFromEquipment();
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(e.getLocalizedMessage(), false, true);
        }
    }

    /**
     * Asks the user whether to delete or keep reports. A return of 1 (the first button) means
     * delete reports, 2 (the second) means keep them, and any other value, such as the third,
     * cancel button, stops here.
     */
    public void doMthdSynchronizeWithEquipment() {
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        PacUserManager userManager = PacUserManager.getPacUserManager();
        String message = PacI18n.localize(SYNC_WITH_EQU);
        String button1 = PacI18n.localize(SYNC_BUTTON_DELETE_REPORTS);
        String button2 = PacI18n.localize(SYNC_BUTTON_KEEP_REPORTS);
        String button3 = PacI18n.localize("CANCEL");
        int userInput = userManager.showUserDialog(getUser(),
                PacI18n.localize(SYNCHRONIZE), message,
                button1, button2, button3,
                "images/Question.gif", 420, 240, true);
        // Computed before the cancel check but used only after it, where userInput is already
        // known to be 1 or 2.
        boolean deleteReports = (userInput == 1);

        // Example: the user presses "Keep", so userInput is 2, deleteReports is false and
        // synchronizeWithEquipment(false) runs.
        if (userInput != 1 && userInput != 2) {
            logDebug("SyncronizeWithEquipment cancelled!");
            return;
        }

        try {
            getDeviceCommunication().synchronizeWithEquipment(deleteReports);
            // The finished message is shown only when synchronizeWithEquipment returns without
            // throwing.
            getUser().showInfoMessage(PacI18n.localize(OP_SYNC_FINISHED), false, true);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_SYNC_FAILED, e.getLocalizedMessage()), false, true);
        }
    }

    /**
     * Same dialog flow as doMthdSynchronizeWithEquipment, with the "at once" title and message,
     * and it ends in synchronizeWithEquipmentAtOnce.
     */
    public void doMthdSynchronizeWithEquipmentAtOnce() {
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        PacUserManager userManager = PacUserManager.getPacUserManager();
        String message = PacI18n.localize(SYNC_AT_ONCE);
        String button1 = PacI18n.localize(SYNC_BUTTON_DELETE_REPORTS);
        String button2 = PacI18n.localize(SYNC_BUTTON_KEEP_REPORTS);
        String button3 = PacI18n.localize("CANCEL");
        int userInput = userManager.showUserDialog(getUser(),
                PacI18n.localize(SYNCHRONIZE_AT_ONCE), message,
                button1, button2, button3,
                "images/Question.gif", 420, 240, true);
        boolean deleteReports = (userInput == 1);

        if (userInput != 1 && userInput != 2) {
            logDebug("SyncronizeWithEquipment cancelled!");
            return;
        }

        try {
            getDeviceCommunication().synchronizeWithEquipmentAtOnce(deleteReports);
            getUser().showInfoMessage(PacI18n.localize(OP_SYNC_FINISHED), false, true);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_SYNC_FAILED, e.getLocalizedMessage()), false, true);
        }
    }

    /**
     * operation check Configuration with Equipment ...
     */
    public void doMthdCheckConfigurationWithEquipment() {
        // requires a connection to the equipment
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        // The verification view gets the processor user and this model. It is opened in the
        // calling thread's session instead of through an invoker.
        SecsVerificationView reportView;
        reportView = new SecsVerificationView(getUser(), getDeviceCommunication());
        Session session = SessionHelper.getThreadSession();
        // The entry key joins the class name with the view's identity hash, for example
        // "...SecsVerificationView_12345", so each opened view gets its own entry.
        ModelEntry modelEntry = new ModelEntryImpl(reportView.getClass().getName()
                + "_" + System.identityHashCode(reportView), reportView, null, true);
        session.showModel(modelEntry);
    }

    /**
     * Looks up the user named "processor" from the controller's user manager on every call. All
     * dialogs and messages in this class go through that user.
     */
    private PacUser getUser() {
        PacUserManager pacUserManager = ProcessAutomationController
                .getProcessAutomationController()
                .getPacUserManager();
        PacUser user = pacUserManager.getUser("processor");
        return user;
    }

    /**
     * op enable SPOOLING
     */
    public void doMthdEnableSpooling() {
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        // The OK/cancel dialog returns false on cancel, in which case spooling is left unchanged.
        if (!getUser().showOkCancelDialog("Info", PacI18n.localize(ENABLE_SPOOLING), 0, 0)) {
            return;
        }
        try {
            getDeviceCommunication().enableSpooling();
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_ENSPOOLING_FAILED, e.getLocalizedMessage()), false, true);
        }
    }

    /**
     * send a message to the SECS pipe driver
     */
    public void doMthdSendPipeMessage() {
        // Default text shown in the input field. getUserInput receives this ZString, and its
        // string value is read back after OK.
        ZString message = new ZString("0060s1f13");
        int input = PacUserManager.getPacUserManager().getUserInput(
                getUser(),
                PacI18n.localize(SEND_DRIVER_MESSAGE),
                "Specify message for SECS pipe driver including driver code (e.g. 0060s1f13)",
                PacI18n.localize("OK"), null,
                PacI18n.localize("CANCEL"),
                message, 0, 0);
        // 1 is the OK button. Cancel sends nothing.
        if (input == 1) {
            try {
                getDeviceCommunication().sendDriverMessage(message.getStringValue());
            } catch (Exception e) {
                ErrorManager.handleError(e,this);
                getUser().showErrorMessage("Send Pipe Message failed:\n" + e.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * op get equipment time
     */
    public void doMthdGetEquipmentTime() {
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }
        try {
            Date eqpTime = getDeviceCommunication().getEquipmentTime();
            // The equipment Date is passed as the argument of the localized message.
            getUser().showInfoMessage(PacI18n.localize(OP_GET_EQU_TIME, eqpTime), false, true);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_GETEQUTIME_FAILED, e.getLocalizedMessage()), false, true);
        }
    }

    /**
     * op set equipment time
     */
    public void doMthdSetEquipmentTime() {
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }
        try {
            getDeviceCommunication().setEquipmentTime();
            getUser().showInfoMessage(PacI18n.localize(OP_SET_EQTIME_OK), false, true);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_SETEQUTIME_FAILED, e.getLocalizedMessage()), false, true);
        }
    }

    /**
     * op request On-line
     */
    public void doMthdRequestOnline() {
        // No connection check here. Failures are reported with the exception message appended to
        // the localized prefix.
        try {
            getDeviceCommunication().requestOnline();
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_REQUEST_FAILED) + e.getLocalizedMessage(), false, true);
        }
    }

    /**
     * request OFF line
     */
    public void doMthdRequestOffline() {
        try {
            getDeviceCommunication().requestOffline();
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_REQUESTOFF_FAILED) + e.getLocalizedMessage(), false, true);
        }
    }

    /**
     * operation request spool data
     */
    public void doMthdRequestSpoolData() {
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        PacUserManager userManager = PacUserManager.getPacUserManager();
        String message = PacI18n.localize(SPOOL_REQUEST);
        String button1 = PacI18n.localize(SPOOL_REQUEST_BUTTON_TRANSMIT);
        String button2 = PacI18n.localize(SPOOL_REQUEST_BUTTON_PURGE);
        String button3 = PacI18n.localize("CANCEL");
        int userInput = userManager.showUserDialog(getUser(),
                PacI18n.localize(REQUEST_SPOOL_DATA), message,
                button1, button2, button3,
                "images/Question.gif", 420, 240, true);

        // Maps the dialog buttons to the code sent to the equipment: 1 (transmit) becomes 0, 2
        // (purge) becomes 1, and anything else is logged as cancelled and returns.
        int requestCode;
        switch (userInput) {
            case 1:
                requestCode = 0;
                break;
            case 2:
                requestCode = 1;
                break;
            default:
                logInfo("RequestSpoolData cancelled");
                return;
        }

        try {
            getDeviceCommunication().requestSpoolData(requestCode);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_REQU_SPOOL_FAILED) + e.getLocalizedMessage(), false, true);
        }
    }

    /**
     * Two prompts in a row. The first collects the VID as free text and the second the interval as
     * an integer starting at 0. Cancelling either prompt returns before anything is sent.
     */
    public void doMthdSetHeartBeatInterval() {
        /*
         * op heart beat interval
         */
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        ZString vidOfEq = new ZString("");
        int userInput = PacUserManager.getPacUserManager().getUserInput(
                getUser(),
                PacI18n.localize(SET_HEART_BEAT_INTERVAL),
                PacI18n.localize(VID_OF_EQ),
                PacI18n.localize("OK"), null,
                PacI18n.localize("CANCEL"),
                vidOfEq, 0, 0);

        if (userInput != 1) {
            return;
        }
        // The VID is read right after the first OK, so the second prompt cannot change it.
        String vid = vidOfEq.getStringValue();
        ZInteger timeInterval = new ZInteger(0);

        userInput = PacUserManager.getPacUserManager().getUserInput(
                getUser(),
                PacI18n.localize(SET_HEART_BEAT_INTERVAL),
                PacI18n.localize(TIME_INTERVAL),
                PacI18n.localize("OK"), null,
                PacI18n.localize("CANCEL"),
                timeInterval, 0, 0);

        if (userInput != 1) {
            return;
        }

        try {
            // The VID string is passed unparsed, together with the integer from the second prompt,
            // for example "123" and 10.
            getDeviceCommunication().setHeartBeatInterval(vid, timeInterval.getIntValue());
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(SET_HEARTBEAT_FAILED) + e.getLocalizedMessage(), false, true);
        }
    }

    /** method show equipment constant name list for user
     * @param invoker to display the result
     */
    public void doMthdShowEQConstantNamelist(ZMethodInvoker invoker) {
        try {
            // The request is made with a null argument. A null result is treated as a failed
            // request, and an empty array still shows the header line.
            String[] namelist = getDeviceCommunication().getEquipmentConstantNamelist(null);
            if (namelist == null){
                logInfo("Request Equipment Constant namelist failed");
                // TODO: use I18N
                getUser().showErrorMessage("Request Equipment Constant namelist failed<br>Invalid Variable ID",
                        false,
                        true);
                return;
            }
            ZList<ZString> names = new ZList<>();
            // A header line comes first, then one line per returned name in the returned order,
            // and the whole list is shown through a ModalMessage on the invoker.
            names.addElement(new ZString("VID: ConstantName"));
            for (int i = 0; i < namelist.length; i++) {
                names.addElement(new ZString(namelist[i]));
            }
            new ModalMessage(invoker, names);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_SHOWEQLIST_FAILED) + e.getLocalizedMessage(), false, true);
        }
    }

    /** show status variable name list for user
     * @param invoker to display the result
     */
    public void doMthdShowStatusVarNamelist(ZMethodInvoker invoker) {
        try {
            // Same flow as the equipment constant list, with its own header and failure text.
            String[] nameList = getDeviceCommunication().getStatusVarNamelist(null);
            if (nameList == null){
                logInfo("Request Status Var namelist failed");
                getUser().showErrorMessage("Request Status Var namelist failed<br>Invalid Variable ID",
                        false,
                        true);
                return;
            }
            ZList<ZString> names = new ZList<>();
            names.addElement(new ZString("VID: StatusVarName"));
            for (int i = 0; i < nameList.length; i++) {
                names.addElement(new ZString(nameList[i]));
            }
            new ModalMessage(invoker, names);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_VARNAMLIST_FAILED) + e.getLocalizedMessage(), false, true);
        }
    }

    /**
     * op simulate an alarm of the  equipment
     */
    public void doMthdSimulateEQAlarmSet() {


        // An empty selection makes getSelectedElements show an info message and return an empty
        // list, so the loop does nothing. Each alarm has its own try, so one failure is shown and
        // the next alarm is still simulated.
        List<EQMachineAlarm> alarm = getSelectedElements(_alarmTable,
                                                            PacI18n.localize(ALARM_TABLE_NAME));

        for (EQMachineAlarm eqMachineAlarm : alarm) {
            try {
                // true simulates the alarm being set. doMthdSimulateEQAlarmReset passes false for
                // the same alarms.
                getDeviceCommunication().simulateEQAlarm(eqMachineAlarm.getName(), true);
            } catch (Exception e) {
                ErrorManager.handleError(e,this);
                getUser().showErrorMessage(PacI18n.localize(OP_SIMEQALARM_FAILED) + e.getLocalizedMessage(),
                        false,
                        true);
            }
        }
    }

    /**
     * op simulate an alarm reset of the equipment
     */
    public void doMthdSimulateEQAlarmReset() {

        List<EQMachineAlarm> alarm = getSelectedElements(_alarmTable,
                                                            PacI18n.localize(ALARM_TABLE_NAME));

        for (EQMachineAlarm eqMachineAlarm : alarm) {
            try {
                getDeviceCommunication().simulateEQAlarm(eqMachineAlarm.getName(), false);
            } catch (Exception e) {
                ErrorManager.handleError(e,this);
                getUser().showErrorMessage(PacI18n.localize(OP_EQALARMRES_FAILED) + e.getLocalizedMessage(),
                        false, true);
            }
        }
    }

    /** op simulate a EQ_EVENT of the equipment
     */
    public void doMthdSimulateSelectedEQEvent() {

        // This loop has no try block, so an exception from simulateEQEvent leaves the remaining
        // selected events unsimulated and passes to the caller.
        List<EQMachineEvent> me = getSelectedElements(_eventTable,
                                                        PacI18n.localize(EVENT_TABLE_NAME));
        for (EQMachineEvent eqMachineEvent : me) {
            logInfo("simulating " + eqMachineEvent.getName());
            getDeviceCommunication().simulateEQEvent(eqMachineEvent.getName());
        }
    }

    /**
     * op simulate a EQ_EVENT of the equipment
     */
    public void doMthdSimulateEQEvent() {
        // The event name is free text and is passed as entered, without a lookup in the event
        // table.
        ZString name = new ZString("");
        int userInput = PacUserManager.getPacUserManager().getUserInput(
                getUser(),
                "EQ EVENT",
                PacI18n.localize(INPUT_EVENT_NAME),
                PacI18n.localize("OK"), null,
                PacI18n.localize("CANCEL"),
                name, 0, 0);

        if (userInput != 1) {
            return;
        }
        try {
            getDeviceCommunication().simulateEQEvent(name.getStringValue());
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_SIMEQEVENT_FAILED) + e.getLocalizedMessage(),
                    false,
                    true);
        }
    }

    /**
     * op simulate a EQ_TRACE of the equipment
     */
    public void doMthdSimulateEQTraceEvent() {
        // Each selected trace report is simulated by name, and every failure is shown separately.
        List<EQMachineTraceReport> traceReport = getSelectedElements(_traceReportTable,
                                                                        PacI18n.localize(TRACE_REPORTS_TABLE_NAME));
        for (EQMachineTraceReport eqMachineTraceReport : traceReport) {
            try {
                getDeviceCommunication().simulateEQTraceEvent(eqMachineTraceReport.getName());
            } catch (Exception e) {
                ErrorManager.handleError(e,this);
                getUser().showErrorMessage(PacI18n.localize(OP_TRACEEVENT_FAILED) + e.getLocalizedMessage(),
                        false,
                        true);
            }
        }
    }

    /** start the trace report
     */
    public void doMthdStartTraceReport() {

        List<EQMachineTraceReport> traceReport = getSelectedElements(_traceReportTable,
                                                                    PacI18n.localize(TRACE_REPORTS_TABLE_NAME));
        // Starts each selected trace report on the item itself. A failure names the trace report
        // and the error through the two localize arguments, and the loop goes on.
        for (EQMachineTraceReport eqMachineTraceReport : traceReport) {
            try {
                eqMachineTraceReport.start();
            } catch (Exception e) {
                ErrorManager.handleError(e,this);
                String message = PacI18n.localize(VM_DEVICE_COMMUNICATION_OP_START_TRACE_FAILED,
                                                    eqMachineTraceReport.getName(),
                                                    e.getLocalizedMessage());
                getUser().showErrorMessage(message, false, true);
            }
        }
    }

    /** stop the trace report
     */
    public void doMthdStopTraceReport() {

        List<EQMachineTraceReport> traceReport = getSelectedElements(_traceReportTable,
                                                                        PacI18n.localize(TRACE_REPORTS_TABLE_NAME));
        // Mirrors doMthdStartTraceReport but calls stop on each selected trace report.
        for (EQMachineTraceReport eqMachineTraceReport : traceReport) {
            try {
                eqMachineTraceReport.stop();
            } catch (Exception e) {
                ErrorManager.handleError(e,this);
                String message = PacI18n.localize(VM_DEVICE_COMMUNICATION_OP_STOP_TRACE_FAILED,
                                                    eqMachineTraceReport.getName(),
                                                    e.getLocalizedMessage());
                getUser().showErrorMessage(message, false, true);
            }
        }
    }

    /**
     * Maps the table's selected row indices to elements of the table's list model by index. A null
     * selection counts as empty. For an empty result it shows an info message naming the table and
     * returns the empty list, which callers rely on to skip their work.
     */
    private <T extends EQMachineItem> List<T> getSelectedElements(TableList<T> tableList, String tableName) {
        List<T> models = new ArrayList<>();

        ZListModel<T> list = tableList.getListModel();

        int[] index = tableList.getSelectedRows();
        if (index == null) {
            index = new int[0];
        }
        for (int i : index) {
            // Example: rows {0, 2} give the first and third elements of the list model, in the
            // order the table returned the indices.
            models.add(list.getElementAt(i));
        }

        if (models.size() == 0) {
            getUser().showInfoMessage(
                    PacI18n.localize("INFO_MESSAGE"),
                    PacI18n.localize(NO_TABLE_ENTRY_SELECTED, tableName),
                    false,
                    true);
        }
        return models;
    }
    /**
     * Sets the enabled flag of every element in the table, ignoring the selection. Only alarms and
     * events are changed, and other element types are skipped. An empty table shows an info
     * message, and the loop then does nothing.
     */
    private void selectAllElements(TableList<?> tableList, String tableName, boolean enable) {

        ZModel element = null;

        ZListModel<?> list = tableList.getListModel();

        if (list.getElementCount() == 0) {
            getUser().showInfoMessage(
                    PacI18n.localize("INFO_MESSAGE"),
                    PacI18n.localize(TABLE_CONTAINS_NO_ELEMENT, tableName),
                    false, true);
        }

        for (int index = 0; index < list.getElementCount(); index++) {
            element = list.getElementAt(index);

            // The instanceof checks let one method serve both the alarm and the event tables
            // despite their different element types.
            if (element instanceof EQMachineAlarm) {
                ((EQMachineAlarm)element).setEnabled(enable);
            }
            else if (element instanceof EQMachineEvent) {
                ((EQMachineEvent)element).setEnabled(enable);
            }
        }
    }
    /**
     * get selected report ...
     */
    final List<EQMachineReport> getSelectedReports() {
        // Used by doMthdModifyReport. An empty selection already shows the info message here.
        return getSelectedElements(_reportTable, PacI18n.localize(REPORTS_TABLE_NAME));
    }

    /**
     * method for testing the connection to the device
     */
    public void doMthdTestConnect() {
        // After the connection check, the user enters how often to test. OK with 5 calls
        // testConnect(5), while cancel leaves nTimes at 0 and testConnect(0) is still called.
        if (!getDeviceCommunication().isConnected()) {
            getUser().showErrorMessage(PacI18n.localize(NOT_CONNECTED), false, true);
            return;
        }

        try {
            ZInteger timesToTry = new ZInteger(0);
            int userInput = PacUserManager.getPacUserManager().getUserInput(
                    getUser(),
                    PacI18n.localize(TEST_CONNECTION),
                    PacI18n.localize(TEST_CONNECT),
                    PacI18n.localize("OK"), null,
                    PacI18n.localize("CANCEL"),
                    timesToTry, 0, 0);

            int nTimes = 0;
            if (userInput == 1) {
                nTimes = timesToTry.getIntValue();
            }

            getDeviceCommunication().testConnect(nTimes);
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_TESTCONECT_FAILED) + e.getLocalizedMessage(),
                    false,
                    true);
        }
    }

    /**
     * op send an are-you-there request
     */
    public void doMthdSendAreYouThere() {
        try {
            getDeviceCommunication().sendAreYouThereRequest();
        } catch (Exception e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_AREYOUTHERE_FAILED) + e.getLocalizedMessage(),
                    false,
                    true);
        }
    }

    /** set the recipe translator to be used
     */
    public void doMthdSetRecipeTranslator() {
        try {
            // Prefills the input with the current translator name. The new name is passed to the
            // model only on OK.
            String oldName = ((ZString) getAttrRecipeTranslatorName()).getStringValue();
            ZString rtName = new ZString(oldName);
            int userInput = PacUserManager.getPacUserManager().getUserInput(
                    getUser(),
                    PacI18n.localize(SET_RECIPE_TRANSLATOR),
                    PacI18n.localize(INPUT_REC_TRANSLATOR),
                    PacI18n.localize("OK"), null,
                    PacI18n.localize("CANCEL"),
                    rtName, 0, 0);

            if (userInput == 1) {
                getDeviceCommunication().setRecipeTranslator(rtName.getStringValue());
            }
        } catch (Throwable e) {
            // The catch here covers Throwable, so errors as well as exceptions end in the error
            // message.
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(PacI18n.localize(OP_REC_TRANS_FAILED) + e.getLocalizedMessage(),
                    false,
                    true);
        }
    }

    /**
     * create an Alarm Dialog ...
     */
    public void doMthdCreateAlarm(ZMethodInvoker invoker) {
        // The new alarm takes the model's next alarm id and a default name built from it, for
        // example id 17 gives "alarm17". Both values are handed to the creation view as editable
        // models.
        ZInteger alarmId = new ZInteger(getDeviceCommunication().getNextAlarmId());
        ZString alName = new ZString("alarm" + alarmId.getIntValue());
        CreateEQMachineAlarm reportView = new CreateEQMachineAlarm(alName,
                                                                    alarmId,
                                                                    invoker,
                                                                    getDeviceCommunication());
        openMachineItemCreation(reportView);
    }

    /**
     * Modify Alarm Dialog ...
     */
    public void doMthdModifyAlarm(ZMethodInvoker invoker) {
        // The selection is read before any dialog opens and is restored afterwards with
        // selectRows.
        int[] selectedRows = _alarmTable.getSelectedRows();

        List<EQMachineAlarm> ma = getSelectedElements(_alarmTable,
                                                        PacI18n.localize(ALARM_TABLE_NAME));
        for (EQMachineAlarm eqMachineAlarm : ma) {
            ZInteger alarmId = new ZInteger(eqMachineAlarm.getAlarmIdInt());
            ZString alName = new ZString(eqMachineAlarm.getName());

            ModifyEQMachineAlarm reportView = new ModifyEQMachineAlarm(alName,
                                                                        alarmId,
                                                                        invoker,
                                                                        getDeviceCommunication(),
                                                                        eqMachineAlarm);
            // One modify view is opened per selected alarm, and the next view opens only once
            // waitForInput returns for the current one.
            openMachineItemCreation(reportView);

            reportView.waitForInput();
        }
        _alarmTable.selectRows(selectedRows, false);
    }

    /**
     * Remove Alarm
     */
    public void doMthdRemoveAlarm() {
        // An empty selection returns at once, after the info message from getSelectedElements. One
        // confirmation covers all selected alarms, and each removal then has its own try so one
        // failure does not stop the rest.
        List<EQMachineAlarm> ma = getSelectedElements(_alarmTable,
                                                        PacI18n.localize(ALARM_TABLE_NAME));
        String title;
        String message;

        // checking selected alarms ...
        if (ma.size() == 0) {
            return;
        }

        title = PacI18n.localize("ARE_YOU_SURE");
        message = PacI18n.localize(DELETE_SELECTED_ITEMS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }

        for (EQMachineAlarm eqMachineAlarm : ma) {
            try {
                getDeviceCommunication().removeAlarm(eqMachineAlarm);
            } catch (Exception ex) {
                ErrorManager.handleError(ex,this);
                getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * disable all events
     */
    public void doMthdDisableAllEvents() {
        // Disables every event in the table regardless of the selection, through selectAllElements
        // with enable set to false.
        try {
            selectAllElements(_eventTable, PacI18n.localize(EVENT_TABLE_NAME), false);
        } catch (Exception ex) {
            ErrorManager.handleError(ex,this);
            getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
        }
    }

    /**
     * Print event and linked report(s) configuration
     */
    public void doMthdPrintEventReportConfiguration() {
        // Builds three text sections: enabled events with their linked report ids, disabled
        // events, and reports with their parameters. The text is logged and shown in one dialog.
        logInfo("Print event and linked report(s) configuration");
        StringBuffer usedEventBuffer = new StringBuffer();
        StringBuffer unusedEventBuffer = new StringBuffer();
        StringBuffer reportBuffer = new StringBuffer();

        // Events are read from a separate ZList filled from the model's event list before the
        // loop.
        ZList<EQMachineEvent> eventList = new ZList<>();
        eventList.addContentsOf(getDeviceCommunication().getEvents());
        for (int index = 0; index < eventList.getElementCount(); index++) {
            EQMachineEvent event = eventList.getElementAt(index);
            if (event.isEnabled()) {
                ZKeyedList<EQMachineReport> linkedReports = event.getLinkedReports();
                // Example: enabled event 100 "Start" with linked reports 1 and 2 becomes
                // "\n100;Start;1,2". The comma is added only before the second and later ids.
                usedEventBuffer.append("\n" + event.getEventId() + CSV_SEPARATOR + event.getName() + CSV_SEPARATOR);

                for (int reportIndex = 0; reportIndex < linkedReports.getElementCount(); reportIndex++) {
                    EQMachineReport report = linkedReports.getElementAt(reportIndex);
                    int reportId = report.getReportIdInt();
                    if (reportIndex > 0) {
                        usedEventBuffer.append(",");
                    }
                    usedEventBuffer.append(reportId);
                }
            }
            else {
                // Disabled events get only the id and name fields, with no report ids.
                unusedEventBuffer.append("\n" + event.getEventId() + CSV_SEPARATOR + event.getName() + CSV_SEPARATOR);
            }
        }

        ZList<EQMachineReport> reportList = new ZList<>();
        reportList.addContentsOf(getDeviceCommunication().getReports());
        for (int index = 0; index < reportList.getElementCount(); index++) {
            EQMachineReport report = reportList.getElementAt(index);
            // Each report starts a line "id;name;". The first parameter follows on the same line,
            // and later parameters start a new line with two empty fields.
            reportBuffer.append("\n" + report.getReportIdInt() + CSV_SEPARATOR + report.getName() + CSV_SEPARATOR);
            ReportInfo reportInfo2 = report.getReportInfo();
            ParameterValueSet valueSet = reportInfo2.getValueSet();
            int size = valueSet.getSize();
            for (int pIndex = 0; pIndex < size; pIndex++) {
                if (pIndex > 0) {
                    // indent in order to distinguish the parameter
                    reportBuffer.append("\n" + CSV_SEPARATOR + CSV_SEPARATOR);
                }
                ParameterValue parameterValue = valueSet.getParameterValue(pIndex);
                // Each parameter is written as VID, display type and id. For example, a report
                // with two parameters gives "\n5;R;vidA;typeA;idA\n;;vidB;typeB;idB".
                reportBuffer.append(parameterValue.getSecsVID() + CSV_SEPARATOR + parameterValue.getTypeToDisplay() + CSV_SEPARATOR + parameterValue.getId());
            }
        }

        StringBuffer report = new StringBuffer();
        report.append("<b>Enabled Events:</b>");
        report.append(usedEventBuffer);
        report.append("<br><b>Disabled Events:</b>");
        report.append(unusedEventBuffer);
        report.append("<br><b>Reports:</b>");
        report.append(reportBuffer);
        getLogger().info(report.toString());
        // The regex, a backslash before a newline, matches each newline, so every "\n" becomes
        // "<br>" for the dialog. The dialog is 1000 by 800, and its OK/cancel result is ignored.
        getUser().showOkCancelDialog("SECS Configuration Report", report.toString().replaceAll("\\\n", "<br>"), 1000, 800);
    }

    /**
     * enable all alarms
     */
    public void doMthdEnableAllAlarms() {
        try {
            selectAllElements(_alarmTable, PacI18n.localize(ALARM_TABLE_NAME), true);
        } catch (Exception ex) {
            ErrorManager.handleError(ex,this);
            getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
        }
    }

    /**
     * disable all alarms
     */
    public void doMthdDisableAllAlarms() {
        try {
            selectAllElements(_alarmTable, PacI18n.localize(ALARM_TABLE_NAME), false);
        } catch (Exception ex) {
            ErrorManager.handleError(ex,this);
            getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
        }
    }
    /**
     * create an event
     */
    public void doMthdCreateEvent(ZMethodInvoker invoker) {
        // Event ids are handled as ZLong, unlike alarm and report ids. The default name is "event"
        // followed by the id, for example "event42".
        ZLong evtId = new ZLong(getDeviceCommunication().getNextEventId());
        ZString evtName = new ZString("event" + evtId.getLongValue());
        CreateEQMachineEvent reportView = new CreateEQMachineEvent(evtName,
                                                                    evtId,
                                                                    invoker,
                                                                    getDeviceCommunication());
        openMachineItemCreation(reportView);
    }

    /**
     * modify event
     */
    public void doMthdModifyEvent(ZMethodInvoker invoker) {
        // Same one-view-at-a-time loop as doMthdModifyAlarm, but the selection is restored with
        // true as the second argument.
        int[] selectedRows = _eventTable.getSelectedRows();
        List<EQMachineEvent> me = getSelectedElements(_eventTable,
                                                        PacI18n.localize(EVENT_TABLE_NAME));

        for (EQMachineEvent eqMachineEvent : me) {
            ZLong evtId = new ZLong(eqMachineEvent.getEventId());
            ZString evtName = new ZString(eqMachineEvent.getName());

            ModifyEQMachineEvent eventView = new ModifyEQMachineEvent(evtName,
                                                                        evtId,
                                                                        invoker,
                                                                        getDeviceCommunication(),
                                                                        eqMachineEvent);
            openMachineItemCreation(eventView);
            eventView.waitForInput();
        }
        _eventTable.selectRows(selectedRows, true);
    }

    /**
     * Remove Event
     */
    public void doMthdRemoveEvent() {
        List<EQMachineEvent> me = getSelectedElements(_eventTable,
                                                        PacI18n.localize(EVENT_TABLE_NAME));
        String title;
        String message;

        // checking selected events ...
        if (me.size() == 0) {
            return;
        }

        title = PacI18n.localize("ARE_YOU_SURE");
        message = PacI18n.localize(DELETE_SELECTED_ITEMS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }

        for (EQMachineEvent eqMachineEvent : me) {
            try {
                getDeviceCommunication().removeEvent(eqMachineEvent);
            } catch (Exception ex) {
                ErrorManager.handleError(ex,this);
                getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * create a report
     */
    public void doMthdCreateReport(ZMethodInvoker invoker) {
        // The new report takes the model's next report id and a default name such as "report3".
        ZInteger rptId = new ZInteger(getDeviceCommunication().getNextReportId());
        ZString rptName = new ZString("report" + rptId.getIntValue());
        CreateEQMachineReport reportView = new CreateEQMachineReport(rptName,
                                                                    rptId,
                                                                    invoker,
                                                                    getDeviceCommunication());
        openMachineItemCreation(reportView);
    }

    /**
     * modify report
     */
    public void doMthdModifyReport(ZMethodInvoker invoker) {
        int[] selectedRows = _reportTable.getSelectedRows();
        List<EQMachineReport> selectedReports = getSelectedReports();

        for (EQMachineReport eqMachineReport : selectedReports) {
            ZInteger rptId = new ZInteger(eqMachineReport.getReportIdInt());
            ZString rptName = new ZString(eqMachineReport.getName());

            // Each selected report gets its own modify view, and the next one opens only after
            // waitForInput returns.
            ModifyEQMachineReport reportView = new ModifyEQMachineReport(rptName,
                                                                            rptId,
                                                                            invoker,
                                                                            getDeviceCommunication(),
                                                                            eqMachineReport);
            openMachineItemCreation(reportView);
            reportView.waitForInput();
        }
        _reportTable.selectRows(selectedRows, true);
    }

    /**
     * Remove Report
     */
    public void doMthdRemoveReport() {
        // Same confirm-once, remove-each flow as doMthdRemoveAlarm. Each removal catches
        // Throwable.
        List<EQMachineReport> mr = getSelectedElements(_reportTable,
                                                        PacI18n.localize(REPORTS_TABLE_NAME));
        String title;
        String message;

        // checking selected reports ...
        if (mr.size() == 0) {
            return;
        }

        title = PacI18n.localize("ARE_YOU_SURE");
        message = PacI18n.localize(DELETE_SELECTED_ITEMS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }

        for (EQMachineReport eqMachineReport : mr) {
            try {
                getDeviceCommunication().removeReport(eqMachineReport);
            } catch (Throwable th) {
                ErrorManager.handleError(th,this);
                getUser().showErrorMessage(th.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * edit report
     */
    public void doMthdEditReport(ZMethodInvoker invoker) {
        // Each selected report is wrapped in a new VMEQMachineReport, and its doMthdEdit is called
        // with the same invoker. The report table selection is restored afterwards.
        int[] selectedRows = _reportTable.getSelectedRows();
        List<EQMachineReport> mr = getSelectedElements(_reportTable,
                                                        PacI18n.localize(REPORTS_TABLE_NAME));

        for (EQMachineReport eqMachineReport : mr) {
            VMEQMachineReport vmrp = new VMEQMachineReport(eqMachineReport);
            vmrp.doMthdEdit(invoker);
        }
        _reportTable.selectRows(selectedRows, true);
    }

    /**
     * create a traceReport
     */
    public void doMthdCreateTraceReport(ZMethodInvoker invoker) {
        // Unlike alarms, events and reports, no id or default name is prepared here. The creation
        // view gets only the invoker and the model.
        CreateEQMachineTraceReport reportView = new CreateEQMachineTraceReport(invoker,
                                                                                getDeviceCommunication());
        openMachineItemCreation(reportView);
    }

    /**
     * modify trace report
     */
    public void doMthdModifyTraceReport(ZMethodInvoker invoker) {
        // Modify views for trace reports follow the same sequential pattern, and the selection is
        // restored with false.
        int[] selectedRows = _traceReportTable.getSelectedRows();
        List<EQMachineTraceReport> mtr = getSelectedElements(_traceReportTable,
                                                            PacI18n.localize(TRACE_REPORTS_TABLE_NAME));

        for (EQMachineTraceReport eqMachineTraceReport : mtr) {
            ModifyEQMachineTraceReport reportView = new ModifyEQMachineTraceReport(eqMachineTraceReport,
                                                                                    invoker,
                                                                                    getDeviceCommunication());
            openMachineItemCreation(reportView);
            reportView.waitForInput();
        }
        _traceReportTable.selectRows(selectedRows, false);
    }

    /**
     * Opens the view in the calling thread's session. The key is made unique per view instance by
     * the class name plus its identity hash.
     */
    private void openMachineItemCreation(CreateEQMachineItemView reportView) {
        Session session = SessionHelper.getThreadSession();
        ModelEntry modelEntry = new ModelEntryImpl(reportView.getClass().getName()
                + "_" + System.identityHashCode(reportView), reportView, null, true);
        session.showModel(modelEntry);
    }

    /**
     * remove trace report
     */
    public void doMthdRemoveTraceReport() {
        List<EQMachineTraceReport> mtr = getSelectedElements(_traceReportTable,
                                                                PacI18n.localize(TRACE_REPORTS_TABLE_NAME));
        String title;
        String message;

        // checking selected trace reports ...
        if (mtr.size() == 0) {
            return;
        }

        title = PacI18n.localize("ARE_YOU_SURE");
        message = PacI18n.localize(DELETE_SELECTED_ITEMS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }

        // Each selected trace report is removed separately, and failures are shown without
        // stopping the loop.
        for (EQMachineTraceReport eqMachineTraceReport : mtr) {
            try {
                getDeviceCommunication().removeTraceReport(eqMachineTraceReport);
            } catch (Throwable ex) {
                ErrorManager.handleError(ex,this);
                getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * edit trace report
     */
    public void doMthdEditTraceReport(ZMethodInvoker invoker) {
        // Each trace report is edited through its own VMEQMachineTraceReport view model, and the
        // selection is restored afterwards.
        int[] selectedRows = _traceReportTable.getSelectedRows();

        List<EQMachineTraceReport> mtr = getSelectedElements(_traceReportTable,
                                                                PacI18n.localize(TRACE_REPORTS_TABLE_NAME));

        for (EQMachineTraceReport eqMachineTraceReport : mtr) {
            VMEQMachineTraceReport vmtrp = new VMEQMachineTraceReport(eqMachineTraceReport);
            vmtrp.doMthdEdit(invoker);
        }
        _traceReportTable.selectRows(selectedRows, true);
    }

    /**
     * link the selected events with the selected reports
     */
    public void doMthdLinkEventReport() {

        // Links every selected event with every selected report, so 2 events and 3 reports give 6
        // linkEventReport calls. The report selection is read again for each event, so an empty
        // report selection shows its info message once per selected event.
        List<EQMachineEvent> me = getSelectedElements(_eventTable,
                                                        PacI18n.localize(EVENT_TABLE_NAME));
        int[] selectedRows = _eventTable.getSelectedRows();
        for (EQMachineEvent eqMachineEvent : me) {
            List<EQMachineReport> mr = getSelectedElements(_reportTable,
                                                            PacI18n.localize(REPORTS_TABLE_NAME));
            for (EQMachineReport eqMachineReport : mr) {
                try {
                    getDeviceCommunication().linkEventReport(eqMachineEvent, eqMachineReport);
                } catch (Throwable th) {
                    ErrorManager.handleError(th,this);
                    getUser().showErrorMessage(th.getLocalizedMessage(), false, true);
                }
            }
            // All selected event rows are redrawn after each event is linked, so the tables show
            // the new links.
            for (int selectedRow : selectedRows) {
                _eventTable.redraw(selectedRow);
            }
        }
        _eventTable.selectRows(selectedRows, true);
    }

    /**
     * link the selected events with the selected reports
     */
    @Deprecated
    public void doMthdLinkEventReportTable() {
        // Kept as a deprecated alias that performs the same linking.
        doMthdLinkEventReport();
    }

    /**
     * unlink report
     */
    public void doMthdUnlinkEventReport() {
        // The selection is checked directly here instead of through getSelectedElements, but the
        // same NO_TABLE_ENTRY_SELECTED message is shown.
        int[] selectedEvents = _eventTable.getSelectedRows();
        if (selectedEvents == null || selectedEvents.length == 0) {
            getUser().showInfoMessage(
                    PacI18n.localize("INFO_MESSAGE"),
                    PacI18n.localize(NO_TABLE_ENTRY_SELECTED, PacI18n.localize(EVENT_TABLE_NAME)),
                    false, true);
            return;
        }

        for (int row : selectedEvents) {
            // The row index is applied to the model's event list, not to the table's list model as
            // getSelectedElements does.
            EQMachineEvent event = getDeviceCommunication().getEvents().getElementAt(row);

            // The selected linked reports are read again for each selected event. For each one,
            // unlinkReport is called on the event, and the event row is redrawn after every
            // report.
            List<EQMachineReport> mr = getSelectedElements(_linkedReportTable,
                                                            PacI18n.localize(LINKED_REPORTS_TABLE_NAME));
            for (EQMachineReport eqMachineReport : mr) {
                try {
                    event.unlinkReport(eqMachineReport);
                } catch (Throwable th) {
                    ErrorManager.handleError(th,this);
                    getUser().showErrorMessage(th.getLocalizedMessage(), false, true);
                }
                _eventTable.redraw(row);
            }
        }
        _eventTable.selectRows(selectedEvents, true);
    }

    /**
     * enable all events that have at least one linked report ...
     */
    public void doMthdEnableAllEventsWithLinkedReport() {

        // Only events with at least one linked report are enabled. Events without links keep their
        // current enabled state instead of being disabled.
        ZList<EQMachineEvent> eventList = new ZList<>();
        eventList.addContentsOf(getDeviceCommunication().getEvents());

        Enumeration<EQMachineEvent> eventEnumeration = eventList.elements();
        while (eventEnumeration.hasMoreElements()) {
            EQMachineEvent event = eventEnumeration.nextElement();
            if (event.getLinkedReports().getElementCount() > 0) {
                try {
                    event.setEnabled(true);
                } catch (Throwable e) {
                    ErrorManager.handleError(e,this);
                    getUser().showErrorMessage(
                            PacI18n.localize(DEL_ALL_EVENTS_ERROR,e.getLocalizedMessage()),
                            false, true);
                }
            }
        }
    }

    /**
     * operation to delete all equipment recipes stored in the software ...
     */
    public void doMthdDeleteAllInternalRecipes() {
        // Runs without a confirmation and without a try block.
        getDeviceCommunication().deleteInternalRecipes();
    }

    /**
     * delete all reports of the machine ...
     */
    public void doMthdDeleteAllReports() {
        // After confirmation, the enumeration runs over a separate ZList filled before the loop,
        // not over the model's list itself. A single try wraps the whole loop, so the first
        // failure ends the remaining removals.
        String title = PacI18n.localize("ARE_YOU_SURE");
        String message = PacI18n.localize(VM_DEVICE_COMMUNICATION_DELETE_ALL_REPORTS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }
        try {
            ZList<EQMachineReport> reportList = new ZList<>();
            reportList.addContentsOf(getDeviceCommunication().getReports());

            Enumeration<EQMachineReport> reportEnumeration = reportList.elements();
            while (reportEnumeration.hasMoreElements()) {
                getDeviceCommunication().removeReport(reportEnumeration.nextElement());
            }
        } catch (Throwable e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(
                    PacI18n.localize(VM_DEVICE_COMMUNICATION_DELETE_ALL_REPORTS_FAILED, e.getLocalizedMessage()),
                    false, true);
        }
    }

    /**
     * delete all the events of the machine ...
     */
    public void doMthdDeleteAllEvents() {
        // Same confirm-then-remove-all pattern for events, with one try around the loop.
        String title = PacI18n.localize(DEL_EVENT);
        String message = PacI18n.localize(DEL_ALL_EVENTS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }
        ZList<EQMachineEvent> eventList = new ZList<>();
        eventList.addContentsOf(getDeviceCommunication().getEvents());

        try {
            Enumeration<EQMachineEvent> eventEnumeration = eventList.elements();
            while (eventEnumeration.hasMoreElements()) {
                EQMachineEvent event = eventEnumeration.nextElement();
                getDeviceCommunication().removeEvent(event);
            }
        } catch (Throwable e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(
                    PacI18n.localize(DEL_ALL_EVENTS_ERROR,e.getLocalizedMessage()),
                    false, true);
        }
    }

    /**
     * delete all the alarms of the machine ...
     */
    public void doMthdDeleteAllAlarms() {
        // Same pattern for alarms, with its own error key carrying the exception message.
        String title = PacI18n.localize(DEL_ALARM);
        String message = PacI18n.localize(DEL_ALL_ALARMS);
        if (!getUser().showAreYouSureRequest(title, message)) {
            return;
        }
        ZList<EQMachineAlarm> alarmList = new ZList<>();
        alarmList.addContentsOf(getDeviceCommunication().getAlarms());

        try {
            Enumeration<EQMachineAlarm> alarmEnumeration = alarmList.elements();
            while (alarmEnumeration.hasMoreElements()) {
                EQMachineAlarm alarm = alarmEnumeration.nextElement();
                getDeviceCommunication().removeAlarm(alarm);
            }
        } catch (Throwable e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(
                    PacI18n.localize(DEL_ALL_ALARMS_ERROR,e.getLocalizedMessage()),
                    false, true);
        }
    }

    /**
     * check parameters of a parameter set ...
     */
    public void doMthdCheckParametersOfParameterSet() {
        // The set-name prompt is prefilled with the machine's first parameter set, and the type
        // prompt with "S". Cancelling either prompt returns before anything is requested.
        try {
            Machine pm = getDeviceCommunication().getMachine();
            ParameterSet pSet = pm.getParameterSet(0);
            ZString pSetName = new ZString(pSet.getName());
            ZString type = new ZString("S");

            int userInput = PacUserManager.getPacUserManager().getUserInput(
                    getUser(),
                    PacI18n.localize(CHECK_PARAMETERS),
                    PacI18n.localize(CHECK_PARAMS),
                    PacI18n.localize("OK"), null,
                    PacI18n.localize("CANCEL"),
                    pSetName, 0, 0);

            if (userInput == 1) {
                userInput = PacUserManager.getPacUserManager().getUserInput(
                        getUser(),
                        PacI18n.localize(CHECK_PARAMETERS),
                        PacI18n.localize(PARAM_TYPE),
                        PacI18n.localize("OK"), null,
                        PacI18n.localize("CANCEL"),
                        type, 0, 0);
            }
            else {
                return;
            }

            if (userInput == 1) {
                // The set is looked up again by the name the user entered, so an unknown name
                // gives null and a warning.
                pSet = pm.getParameterSet(pSetName.getStringValue());
            }
            else {
                return;
            }

            if (pSet == null) {
                getUser().showWarningMessage(
                        PacI18n.localize(PARAMSET_INVALID) + pSetName.getStringValue(),
                        false, true);
            }
            else {
                StringBuffer result = new StringBuffer();

                // loop over parameters
                for (int i = 0; i < pSet.getParameterDefinitionCount(); i++) {
                    int vid = -1;
                    ParameterDefinition pd = pSet.getParameterDefinition(i);
                    String value;
                    try {
                        // Parameters without a SECSVID translation report "no SECSVID" and keep
                        // VID -1. A non-numeric translation makes Integer.valueOf throw, which
                        // gives "failed: ..." and also leaves VID at -1.
                        String str = pd.getNameTranslation("SECSVID");
                        if (str != null) {
                            vid = Integer.valueOf(str);
                            Object oval = null;
                            DeviceAdapter deviceAdapter = getDeviceCommunication().getDeviceAdapter();
                            // The test is case-sensitive and looks only at the first character:
                            // "SV" requests a status value, while "EC" or a lowercase "s" requests
                            // an equipment constant.
                            if (type.getStringValue().startsWith("S")) {
                                oval = deviceAdapter.requestSelectedStatus(vid);
                            }
                            else {
                                oval = deviceAdapter.requestEQConstant(vid);
                            }
                            if (oval == null) {
                                value = "-------- failed: could not get";
                            }
                            else {
                                value = oval.toString();
                            }
                        }
                        else {
                            value = "-------- no SECSVID";
                        }
                    } catch (Exception x) {
                        value = "-------- failed: " + x;
                    }
                    // One result line per definition, for example "Name: temp, VID: 1001, value:
                    // 25", written to the log and to the message text.
                    String item = "Name: " + pd.getName() + ", VID: " + vid
                                    + ", value: " + value;
                    logInfo(item);
                    result.append(item);
                    result.append('\n');
                }

                getUser().showInfoMessage(
                        PacI18n.localize(CHECK_PARAMS_RESULT) + pSet.getName(),
                        result.toString(), false, true);
            }
        } catch (Throwable e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(
                    PacI18n.localize(CHECK_PARAMETERS_FAILED) + e.getLocalizedMessage(),
                    false, true);
        }
    }

    /** configure spooling ...
     */
    public void doMthdConfigureSpooling(ZMethodInvoker invoker) {
        try {

            // The dialogs receive the model's own ZBoolean and ZInteger objects, and reqSD is read
            // right after the first dialog to decide whether to continue.
            ZBoolean reqSD = getDeviceCommunication().getRequestSpoolData();
            ZInteger vidSS = getDeviceCommunication().getVidSpoolState();
            ZInteger vidSCA = getDeviceCommunication().getVidSpoolCountActual();

            PacInputDialog dialog = new PacInputDialog(invoker,
                    PacI18n.localize(CONFIGURE_SPOOLING_TITLE),
                    new ZString(PacI18n.localize(CONFIGURE_SPOOLING)), reqSD, 1);
            // no spooling required or canceled ...
            if (!dialog.isInputValid() || !reqSD.getBooleanValue()) {
                return;
            }

            dialog = new PacInputDialog(invoker,
                                        PacI18n.localize(CONFIGURE_SPOOLING_TITLE),
                                        new ZString(PacI18n.localize(VID_SPOOLCOUNTACTUAL)), vidSCA, 1);
            if (!dialog.isInputValid()) {
                return;
            }

            dialog = new PacInputDialog(invoker,
                                        PacI18n.localize(CONFIGURE_SPOOLING_TITLE),
                                        new ZString(PacI18n.localize(VID_SPOOLSTATE)), vidSS, 1);

        } catch (Throwable e) {
            ErrorManager.handleError(e,this);
            getUser().showErrorMessage(
                    PacI18n.localize(CONF_SPOOLING_FAILED) + e.getLocalizedMessage(),
                    false, true);
        }
    }

    @Override
    public String getViewDesign() {
        // Returns this class's fully qualified name as the view design identifier.
        return "de.melletor.pac.machine.VMDeviceCommunication";
    }

    /**
     * print trace data list of queue ...
     */
    public void doMthdPrintQueueAndProcessCntr(ZMethodInvoker invoker) {
        // Delegates to the model's method of the same name, using the same invoker.
        getDeviceCommunication().doMthdPrintQueueAndProcessCntr(invoker);
    }

    /**
     * operation do synchronize alarm
     */
    public void doMthdSynchronizeAlarm() {
        List<EQMachineAlarm> ma = getSelectedElements(_alarmTable,
                                                        PacI18n.localize(ALARM_TABLE_NAME));
        String alarmName;
        String title;
        String message;

        // Each selected alarm gets its own confirmation. Declining skips only that alarm, and a
        // failure is shown before the loop moves on.
        for (EQMachineAlarm eqMachineAlarm : ma) {
            alarmName = eqMachineAlarm.getName();
            title = PacI18n.localize("ARE_YOU_SURE");
            message = PacI18n.localize(I18N_SYNC_ALARM, alarmName);
            if (!getUser().showAreYouSureRequest(title, message)) {
                continue;
            }
            try {
                eqMachineAlarm.synchronize();
            } catch (Exception ex) {
                ErrorManager.handleError(ex,this);
                getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * operation do synchronize event
     */
    public void doMthdSynchronizeEvent() {
        List<EQMachineEvent> me = getSelectedElements(_eventTable,
                                                        PacI18n.localize(EVENT_TABLE_NAME));
        String eventName;
        String title;
        String message;

        // Same per-item confirm-and-synchronize loop for events.
        for (EQMachineEvent eqMachineEvent : me) {
            eventName = eqMachineEvent.getName();
            title = PacI18n.localize("ARE_YOU_SURE");
            message = PacI18n.localize(I18N_SYNC_EVENT, eventName);
            if (!getUser().showAreYouSureRequest(title, message)) {
                continue;
            }
            try {
                eqMachineEvent.synchronize();
            } catch (Exception ex) {
                ErrorManager.handleError(ex,this);
                getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
            }
        }
    }

    /**
     * operation do synchronize report
     */
    public void doMthdSynchronizeReport() {
        List<EQMachineReport> mr = getSelectedElements(_reportTable,
                                                        PacI18n.localize(REPORTS_TABLE_NAME));
        String reportName;
        String title;
        String message;

        // Same loop for reports, catching Throwable rather than only exceptions.
        for (EQMachineReport eqMachineReport : mr) {
            reportName = eqMachineReport.getName();
            title = PacI18n.localize("ARE_YOU_SURE");
            message = PacI18n.localize(I18N_SYNC_REPORT, reportName);
            if (!getUser().showAreYouSureRequest(title, message)) {
                continue;
            }
            try {
                eqMachineReport.synchronize();
            } catch (Throwable ex) {
                ErrorManager.handleError(ex,this);
                getUser().showErrorMessage(ex.getLocalizedMessage(), false, true);
            }
        }
    }
}
