/*
 * Builds the view model for the controller's overview screen: fixed facts (name, Java version,
 * working directory, version found on the classpath), live values read from the monitoring scope
 * tree (start time, uptime), the connected session count, tables of configured services and domain
 * object counts, and sub views for properties, monitoring and the system log. The constructor
 * fills everything once through refreshValues. modelInitialize then registers a timer listener
 * that calls refreshValues again at a configured interval, and in demo mode an observer that
 * redraws the shutdown countdown bar. modelCleanup must undo both registrations. The doMthd
 * methods and the button handlers pass work to admin action objects, together with the wrapped
 * controller.
 */
package de.melletor.pac;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.event.EventGroup;
import de.melletor.pac.event.SystemLogView;
import de.melletor.pac.monitoring.views.MonitoringParameterView;
import de.melletor.pac.monitoring.views.memorychart.MemoryMonitoringHistory;
import de.melletor.pac.remote.coordinatedexecution.CoordinatedExecution;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.views.SystemPropertiesView;
import de.melletor.pac.views.system.adminactions.ClearResourceBundleAction;
import de.melletor.pac.views.system.adminactions.ShutdownAction;
import de.melletor.pac.views.system.adminactions.XmlImportExportAction;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.SessionManager;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.thread.ThreadMonitor;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;
import de.melletor.zgui.models.ZProgressModel;
import de.melletor.zgui.models.chart.LineChart;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FilenameUtils;

/**
 * This class represents the programmers view Model.
 */
public class VMProcessAutomationController extends VMNamedViewableCopyableEditable
    implements ZCompositeModel, ModelLifecycleAware {

  /**
   * Resource bundle key for the tooltip of the countdown bar, which exists only in demo mode.
   */
  private static final String RB_DEMO_MODE_TOOLTIP = "VMProcessAutomationController.demoModeTooltip";

  private static final String RB_BUTTON_SHUTDOWN_PAC = "VMProcessAutomationController.SHUTDOWN_PAC";

  /**
   * Classpath-relative icon for the hard shutdown button, loaded through ImageUtil in the
   * constructor.
   */
  private static final String IMAGE_SHUTDOWN_PAC = "images/openicon/24x24/actions/application-exit-5.png";

  private static final long serialVersionUID = 1L;

  /**
   * Pattern for the start time: day.month.year, hour 0-11 (KK), minutes, seconds, AM/PM marker and
   * zone offset. A missing StartTime value is read as 0, so it shows the epoch date in the local
   * zone.
   */
  static final String DATE_FORMAT = "dd.MM.yyyy KK:mm:ss a Z";
  /**
   * Column headers and labels are stored as resource keys and localized only when the tables are
   * built.
   */
  private static final String RB_SERVICE_NAME = "VMProcessAutomationController.ServiceName";
  private static final String RB_SERVICE_TYPE = "VMProcessAutomationController.ServiceType";
  private static final String RB_DOMAIN_TYPE = "VMProcessAutomationController.DomainType";
  private static final String RB_DOMAIN_TYPE_COUNT = "VMProcessAutomationController.DomainTypeCount";

  // view model values
  private final ZConstantString _pacName;
  private final ZConstantString _javaVersion;
  private final ZConstantString _runtimeDirectory;
  private final ZConstantString _pacVersion;
  /**
   * The mutable ZString and ZBoolean holders stay the same objects for the whole life of the view,
   * and refreshValues only sets new values in them, so UI bindings to these attributes keep
   * working.
   */
  private final ZString _pacStartTime = new ZString();
  private final ZString _uptime = new ZString();
  private final ZString _connectedUis = new ZString();
  private final ZBoolean _coordinatedExecutionReady = new ZBoolean();
  private final ZBoolean _coordinatedExecutionPending = new ZBoolean();

  /**
   * Its label follows the coordinated execution state. It stays disabled when no
   * CoordinatedExecution binding exists.
   */
  private final Button _coordinatedExecutionToggle;

  private final Button _shutdownPacButton;
  private final LineChart<Number, Number> _memoryChart;

  /**
   * Created only in demo mode, so it is null otherwise, and getAttrCountdown then returns null.
   */
  private ZProgressModel _shutDown;
  /**
   * Set in modelInitialize. modelCleanup reads it to deregister the same listener, so cleanup
   * needs initialize to have run first.
   */
  private PacOverViewRefresher _overviewRefresher;
  private final CountdownTimerObserver _countdownTimerObserver = new CountdownTimerObserver();

  // table models
  private final TableList<OverviewConfigurationTableRow> _domainObjectTable;

  /**
   * Rows are collected once in the constructor and refreshValues never rebuilds them, unlike the
   * domain object table.
   */
  private final TableList<OverviewConfigurationTableRow> _servicesTable;

  /**
   * Backing list of the domain object table. refreshValues replaces its contents in place, so the
   * TableList built on it sees the new rows.
   */
  private final ZList<OverviewConfigurationTableRow> _domainObjectTypesTableRow;

  // sub views
  private final SystemPropertiesView _systemPropertiesView;
  private final MonitoringParameterView _monitoringParameterView;
  private final SystemLogView _systemLogView;

  /**
   * Comes from the deo manager's global binding parameter. When it is null, every coordinated
   * execution update in refreshValues is skipped.
   */
  private CoordinatedExecution _coordinatedExecution;

  /**
   * Standard constructor.
   */
  public VMProcessAutomationController(ProcessAutomationController processAutomationController) {
    super(processAutomationController);

    // Registers this view with PacConfig before any field is initialised.
    PacConfig.registerView(this);

    _pacName = ZConstantString.getConstant( processAutomationController.getName() );
    _javaVersion = ZConstantString
        .getConstant( PropertyHelper.getProperty( "java.runtime.version" ) );
    _runtimeDirectory = ZConstantString.getConstant( PropertyHelper.getProperty( "user.dir" ) );
    // Computed from the classpath at construction, so it does not change while the process runs.
    _pacVersion = ZConstantString.getConstant( determinePacVersion() );
    MemoryMonitoringHistory memoryMonitoringHistory = MemoryMonitoringHistory.getInstance();
    _memoryChart = memoryMonitoringHistory.createMemoryChart();
    _shutdownPacButton = new Button( PacI18n.localize( RB_BUTTON_SHUTDOWN_PAC ) );
    _shutdownPacButton.setOnAction( new HardShutdownAction() );
    _shutdownPacButton.setIcon( ImageUtil.loadImageIcon( IMAGE_SHUTDOWN_PAC ) );
    
    _coordinatedExecutionToggle = new Button("Enable");
    _coordinatedExecutionToggle.setOnAction( new ToggleCoordinatedExecutionAction() );
    
    
    

    // Only in demo mode does the countdown progress model exist. Its position and text are later
    // driven by updateShutdownProgress.
    if( ProcessAutomationController.isInDemoMode() ) {

      _shutDown = new ZProgressModel();
      // The foreground colour is given as a hex literal, which Integer.decode parses because of
      // its 0x prefix.
      _shutDown.setForegroundColor( Integer.decode( "0xFF1A1A" ) );
      _shutDown.setToolTipText( PacI18n.localize( RB_DEMO_MODE_TOOLTIP ) );

    }

    _domainObjectTypesTableRow = new ZList<OverviewConfigurationTableRow>();
    // The header order (type, count) matches column 0 and column 1 of
    // OverviewConfigurationTableLineWrapper.
    _domainObjectTable = new TableList<OverviewConfigurationTableRow>(_domainObjectTypesTableRow,
        new OverviewConfigurationTableLineWrapper(),
        new String[] { PacI18n.localize( RB_DOMAIN_TYPE ),
            PacI18n.localize( RB_DOMAIN_TYPE_COUNT ) } );

    ZList<OverviewConfigurationTableRow> servicesListData = collectServicesTableRows();

    _servicesTable = new TableList<OverviewConfigurationTableRow>(servicesListData,
        new OverviewConfigurationTableLineWrapper(), new String[] {
            PacI18n.localize( RB_SERVICE_TYPE ), PacI18n.localize( RB_SERVICE_NAME ) } );

    _systemPropertiesView = new SystemPropertiesView();
    _monitoringParameterView = new MonitoringParameterView();
    
    EventGroup eventGroup = ProcessAutomationController.getProcessAutomationController()
        .getEventManager().getNamedEventGroup( "SystemLogEvents" );
    // The system log view reads events from the event group named SystemLogEvents.
    _systemLogView = new SystemLogView( "", "SystemLogView_Navigator", eventGroup );

    DeoManager deoManager = processAutomationController.getDeoManager();
    // The binding is looked up by name and cast to CoordinatedExecution. A null result disables
    // the toggle, and later refreshes leave the coordinated flags alone.
    this._coordinatedExecution = (CoordinatedExecution) deoManager.getGlobalBindingParameter("CoordinatedExecution", CoordinatedExecution.class);
    if(_coordinatedExecution == null) {
      _coordinatedExecutionToggle.setEnabled(false);
    }

    // Runs last, because it reads the tables, the toggle and the coordinated execution binding set
    // above.
    refreshValues();
  }

  private ProcessAutomationController getProcessAutomationController() {
    // The wrapped model is always the controller passed to the constructor, which is why this cast
    // holds.
    return (ProcessAutomationController) getModel();
  }
  
  // ---------------------------------------------------------------------------
  // Processor Methods
  //

  public void doMthdSoftShutdown() {
    // The action asks for confirmation itself before it shuts down, so this method returns after
    // showing the dialog.
    new ShutdownAction().showAreYouSureAndShutdownSoft( getProcessAutomationController() );
  }

  public void doMthdHardShutdown() {
    new ShutdownAction().showAreYouSureAndShutdownHard( getProcessAutomationController() );
  }

  public String getViewDesign() {
    // The view design key is the fully qualified name of this class.
    return VMProcessAutomationController.class.getName();
  }

  public void doMthdXMLExport(ZMethodInvoker invoker) {
    new XmlImportExportAction().requestPathAndNodeAndExport( getProcessAutomationController(),
        invoker );
  }

  public void doMthdXMLExportUseConfiguredDefaultPath(ZMethodInvoker invoker) {
    new XmlImportExportAction()
        .requestNodeAndExportXmlToDefaultPath( getProcessAutomationController(), invoker );
  }

  public void doMthdXMLExportInConfiguredXml() {
    // The true flag is passed on to the action together with the configured XML target.
    new XmlImportExportAction()
        .exportInConfiguredXml( getProcessAutomationController(), true );
  }

  /**
   * Exceptions from the import are thrown on to the caller rather than handled here.
   */
  public void doMthdXMLImportFromConfiguredXml() throws Exception {
    new XmlImportExportAction()
        .importFromConfiguredXml( getProcessAutomationController() );
  }

  public void doMthdXMLImportUseConfiguredDefaultPath(ZMethodInvoker invoker) {
    new XmlImportExportAction().requestFilnameFromConfiguredDefaultPathAndImportXml(
        getProcessAutomationController(), invoker );
  }

  public void doMthdXMLImport(ZMethodInvoker invoker) {
    new XmlImportExportAction().requestNodeAndImportXml( getProcessAutomationController(), invoker );
  }

  public void doMthdPrintUsedProperties() {
    // The output is written into a StringWriter and logged as one info entry on the property
    // logger. Any Throwable goes to ErrorManager, so a failure never reaches the UI caller.
    try {
      StringWriter writer = new StringWriter();
      PropertyHelper.printUsedProperties( new PrintWriter( writer ) );
      ProcessAutomationController.getProcessAutomationController().getPropertyLogger()
          .info( writer.toString() );
    } catch( Throwable th ) {
      ErrorManager.handleError( th, this );
    }
  }

  public void doMthdPrintUnUsedProperties() {
    try {
      StringWriter writer = new StringWriter();
      PropertyHelper.printUnUsedProperties( new PrintWriter( writer ) );
      ProcessAutomationController.getProcessAutomationController().getPropertyLogger()
          .info( writer.toString() );
    } catch( Throwable th ) {
      ErrorManager.handleError( th, this );
    }
  }

  public void doMthdPrintMissingProperties() {
    try {
      StringWriter writer = new StringWriter();
      PropertyHelper.printMissingProperties( new PrintWriter( writer ) );
      ProcessAutomationController.getProcessAutomationController().getPropertyLogger()
          .info( writer.toString() );
    } catch( Throwable th ) {
      ErrorManager.handleError( th, this );
    }
  }

  public void doMthdGetTranslationActual(ZMethodInvoker invoker) {
    String transWord = null;
    // "ARE_YOU_SURE" is only the id the dialog starts with. The dialog edits this ZString, and
    // word is read again after it closes.
    ZString word = new ZString( "ARE_YOU_SURE" );
    PacInputDialog dialog = new PacInputDialog( invoker, "User Input Request to translate in actual language" , ZConstantString.getConstant( "Please type id" ),word , 1 );
    if(dialog.isInputValid()) {
      // Runs only when the input is valid. The id is looked up in the current translation, and the
      // message also names the session locale the text was translated for.
      transWord = PacConfig.getTranslationString( word.getStringValue() );
      new PacModalMessage( invoker,"Message in actual language",ZConstantString.getConstant( transWord + "<br>(translated for "+ SessionHelper.getSessionLocale().toString() +")" ),3 );
    }
  }
  
  public void doMthdClearResourceBundleCache(ZMethodInvoker invoker) {
    new ClearResourceBundleAction().clearResourceBundleAndShowMessage( ProcessAutomationController.getProcessAutomationController() );
  }
  
  @UiAction
  public void logThreadDump() {
    // Writes a dump of the threads through ThreadMonitor. Nothing is shown in the UI.
    new ThreadMonitor().logThreadDump();
  }

  public void refreshSystemPropertyView() {
    _systemPropertiesView.refreshPropertiesList();
  }

  /**
   * Collects information about configured services.
   * 
   * @return rows with all services
   */
  ZList<OverviewConfigurationTableRow> collectServicesTableRows() {
    // Makes one row per service name, so a type with three names gives three rows that repeat the
    // type. A type with an empty name list gives no row. Row order follows the map's iteration
    // order.
    ZList<OverviewConfigurationTableRow> result = new ZList<OverviewConfigurationTableRow>();
    Map<String, List<String>> configuredServices = getProcessAutomationController()
        .getConnectionManager().getConfiguredServices();

    Set<Map.Entry<String, List<String>>> entrySet = configuredServices.entrySet();
    for( Map.Entry<String, List<String>> entry : entrySet ) {
      List<String> serviceNames = entry.getValue();
      String serviceType = entry.getKey();

      for( String serviceName : serviceNames ) {
        result.add( new OverviewConfigurationTableRow( serviceType, serviceName ) );
      }
    }

    return result;
  }

  /**
   * Collects information about configured domain objects
   * 
   * @return rows with all domain objects
   */
  ZList<OverviewConfigurationTableRow> collectDomainObjectTableRows() {

    // The material manager types are added first and the domain object manager types after them,
    // both into the same result list.
    String scopeControlName = getScopeControlName();
    ZList<OverviewConfigurationTableRow> result = new ZList<OverviewConfigurationTableRow>();

    // from materialmanager
    collectDomainObjectTypeRows( scopeControlName, "pac.materialmanager", result );
    collectDomainObjectTypeRows( scopeControlName, "pac.domainobjectmanager", result );

    return result;
  }

  private void collectDomainObjectTypeRows(String scopeControlName, String parameterPath,
      ZList<OverviewConfigurationTableRow> rowList) {
    // Looks up the named scope control and walks its program tree along the dotted parameter path,
    // for example pac.materialmanager to the pac node and then its materialmanager child.
    ScopeControl scopeControl = ScopeControl.getScopeControl( scopeControlName, null );
    ValueCompound root = scopeControl.getRoot().getProgramTree();
    ValueCompound matManNode = (ValueCompound) root
        .getValueByPath( new StringTokenizer( parameterPath, "." ) );

    // If the path does not exist, the rows are left unchanged.
    if( matManNode != null ) {
      String[] allNames = matManNode.getAllNames();
      for( String subNode : allNames ) {

        // Each child must be a ValueCompound with a count.current ValueInt under it, or the casts
        // fail. Types whose current count is 0 or less are left out of the table.
        ValueCompound materialManagerType = (ValueCompound) matManNode.get( subNode );
        ValueInt countValue = (ValueInt) materialManagerType
            .getValueByPath( new StringTokenizer( "count.current", "." ) );

        if( countValue.get() > 0 ) {
          rowList.add( new OverviewConfigurationTableRow( subNode,
              String.valueOf( countValue.get() ) ) );
        }
      }
    }

  }

  private void refreshValues() {
    // The property Metrics2ScopeAdapter.ScopeControlName names the scope control, with "pac" as
    // the default. The same tree supplies the start time, the uptime and the domain object counts.
    String monitoringScopeControl = getScopeControlName();

    _pacStartTime.setStringValue( getStartTime( monitoringScopeControl ) );
    _uptime.setStringValue( getUptime( monitoringScopeControl ) );

    PacUserManager userManager = getProcessAutomationController().getPacUserManager();
    SessionManager sessionManager = userManager.getUserInterfaceManager().getSessionManager();
    List<Session> sessions = sessionManager.getSessions();

    // Shows the number of sessions the session manager holds at this moment.
    _connectedUis.setStringValue( String.valueOf( sessions.size() ) );

    ZList<OverviewConfigurationTableRow> domainObjectTableRows = collectDomainObjectTableRows();
    // Clears and refills the existing list instead of replacing it, so the table keeps its
    // binding.
    _domainObjectTypesTableRow.removeAllElements();
    _domainObjectTypesTableRow.addContentsOf( domainObjectTableRows );
    // Skipped when no coordinated execution binding exists.
    if(this._coordinatedExecution != null) {
      setReadyForExecution();
      _coordinatedExecutionPending.setBooleanValue( _coordinatedExecution.isRequestPending() );
    }
    
  }

  private void setReadyForExecution() {
    // Copies the ready flag into the view, and sets the button label to the action that would
    // change it: Disable while ready, Enable while not ready.
    _coordinatedExecutionReady.setBooleanValue( _coordinatedExecution.isReadyForExecution() );
    if(_coordinatedExecution.isReadyForExecution() ) {
      _coordinatedExecutionToggle.setText( PacI18n.localize( "VMProcessAutomationController.DisableCoordinatedExecution" ) );
    }
    else {
      _coordinatedExecutionToggle.setText( PacI18n.localize( "VMProcessAutomationController.EnableCoordinatedExecution" ) );
    }
  }

  private String getScopeControlName() {
    return PropertyHelper.getProperty( "Metrics2ScopeAdapter.ScopeControlName", "pac" );
  }

  // ---------------------------------------------------------------------------
  // Helper Methods
  //
  private void updateShutdownProgress() {
    // Needs a nonzero total time. The elapsed time is multiplied by 100 before the division so
    // that small ratios are not rounded down to 0. For example, 30000 ms elapsed of 120000 ms
    // gives 3000000 / 120000 = 25 percent.
    CountdownTimeEventListener countdownListener = getProcessAutomationController()
        .getCountDownTimeEventListener();
    int percentage = (int) ( countdownListener.getElapsedTimeInMillis() * 100
        / countdownListener.getTotalTimeInMillis() );
    _shutDown.setScrollPosition( percentage );
    _shutDown.setText( "shutdown in "+ countdownListener.getRemainingTimeInMinutes()+" mins");
  }

  private String getUptime(String scopeControlName) {
    // A missing Uptime value is read as 0, which formats as 0d:00h:00m.
    long uptime = loadMonitoringValue( scopeControlName, "Uptime" );
    String res = formatUptime( uptime );
    return String.valueOf( res );
  }

  String formatUptime(long uptime) {
    String res = "";
    // Each unit is what is left after the larger units are taken off, and seconds are dropped. For
    // example, 90061000 ms gives 1 day, 25 - 24 = 1 hour and 1501 - 1500 = 1 minute, so the result
    // is "1d:01h:01m".
    long days = TimeUnit.MILLISECONDS.toDays( uptime );
    long hours = TimeUnit.MILLISECONDS.toHours( uptime )
        - TimeUnit.DAYS.toHours( TimeUnit.MILLISECONDS.toDays( uptime ) );
    long minutes = TimeUnit.MILLISECONDS.toMinutes( uptime )
        - TimeUnit.HOURS.toMinutes( TimeUnit.MILLISECONDS.toHours( uptime ) );
    res = String.format( "%dd:%02dh:%02dm", days, hours, minutes );
    return res;
  }

  String getStartTime(String scopeControlName) {
    long startTime = loadMonitoringValue( scopeControlName, "StartTime" );
    // A new SimpleDateFormat is made on every call and then used only inside this call.
    return new SimpleDateFormat( DATE_FORMAT ).format( new Date( startTime ) );
  }

  long loadMonitoringValue(String scopeControlName, String monitoringValue) {
    ScopeControl scopeControl = ScopeControl
        .getScopeControl( scopeControlName, null );
    ValueCompound root = scopeControl.getRoot().getProgramTree();
    // Reads monitor.Runtime.<name> from the scope tree. The value there must be a ValueLong. A
    // missing path returns 0.
    ValueLong value = (ValueLong) root
        .getValueByPath( new StringTokenizer( "monitor.Runtime." + monitoringValue, "." ) );
    if( value != null ) {
      return value.get();
    } else {
      return 0L;
    }
  }

  String determinePacVersion() {
    String classpath = PropertyHelper.getProperty( "java.class.path" );
    String separator = PropertyHelper.getProperty( "path.separator" );
    String result = "";
    // Goes through every classpath entry and keeps the base name (no directory, no extension) of
    // the last one that contains "pac-all_" or "pac-all-". For example, lib/pac-all-core.jar gives
    // "pac-all-core".
    StringTokenizer tok = new StringTokenizer( classpath, separator );
    while( tok.hasMoreTokens() ) {
      String cpElement = tok.nextToken();

      String jarFileName = FilenameUtils.getBaseName( cpElement );
      if( jarFileName.contains( "pac-all_" ) || jarFileName.contains( "pac-all-" ) ) {
        result = jarFileName;
      }
    }

    // If no such jar is found, the controller's own version is used. If that is also null, the
    // result is an empty string.
    if( result.length() == 0 && getProcessAutomationController().getVersion() != null ) {
      result = getProcessAutomationController().getVersion();
    }

    return result;
  }

  // ---------------------------------------------------------------------------
  // UI Attributes
  //
  @UiAttribute
  public SystemLogView getSystemLogView() {
    return _systemLogView;
  }

  @UiAttribute
  public SystemPropertiesView getSystemPropertiesView() {
    return _systemPropertiesView;
  }

  @UiAttribute
  public MonitoringParameterView getMonitoringParameterView() {
    return _monitoringParameterView;
  }

  @UiAttribute
  public TableList<OverviewConfigurationTableRow> getAttrDomainObjects() {
    return _domainObjectTable;
  }

  @UiAttribute
  public TableList<OverviewConfigurationTableRow> getAttrServices() {
    return _servicesTable;
  }

  @UiAttribute
  public ZConstantString getAttrPacName() {
    return _pacName;
  }

  @UiAttribute
  public ZConstantString getAttrPacVersion() {
    return _pacVersion;
  }

  @UiAttribute
  public ZConstantString getAttrJavaVersion() {
    return _javaVersion;
  }

  @UiAttribute
  public ZString getAttrPacStartTime() {
    return _pacStartTime;
  }

  @UiAttribute
  public ZBoolean getAttrCoordinatedExecutionReady() {
    return _coordinatedExecutionReady;
  }
  
  @UiAttribute
  public ZBoolean getAttrCoordinatedExecutionPending() {
    return _coordinatedExecutionPending;
  }

  @UiAttribute
  public Button getAttrCoordinatedExecutionToggle() {
    return _coordinatedExecutionToggle;
  }

  @UiAttribute
  public ZConstantString getAttrRuntimeDirectory() {
    return _runtimeDirectory;
  }

  @UiAttribute
  public ZString getAttrUptime() {
    return _uptime;
  }

  @UiAttribute
  public ZString getAttrConnectedUis() {
    return _connectedUis;
  }

  @UiAttribute
  public Button getAttrShutdownButton() {
    return _shutdownPacButton;
  }

  @UiAttribute
  public ZProgressModel getAttrCountdown() {
    return _shutDown;
  }

  @UiAttribute
  public ZModel getAttrMemoryChart() {
    // Exposes the chart's UI attribute model, not the LineChart itself.
    return _memoryChart.getUIAttribute();
  }

  @Override
  public void modelInitialize() {
    // In demo mode the countdown observer is registered, and the bar is drawn once at once so it
    // is not empty until the first notification arrives.
    if( ProcessAutomationController.isInDemoMode() ) {
      getProcessAutomationController().getCountDownTimeEventListener()
          .addObserver( _countdownTimerObserver );
      updateShutdownProgress();
    }
    
    _overviewRefresher = new PacOverViewRefresher();
    // The refresh interval comes from PacOverview.RefreshIntervalInSeconds, 60 by default. The
    // listener is registered under the refresher's identifier, and removal needs that same
    // identifier.
    int interval = PacConfig.getIntProperty( "PacOverview.RefreshIntervalInSeconds", 60 );
    Timer.getDefaultTimer().addListener( _overviewRefresher.getIdentifier(), interval, _overviewRefresher );
  }

  @Override
  public void modelCleanup() {
    // Removes exactly what modelInitialize registered: the countdown observer in demo mode, then
    // the timer listener.
    if( ProcessAutomationController.isInDemoMode() ) {
      getProcessAutomationController().getCountDownTimeEventListener()
          .deleteObserver( _countdownTimerObserver );
    }
    Timer.getDefaultTimer().removeListener( _overviewRefresher.getIdentifier(), _overviewRefresher );
  }

  /**
   * One table line for either table: a label and a value, both held as plain strings.
   */
  static class OverviewConfigurationTableRow extends ZComposite {

    private static final long serialVersionUID = 1L;

    private final String _parameterName;
    private final String _value;

    public OverviewConfigurationTableRow(String parameterName,String value) {
      this._parameterName = parameterName;
      this._value = value;
    }

    public ZConstantString getParameterName() {
      return ZConstantString.getConstant( _parameterName );
    }

    public ZConstantString getValue() {
      // String.valueOf turns a null value into the text "null", so it never passes null on.
      return ZConstantString.getConstant( String.valueOf( _value ) );
    }

  }

  /**
   * Maps a row onto two columns: position 0 is the parameter name, position 1 is the value, and
   * any other position gives null.
   */
  static class OverviewConfigurationTableLineWrapper implements TableLineWrapper {

    @Override
    public int getElementCount() {
      return 2;
    }

    @Override
    public ZModel getElementAt(ZModel element,int pos,int row) {
      // Every element in these tables is an OverviewConfigurationTableRow, which is why the cast
      // holds.
      OverviewConfigurationTableRow rowElement = (OverviewConfigurationTableRow) element;
      switch( pos ) {
        case 0: {
          return rowElement.getParameterName();
        }
        case 1: {
          return rowElement.getValue();
        }
        default: {
          return null;
        }
      }

    }

  }

  private class PacOverViewRefresher implements TimeEventListener {

    public String getIdentifier() {
      // Built from this instance's identity hash code, so it stays the same for this refresher.
      // Adding and removing it on the timer therefore match.
      return "PacOverviewRefresher_" + this.hashCode();
    }

    @Override
    public void timeEventOccured(TimeEvent event) {
      // Each timer tick reloads the start time, uptime, session count, domain object rows and
      // coordinated execution flags.
      refreshValues();
    }

  }

  private class CountdownTimerObserver implements Observer {

    @Override
    public void update(Observable o,Object arg) {
      // Each notification from the countdown listener redraws the progress bar and its
      // remaining-minutes text.
      updateShutdownProgress();
    }

  }

  public class HardShutdownAction implements EventListener<ButtonBase.ActionEvent> {

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      // Takes the same confirmation-then-hard-shutdown path as doMthdHardShutdown.
      new ShutdownAction().showAreYouSureAndShutdownHard( getProcessAutomationController() );
    }
  }
  
  public class ToggleCoordinatedExecutionAction implements EventListener<ButtonBase.ActionEvent> {

    @Override
    public void handle(ButtonBase.ActionEvent event) {
      // Needs _coordinatedExecution to be set. The constructor disables this button when it is
      // absent. Flips the ready flag, then labels the button by the new state.
      _coordinatedExecution.setReadyForExecution( ! _coordinatedExecution.isReadyForExecution() );
      _coordinatedExecutionToggle.setText( PacI18n.localize( "VMProcessAutomationController.EnableCoordinatedExecution" ) );
      if( _coordinatedExecution.isReadyForExecution() ) {
        _coordinatedExecutionToggle.setText( PacI18n.localize( "VMProcessAutomationController.DisableCoordinatedExecution" ) );
      }
      // Refreshes all values, which also copies the new ready and pending flags into the view.
      refreshValues();
    }
  }

}
