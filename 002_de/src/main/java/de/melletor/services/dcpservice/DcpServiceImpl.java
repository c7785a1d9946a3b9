/*
 * Connects the service layer to a PLC over a SECS-based channel and turns the channel's handler
 * notifications into DEO triggers. initialize builds channels from the XML configuration,
 * optionally with an explicit address and port, creates one dynamic trigger per configured event
 * and alarm, and subscribes this object to five handlers. handleNotification routes event, alarm,
 * remote-command-ack and communication-state notifications to the trigger methods, which hand a
 * runtime parameter map to the DeoEventDispatcher. Outgoing remote commands take ids from one
 * shared counter, synchronous sends are serialized on one monitor, and terminate unsubscribes so a
 * later initialize can subscribe again.
 */
package de.melletor.services.dcpservice;

import de.melletor.eiframe.common.exception.InvalidConfigurationException;
import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.channel.IChannel;
import de.melletor.eiframe.plc.channel.secs.e30.handler.AlarmHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.AlarmHandlerNotifications;
import de.melletor.eiframe.plc.channel.secs.e30.handler.AlarmInformation;
import de.melletor.eiframe.plc.channel.secs.e30.handler.CommunicationStateHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.CommunicationStateHandlerNotifications;
import de.melletor.eiframe.plc.channel.secs.e30.handler.EventInformation;
import de.melletor.eiframe.plc.channel.secs.e30.handler.EventReportHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.EventReportHandlerNotifications;
import de.melletor.eiframe.plc.channel.secs.e30.handler.LinkTestHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.RemoteCommandAckInformation;
import de.melletor.eiframe.plc.channel.secs.e30.handler.RemoteCommandHandler;
import de.melletor.eiframe.plc.channel.secs.e30.handler.RemoteCommandHandlerNotifications;
import de.melletor.eiframe.plc.configuration.ConfigurationBuilder;
import de.melletor.eiframe.plc.configuration.plc.Alarm;
import de.melletor.eiframe.plc.configuration.plc.Event;
import de.melletor.eiframe.plc.configuration.plc.PLCChamber;
import de.melletor.eiframe.plc.configuration.plc.PLCConfiguration;
import de.melletor.eiframe.plc.configuration.plc.PLCConfigurationHelper;
import de.melletor.eiframe.plc.configuration.plc.RemoteCommand;
import de.melletor.eiframe.plc.configuration.plc.Variable;
import de.melletor.eiframe.session.dcp.DCPEventReply;
import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Ascii;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;
import de.melletor.inframe.secs.secs2.data_structures.E5List;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoProvider;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.container.PropertyContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@DeoProvider(icon = "images/eclipse/16x16/loop_obj.gif")
public class DcpServiceImpl implements ExternalService, DcpService, NotificationListener, RequiresDeoEventDispatcher, Reconnectable {

	private static final Log LOG = LogFactory.getLog(DcpServiceImpl.class);
	
	/**
	 * Stays null until initialize has built the configuration.
	 */
	public List<IChannel> get_channels() {
    return _channels;
  }

  public DeoEventDispatcher get_deoEventDispatcher() {
    return _deoEventDispatcher;
  }

  public IChannel get_channel() {
    return _channel;
  }

  /**
   * Category of the fixed triggers. DEO_CAT_PLC_EVENTS and DEO_CAT_PLC_ALARMS are the categories
   * of the dynamic triggers, whose ids are event names and alarm texts.
   */
  static final String DEO_CAT_PLC = "PLC";
	static final String DEO_CAT_PLC_EVENTS = "PlcEvents";
	static final String DEO_CAT_PLC_ALARMS = "PlcAlarms";
	static final String DEO_CAT_ID_EVENT = "Event";
	/**
	 * Used both as the binding parameter id of every dynamic event trigger and as the runtime map
	 * key in triggerEvent, so the two uses must stay equal.
	 */
	static final String DEO_CAT_ID_EVENT_DCPEVENT = "DcpEvent";
	static final String DEO_CAT_ID_ALARM = "Alarm";
	/**
	 * Same double role for alarms: binding id in generateDeoTrigger and map key in triggerAlarm.
	 */
	static final String DEO_CAT_ID_ALARM_DCPALARM = "DcpAlarm";
	static final String DEO_CAT_ID_CONNECTION_LOST = "ConnectionToPlcLost";
	static final String DEO_CAT_ID_CONNECTED_TO_PLC = "ConnectedToPlc";
	static final String DEO_CAT_ID_RMCD_ACK = "RemoteCommandAck";
	static final String DEO_CAT_ID_RMCD_ACK_DCPRCMDACK = "DcpRemoteCommandAck";
	static final String DEO_CAT_ID_PLC_SOFTWARE_VERSIONS = "DcpSoftwareVersions";
	static final String DEO_CAT_ID_PLC_SOFTWARE_VERSION_DIFFERS = "PlcSoftwareVersionDiffers";


	private String _name;
	private String _plcConfigFile;
	private String _ipAddress;
	private int _portNo;
	/**
	 * Held across a whole synchronous send-and-wait, so only one sendRemoteCommandSynchron call is
	 * in flight at a time; the asynchronous sends do not take it.
	 */
	private Object _remoteSynchCommandMonitor = new Object();
	/**
	 * Volatile because it is written in handleNotification and read by isConnected and reconnect,
	 * which may run on other threads.
	 */
	private volatile boolean _isConnected;
	/**
	 * Guarded by the synchronized getNextTransactionId; every outgoing command takes its id from
	 * there.
	 */
	private int _transactionId = 0;
	private List<IChannel> _channels;

	/**
	 * The five handlers are fetched together in initialize and cleared together in terminate; a
	 * null _rCmdHandler is what makes initialize fetch and subscribe them again.
	 */
	protected RemoteCommandHandler _rCmdHandler;
	protected EventReportHandler _eventHandler;
	protected AlarmHandler _alarmHandler;
	protected CommunicationStateHandler _commStateHandler;
	protected LinkTestHandler _linkTestHandler;


	private DeoEventDispatcher _deoEventDispatcher;

	private IChannel _channel;

	/**
	 * One generator per configured event followed by one per alarm, in configuration order.
	 */
	private List<DynamicDeoTriggerGenerator> _deoTriggerGenerators;

	private ConfigurationBuilder _configurationBuilder;


	/**
	 * Set in generateDeoTrigger and read by the alarm text lookup, parameter building and the
	 * version check; null before the first initialize.
	 */
	private PLCConfiguration _plcconfig;

	/**
	 * With no IP address, startConfiguration builds the channels from the configuration file
	 * alone.
	 */
	public DcpServiceImpl(String name, String xmlConfigurationFileName) {
		_name = name;
		_plcConfigFile = xmlConfigurationFileName;
		_ipAddress = null;
		_portNo = 0;
	}

	/**
	 * Address and port are passed on to buildProductiveConfigurationWithIpAddress in
	 * startConfiguration.
	 */
	public DcpServiceImpl(String name, String xmlConfigurationFileName, String ipAddress, int portNo) {
		_name = name;
		_plcConfigFile = xmlConfigurationFileName;
		_ipAddress = ipAddress;
		_portNo = portNo;
	}

	@Override
	public String getName() {
		return _name;
	}

	/**
	 * Builds the configuration only while _channel is null, and fetches and subscribes the handlers
	 * again whenever terminate() has cleared them. Only the first built
	 * channel is used. Dynamic triggers are created with the dispatcher set at this moment, so
	 * setDeoEventDispatcher has to be called first.
	 */
	public void  initialize() throws ServiceException {

		try {
			// terminate never clears _channel, so after terminate a new initialize keeps the same
			// channel and triggers and only resubscribes the handlers.
			if(_channel == null) {
				_configurationBuilder = new ConfigurationBuilder();
				startConfiguration();
				// An empty channel list makes get(0) throw IndexOutOfBoundsException, which is not
				// wrapped in ServiceException.
				_channel = _channels.get(0);

				generateDeoTrigger(_configurationBuilder);
			}
			if(_rCmdHandler == null) {
				_rCmdHandler = _channel.getHandler(RemoteCommandHandler.class);
				_eventHandler = _channel.getHandler(EventReportHandler.class);
				_alarmHandler = _channel.getHandler(AlarmHandler.class);
				_commStateHandler = _channel.getHandler(CommunicationStateHandler.class);
				_linkTestHandler = _channel.getHandler(LinkTestHandler.class);

				// Null filter and handback: every notification of each handler reaches
				// handleNotification, which sorts them by type itself.
				_eventHandler.addNotificationListener(this, null, null);
				_alarmHandler.addNotificationListener(this, null, null);
				_rCmdHandler.addNotificationListener(this, null, null);
				_commStateHandler.addNotificationListener(this, null, null);
				_linkTestHandler.addNotificationListener(this, null, null);
			}
		}
		catch(InvalidConfigurationException e) {
			// Only configuration errors are converted to ServiceException; runtime exceptions
			// propagate unchanged.
			throw new ServiceException(e.getMessage(), e);
		}

	}

	/**
	 * The null check on _ipAddress selects the builder method; _portNo is only used when an
	 * address is given.
	 */
	private void startConfiguration() throws InvalidConfigurationException {
		if(_ipAddress == null) {
			_channels = _configurationBuilder.buildProductiveConfiguration(_plcConfigFile, null);
		}
		else {
			_channels = _configurationBuilder.buildProductiveConfigurationWithIpAddress(_plcConfigFile, null, _ipAddress, _portNo);
		}
	}

	private void generateDeoTrigger(ConfigurationBuilder configurationBuilder) {

		_plcconfig = configurationBuilder.get_plcConfiguration();
		// Only chamber 0 is read, here and in createParameters.
		PLCChamber chamber = _plcconfig.getChamber(0);

		_deoTriggerGenerators = new ArrayList<DynamicDeoTriggerGenerator>();
		List<Event> definedEvents = chamber.getEvents().getEvent();

		//create trigger for events
		for(int i=0; i < definedEvents.size(); i++) {
			// Each trigger gets its own single-entry list declaring one DcpEvent input under the
			// id that triggerEvent uses as map key.
			BindingParameter parameter = BindingParameter.createBindingInputParameter(DEO_CAT_ID_EVENT_DCPEVENT, DcpEvent.class);
			List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
			bindingParameters.add(parameter);

			DynamicDeoTriggerGenerator deoTriggerGenerator = new DynamicDeoTriggerGenerator();
			_deoTriggerGenerators.add(deoTriggerGenerator);
			// The trigger id is the event name, the same id triggerEvent passes in the PlcEvents
			// category.
			deoTriggerGenerator.createDynamicDEOTrigger(_deoEventDispatcher, _name, definedEvents.get(i).getEventName(), DEO_CAT_PLC_EVENTS, bindingParameters);
		}

		//create trigger for alarms
		List<Alarm> definedAlarms = chamber.getAlarms().getAlarm();
		for(int i=0; i < definedAlarms.size(); i++) {
			BindingParameter parameter = BindingParameter.createBindingInputParameter(DEO_CAT_ID_ALARM_DCPALARM, DcpAlarm.class);
			List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
			bindingParameters.add(parameter);

			DynamicDeoTriggerGenerator deoTriggerGenerator = new DynamicDeoTriggerGenerator();
			_deoTriggerGenerators.add(deoTriggerGenerator);
			// Alarm triggers are keyed by alarm text rather than id, so triggerAlarm has to
			// translate the received id back to text.
			deoTriggerGenerator.createDynamicDEOTrigger(_deoEventDispatcher, _name, definedAlarms.get(i).getAlarmText(), DEO_CAT_PLC_ALARMS, bindingParameters);
		}
	}


	/**
	 * Unsubscribes from each handler that is set, then clears all five fields, so the next
	 * initialize fetches and subscribes them again.
	 */
	public void terminate() throws ServiceException {

		try {
			if(_eventHandler != null) {
				_eventHandler.removeNotificationListener(this);
			}
			if(_alarmHandler != null) {
				_alarmHandler.removeNotificationListener(this);
			}
			if(_rCmdHandler != null) {
				_rCmdHandler.removeNotificationListener(this);
			}
			if(_commStateHandler != null) {
				_commStateHandler.removeNotificationListener(this);
			}
			if(_linkTestHandler != null) {
				_linkTestHandler.removeNotificationListener(this);
			}
		}
		catch(ListenerNotFoundException e) {
			// A missing listener ends the try block and skips the removals after it; the fields
			// below are cleared in every case.
			ErrorManager.handleError(e, this);
		}

		_eventHandler = null;
		_alarmHandler = null;
		_rCmdHandler = null;
		_commStateHandler = null;
		_linkTestHandler = null;
	}

	
	/**
	 * Needs _linkTestHandler, which is only set between initialize and terminate.
	 */
	public void testConnection() throws ServiceException {
	  boolean result = _linkTestHandler.createAndStartLinkTest();
	  if(!result) {
	    String stackname = _linkTestHandler.get_stackName();
	    throw new ServiceException("Test connection to PLC stack '" + stackname + "' failed");
	  }
  }

	/**
	 * Reflects the last communication-state notification; false until the first
	 * onCommunicatedToPlc arrives.
	 */
	public boolean isConnected() {
		return _isConnected;
	}

	public String getXmlConfigurationFileName() {
		return _plcConfigFile;
	}

	public void setXmlConfigurationFileName(String xmlConfiguationFileName) {
		this._plcConfigFile = xmlConfiguationFileName;
	}

	
	
	@Override
	public void handleNotification(Notification notification, Object handback) {
		
		LOG.info("handleNotification -- Notification received: " + notification.getType() + "   " + notification.getMessage());
		
		// Types are matched case-insensitively against the enum constant names, in independent if
		// statements rather than an else chain.
		if(EventReportHandlerNotifications.onEvent.toString().equalsIgnoreCase(notification.getType())) {
			EventInformation eventInfo = (EventInformation)notification.getUserData();
			triggerEvent(new DcpEvent(eventInfo));
		}
		if(AlarmHandlerNotifications.onAlarmStateChanged.toString().equalsIgnoreCase(notification.getType())) {
			AlarmInformation alarmInfo = (AlarmInformation)notification.getUserData();
			triggerAlarm(new DcpAlarm(alarmInfo));
		}
		if(RemoteCommandHandlerNotifications.onRemoteCommandAck.toString().equalsIgnoreCase(notification.getType())) {
			@SuppressWarnings("unchecked")
      ArrayList<Object> userData = (ArrayList<Object>)notification.getUserData();
			RemoteCommandAckInformation rcmdAckInfo = convertRemoteCmdResponse(userData);
			triggerRcmdAck(new DcpRemoteCommandAck(rcmdAckInfo));
		}
		if(CommunicationStateHandlerNotifications.onCommunicationLostToPlc.toString().equalsIgnoreCase(notification.getType())) {
			// The flag changes before the trigger fires, so trigger handlers calling isConnected
			// already see the new state.
			_isConnected = false;
			triggerConnectionToPlcLost();
		}
		if(CommunicationStateHandlerNotifications.onCommunicatedToPlc.toString().equalsIgnoreCase(notification.getType())) {
			_isConnected = true;
			triggerConnectedToPlc();
			
			// Compared only when the notification carries a version; equals is exact, so for
			// example configured "1.2" against reported "1.2.0" fires the differs trigger.
			if(notification.getUserData() != null && !_plcconfig.getPlcSoftwareVersion().equals(notification.getUserData())) {			
				LOG.warn("PLC software version " + (String)notification.getUserData() + " and XML configuration version "  + _plcconfig.getPlcSoftwareVersion() +" do not match");
				
				DcpVersions versions = new DcpVersions(_plcconfig.getPlcSoftwareVersion(), (String)notification.getUserData());
				triggerPlcSoftwareVersionDiffers(versions);
			}
		}
	}

  /**
   * Expects userData[0] to be a list whose item 0 is a binary HCACK and whose item 1 is a list of
   * two-item name/value lists; any other shape makes a cast or get fail.
   */
  private RemoteCommandAckInformation convertRemoteCmdResponse(ArrayList<Object> userData) {

    E5List userDataList = (E5List)userData.get(0);
    E5Binary hcack = (E5Binary)userDataList.getDataItems().get(0);

    RemoteCommandAckInformation rcmdAckInfo = new RemoteCommandAckInformation();
    rcmdAckInfo.setHcack(hcack.getFirstByteAsUnsignedInt());

    E5List E5parameters = (E5List)userDataList.getDataItems().get(1);

    List<Parameter> parameters = new ArrayList<Parameter>();
    // dataLength() of the parameter list serves as the entry count; an empty list yields an ack
    // with no parameters.
    for(int i = 0; i < E5parameters.dataLength(); i++) {
     E5List parameter = (E5List)E5parameters.getDataItems().get(i);

     DataItem paramName = parameter.getDataItems().get(0);
     DataItem paramValue = parameter.getDataItems().get(1);

     Parameter param = new Parameter();
     param.setParameterValue(paramValue);
     // Every decoded parameter is typed BYTE whatever its item format; the value item is stored
     // unchanged.
     param.setDcpVariableType("BYTE");
     // item format 16 is an ASCII item, otherwise the name is an integer
     if(paramName.getItemFormat() == 16) {
       E5Ascii name = (E5Ascii)paramName;
       param.setParameterName(name.getRawString());
     }
     else {
       E5Integer name = (E5Integer)paramName;
       // Integer names are stored through toValueString, so both name kinds end up as strings.
       param.setParameterName(name.toValueString());
     }
     parameters.add(param);     
    }
    rcmdAckInfo.setParameters(parameters);
    return rcmdAckInfo;
  }

	

    //Event   
	@DeoTrigger(category = DcpServiceImpl.DEO_CAT_PLC, 
			      id = DcpServiceImpl.DEO_CAT_ID_EVENT, 
			      input = { @DeoParameter(id = DcpServiceImpl.DEO_CAT_ID_EVENT_DCPEVENT, type = DcpEvent.class) })
	public void triggerEvent(DcpEvent dcpEvent) {
		
		// Fires twice with the same map: first the generic PLC/Event trigger, then the dynamic
		// trigger in PlcEvents named after the event; if the first notify throws, the second is
		// skipped.
		LOG.debug("DEO-Trigger: triggerEvent(): CEID: " + dcpEvent.getId() + " Name: " + dcpEvent.getName());
		
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(DcpServiceImpl.DEO_CAT_ID_EVENT_DCPEVENT, dcpEvent);
		try {
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC, DcpServiceImpl.DEO_CAT_ID_EVENT, runtimeParameters);
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC_EVENTS, dcpEvent.getName(), runtimeParameters);
		}
		catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	//Connection to PLC lost
	@DeoTrigger(category = DcpServiceImpl.DEO_CAT_PLC, 
			id = DcpServiceImpl.DEO_CAT_ID_CONNECTION_LOST, 
			input = { })
			public void triggerConnectionToPlcLost() {
		
		LOG.debug("DEO-Trigger: triggerConnectionToPlcLost()");
		
		// No inputs are declared, so an empty map is passed.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		try {
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC, DcpServiceImpl.DEO_CAT_ID_CONNECTION_LOST, runtimeParameters);
		}
		catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}




	//Connected to PLC
	@DeoTrigger(category = DcpServiceImpl.DEO_CAT_PLC, 
			id = DcpServiceImpl.DEO_CAT_ID_CONNECTED_TO_PLC, 
			input = { })
			public void triggerConnectedToPlc() {

		LOG.debug("DEO-Trigger: triggerConnectedToPlc()");
		
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		try {
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC, DcpServiceImpl.DEO_CAT_ID_CONNECTED_TO_PLC, runtimeParameters);
		}
		catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	//PLC software Version and Version from XML Configuration differ
	@DeoTrigger(category = DcpServiceImpl.DEO_CAT_PLC, 
			id = DcpServiceImpl.DEO_CAT_ID_PLC_SOFTWARE_VERSION_DIFFERS, 
			input = { @DeoParameter(id = DcpServiceImpl.DEO_CAT_ID_PLC_SOFTWARE_VERSIONS, type = DcpVersions.class) })
			public void triggerPlcSoftwareVersionDiffers(DcpVersions softwareVersions) {

		LOG.debug("DEO-Trigger: triggerPlcSoftwareVersionDiffers()");
		

		// Configured and reported versions travel together in one DcpVersions under the
		// DcpSoftwareVersions key.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(DcpServiceImpl.DEO_CAT_ID_PLC_SOFTWARE_VERSIONS, softwareVersions);
		try {
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC, DcpServiceImpl.DEO_CAT_ID_PLC_SOFTWARE_VERSION_DIFFERS, runtimeParameters);
		}
		catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	//Trigger Remote Command Ack
	@DeoTrigger(category = DcpServiceImpl.DEO_CAT_PLC, 
			id = DcpServiceImpl.DEO_CAT_ID_RMCD_ACK, 
			input = { @DeoParameter(id = DcpServiceImpl.DEO_CAT_ID_RMCD_ACK_DCPRCMDACK, type = DcpRemoteCommandAck.class) })
			public void triggerRcmdAck(DcpRemoteCommandAck dcpRcmdAck) {

		LOG.debug("DEO-Trigger: triggerRcmdAck(): ");

		// Only the generic trigger fires; no per-command dynamic triggers are created.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(DcpServiceImpl.DEO_CAT_ID_RMCD_ACK_DCPRCMDACK, dcpRcmdAck);
		try {
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC, DcpServiceImpl.DEO_CAT_ID_RMCD_ACK, runtimeParameters);
		}
		catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	//Trigger Alarm    
	@DeoTrigger(category = DcpServiceImpl.DEO_CAT_PLC, 
			id = DcpServiceImpl.DEO_CAT_ID_ALARM, 
			input = { @DeoParameter(id = DcpServiceImpl.DEO_CAT_ID_ALARM_DCPALARM, type = DcpAlarm.class) })
			public void triggerAlarm(DcpAlarm dcpAlarm) {

		LOG.debug("DEO-Trigger: triggerAlarm(): AlarmID: " + dcpAlarm.getId() + " isActive: " + dcpAlarm.isActive());

		// The received id is mapped to its configured text because dynamic alarm triggers are
		// registered by text; a new helper is built for each alarm.
		PLCConfigurationHelper plcConfighelper = new PLCConfigurationHelper(_plcconfig);
		String alarmText = plcConfighelper.getAlarmTextByID(dcpAlarm.getId());

		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(DcpServiceImpl.DEO_CAT_ID_ALARM_DCPALARM, dcpAlarm);
		try {
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC, DcpServiceImpl.DEO_CAT_ID_ALARM, runtimeParameters);
			// Same two-step notify as triggerEvent, with the alarm text as trigger id and a
			// skipped second call if the first throws.
			_deoEventDispatcher.notifyEvent(getName(), DcpServiceImpl.DEO_CAT_PLC_ALARMS, alarmText, runtimeParameters);
		}
		catch (DeoExecutionException e) {
			ErrorManager.handleError(e, this);
		}
	}

	
	@Override
  public void sendRemoteCommand(String command, List<Parameter> parameters) {
    // Nothing is returned here; acks the handler reports as onRemoteCommandAck notifications go to
    // triggerRcmdAck.
    LOG.info("--> sendRemoteCommand: command: " + command);
    LOG.info("parameter: " + parameters.size());
	  _rCmdHandler.sendRCMD(command, parameters, getNextTransactionId());
    LOG.info("<-- sendRemoteCommand");
  }
	
  @Override
  public void sendRemoteCommand(String command, PropertyContainer container) throws RemoteCommandNotConfiguredException, ParameterNotConfiguredException, VariableNotConfiguredException, WrongDataTypeException {
    
    LOG.info("--> sendRemoteCommand: command: " + command);
    
    // Validation against the configuration happens before sendRCMD, so any of the declared
    // exceptions means nothing was sent.
    List<Parameter> parameters = createParameters(command, container);
    
    LOG.info("parameter: " + parameters.size());
    
    _rCmdHandler.sendRCMD(command, parameters, getNextTransactionId());
    
    LOG.info("<-- sendRemoteCommand");
  }
  
  /**
   * Looks the command up by exact, case-sensitive name, then lets a DcpPropertyInspector walk the
   * container and check each property against the command's configured parameters and the chamber
   * variables.
   */
  List<Parameter> createParameters(String command, PropertyContainer container) throws ParameterNotConfiguredException, VariableNotConfiguredException, RemoteCommandNotConfiguredException, WrongDataTypeException {
    List<RemoteCommand> rcmds = _plcconfig.getChamber(0).getCommands().getRemoteCommands();
    
    RemoteCommand rcmdFound = null;
    // With duplicate names in the configuration, the first matching command wins.
    for (RemoteCommand rcmd : rcmds) {
      if (rcmd.getCommandName().equals(command)) {
        rcmdFound = rcmd;
        break;
      }
    }
    
    if (rcmdFound == null) {
      String msg = "RemoteCommand '" + command + "' could not be found in PLC configuration";
      throw new RemoteCommandNotConfiguredException(msg);
    }
    
    List<de.melletor.eiframe.plc.configuration.plc.Parameter> configuredParameters = rcmdFound.getParameters().getParameter();
    List<Variable> configuredVariables = _plcconfig.getChamber(0).getVariables().getVariable();
    DcpPropertyInspector inspector = new DcpPropertyInspector(configuredParameters, configuredVariables);
    container.inspectProperties(inspector);
    
    // error codes: 0 no error, 1 parameter not configured, 2 variable not configured, 3 wrong data type
    if (inspector.getErrorCode() == 0) {
      return inspector.getParameters();
    }
    else if (inspector.getErrorCode() == 1) {
      throw new ParameterNotConfiguredException(inspector.getErrorMessage());
    }
    else if (inspector.getErrorCode() == 2) {
      throw new VariableNotConfiguredException(inspector.getErrorMessage());
    }
    else if (inspector.getErrorCode() == 3) {
      throw new WrongDataTypeException(inspector.getErrorMessage());
    }
    // Reached for any error code other than 0 to 3, so callers get null instead of an exception.
    return null;
  }
  
	@Override
	public DcpRemoteCommandAck sendRemoteCommandSynchron(String command, List<Parameter> parameters) {
	  LOG.info("--> sendRemoteCommandSynchron: command -trigger: " + command);
	  DcpRemoteCommandAck ack;
	  
	  // The whole send-and-wait runs under the monitor, so a second caller blocks until the first
	  // ack has been decoded.
	  synchronized (_remoteSynchCommandMonitor) {
      
      LOG.info("--> sendRemoteCommandSynchron: command -execution: " + command);
      LOG.info("parameter: " + (parameters != null ? parameters.size() : null));

      // sendRCMDWithAck returns the raw reply items, laid out like the asynchronous ack data.
      ArrayList<Object> userData = _rCmdHandler.sendRCMDWithAck(command, parameters, getNextTransactionId());
      RemoteCommandAckInformation rcmdAckInfo = convertRemoteCmdResponse(userData);
      LOG.info("hcack: " + rcmdAckInfo.getHcack());
      LOG.info("parameter: " + rcmdAckInfo.getParameters().size());

      LOG.info("<-- sendRemoteCommandSynchron");

      ack = new DcpRemoteCommandAck(rcmdAckInfo);
    }
	  
		return ack;
	}
  
  @Override
  public DcpRemoteCommandAck sendRemoteCommandSynchron(String command, PropertyContainer container) throws RemoteCommandNotConfiguredException, ParameterNotConfiguredException, VariableNotConfiguredException, WrongDataTypeException {
    LOG.info("--> sendRemoteCommandSynchron: command -trigger: " + command);
    DcpRemoteCommandAck ack;
    
    synchronized (_remoteSynchCommandMonitor) {
      // Parameter building is inside the lock; a configuration exception leaves the synchronized
      // block and frees the monitor before anything is sent.
      List<Parameter> parameters = createParameters(command, container);
      

      LOG.info("--> sendRemoteCommandSynchron: command -execution: " + command);
      LOG.info("parameter: " + (parameters != null ? parameters.size() : null));

      ArrayList<Object> userData = _rCmdHandler.sendRCMDWithAck(command, parameters, getNextTransactionId());
      RemoteCommandAckInformation rcmdAckInfo = convertRemoteCmdResponse(userData);
      LOG.info("hcack: " + rcmdAckInfo.getHcack());
      LOG.info("parameter: " + rcmdAckInfo.getParameters().size());

      LOG.info("<-- sendRemoteCommandSynchron");

      ack = new DcpRemoteCommandAck(rcmdAckInfo);
    }

    return ack;
  }
  
  
	@Override
	public void sendEventReply(long eventID, int transactionID, DCPEventReply replyCode) {

		// Uses the caller's transaction id rather than one from getNextTransactionId.
		_eventHandler.sendEventReply(eventID, transactionID, replyCode);
	}

	/**
	 * Ids start at 1 from a fresh counter; the call after the counter has wrapped past
	 * Integer.MAX_VALUE into negative values resets it, so numbering restarts at 1.
	 */
	private synchronized int getNextTransactionId() {

		if (_transactionId < 0) {
			_transactionId = 0;
		}

		_transactionId++;
		return _transactionId;
	}

	@Override
	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher) {
		// The trigger methods read this field on each call, so it must be set before any
		// notification arrives as well as before initialize.
		_deoEventDispatcher = dispatcher;        
	}

	public List<DynamicDeoTriggerGenerator> getDeoTriggerGenerators() {
		return _deoTriggerGenerators;
	}
  

  @Override
  public void reconnect() throws ServiceException {
    // Performs no reconnect itself: when connected it returns silently, otherwise it only reports
    // through ServiceException that a reconnect is in progress.
    if(!_isConnected) {
      throw new ServiceException("Not Connected to PLC  " + getXmlConfigurationFileName() + " -- Reconnect is in progress");
    }
    
  }

}
