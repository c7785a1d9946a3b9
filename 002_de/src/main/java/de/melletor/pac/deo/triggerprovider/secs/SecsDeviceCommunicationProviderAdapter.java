/*
 * Turns the activity of one SECS machine into DEO triggers, grouped into Event, Alarm,
 * TraceReport, Connection and Timer categories. At construction it builds one trigger per event,
 * alarm and trace report defined by the machine's device communication, plus a catch-all "All"
 * trigger for received events and for alarms, Connected and Disconnected triggers, and sixteen
 * periodic timers. Listeners registered on the SECS service subjects and on the machine state bind
 * the incoming message or domain object as input parameters on the matching trigger and hand it to
 * notifyEvent. Change listeners on the machine's item lists keep the per-item triggers in step
 * with later edits and then ask the dispatcher to rebuild trigger decorators. Timers start only
 * when a DEO is wired to them, which is checked again on initialize and on linkedTriggersChanged.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.deo.triggerprovider.timer.PeriodicalTrigger;
import de.melletor.pac.deo.triggerprovider.timer.TimerTrigger;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.EQMachineAlarm;
import de.melletor.pac.machine.EQMachineEvent;
import de.melletor.pac.machine.EQMachineItem;
import de.melletor.pac.machine.EqSecsMachineListener;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineState;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.secs.zsecs.EqServiceEvent;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.SecsGemService;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsAlarmWrapper;
import de.melletor.services.secs.msg.ZSecsEventWrapper;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.subject.SecsAlarmDispatcherSubject;
import de.melletor.services.secs.subject.SecsAlarmListener;
import de.melletor.services.secs.subject.SecsAlarmSubject;
import de.melletor.services.secs.subject.SecsConnectionListener;
import de.melletor.services.secs.subject.SecsConnectionSubject;
import de.melletor.services.secs.subject.SecsEventListener;
import de.melletor.services.secs.subject.SimpleSecsEventSubject;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zsecs.SecsMessage;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * This trigger provider generates triggers by alarms and events delivered by a
 * device communication.
 */
public class SecsDeviceCommunicationProviderAdapter extends TriggerProviderImpl {

  private static final long serialVersionUID = 1L;

  public static final String IMAGES_PAC_MACHINE_TREE_GIF = "images/pac/MachineTree.gif";

  /**
   * Binding parameter names for the machine (added only when PacConfig.addGlobalParameters allows
   * it for the machine's class), for the converted SECS message bound by the catch-all triggers,
   * and for the SECS service, which every non-empty default binding list carries.
   */
  public static final String BINDING_PARAM_MACHINE = "Machine";
  public static final String BINDING_PARAM_SECSMSG = "SecsMessage";
  public static final String BINDING_PARAM_SECSSERVICE = "SecsService:Service";

  /**
   * The catch-all triggers are assigned by the adapter constructors, not here, and modelChanged
   * spares them by identity when it removes triggers that have no matching machine item.
   */
  private Trigger _allAlarmsTrigger;
  private Trigger _allEventsTrigger;

  private final TriggerCategoryImpl _categoryEvent;
  private final TriggerCategoryImpl _categoryAlarm;
  private final TriggerCategoryImpl _categoryTraceReport;
  private final TriggerCategoryImpl _categoryConnection;
  private final TriggerCategoryImpl _categoryTimer;
  /**
   * Set from the machine in initializeTriggers and left null when there is no machine; the event
   * and alarm adapters read it to resolve received ids to their definitions.
   */
  private DeviceCommunication _deviceCommunication;
  /**
   * May be null; initializeTriggers then logs an error and returns, leaving every category without
   * triggers.
   */
  private final Machine _machine;

  // Adapter classes for connect, disconnect, alarm and event listeners.
  private final SecsConnectionTriggerAdapter _secsConnectionTrigger;
  private final SecsAllAlarmsTriggerAdapter _secsAllAlarmsTrigger;
  private final SecsAllEventsTriggerAdapter _secsAllEventsTrigger;
  private final EqSecsMachineListenerImpl _eqSecsMachineListenerImpl;

  /**
   * One updater per item category, because each one holds its own item list, category and
   * parameter class.
   */
  private final TriggerCategoryChangeListener _eventUpdater;
  private final TriggerCategoryChangeListener _alarmUpdater;
  private final TriggerCategoryChangeListener _trdUpdater;

  public SecsDeviceCommunicationProviderAdapter(final String name, final Machine machine, 
      final DeoEventDispatcher triggerEventDispatcher) {
    super(name);
    // The categories must exist before the adapters create their triggers.
    _categoryEvent = new TriggerCategoryImpl("Event");
    _categoryAlarm = new TriggerCategoryImpl("Alarm");
    _categoryTraceReport = new TriggerCategoryImpl("TraceReport");
    _categoryConnection = new TriggerCategoryImpl("Connection");
    _categoryTimer = new TriggerCategoryImpl("Timer");
    _secsConnectionTrigger = new SecsConnectionTriggerAdapter();
    _secsAllAlarmsTrigger = new SecsAllAlarmsTriggerAdapter();
    _secsAllEventsTrigger = new SecsAllEventsTriggerAdapter();
    _eqSecsMachineListenerImpl = new EqSecsMachineListenerImpl();
    _eventUpdater = new TriggerCategoryChangeListener();
    _alarmUpdater = new TriggerCategoryChangeListener();
    _trdUpdater = new TriggerCategoryChangeListener();
    
    // modelChanged calls initializeTriggerDecorators, which dereferences this dispatcher, so it is
    // set before initializeTriggers registers the item listeners.
    setDeoEventDispatcher(triggerEventDispatcher);

    _machine = machine;
    setIcon(IMAGES_PAC_MACHINE_TREE_GIF);

    // _categories is inherited from TriggerProviderImpl; the categories are registered while still
    // empty and filled by initializeTriggers.
    _categories.add(_categoryEvent);
    _categories.add(_categoryAlarm);
    _categories.add(_categoryTraceReport);
    _categories.add(_categoryConnection);
    _categories.add(_categoryTimer);

    initializeTriggers();
  }

  /**
   * Initializes the triggers from the machine's device communication and registers the listeners.
   */
  private void initializeTriggers() {
    if (_machine == null) {
      logError("Missing machine reference!");
      return;
    }

    _deviceCommunication = _machine.getDeviceCommunication();
    // Connection triggers come first; their subject lookup is not guarded, so a failure there
    // leaves this method and the constructor.
    _secsConnectionTrigger.intialize(_machine.getSecsService());
    
    MachineState machineState = _machine.getMachineState();
    initializeTriggers(_deviceCommunication.getEvents(), _categoryEvent, SecsEvent.class, _eventUpdater);
    // The catch-all trigger is added only after the per-item pass, because that pass calls
    // removeAllTriggers on the category and would otherwise drop it.
    _secsAllEventsTrigger.intialize(_machine.getSecsService());

    initializeTriggers(_deviceCommunication.getAlarms(), _categoryAlarm, SecsAlarm.class, _alarmUpdater);
    // Same ordering as for events: after the per-item alarm triggers.
    _secsAllAlarmsTrigger.intialize(_machine.getSecsService());

    // Trace reports get per-item triggers only, with no catch-all.
    initializeTriggers(_deviceCommunication.getTraceReports(), _categoryTraceReport, SecsTraceReport.class, _trdUpdater);

    createPeriodicalTimers();

    // Removing first avoids registering the same listener instance twice on the machine state.
    machineState.removeEqSecsMachineListener(_eqSecsMachineListenerImpl);
    machineState.addEqSecsMachineListener(_eqSecsMachineListenerImpl);
  }

  /**
   * This class adapts the SSECS secs all events listener to receive events from all connected machines.
   */
  class SecsAllEventsTriggerAdapter implements SecsEventListener {

    private final static String EVENT_INPUT_PARAMETER = "Event";

    private SecsAllEventsTriggerAdapter() {
      // Created while the categories are still empty; the trigger joins _categoryEvent only in
      // intialize.
      _allEventsTrigger = new TriggerImpl(SecsDeviceCommunicationProviderAdapter.this, _categoryEvent, "All", new ArrayList<BindingParameter>());
    }

    private void intialize(SecsService service) {
      try {
        // Any failure in the lookup or the cast, including a null subject, falls through to the
        // outer catch, which only warns; the All trigger is then neither configured nor added to
        // the category.
        SimpleSecsEventSubject subject = (SimpleSecsEventSubject) service.getSubject(SimpleSecsEventSubject.class);
        subject.addSecsEventListener(this);

        // Declares the input parameters by type; eventReceived binds actual values under the same
        // two names.
        List<BindingParameter> bindingParameters = createMachineDefaultBindings();
        bindingParameters.add(BindingParameter.createBindingInputParameter(EVENT_INPUT_PARAMETER, SecsEvent.class));
        bindingParameters.add(BindingParameter.createBindingInputParameter(BINDING_PARAM_SECSMSG, SecsMessage.class));
        _allEventsTrigger.setBindingParameters(bindingParameters);
        try {
          _categoryEvent.addTrigger(_allEventsTrigger);
        } catch (DuplicateItemException e) {
          ErrorManager.handleError(e, this);
        }
      } catch (Exception e) {
        logWarning("No 'SimpleSecsEventSubject' subject registered!");
      }
    }

    /**
     * This listener declares itself synchronous, whereas the alarm and connection adapters declare
     * themselves asynchronous.
     */
    public boolean isAsyncSubjectListener() {
      return false;
    }

    public byte getNotificationPriority() {
      return 0;
    }

    /**
     * A known event id is turned into a SecsEvent by its EqServiceEvent; an unknown id keeps a
     * SecsEventImpl built from the id as text and number, e.g. 42 gives "42" and 42, and logs a
     * warning. The SecsEvent and the converted message are then bound on the shared All trigger
     * and dispatched.
     */
    public void eventReceived(ZSecsMsg eventMsg) {
      try {
        ZSecsEventWrapper wrapper = new ZSecsEventWrapper(eventMsg);
        final long eventId = wrapper.getEventId();
        EQMachineEvent event = _deviceCommunication.getEvent(eventId);
        SecsEvent secsEvent = new SecsEventImpl(eventId + "", eventId);
        if (event != null) {
          // The cast relies on every defined equipment event being an EqServiceEvent.
          EqServiceEvent srvEvent = (EqServiceEvent) event.getEquipmentEvent();
          secsEvent = srvEvent.createSecsEvent(eventMsg);
        } else {
          logWarning("Received an undefined event: " + eventId);
        }
        SecsMessage primarySecsMessage = MsgConverter.convertToSecsMsg(eventMsg);
        
        _allEventsTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(EVENT_INPUT_PARAMETER, secsEvent));
        _allEventsTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(BINDING_PARAM_SECSMSG, primarySecsMessage));
        // Only DeoExecutionException is caught here; a runtime failure in wrapping or converting
        // the message propagates to the calling subject.
        notifyEvent(_allEventsTrigger, _allEventsTrigger.getBindingParameters());
      } catch (DeoExecutionException e) {
        ErrorManager.handleError(e, this);
      }
    }
  }

  /**
   * This class adapts the SSECS secs all alarms listener to receive alarms from all connected machines.
   */
  class SecsAllAlarmsTriggerAdapter implements SecsAlarmListener {

    private final static String ALARM_INPUT_PARAMETER = "Alarm";

    private SecsAllAlarmsTriggerAdapter() {
      _allAlarmsTrigger = new TriggerImpl(SecsDeviceCommunicationProviderAdapter.this, _categoryAlarm, "All", new ArrayList<BindingParameter>());
    }

    private void intialize(final SecsService service) {
      // The two alarm subjects are tried independently; a missing one only warns, and the binding
      // parameters and the category entry below are set up either way.
      try {
        SecsAlarmSubject subject = (SecsAlarmSubject) service.getSubject(SecsAlarmSubject.class);
        subject.addSecsAlarmListener(this);
      } catch (Exception e) {
        logWarning("No 'SecsAlarmSubject' subject registered!");
      }
      try {
        SecsAlarmDispatcherSubject subject = (SecsAlarmDispatcherSubject) service.getSubject(SecsAlarmDispatcherSubject.class);
        subject.addSecsAlarmListener(this);
      } catch (Exception e) {
        logWarning("No 'SecsAlarmDispatcherSubject' subject registered!");
      }

      List<BindingParameter> bindingParameters = createMachineDefaultBindings();
      bindingParameters.add(BindingParameter.createBindingInputParameter(BINDING_PARAM_SECSMSG, SecsMessage.class));
      bindingParameters.add(BindingParameter.createBindingInputParameter(ALARM_INPUT_PARAMETER, SecsAlarm.class));
      _allAlarmsTrigger.setBindingParameters(bindingParameters);
      try {
        _categoryAlarm.addTrigger(_allAlarmsTrigger);
      } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
      }
    }

    public boolean isAsyncSubjectListener() {
      return true;
    }

    public byte getNotificationPriority() {
      return 0;
    }

    /**
     * The domain alarm is built outside the try, so a failure there is not passed to ErrorManager;
     * the converted message and the alarm are then bound on the All trigger and dispatched.
     */
    public void alarmReceived(ZSecsMsg alarmMsg) {
      SecsAlarm alarmChangedEvent = createDomainAlarm(alarmMsg);

      try {
        SecsMessage primarySecsMessage = MsgConverter.convertToSecsMsg(alarmMsg);
        _allAlarmsTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(BINDING_PARAM_SECSMSG, primarySecsMessage));
        _allAlarmsTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(ALARM_INPUT_PARAMETER, alarmChangedEvent));
        notifyEvent(_allAlarmsTrigger, _allAlarmsTrigger.getBindingParameters());
      } catch (DeoExecutionException e) {
        ErrorManager.handleError(e, this);
      }
    }

    /**
     * Uses the name of the alarm definition when the id is known, otherwise the id as text, e.g.
     * an undefined id 17 gives the name "17". The timestamp is the local receive time, not a value
     * from the message, and this adapter is the event source.
     */
    private SecsAlarm createDomainAlarm(ZSecsMsg alarmMsg) {
      ZSecsAlarmWrapper wrapper = new ZSecsAlarmWrapper(alarmMsg);
      byte code = wrapper.getAlarmCode();
      int alarmId = wrapper.getAlarmId();
      EQMachineAlarm alarm = _deviceCommunication.getAlarm(alarmId);
      String alarmName = "" + alarmId;
      if (alarm != null) {
        alarmName = alarm.getName();
      }
      String text = wrapper.getAlarmText();
      long time = System.currentTimeMillis();
      AlarmInfo alarmInfo = new AlarmInfo(alarmId, alarmName, code, text, time);
      // The EQAlarmChangedEvent is what is returned as the SecsAlarm.
      EQAlarmChangedEvent alarmChangedEvent = new EQAlarmChangedEvent(this, alarmInfo);
      return alarmChangedEvent;
    }
  }

  /**
   * This class adapts the SSECS SecsConnectionListener to all available triggers.
   */
  class SecsConnectionTriggerAdapter implements SecsConnectionListener {

    /**
     * Both triggers are fixed for the adapter's lifetime and created before the category is
     * filled.
     */
    private final Trigger TRIGGER_CONNECTED;
    private final Trigger TRIGGER_DISCONNECTED;

    private SecsConnectionTriggerAdapter() {
      TRIGGER_CONNECTED = new TriggerImpl(SecsDeviceCommunicationProviderAdapter.this, _categoryConnection, "Connected", new ArrayList<BindingParameter>());
      TRIGGER_DISCONNECTED = new TriggerImpl(SecsDeviceCommunicationProviderAdapter.this, _categoryConnection, "Disconnected", new ArrayList<BindingParameter>());
    }

    private void intialize(SecsService service) {
      // Looked up by name rather than by class, and not wrapped in a try, unlike the lookups of
      // the other two adapters.
      SecsConnectionSubject connectionSubject = (SecsConnectionSubject) service.getSubject("SecsConnectionSubject");
      connectionSubject.addSecsConnectionListener(this);

      // Each trigger gets its own default binding list from a separate call.
      TRIGGER_CONNECTED.setBindingParameters(createMachineDefaultBindings());
      TRIGGER_DISCONNECTED.setBindingParameters(createMachineDefaultBindings());
      // Clearing first lets a repeated intialize add both triggers again without a
      // DuplicateItemException.
      _categoryConnection.removeAllTriggers(); 
      try {
        _categoryConnection.addTrigger(TRIGGER_CONNECTED);
        _categoryConnection.addTrigger(TRIGGER_DISCONNECTED);
      } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
      }
    }

    public void connectionEstablished() {
      try {
        // Dispatches with the default bindings only; nothing about the connection itself is bound.
        notifyEvent(TRIGGER_CONNECTED, TRIGGER_CONNECTED.getBindingParameters());
      } catch (DeoExecutionException e) {
        ErrorManager.handleError(e, this);
      }
    }

    public void connectionClosed() {
      try {
        notifyEvent(TRIGGER_DISCONNECTED, TRIGGER_DISCONNECTED.getBindingParameters());
      } catch (DeoExecutionException e) {
        ErrorManager.handleError(e, this);
      }
    }

    public boolean isAsyncSubjectListener() {
      return true;
    }
  }

  /**
   * Adapts the events, alarms and trace events of a secs equipment to domain
   * machine instance, so that all triggers are reused for all secs-machines.
   */
  class EqSecsMachineListenerImpl implements EqSecsMachineListener {

    /**
     * Called whenever an event occurred on a machine.
     */
    @Override
    public void eqMachineEventOccurred(Machine machine, EQEventReceivedEvent event) {
      // A trigger is found only when the event name equals a machine item id, because
      // createTrigger names the per-item triggers by item id.
      String eventName = event.getEventName();
      Trigger eventTrigger = _categoryEvent.getTrigger(eventName);
      if (eventTrigger != null) {
        // Bound under the category id, the same name that createTrigger declared as the typed
        // input parameter of this trigger.
        eventTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(_categoryEvent.getId(), event));
        try {
          notifyEvent(eventTrigger, eventTrigger.getBindingParameters());
        } catch (DeoExecutionException e) {
          ErrorManager.handleError(e, this);
        }
      } else {
        logError("eqMachineEventOccurred: no event trigger with name '" + eventName + "' found!");
      }
    }

    /**
     * Called whenever an alarm was changed.
     */
    @Override
    public void eqMachineAlarmChanged(Machine machine, EQAlarmChangedEvent event) {
      // Same scheme as for events: the alarm name from the info must equal an alarm item id, and
      // the event is bound under the alarm category id.
      String alarmName = event.getInfo().getAlarmName();
      Trigger alarmTrigger = _categoryAlarm.getTrigger(alarmName);
      if (alarmTrigger != null) {
        alarmTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(_categoryAlarm.getId(), event));
        try {
          notifyEvent(alarmTrigger, alarmTrigger.getBindingParameters());
        } catch (DeoExecutionException e) {
          ErrorManager.handleError(e, this);
        }
      } else {
        logError("eqMachineAlarmChanged: no alarm trigger with name '" + alarmName + "' found!");
      }
    }

    /**
     * Called whenever a trace event occurred for a machine.
     */
    @Override
    public void eqMachineTraceEventOccurred(Machine machine, EQTraceReportEvent event) {
      // Trace reports follow the same scheme, with the trace name as the lookup key.
      String traceName = event.getTraceInfo().getTraceName();
      Trigger traceTrigger = _categoryTraceReport.getTrigger(traceName);
      if (traceTrigger != null) {
        traceTrigger.addBindingParameter(BindingParameter.createBindingInputParameter(_categoryTraceReport.getId(), event));
        try {
          notifyEvent(traceTrigger, traceTrigger.getBindingParameters());
        } catch (DeoExecutionException e) {
          ErrorManager.handleError(e, this);
        }
      } else {
        logError("eqMachineTraceEventOccurred: no alarm trigger with name '" + traceName + "' found!");
      }
    }

  }

  /**
   * Initializes the periodical timers.
   */
  public synchronized void initialize() {
    // Timer triggers exist from construction on but are started only here or in
    // linkedTriggersChanged.
    initializePeriodicalTimers();
  }

  private synchronized void createPeriodicalTimers() {
    // A non-empty timer category means the timers already exist, so the method adds nothing on a
    // second call.
    int elementCount = _categoryTimer.getTriggers().size();
    if (elementCount > 0) {
      logInfo("Periodical timers are already initialized!");
      return;
    }
    // All sixteen timers receive this same list instance; initializePeriodicalTimers gives each
    // started timer a fresh one.
    List<BindingParameter> bindingParameters = createMachineDefaultBindings();
    // The number after each label equals that label counted in seconds, e.g. "12 hours" is 3600 *
    // 12 = 43200. A DuplicateItemException stops the remaining additions, since one try surrounds
    // them all.
    try {
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "01 second", 1, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "02 seconds", 2, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "03 seconds", 3, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "04 seconds", 4, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "05 seconds", 5, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "10 seconds", 10, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "15 seconds", 15, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "30 seconds", 30, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "45 seconds", 45, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "01 minute", 60, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "05 minutes", 300, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "15 minutes", 900, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "30 minutes", 1800, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "01 hour", 3600, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "12 hours", 3600 * 12, bindingParameters));
      _categoryTimer.addTrigger(new PeriodicalTrigger(this, _categoryTimer, "24 hours", 3600 * 24, bindingParameters));
    } catch (DuplicateItemException e) {
      ErrorManager.handleError(e, this);
    }
  }

  /**
   * Starts only the periodical triggers on which at least one DEO is wired; all others are deinitialized.
   */
  private void initializePeriodicalTimers() {
    List<Trigger> triggers = _categoryTimer.getTriggers();
    for (Trigger trigger : triggers) {
      // A timer is deinitialized unless the dispatcher is set, its trigger observer is set and a
      // DEO is wired to the timer, checked in that order. The casts rely on the timer category
      // holding only TimerTrigger instances.
      if (_deoEventDispatcher == null) {
        logInfo("Deo Event Dispatcher is not set!");
        ((TimerTrigger) trigger).deinitialize();
        continue;
      }

      if (_deoEventDispatcher.getTriggerObserver() == null) {
        logInfo("Trigger Observer is not set!");
        ((TimerTrigger) trigger).deinitialize();
        continue;
      }
      
      if (!_deoEventDispatcher.getTriggerObserver().isTrigger2ExecuteWired(trigger)) {
        logInfo("No DEO is wired on trigger '" + trigger.getId() + "'.");
        ((TimerTrigger) trigger).deinitialize();
        continue;
      }
      
      logInfo("Initialize timer trigger, because deos are wired: " + trigger.getId());
      ((TimerTrigger) trigger).initialize(_deoEventDispatcher.getTriggerObserver());

      // Replaces the binding list shared by all timers at creation with a fresh list for this
      // timer.
      trigger.setBindingParameters(createMachineDefaultBindings());
    }
  }

  /**
   * Recreates the triggers of the given category, one per machine item, and registers the updater so that later
   * changes of the machine items are applied to the category.
   * 
   * @param eqMachineItems
   * @param category
   * @param bindingParameterClass
   * @param updater
   *          listener which keeps the category in sync with the machine items.
   */
  private void initializeTriggers(final ZKeyedList<? extends EQMachineItem> eqMachineItems, final TriggerCategoryImpl category, final Class<?> bindingParameterClass, TriggerCategoryChangeListener updater) {
    // The category's monitor is held while it is cleared and refilled.
    synchronized (category) {
      // The updater registers itself on the item list only if it is not already a listener, so
      // repeated calls do not stack listeners.
      updater.initialize(eqMachineItems, category, bindingParameterClass);
      // This also drops any catch-all trigger in the category, so such a trigger must be added
      // after this method returns.
      category.removeAllTriggers();
      Enumeration<?> eqMachineItemsEnum = eqMachineItems.elements();
      while (eqMachineItemsEnum.hasMoreElements()) {
        EQMachineItem eqMachineItem = (EQMachineItem) eqMachineItemsEnum.nextElement();
        createTrigger(category, bindingParameterClass, eqMachineItem);
      }
      category.sortTriggersByName();
    }
  }

  /**
   * Machine items changes are catched by this listener and required changes are applied to the category triggers.
   */
  private class TriggerCategoryChangeListener implements ModelChangedListener {

    /**
     * Set by initialize; modelChanged dereferences all three, so an updater is only useful after
     * initialize has run.
     */
    private ZKeyedList<? extends EQMachineItem> _eqMachineItems;
    private TriggerCategoryImpl _category;
    private Class<?> _bindingParameterClass;

    private void initialize(final ZKeyedList<? extends EQMachineItem> eqMachineItems, final TriggerCategoryImpl category, final Class<?> bindingParameterClass) {
      _eqMachineItems = eqMachineItems;
      _category = category;
      _bindingParameterClass = bindingParameterClass;
      if (!eqMachineItems.isModelChangedListener(this)) {
        eqMachineItems.addModelChangedListener(this);
      }
    }

    @Override
    public void modelChanged(ModelChangedEvent event) {
      // Reconciles the category with the item list whatever the change was: items without a
      // trigger get one, with a re-sort only if something was added, then triggers without an item
      // are removed, except the catch-all ones. E.g. items {A, B} with triggers {A, C, All} end as
      // {A, B, All}.
      Enumeration<? extends EQMachineItem> eqMachineItemsEnum = _eqMachineItems.elements();
      boolean triggerAdded = false;
      while (eqMachineItemsEnum.hasMoreElements()) {
        final EQMachineItem machineItem = eqMachineItemsEnum.nextElement();
        final String id = machineItem.getId();
        if (_category.getTrigger(id) == null) {
          createTrigger(_category, _bindingParameterClass, machineItem);
          triggerAdded = true;
        }
      }
      if (triggerAdded) {
        _category.sortTriggersByName();
      }
      List<Trigger> triggers = _category.getTriggers();
      // Removal is deferred to a second loop so the list returned by getTriggers is not changed
      // while it is being iterated.
      List<Trigger> triggersToRemove = new ArrayList<Trigger>();
      for (Trigger trigger : triggers) {
        if (_eqMachineItems.getElement(trigger.getId()) == null) {
          // Compared by identity; the trace report category has no catch-all trigger, so nothing
          // is spared there.
          if ((trigger != _allAlarmsTrigger) && (trigger != _allEventsTrigger)) {
            triggersToRemove.add(trigger);
          }
        }
      }
      for (Trigger trigger : triggersToRemove) {
        _category.removeTrigger(trigger);
      }
      // Runs after every change, even when nothing was added or removed, and needs
      // _deoEventDispatcher to be set.
      initializeTriggerDecorators();
    }
  }

  /**
   * Each per-item trigger has the item id as its id and carries the default bindings plus one
   * input parameter named after the category id and typed with the given class, e.g.
   * SecsAlarm.class in the alarm category. A duplicate id goes to ErrorManager instead of being
   * thrown.
   */
  protected void createTrigger(final TriggerCategoryImpl category, final Class<?> bindingParameterClass, final EQMachineItem eqMachineItem) {
    List<BindingParameter> bindingParameters = createMachineDefaultBindings();
    bindingParameters.add(BindingParameter.createBindingInputParameter(category.getId(), bindingParameterClass));
    try {
      category.addTrigger(new TriggerImpl(this, category, eqMachineItem.getId(), bindingParameters));
    } catch (DuplicateItemException e) {
      ErrorManager.handleError(e, this);
    }
  }

  /**
   * Forces the link trigger provider to recreate all trigger decorators.
   */
  private void initializeTriggerDecorators() {
    // The dispatcher takes a list of providers, so this provider is passed alone in a new list.
    List<TriggerProvider> providerlist = new ArrayList<TriggerProvider>();
    providerlist.add(this);
    _deoEventDispatcher.initializeTriggerDecorators(providerlist);
  }

  private List<BindingParameter> createMachineDefaultBindings() {
    // When the configuration disables default parameters, an empty list is returned and triggers
    // carry only their own input parameters. Callers append to the returned list.
    if (!PacConfig.addSecsTriggerDefaultParameters()) {
      logWarning("createMachineDefaultBindings: disabled by configuration!");
      return new ArrayList<BindingParameter>();
    }
    List<BindingParameter> bindingParameters = createDefaultBindings();
    // Dereferences _machine; within this class it is reached only with a machine set, since
    // without one initializeTriggers returns before any caller is set up.
    if (PacConfig.addGlobalParameters(_machine.getClass())) {
      bindingParameters.add(BindingParameter.createBindingInputParameter(BINDING_PARAM_MACHINE, _machine));
    }
    // The service is always added when defaults are enabled, typed as SecsGemService, regardless
    // of the machine parameter.
    bindingParameters.add(BindingParameter.createBindingInputParameter(BINDING_PARAM_SECSSERVICE, SecsGemService.class, _machine.getSecsService()));
    return bindingParameters;
  }

  /**
   * Re-evaluates the periodical timers after the linked triggers changed.
   */
  @Override
  public void linkedTriggersChanged() {
    // Timers are only active, if DEOs are wired to them.
    initializePeriodicalTimers();
  }

  /**
   * Returns the machine given at construction, which may be null.
   */
  public Machine getMachine() {
    return _machine;
  }
}
