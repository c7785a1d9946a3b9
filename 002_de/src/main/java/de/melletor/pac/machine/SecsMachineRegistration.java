package de.melletor.pac.machine;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.triggerprovider.secs.SecsDeoRegistration;
import de.melletor.services.secs.SecsDataTypeConfig;
import de.melletor.services.secs.SecsGemService;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.ZSecsConnection;
import de.melletor.services.util.ZFileUtil;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zsecs.SecsSession;
import de.melletor.zutil.SpringUtil;
import de.melletor.zutil.startable.Startable;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.springframework.context.support.AbstractXmlApplicationContext;

/**
 * Utility class for registering SECS Machines inside the PAC
 */
public class SecsMachineRegistration extends SecsDeoRegistration
    implements Startable {

  private final static String LINKTEST_INTERVAL = "LinktestInterval";
  private final static String T8_TIMEOUT = "T8Timeout";
  private final static String T7_TIMEOUT = "T7Timeout";
  private final static String T6_TIMEOUT = "T6Timeout";
  private final static String T5_TIMEOUT = "T5Timeout";
  private final static String T3_TIMEOUT = "T3Timeout";
  private final static String DEVICE_ID = "DeviceId";
  private final static String REMOTE_PORT = "RemotePort";
  private final static String REMOTE_IP_ADDR = "RemoteIPAddr";
  private final static String LOCAL_PORT = "LocalPort";
  private final static String LOCAL_IP_ADDR = "LocalIPAddr";
  private final static String CONNECTION_MODE = "ConnectionMode";
  private final static String HEART_BEAT_INTERVAL = "HeartbeatInterval";
  private final static String DETERMINATE_DEVICE_ID = "DeterminateDeviceId";

  private final static String SECS1_CONFIG_PREFIX = "Secs1Config.";
  private final static String HSMS_CONFIG_PREFIX = "HsmsConfig.";

  /**
   * All of these values are read only at run level 1, so setters called after that have no effect
   * on the running connection. The timeouts are passed into the properties as given, with no unit
   * conversion.
   */
  private int _t3Timeout = 45;
  private int _t5Timeout = 10;
  private int _t6Timeout = 5;
  private int _t7Timeout = 10;
  private int _t8Timeout = 5;
  private int _linktestInterval = 60;
  private int _deviceId = 0;
  private int _heartBeatInterval = 60;
  private boolean _determinateDeviceId = true;
  /**
   * This string is passed through to the properties without being checked.
   */
  private String _connectionMode = "active";
  private String _remoteIPAddr = "localhost";
  private int _remotePort = 5000;

  private String _localIPAddr = "localhost";
  private int _localPort = 5000;

  private final String _machineName;
  private boolean _hsmsMode = true;

  // default is dynamic definition
  private boolean _dynamicEventReportDefinitionSupported = true;

  // default is to take no action in case of alarms
  private DeviceCommunication.DefaultAlarmPolicy _defaultAlarmPolicy = DeviceCommunication.DefaultAlarmPolicy.NoAction;

  private SecsDataTypeConfig _dataTypeConfig = null;

  /**
   * By default linkAllEventReports will also link in Events which are not
   * linked to any report
   */
  private boolean _linkAllEventReportsIncludeEventsWithoutReport = true;

  /**
   * Constructor
   * 
   * @param machineName
   *          name of the machine this registration will be used for
   */
  public SecsMachineRegistration(String machineName) {
    // This name is used as the machine lookup key, the machine tree name, the bean name and the
    // binding prefix.
    _machineName = machineName;
  }

  /* (non-Javadoc)
   * @see de.melletor.zutil.startable.Startable#enterRunLevel(short)
   */
  @Override
  public void enterRunLevel(short runLevel) throws Exception {
    // Only run level 1 does any work; every other level is ignored, and leaveRunLevel does
    // nothing.
    switch (runLevel) {
      case 1: {
        // This must run before registerDeoTriggers, because it creates the machine when it is
        // missing and getMachine would otherwise throw InvalidNameException.
        initializeMachine();
        registerDeoTriggers();
        break;
      }
    }
  }

  /* (non-Javadoc)
   * @see de.melletor.zutil.startable.Startable#leaveRunLevel(short)
   */
  @Override
  public void leaveRunLevel(short runLevel) throws Exception {
  }

  /**
   * initialize this Manager. Should be called after all members were set.
   * 
   * @throws DeoConfigException
   *           if configuration exceptions happen
   * @throws DuplicateItemException
   *           if a problem occurs with the DEOs
   */
  @PostConstruct
  protected void initialize() throws DuplicateItemException, DeoConfigException {
    if (getPac() != null) {
      // Inserting at index 0 puts this registration ahead of any startables added earlier. If
      // getPac() returns null, nothing is added here and enterRunLevel is never reached through
      // the startables list.
      getPac().getStartables().add(0, this);
    }
  }

  private void initializeMachine() throws MalformedURLException, IOException,
      DuplicateItemException {
    // create a new SecsService bean
    SecsService secsService = loadSecsServiceBean();

    Machine machine = null;
    try {
      // InvalidNameException is unchecked, so it is caught here only to fall back to creating the
      // machine. The machine returned by createSecsMachine is discarded and looked up again by
      // name.
      machine = getMachine();
    } catch (InvalidNameException ivne) {
      // Machine does not exist <=> Create a new Machine
      createSecsMachine(_machineName);

      // get Machine again to be sure that one exists
      machine = getMachine();
    }

    // set the SecsService
    machine.setSecsService(secsService);
    // set the EO definitions prefilled by user
    DeviceCommunication deviceCommunication = machine.getDeviceCommunication();
    // If the machine has no DeviceCommunication, the event report and alarm settings of this
    // registration are silently not applied.
    if (deviceCommunication != null) {
      deviceCommunication.setDynamicEventReportDefinitionSupported(_dynamicEventReportDefinitionSupported);
      deviceCommunication.setDefaultAlarmPolicy(_defaultAlarmPolicy);
      deviceCommunication.setLinkAllEventReportsIncludeEventsWithoutReport(_linkAllEventReportsIncludeEventsWithoutReport);
    }

    // add an SecsLoggerSession to the connection
    ZSecsConnection connection = (ZSecsConnection) secsService.getConnection();
    // Read the current session before replacing it, because the logger session wraps it. The cast
    // fails with ClassCastException if the service's connection is not a ZSecsConnection.
    SecsSession session = connection.getSession();
    connection.setSession(new SecsLoggerSession(session));

    // extend the DeoManager in order to use the SecsService instance.
    // This allows to get the SecsService instance as a parameter inside a DEO
    DeoManager deoManager = getDeoManager();
    // The key is the machine name plus ":Service", for example "Etch1:Service". Using replace
    // rather than add means a second run overwrites the earlier binding.
    deoManager.replaceGlobalBindingParameter(_machineName + ":Service",
        SecsGemService.class, secsService);

    // extend the ConnectionManager in order to monitor the secsService
    ConnectionManager connectionManager = getPac().getConnectionManager();
    // use a timeout of t3 seconds
    connectionManager.addService(secsService, _t3Timeout, -1, false, false);

    // If the used type config is different to default, use the new one
    if (_dataTypeConfig != null) {
      // A null config leaves the service with whatever type config its template produced.
      secsService.setSecsDataTypeConfig(_dataTypeConfig);
    }

  }

  /**
   * Load a SecsService according to machine parameters by performing a
   * loading of a spring configuration XML file with help of SpringUtil. This
   * method does not require the machine to exist in the PAC.
   * 
   * @return the SecsService bean
   * @throws IOException
   *           if XML file cannot be accessed
   * @throws MalformedURLException
   *           if XML file cannot be accessed
   */
  public SecsService loadSecsServiceBean() throws IOException,
      MalformedURLException {

    // get properties containing the default parameters for Secs usage
    Properties prop = new Properties();

    // default parameters for Secs1 connection
    String prefix = SECS1_CONFIG_PREFIX;
    String template = "classpath:/de/melletor/pac/resources/xml/Secs1Template.xml";
    String beanName = "ZSecsBeanSecs1";

    // This one flag selects the prefix, the template and the bean name together. Those three must
    // stay consistent with each other.
    if (_hsmsMode) {
      // default parameters for HSMS connection
      prefix = HSMS_CONFIG_PREFIX;
      template = "classpath:/de/melletor/pac/resources/xml/HsmsTemplate.xml";
      beanName = "ZSecsBean";
    }

    // The defaults are loaded first so that the put calls below override them. Only keys under the
    // selected prefix are overridden, and keys for the other mode keep their default values.
    InputStream defaults = new ZFileUtil().openURL(
        "classpath:/de/melletor/zsecs/resources/config/zsecs-default.pro")
        .openStream();
    try {
      prop.load(defaults);
    } finally {
      defaults.close();
    }

    // overwrite with Parameters entered in this registration
    prop.put(prefix + CONNECTION_MODE, _connectionMode);
    prop.put(prefix + REMOTE_IP_ADDR, _remoteIPAddr);
    // Ints are turned into decimal strings, for example "HsmsConfig.RemotePort" = "5000" with the
    // defaults.
    prop.put(prefix + REMOTE_PORT, "" + _remotePort);
    prop.put(prefix + LOCAL_IP_ADDR, _localIPAddr);
    prop.put(prefix + LOCAL_PORT, "" + _localPort);

    prop.put(prefix + DEVICE_ID, "" + _deviceId);
    prop.put(prefix + T3_TIMEOUT, "" + _t3Timeout);
    prop.put(prefix + T5_TIMEOUT, "" + _t5Timeout);
    prop.put(prefix + T6_TIMEOUT, "" + _t6Timeout);
    prop.put(prefix + T7_TIMEOUT, "" + _t7Timeout);
    prop.put(prefix + T8_TIMEOUT, "" + _t8Timeout);
    prop.put(prefix + LINKTEST_INTERVAL, "" + _linktestInterval);
    prop.put(prefix + HEART_BEAT_INTERVAL, "" + _heartBeatInterval);
    // This is written as the string "true" or "false".
    prop.put(prefix + DETERMINATE_DEVICE_ID, "" + _determinateDeviceId);

    // set the name for this bean
    prop.put("Bean.Name", _machineName);

    // load spring bean according to HSMS or SECS1 mode
    AbstractXmlApplicationContext loadSpringContext = SpringUtil
        .loadSpringContext(template, prop, null);
    // The bean name must match a bean defined in the chosen template.
    SecsService secsService = (SecsService) loadSpringContext.getBean(beanName);

    return secsService;
  }

  /**
   * get the machine instance that is assigned to this registration by name
   * 
   * @return a Machine instance
   * @throws InvalidNameException
   *           if the machine could not be found by its name
   */
  protected Machine getMachine() {

    ZList<Machine> allMachines = getPac().getMachineManager().getAllMachines();
    Enumeration<Machine> machineEnum = allMachines.elements();
    while (machineEnum.hasMoreElements()) {
      Machine machine = machineEnum.nextElement();
      String machineName = machine.getName();
      // This is an exact, case-sensitive comparison, and the first match wins. A machine with a
      // null name would cause a NullPointerException here.
      if (machineName.equals(_machineName)) {
        return machine;
      }
    }

    // This is unchecked, so callers are not forced to handle a missing machine.
    throw new InvalidNameException("Machine with name '" + _machineName
        + "' does not exist!");

  }

  private Machine createSecsMachine(String machineName) {

    // create a SecsMachine instance
    Machine machine = new SecsMachine(machineName);

    // get the MachineManager from PAC
    MachineManager machineManager = getPac().getMachineManager();
    // Each created machine gets its own tree, named after the machine, with one node under the
    // root.
    MachineTree mTree = machineManager.createMachineTree(machineName);

    // create node for this machine
    MachineTreeNode newNode = (MachineTreeNode) mTree.createNode(machineName);
    ((MachineTreeNode) mTree.getRoot()).add(newNode);
    newNode.setMachine(machine);

    machineManager.addMachineTree(mTree);

    return machine;
  }

  /**
   * Register the necessary deo triggers
   * 
   * @throws DuplicateItemException
   */
  private void registerDeoTriggers() throws DuplicateItemException {

    // _genericSubjects and _e142Standard are inherited from SecsDeoRegistration.
    registerMachine(getDeoManager(), getMachine(), _genericSubjects,
        _e142Standard);
  }

  public int getT3Timeout() {
    return _t3Timeout;
  }

  public void setT3Timeout(int t3Timeout) {
    this._t3Timeout = t3Timeout;
  }

  public int getT5Timeout() {
    return _t5Timeout;
  }

  public void setT5Timeout(int t5Timeout) {
    this._t5Timeout = t5Timeout;
  }

  public int getT6Timeout() {
    return _t6Timeout;
  }

  /**
   * Despite the parameter name, this sets T6.
   */
  public void setT6Timeout(int tTimeout) {
    this._t6Timeout = tTimeout;
  }

  public int getT7Timeout() {
    return _t7Timeout;
  }

  public void setT7Timeout(int t7Timeout) {
    this._t7Timeout = t7Timeout;
  }

  public int getT8Timeout() {
    return _t8Timeout;
  }

  public void setT8Timeout(int t8Timeout) {
    this._t8Timeout = t8Timeout;
  }

  public int getLinktestInterval() {
    return _linktestInterval;
  }

  public void setLinktestInterval(int linktestInterval) {
    this._linktestInterval = linktestInterval;
  }

  public int getHeartBeatInterval() {
    return _heartBeatInterval;
  }

  public void setHeartBeatInterval(int heartBeatInterval) {
    this._heartBeatInterval = heartBeatInterval;
  }

  public int getDeviceId() {
    return _deviceId;
  }

  public void setDeviceId(int deviceId) {
    this._deviceId = deviceId;
  }

  public String getConnectionMode() {
    return _connectionMode;
  }

  public void setConnectionMode(String connectionMode) {
    this._connectionMode = connectionMode;
  }

  public String getRemoteIPAddr() {
    return _remoteIPAddr;
  }

  public void setRemoteIPAddr(String remoteIPAddr) {
    this._remoteIPAddr = remoteIPAddr;
  }

  public int getRemotePort() {
    return _remotePort;
  }

  public void setRemotePort(int remotePort) {
    this._remotePort = remotePort;
  }

  /**
   * @return the _hsmsMode
   */
  public boolean isHsmsMode() {
    return _hsmsMode;
  }

  /**
   * @param mode
   *          the _hsmsMode to set
   */
  public void setHsmsMode(boolean mode) {
    // This must be set before run level 1, because loadSecsServiceBean reads it to pick the
    // template.
    _hsmsMode = mode;
  }

  public int getLocalPort() {
    return _localPort;
  }

  public void setLocalPort(int localPort) {
    this._localPort = localPort;
  }

  public String getLocalIPAddr() {
    return _localIPAddr;
  }

  public void setLocalIPAddr(String localIPAddress) {
    this._localIPAddr = localIPAddress;
  }

  public boolean isDynamicEventReportDefinitionSupported() {
    return _dynamicEventReportDefinitionSupported;
  }

  public void setDynamicEventReportDefinitionSupported(boolean supported) {
    this._dynamicEventReportDefinitionSupported = supported;
  }

  public DeviceCommunication.DefaultAlarmPolicy getDefaultAlarmPolicy() {
    return _defaultAlarmPolicy;
  }

  public void setDefaultAlarmPolicy(DeviceCommunication.DefaultAlarmPolicy policy) {
    this._defaultAlarmPolicy = policy;
  }

  /**
   * Setting a SecsDataTypeConfig can change the default behavior of encoding
   * mappings of SML datatypes. This should be set carefully, normally it is not
   * necessary to use a custom SecsDataTypeConfig.
   * 
   * @param dataTypeConfig
   */
  public void setSecsDataTypeConfig(SecsDataTypeConfig dataTypeConfig) {
    this._dataTypeConfig = dataTypeConfig;
  }

  /**
   * @return current SecsDataTypeConfig used for encoding mappings
   */
  public SecsDataTypeConfig getSecsDataTypeConfig() {
    return this._dataTypeConfig;
  }

  /**
   * @param linkAllEventReportsIncludeEventsWithoutReport
   *          specifies whether or not linkAllEventReports should also
   *          automatically link events which do not have reports
   */
  public void setLinkAllEventReportsIncludeEventsWithoutReport(
      boolean linkAllEventReportsIncludeEventsWithoutReport) {
    this._linkAllEventReportsIncludeEventsWithoutReport = linkAllEventReportsIncludeEventsWithoutReport;
  }

  /**
   * @return true if this registration will assume that it must be able to
   *         uniquely identify the device, triggering a select.req when not yet
   *         selected
   */
  public boolean isDeterminateDeviceId() {
    return _determinateDeviceId;
  }

  /**
   * sets whether or not this registration shall assume that it must be able to
   * uniquely identify the device, triggering a select.req when not yet
   * selected. Per default this value is set to true.
   * 
   * @param determinateDeviceId
   *          specifies whether or not the registration shall assume that a
   *          device id is used.
   */
  public void setDeterminateDeviceId(boolean determinateDeviceId) {
    this._determinateDeviceId = determinateDeviceId;
  }

}
