package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZLimitedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.OperationFailedException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.ZDate;
import de.melletor.pac.controlalgorithm.ControlAlgorithm;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.state.ConnectionState;
import de.melletor.pac.machine.state.ConnectionStateImpl;
import de.melletor.pac.machine.state.ControlStateImpl;
import de.melletor.pac.machine.state.ProcessState;
import de.melletor.pac.machine.state.ProcessStateImpl;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.state.State;
import de.melletor.pac.state.StateChangeable;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Runtime class for MachineState<br>
 * provides methods for machine and state handling:<br>
 * <ul>
 *    <li>maintaining the recent event and alarm list</li>
 *    <li>registering event, alarm and trace report triggered control algorithms</li>
 *     <li>abstract methods for dealing with incoming events, alarms, ...</li>
 *     <li>maintain the state of a machine</li>
 *     <li>provide convenient methods for execute actions (eg. show an 
 *     alarm, ...) </li> 
 * </ul>
 *
 */
public abstract class MachineState extends NamedViewableCopyableEditable
                                   implements StateChangeable,
                                              MachineConstants,
                                              ZWriteableXML {
	/**
	 * serial version uid
	 */
	static final long serialVersionUID = -6817862342065136479L;
	
	// mark that the automatic structure has been initialized
	private static boolean _classInfoInitialized = false;
	
	/**
	 * use this when you want to make sure, that the Control Algorithm
	 * started before the action is executed
	 */
	public static final boolean CA_PRE=false;
	public static final boolean CA_POST=true;
  
	public static final String S_MAX_REC_EV = "MaxRecentEvents";
	public static final int RECENT_AL_NO= 20;
  
  	static String EVENT_TRIGGERED_CAS="EventTriggeredCAs";
  	static String ALARM_TRIGGERED_CAS="AlarmTriggeredCAs";
	static String TDR_TRIGGERED_CAS="TrdTriggeredCAs";
  	static String RECENT_EVENTS="RecentEvents";
  	static String RECENT_ALARMS="RecentAlarms";
  
	static String S_FREE_REPORTS = "FreeReports";
	
	private ZPersObjectReference _state;
    private ZPersObjectReference _machine;
	private ZPersObjectReference _eventTriggeredCAs;
	private ZPersObjectReference _alarmTriggeredCAs;
	private ZPersObjectReference _tdrTriggeredCAs;
    /**
     * These lists are not part of writeContent. Each instance starts with none of them, and they
     * are created on first access.
     */
    private transient ZList _recentEvents;
    private transient ZList _recentEventsString;
    private transient ZLimitedList _recentAlarms;
    private transient ZLimitedList _recentAlarmsString;
	private final transient Object _eqMonitor = new Object();
	private transient long _eqEventStartTime=0;
	private transient long _eqTraceStartTime=0;
    private transient ControlStateImpl _controlState;
	private final transient Object _controlStateMonitor = new Object();
    private transient ConnectionState _connectionState;
	private final transient Object _connectionStateMonitor = new Object();
    private transient ProcessState _processState;    
	private final transient Object _processStateMonitor = new Object();
	/**
	 * The communication state starts as NOT_CONNECTED. getAttrCommState hands out this same
	 * object, so viewers see its later changes.
	 */
	private final transient ZString _commState = new ZString("NOT_CONNECTED");
    private final transient List<EqSecsMachineListener> _eqSecsMachineListeners = new ArrayList<EqSecsMachineListener>();
  
  
  
  	/**	    
	 * constructor.<br>
	 * @param pName the name of this MachineState
     */
	MachineState(String pName) {
		super(pName);
		// The machine reference starts empty and is filled only by setMachine.
		_machine = this.getNewReference();
		_state = this.getNewReference(new State("MachineState",this));
		_eventTriggeredCAs = this.getNewReference(new ZKeyedList(this.createIdentifierModel(EVENT_TRIGGERED_CAS)));
		_alarmTriggeredCAs = getNewReference(new ZKeyedList(this.createIdentifierModel(ALARM_TRIGGERED_CAS)));
		_tdrTriggeredCAs = getNewReference(new ZKeyedList(this.createIdentifierModel(TDR_TRIGGERED_CAS)));
	}

	/**
	 * read the object from an input stream
	 *
	 * @param in the input stream
	 * @exception IOException if an error occurs.
	 */
	public MachineState(DataInput in) throws IOException {
		super(in);
		// The stream constructor must read exactly what writeContent wrote: a one-byte mask
		// followed by one reference for each set bit. Bit 1 is the event CA list, 2 the machine, 4
		// the state, 8 the alarm CA list and 16 the trace report CA list, read in that order.
		// Changing a bit value or the order on one side only breaks reading of stored objects.
		byte refMask = in.readByte();
		if ((refMask & 1) != 0)
			_eventTriggeredCAs = getReferenceFromDB(in);
		else 
			_eventTriggeredCAs = null;
		if ((refMask & 2) != 0)
			_machine = getReferenceFromDB(in);
		else
			_machine = null;
		if ((refMask & 4) != 0)
			_state = getReferenceFromDB(in);
		else
			_state = null;
        // A clear bit 8 or 16 does not leave the field null; a new empty keyed list is created
        // instead. A clear bit 1, 2 or 4 does leave its field null.
        if ((refMask & 8) != 0)
			_alarmTriggeredCAs = getReferenceFromDB(in);
		else
			_alarmTriggeredCAs = getNewReference(new ZKeyedList(this.createIdentifierModel(ALARM_TRIGGERED_CAS)));
        if ((refMask & 16) != 0)
			_tdrTriggeredCAs = getReferenceFromDB(in);
		else
			_tdrTriggeredCAs = getNewReference(new ZKeyedList(this.createIdentifierModel(TDR_TRIGGERED_CAS)));
	}
    
	/**
	 * write the object to an output stream.
	 *
	 * @param out the output stream
	 * @exception IOException if an error occurs.
	 */
	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// This mask must use the same bit values as the stream constructor. For example, with
		// every reference present except the machine, the mask is 1|4|8|16 = 29.
		int refMask = ((_eventTriggeredCAs != null)?1:0) |
			((_machine != null)?2:0) | ((_state != null)?4:0) |
			((_alarmTriggeredCAs != null)?8:0) | ((_tdrTriggeredCAs != null)?16:0);
		out.writeByte(refMask);
		// The references are written in bit order 1, 2, 4, 8, 16, the same order the stream
		// constructor reads them.
		if (_eventTriggeredCAs != null)
			_eventTriggeredCAs.writeContent(out);
		if (_machine != null)
			_machine.writeContent(out);
		if (_state != null)
			_state.writeContent(out);
		if (_alarmTriggeredCAs != null)
			_alarmTriggeredCAs.writeContent(out);
		if (_tdrTriggeredCAs != null)
			_tdrTriggeredCAs.writeContent(out);
	}
  
    
	public void freeInstance() {}
  
	/**
	 * initialize the MachineState<br>
	 * @see #shutdown
     */ 
  	void initialize() {}
         
	/**
	 * final cleanup
	 * @see #initialize
	 */
	protected void shutdown() {}
  
	/**
	 * reset the machine control state
	 */
	abstract void reset();

	/**
	 * get the actual state<br>    
	 * @return the state
     */
	public State getState() { 
		return (State) getReferenceContent(_state);
	}
  
    
	/**
	 * set the machine<br>
	 * logs an error if the machine was already set
	 * @param machine the machine
	 * @see #getMachine
	 */
	synchronized void setMachine(Machine machine) {
		// The machine can be set only once. Later calls log an error and leave the first machine
		// in place.
		if (getMachine() == null) {
			lockModel();
			this.setReferenceContent(_machine,machine);
			unlockModel();
		}
		else
			this.logError("ERROR: machine already set !");
	}
	
	
	
	/**
	 * get the actual machine<br>
	 * @return the machine
	 * @see #setMachine
	 */
	public Machine getMachine() {
		return (Machine) getReferenceContent(_machine);
	}
      
    
	/**
	 * called at change of machine state<br>
	 * <p>
	 * may be overwridden in sub classes if you want to perform special operations
	 * at leaving a state.<br>
	 * </p>
	 * <p>
	 * <b>Caution:</b>take care of calling the super class method <code>leaveState</code>
	 *    if you write your own implementation, otherwise you get no change events fired !
	 * </p>
	 *
     * @param sourceState the machine state
     * @param info some additional information (from the interface definition)
	 * 
	 * @return <code>true</code> if the state can be left
	 */
	@Override
	public boolean leaveState(String sourceState,
	Object info) {
		// fire the change event if concerned
		this.fireModelChangedEvent(new CompositeModelChangedEventImpl(this,CompositeModelChangedEvent.typeAttrChanged,
			"ActualState"));
		return(true);
	}
   
	/**
	 * get the list of events recently received<br> 
	 * @return the List of EQEventReceivedEvents (the recent events)
	 */
	ZList getRecentEvents() {
		if (_recentEvents == null)
			_recentEvents = new ZList(this.createIdentifierModel(RECENT_EVENTS));      
		return(_recentEvents);
	}  	

	private ZList getRecentEventsString(){
		if (_recentEventsString == null)
			_recentEventsString = new ZList(this.createIdentifierModel(RECENT_EVENTS + "String"));      
		return(_recentEventsString);
	}  
	
	private ZLimitedList getRecentAlarmsString(){
		if (_recentAlarmsString == null)
			_recentAlarmsString = new ZLimitedList(this.createIdentifierModel(RECENT_ALARMS + "String"),RECENT_AL_NO);      
		return(_recentAlarmsString);
	}  
	
    /**
	 * add an event to recent event list.<br>
	 * @param event the event received (an EQEventReceivedEvent object)
	 */
	protected synchronized void addRecentEvent(ZModel event) {
		ZList rEvs = getRecentEvents();
		ZList rEvsStr = this.getRecentEventsString();
		
		// The event and its display string are both inserted at index 0. Under this object's lock,
		// the two lists stay in step and newest-first.
		rEvs.insertElement(event,0);
		// The cast requires an EQEventReceivedEvent; any other model fails here after it has
		// already been added to the event list.
		rEvsStr.insertElement(this.getEventZString((EQEventReceivedEvent) event),0);
		
		//cutting off the oldest events
		this.cleanupRecentEventList();
    }
  
  	private void cleanupRecentEventList() {
		ZList rEvs = getRecentEvents();
		ZList rEvsStr = this.getRecentEventsString();
		
		// The loop runs while the count is at least the maximum, so after each insert the list
		// holds at most max-1 entries. With the default of 40, inserting the 40th event trims the
		// list back to 39. The newest entries sit at index 0, so the last index is always the
		// oldest.
		while ( rEvs.getElementCount() >= this.getMaxRecentEventCount() ) {
			// Each list takes its own last index because the event list and the string list are
			// trimmed separately, even though both are inserted at index 0.
			int oldElementIndexREvs = rEvs.getElementCount() - 1;
			int oldElementIndexREvsStr = rEvsStr.getElementCount() - 1;

			EQEventReceivedEvent ev = (EQEventReceivedEvent)rEvs.getElementAt(oldElementIndexREvs);

			rEvs.removeElementAt(oldElementIndexREvs);
			rEvsStr.removeElementAt(oldElementIndexREvsStr);
			
			// Before the dropped event is released, report value sets that are not marked for
			// storage are freed. After that, every report's value set has its links freed. A
			// failure on one report is handled, and the remaining reports are still processed.
			freeReports(ev);
			
			ZList<ReportInfo> reportInfos = ev.getReportInfos();
			Enumeration<ReportInfo> e = reportInfos.elements();			
			while (e.hasMoreElements()) {
				ReportInfo info = (ReportInfo) e.nextElement();
				ParameterValueSet valueSet = info.getValueSet();
				try {
					valueSet.freeLinks(false);
				}
				catch (Exception x) {
					ErrorManager.handleError(x,this);
				}
			}
		}		
  	}
	
	private ZConstantString getEventZString(EQEventReceivedEvent event){
		long time = event.getEventTime();
		String str= (new ZDate()).getDateTimeString(time) + " " + event.getEventName();
		ZConstantString zc = ZConstantString.getConstant(str);
		return zc;
	}
	
	/**
	 * Example: alarm id 5, set, text "Door open" gives the date-time followed by " ALID=5,
	 * status=Set, text='Door open'".
	 */
	private ZConstantString getAlarmZString (EQAlarmChangedEvent alarm){
		AlarmInfo alarmInfo = (AlarmInfo) alarm.getAttrAlarmInfo();  	
		long time = alarmInfo.getAlarmTime();
		String state = alarmInfo.isSet()? "Set":"Clear";
		String alarmString = (new ZDate()).getDateTimeString(time) +
			" ALID=" +	alarmInfo.getAlarmId() +
			", status=" + state + 
			", text='" + alarmInfo.getAlarmText() +
			"'";
		ZConstantString zc = ZConstantString.getConstant(alarmString);
		return zc;
		
	}

	final int getMaxRecentEventCount() {
		// The property de.melletor.pac.machine.MaxRecentEvents, with a default of 40, is read again on
		// every cleanup pass rather than cached in a field.
		return PacConfig.getIntProperty("de.melletor.pac.machine." + S_MAX_REC_EV, 40);
	}

  
    /**
     * get the list of recent alarms
     * @return the list
     */
	protected ZLimitedList getRecentAlarms() {
		if (_recentAlarms == null)
			_recentAlarms = new ZLimitedList(this.createIdentifierModel(RECENT_ALARMS),RECENT_AL_NO);
        return(_recentAlarms);
	} 
  
    /**
     * add an alarm to the alarm list (the current alarms)
     * @param alarm the alarm changed (an EQAlarmChangedEvent object)
     */
	protected synchronized void addRecentAlarm(ZModel alarm) {
		ZLimitedList rAlarmStr = getRecentAlarmsString();
		this.getRecentAlarms().addElement(alarm);
		rAlarmStr.addElement(this.getAlarmZString((EQAlarmChangedEvent) alarm));
	}  
	
	/**
	 * called when a trace event occurred<br>
	 * @param event the trace event
	 */
	public void eqTraceEventOccurred(EQTraceReportEvent event) {	
		logInfo("Trace Report Event occurred");		
		MachineHelper.logEQTraceReportEvent(event);
		callTdrTriggeredCAs(event);
		
		// Informs all eqSecsMachineListener to this MachineState object
		informEqSecsMachineListener(event);
	}
	
	/**
	 * called when a machine event occurred<br>
	 * splits handling of events into pre, central and post functions<br>
	 * <br>
	 * @param event the event
	 */       
	public void eqMachineEventOccurred(EQEventReceivedEvent event) {
		if (!this.eventAllowed(event))
			return;
		// The event gate runs before any session is opened, so a rejected event leaves no trace:
		// it gets no recent-list entry, no CAs and no listener calls. requireSession reports
		// whether this call opened the session, and only in that case is it confirmed below.
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			this.eqMachineEventOccurredPre(event);
			// Throwables from the main stage are caught and logged so that the post stage and the
			// post CAs still run. An exception from the pre stage skips both main and post, but
			// the finally block still confirms the session.
			try {
				this.eqMachineEventOccurredMain(event);
			}
			catch (Throwable t) {
				logError("Discovered unhandled Exception " + t + " when handling event " + event.getEventName(),t);
			}
			this.eqMachineEventOccurredPost(event);			
		}
		finally {
			if (mySession) {
				ZPersSessionHelper.confirmSession();
			}
		}
	}
   
	/**
	 * check whether this event arrived in a state where it can be processed
	 * may be overwritten in sub classes
	 *
	 * @param event the event object
	 * @return true if the event can be processed
	 */
	protected boolean eventAllowed(EQEventReceivedEvent event) {
		return(true);
	}
	
	/**
	 * called at the beginning of machine events<br>
	 * @param event the event
	 */
	protected void eqMachineEventOccurredPre(EQEventReceivedEvent event) {
		// The start time is taken first so that the elapsed time logged in the post stage covers
		// the recent-list update, the pre CAs, the main stage and the post CAs. The start time is
		// a single field, so overlapping events on the same instance overwrite each other's start
		// time.
		this.logEqMachineEventStart(event.getEventName());
		this.addRecentEvent(event);
		// logging the event
		MachineHelper.logEQEventReceivedEvent(event);
		// false selects the CAs registered with CA_PRE.
		this.callEventTriggeredCAs(event,false);
	}
	
	/**
	 * called at the end of machine events
	 * @param event the event
	 */
	protected void eqMachineEventOccurredPost(EQEventReceivedEvent event){ 
		// true selects the CAs registered with CA_POST. They run only after the main stage has
		// finished or failed.
		this.callEventTriggeredCAs(event,true);
		this.logEqMachineEventEnd(event.getEventName());
	}
	
	/**
	 * called at the main stage of machine event processing
	 * @param event the event
	 */
	protected void eqMachineEventOccurredMain(EQEventReceivedEvent event) {
		// Listeners are notified only from this method. An override that does not call the super
		// method stops listener calls for machine events. State machine errors are handled, and
		// the listeners are still informed.
		try {
			this.getState().eventOccurred(event.getEventName(),event);
		}
		catch (java.lang.Exception e) {			
			ErrorManager.handleError(e,this);
		}
	    
		// Informs all eqSecsMachineListener to this MachineState object
		informEqSecsMachineListener(event);
	}
    
	/**
	 * called when an machine alarm occurred<br>
	 * @param event the alarm changed event
	 */
	public void eqMachineAlarmChanged(EQAlarmChangedEvent event) {   	
		// The machine must already be set, because its name is read here before anything else is
		// done.
		logInfo("\n### " + this.getMachine().getName() + " received EQAlarmChange " +
			event.getZIdentifier().getZID());

		// Alarms are appended at the end with capacity RECENT_AL_NO (20) handed to ZLimitedList,
		// whereas recent events are inserted at the front.
		this.addRecentAlarm(event);
		
		AlarmInfo info = event.getInfo();
		
		// log the alarm as system error event
		ProcessAutomationController.getProcessAutomationController().getEventManager().logSystemErrorEvent(this.getClass().getName(), "Machine Alarm occured: [" + info.getAlarmName() + " - " + info.isSet() + "]", "Alarm: " + info.getAlarmName() + ", set=" + info.isSet()
                       			+ ", id=" + info.getAlarmId() + ", text="
                       			+ info.getAlarmText() + ", code=" + info.getAlarmCode());
		
		// The pre/post flag is compared with the alarm's set status. CAs registered with CA_POST
		// (true) run when an alarm is set, and CAs registered with CA_PRE (false) run when it is
		// cleared. The two-argument addAlarmTriggeredCA registers with true, so those CAs run on
		// set only.
		callAlarmTriggeredCAs(event, event.getInfo().isSet());
	    
	  	// Informs all eqSecsMachineListener to this MachineState object
		informEqSecsMachineListener(event);
	}
	
	/**
	 * a change in the communication state occurred
	 * @param state the new state
	 */
	public void eqCommStateChanged(String state) {
		this.setCommState(state);
	}
  
	/**
     * set the comm state
     * @param newState the new state
     */
    protected void setCommState(String newState) {
		_commState.setStringValue(newState);
		logInfo("changing comm state to >> " + newState + "<<");

		// Only the exact, case-sensitive value "COMMUNICATING" counts as connected; every other
		// state marks the connection as not connected.
		this.getConnectionState().setConnected(newState.equals("COMMUNICATING"));
    }

	
	private void freeReports(EQEventReceivedEvent event) {
		// Freeing stays on unless the property de.melletor.pac.machine.FreeReports is exactly "FALSE",
		// ignoring case; any other value keeps it on.
		if( PropertyHelper.getProperty( "de.melletor.pac.machine." + S_FREE_REPORTS, "TRUE" ).equalsIgnoreCase( "FALSE" ) ) {
			return;
		}
		
		ZList<ReportInfo> reportInfos = event.getReportInfos();
		Enumeration<ReportInfo> e = reportInfos.elements();			
		while (e.hasMoreElements()) {
			ReportInfo info = e.nextElement();
			String reportName = info.getReportName();
			EQMachineReport mev = this.getMachine().getDeviceCommunication().getReport(reportName);
			// A report name that device communication does not know is logged and skipped, so its
			// value set is never freed here.
			if (mev == null) {
				logInfo("unknown report " + reportName);
				continue;
			}
			if (!mev.isToStore()) {
				ParameterValueSet valueSet = info.getValueSet();
				info.freeValueSet(valueSet);
				logDebug("freed report " + reportName);
			}
		}
	}
	
	/**
	 * get a list of control algorithm containing the CA Key and a boolean flag
	 * that determines if the control algorithm is started before or after the
	 * event occurence
	 * @param eventName the MachineEvent
	 * @return list of control algorithms
	 */
	ZList getEventTriggeredCAs(String eventName) {
		ZConstantString id = ZConstantString.getConstant(eventName);
		return (ZList) this.getEventTriggeredCAs().getElement(id);
	}

	/**
	 * return a list of alarm triggered CAs
	 * @return the list of CAs
	 */
	ZList getAlarmTriggeredCAs(String alarmName) {
		ZConstantString id = ZConstantString.getConstant(alarmName);
		return (ZList) this.getAlarmTriggeredCAs().getElement(id);
	}
	
	/**
	 * return a list of trace report triggered CAs
	 * @return the list of CAs
	 */
	ZList getTdrTriggeredCAs(String tdrName) {
		ZConstantString id = ZConstantString.getConstant(tdrName);
		return (ZList) this.getTdrTriggeredCAs().getElement(id);
	}

	/** 
	 * get a particular event triggered CA from the list
	 * @param eventName the name of the event
	 * @param caName the name of the control algorithm
	 * @return the CA as a KeyDataPair
	 */
	KeyDataPair getEventTriggeredCA(String eventName,String caName) {
		ZList caList = (ZList)this.getEventTriggeredCAs().getElement(ZConstantString.getConstant(eventName));
		if (caList != null) {
			Enumeration caEnum = caList.elements();
			while (caEnum.hasMoreElements()) {
				KeyDataPair kdp = (KeyDataPair) caEnum.nextElement();			
				if (((ZConstantString)kdp.getKey()).getZID().equals(caName))
					return(kdp);
			}
		}
		return null;
	}

	KeyDataPair getAlarmTriggeredCA(String alarmName,String caName) {
		ZList caList = (ZList)this.getAlarmTriggeredCAs().getElement(ZConstantString.getConstant(alarmName));
		if (caList != null) {
			Enumeration caEnum = caList.elements();
			while (caEnum.hasMoreElements()) {
				KeyDataPair kdp = (KeyDataPair) caEnum.nextElement();			
				if (((ZConstantString)kdp.getKey()).getZID().equals(caName))
					return(kdp);
			}
		}
		return null;
	}
	
	KeyDataPair getTdrTriggeredCA(String tdrName,String caName) {
		ZList caList = (ZList)this.getTdrTriggeredCAs().getElement(ZConstantString.getConstant(tdrName));
		if (caList != null) {
			Enumeration caEnum = caList.elements();
			while (caEnum.hasMoreElements()) {
				KeyDataPair kdp = (KeyDataPair) caEnum.nextElement();			
				if (((ZConstantString)kdp.getKey()).getZID().equals(caName))
					return(kdp);
			}
		}
		return null;
	}	

	/** 
	 * remove the association between a CA and an event triggered
	 * list<br>
	 * @param eventName the event name
	 * @param algName the name of the control algorithm
	 * @return the name of the algorithm removed
	 */
	public String removeEventTriggeredCA(String eventName,String algName) {
		
		ZList l = this.getEventTriggeredCAs(eventName);
		if (l == null) {
			this.logWarn("removeEventTriggeredCA(): unknown event " + eventName);
			return null;
		}
		
		int count = l.getElementCount();
		for (int i=0;i<count;i++) {
			KeyDataPair kdp = (KeyDataPair) l.getElementAt(i);
			if (((ZConstantString)kdp.getKey()).getZID().equals(algName)) {
				// Returning right after the single removal keeps the loop from running on with a
				// shifted index. Only the first matching association is removed.
				l.removeElementAt(i);
				return ((ZConstantString)kdp.getKey()).getZID();						
			}
		}
		this.logWarn("EventTriggeredCA " + algName + " not associated with event " + eventName);

		return null;
	}
	
	/** 
	 * remove the association between a CA and an alarm triggered
	 * list<br>
	 * @param alarmName the alarm name
	 * @param algName the name of the control algorithm
	 * @return the name of the algorithm removed
	 */
	public String removeAlarmTriggeredCA(String alarmName, String algName) {
		ZList l = this.getAlarmTriggeredCAs(alarmName);
		if (l == null) {
			this.logWarn("removeAlarmTriggeredCA(): unknown event " + alarmName);
			return null;
		}
		
		int count = l.getElementCount();
		for (int i=0;i<count;i++) {
			KeyDataPair kdp = (KeyDataPair) l.getElementAt(i);
			if (((ZConstantString)kdp.getKey()).getZID().equals(algName)) {
				l.removeElementAt(i);
				return ((ZConstantString)kdp.getKey()).getZID();						
			}
	    }
        this.logWarn("AlarmTriggeredCA " + algName + " not associated with event " + alarmName);
        return null;
		
	}
	
	/** 
	 * remove the association between a CA and an trace report triggered
	 * list<br>
	 * @param tdrName the Trace Report name
	 * @param algName the name of the control algorithm
	 * @return the name of the algorithm removed
	 */
	public String removeTdrTriggeredCA(String tdrName, String algName) {
		ZList l = this.getTdrTriggeredCAs(tdrName);
		if (l == null) {
			this.logWarn("removeTdrTriggeredCA(): unknown event " + tdrName);
			return null;
		}
		
		int count = l.getElementCount();
		for (int i=0;i<count;i++) {
			KeyDataPair kdp = (KeyDataPair) l.getElementAt(i);
			if (((ZConstantString)kdp.getKey()).getZID().equals(algName)) {
				l.removeElementAt(i);
				return ((ZConstantString)kdp.getKey()).getZID();						
			}
	    }
        this.logWarn("TdrTriggeredCA " + algName + " not associated with event " + tdrName);
        return null;
		
	}
	
  
  	/** 
  	 * initialize event triggered control algorithms<br>
  	 * must be overwritten in sub classes.<br>
  	 * place calls to addEventTriggeredCA here.
  	 * @see #addEventTriggeredCA
  	 */
  	public abstract void initializeEventTriggeredCas();
 
	/** 
	 * initialize trace report triggered control algorithms<br>
	 * must be overwritten in sub classes.<br>
	 * place calls to addTdrTriggeredCA here.
	 * @see #addTdrTriggeredCA
	 */
	public abstract void initializeTdrTriggeredCas();
 
	/** 
	 * initialize alarm triggered control algorithms<br>
	 * must be overwritten in sub classes.<br>
	 * place calls to addAlarmTriggeredCA here.
	 * @see #addAlarmTriggeredCA
	 */
	public abstract void initializeAlarmTriggeredCas();
 
	/**
	 * add an event triggered control algorithm for an event.
	 * if there is a CA with the name <code>caName</code>, the assigned 
	 * algorithm will be executed, otherwise nothing will happen. A 
	 * warning message will be written to the log file and no exception
	 * will be thrown.<br>    
	 * @param eventName the name of the event
	 * @param caName the CA key
	 * @return true if the CA was associated correctly, false otherwise
	 */
	public boolean addEventTriggeredCA(String eventName,String caName) {
		return this.addEventTriggeredCA(eventName,caName,true);
	}
  
	/**
	 * add an alarm triggered control algorithm for an alarm.
	 * if there is a CA with the name <code>caName</code>, the assigned 
	 * algorithm will be executed, otherwise nothing will happen. A 
	 * warning message will be written to the log file and no exception
	 * will be thrown.<br>    
	 * @param alarmName the name of the alarm
	 * @param caName the CA key
	 * @return true if the CA was associated correctly, false otherwise
	 */
	public boolean addAlarmTriggeredCA(String alarmName,String caName) {
		return this.addAlarmTriggeredCA(alarmName,caName,true);
	}
		 
	/**
	 * add an event triggered control algorithm for an event.
	 * if there is not already a CA with the name
	 * <code>caName</code>, a new control algorithm will be added
	 * at the ControlAlgorithmManager with the name <code>caName</code> and the type
	 * of <code>controlAlgorithm</code>.<br>    
	 *
	 * @param eventName the name of the event
	 * @param caName the CA key
	 * @param controlAlgorithm the CA whose type is used if it has to be created.
	 */
	public final boolean addEventTriggeredCA(String eventName,String caName,
	ControlAlgorithm<MachineEventContext> controlAlgorithm) {
		return this.addEventTriggeredCA(eventName,caName,controlAlgorithm.getClass().getName(),CA_POST,true);
	}
  
	/**
	 * add an alarm triggered control algorithm for an alarm.
	 * if there is not already a CA with the name
	 * <code>caName</code>, a new control algorithm will be added
	 * at the ControlAlgorithmManager with the name <code>caName</code> and the type
	 * of <code>controlAlgorithm</code>.<br>    
	 *
	 * @param alarmName the name of the alarm
	 * @param caName the CA key
	 * @param controlAlgorithm the CA whose type is used if it has to be created.
	 */
	public final boolean addAlarmTriggeredCA(String alarmName,String caName,
		ControlAlgorithm<MachineAlarmContext> controlAlgorithm) {
		return this.addAlarmTriggeredCA(alarmName,caName,controlAlgorithm.getClass().getName(),CA_POST,true);
	}
	
	 /**
	 * add an trace report triggered control algorithm for an trace report.
	 * if there is not already a CA with the name
	 * <code>caName</code>, a new control algorithm will be added
	 * at the ControlAlgorithmManager with the name <code>caName</code> and the type
	 * of <code>controlAlgorithm</code>.<br>    
	 *
	 * @param trdName the name of the trace report
	 * @param caName the CA key
	 * @param controlAlgorithm the CA whose type is used if it has to be created.
	 */
	public final boolean addTdrTriggeredCA(String trdName,String caName,
		ControlAlgorithm<MachineTraceReportContext> controlAlgorithm) {
		return this.addTdrTriggeredCA(trdName,caName,controlAlgorithm.getClass().getName(),CA_POST,true);
	}
	  
  	/**
  	 * add an event triggered control algorithm for an event.
  	 * if there is not already a CA with the name
  	 * <code>caName</code>, a new control algorithm will be added
  	 * at the ControlAlgorithmManager with the name <code>caName</code> and the type
  	 * <code>controlAlgorithmClass</code>.<br>    
  	 *
  	 * @param eventName the name of the event
     * @param caName the CA key
     * @param controlAlgorithmClass the type of the CA if it has to be created.
     * @param when defines if the CA should be started before or after the
     *             occurence of the event
     * @param createCa true if the CA should be added if it is missing
  	 */ 
  	public boolean addEventTriggeredCA(String eventName,String caName,
  	String controlAlgorithmClass,boolean when,boolean createCa) {
        // check whether there is already a CA with the name
		ControlAlgorithmManager cam = getControlAlgorithmManager();
        this.logInfo("Initialize CA[" + controlAlgorithmClass + "] for event: " + eventName);
        try {
			// A missing CA is created only when createCa is true. Otherwise the association step
			// below finds no CA, logs a warning and returns false. Any Throwable during creation
			// or association is handled and yields false.
			if (cam.getControlAlgorithm(caName) == null) {
                if (createCa)
					cam.addControlAlgorithm(caName,controlAlgorithmClass);
            }
            return this.addEventTriggeredCA(eventName,caName,when);
        }
        catch (Throwable e) {			
 			ErrorManager.handleError(e,this);
        }
        return false;
	  }
  	
	protected ControlAlgorithmManager getControlAlgorithmManager() {
		return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
	}

  	/**
  	 * add an alarm triggered control algorithm for an alarm.
  	 * if there is not already a CA with the name
  	 * <code>caName</code>, a new control algorithm will be added
  	 * at the ControlAlgorithmManager with the name <code>caName</code> and the type
  	 * <code>controlAlgorithmClass</code>.<br>    
  	 *
  	 * @param alarmName the name of the alarm
     * @param caName the CA key
     * @param controlAlgorithmClass the type of the CA if it has to be created.
     * @param when defines if the CA should be started before or after the
     *             occurence of the event
     * @param createCa true if the CA should be added if it is missing
  	 */ 
  	public boolean addAlarmTriggeredCA(String alarmName,String caName,
	String controlAlgorithmClass,boolean when,boolean createCa) {
        // check whether there is already a CA with the name
		ControlAlgorithmManager cam = this.getControlAlgorithmManager();
		this.logInfo("Initialize CA[" + controlAlgorithmClass + "] for alarm: " + alarmName);
		try {
			if (cam.getControlAlgorithm(caName) == null) {
                if (createCa)
					cam.addControlAlgorithm(caName,controlAlgorithmClass);
            }
            return this.addAlarmTriggeredCA(alarmName,caName,when);
        }
        catch (Throwable e) {
 			ErrorManager.handleError(e,this);
        }
        return false;
	}

	
	/**
	* add an trace report triggered control algorithm for a trace report.
	* if there is not already a CA with the name
	* <code>caName</code>, a new control algorithm will be added
	* at the ControlAlgorithmManager with the name <code>caName</code> and the type
	* <code>controlAlgorithmClass</code>.<br>    
	*
	* @param tdrName the name of the trace report
	* @param caName the CA key
	* @param controlAlgorithmClass the type of the CA if it has to be created.
	* @param when defines if the CA should be started before or after the
	*             occurence of the event
	* @param createCa true if the CA should be added if it is missing
	*/ 
	public boolean addTdrTriggeredCA(String tdrName,String caName,
	String controlAlgorithmClass,boolean when,boolean createCa) {
		// check whether there is already a CA with the name
		ControlAlgorithmManager cam = getControlAlgorithmManager();
		this.logInfo("Initialize CA[" + controlAlgorithmClass + "] for TDR: " + tdrName);
		try {
			if (cam.getControlAlgorithm(caName) == null) {
				if (createCa)
					cam.addControlAlgorithm(caName,controlAlgorithmClass);
			}
			return this.addTdrTriggeredCA(tdrName,caName,when);
		}
		catch (Throwable e) {
			ErrorManager.handleError(e,this);
		}
		return false;
	}
	
  	/**
  	 * add an event triggered control algorithm for an event.
  	 * if there is a CA with the name <code>caName</code>, the assigned 
  	 * algorithm will be executed, otherwise nothing will happen. A 
  	 * warning message will be written to the log file and no exception
  	 * will be thrown.<br>    
  	 * @param eventName the name of the event
     * @param caName the CA key
     * @param when  defines if the CA should be started before or after the
  	 *              occurence of the event
     * @return true if the CA was associated correctly, false otherwise
  	 */    
  	public boolean addEventTriggeredCA(String eventName,String caName,boolean when) {    
		EQMachineEvent event = this.getEQMachineEvent(eventName);
  		if (event == null) {
  			this.logWarn("addEventTriggeredCA() - event " + eventName + " does not exist");
  			return false;
  		}
		// Existence is checked through MachineManager's manager, not through the overridable
		// getControlAlgorithmManager(). An override of that getter only affects where the
		// five-argument methods create missing CAs.
		ControlAlgorithmType ca = MachineManager.getControlAlgorithmManager().getControlAlgorithm(caName);
		if (ca == null) {
			this.logWarn("ERROR: no ControlAlgorithm named " + caName);
			return false;
		}
		ZList l = this.getEventTriggeredCAs(eventName);
		if (l == null) {
			logInfo("creating and adding a list of eventTriggered CAs for event " +
			event.getLogName());
			// The new list is keyed by the event's identifier, while later lookups use the event
			// name as the key. Both must therefore carry the same name for the association to be
			// found.
			l = new ZList(event.getZIdentifier());
			this.getEventTriggeredCAs().put(l);
		}
		// A duplicate association is only logged. The method still returns true, and the existing
		// pre/post flag is left unchanged.
		if (!l.containsKey(ZConstantString.getConstant(ca.getName()))) {
			// Event CAs are inserted at index 0, so the most recently added CA runs first. Alarm
			// and trace report CAs are appended and run in registration order.
			l.insertElement(new KeyDataPair(ZConstantString.getConstant(ca.getName()),
				new ZBoolean(when)),0);
		}
		else
			this.logWarn("CA [" + ca.getName() + "] already assigned to event [" +
			eventName + "]");
		return true;
    }
  
    /**
  	 * add an alarm triggered control algorithm for an alarm.
  	 * if there is a CA with the name <code>caName</code>, the assigned 
  	 * algorithm will be executed, otherwise nothing will happen. A 
  	 * warning message will be written to the log file and no exception
  	 * will be thrown.<br>    
  	 * @param alarmName the name of the alarm
     * @param caName the CA key
     * @param when defines if the CA should be started before or after the
     *             occurence of the event
     * @return true if the CA was associated correctly, false otherwise
  	 */    
  	public boolean addAlarmTriggeredCA(String alarmName,String caName,boolean when) {    
  		EQMachineAlarm alarm = this.getEQMachineAlarm(alarmName);
  		if (alarm == null) {
  			this.logWarn("addAlarmTriggeredCA() - alarm " + alarmName + " does not exist");
  			return false;
  		}
		ControlAlgorithmType ca = MachineManager.getControlAlgorithmManager().getControlAlgorithm(caName);
		if (ca == null) {
			this.logWarn("ERROR: no ControlAlgorithm named " + caName);
			return false;
		}
  		ZList<KeyDataPair> l = this.getAlarmTriggeredCAs(alarmName);
  		if (l == null) {
  			logInfo("createing and adding a list of alarmTriggered CAs for alarm " +
  			alarm.getLogName());
  			l = new ZList(alarm.getZIdentifier());
  			this.getAlarmTriggeredCAs().put(l);
  		}
  		if (!l.containsKey(ZConstantString.getConstant(ca.getName()))) {
  			l.addElement(new KeyDataPair(ZConstantString.getConstant(ca.getName()),
                     	 new ZBoolean(when)));
  		}
  		else
  			this.logWarn("CA [" + ca.getName() + "] already assigned to alarm [" +
  			alarmName + "]");
        return true;
     }
     
	  /**
  	* add an trace report triggered control algorithm for a trace report.
  	* if there is a CA with the name <code>caName</code>, the assigned 
  	* algorithm will be executed, otherwise nothing will happen. A 
  	* warning message will be written to the log file and no exception
  	* will be thrown.<br>    
  	* @param tdrName the name of the trace report
    * @param caName the CA key
    * @param when defines if the CA should be started before or after the
    *             occurence of the event
    * @return true if the CA was associated correctly, false otherwise
  	*/    
  	public boolean addTdrTriggeredCA(String tdrName,String caName,boolean when) {    
  		EQMachineTraceReport tdr = this.getEQMachineTraceReport(tdrName);
  		if (tdr == null) {
  			this.logWarn("addTdrTriggeredCA() - Trace Report " + tdrName + " does not exist");
  			return false;
  		}
  		ControlAlgorithmType ca = MachineManager.getControlAlgorithmManager().getControlAlgorithm(caName);
  		if (ca == null) {
  			this.logWarn("ERROR: no ControlAlgorithm named " + caName);
  			return false;
  		}
  		ZList l = this.getTdrTriggeredCAs(tdrName);
  		if (l == null) {
  			logInfo("createing and adding a list of tdrTriggered CAs for trace report " +
  			tdrName);
  			l = new ZList(tdr.getZIdentifier());
  			this.getTdrTriggeredCAs().put(l);
  		}
  		if (!l.containsKey(ZConstantString.getConstant(ca.getName()))) {
  			l.addElement(new KeyDataPair(ZConstantString.getConstant(ca.getName()),
				new ZBoolean(when)));
  		}
  		else
  			this.logWarn("CA [" + ca.getName() + "] already assigned to trace report [" +
  			tdrName + "]");
        return true;
     }

	/**
	 * call the CAs associated with this event. The CAs will be processed in the context
	 * of the machine event<br>
	 * @param event the actual event
	 */
  	void callEventTriggeredCAs(EQEventReceivedEvent event,boolean when) {
  		ZList l = this.getEventTriggeredCAs(event.getEventName());
  		if (l == null)
  			return;
  		Enumeration e = l.elements();
  		while (e.hasMoreElements()) {
  			KeyDataPair kdp = (KeyDataPair) e.nextElement();
  			ZConstantString caName = (ZConstantString) kdp.getKey();
  			// Only OperationFailedException is caught here. Any other exception ends the loop and
  			// propagates to the caller, so later CAs in the list do not run.
  			if (when == ((ZBoolean)kdp.getValue()).getBooleanValue()) {
  				logInfo("trying to execute ControlAlgorithms " + caName);
  				try {
					MachineManager.getControlAlgorithmManager().calculateAlgorithm(
					caName.getStringValue(),
					new MachineEventContext(event,this.getMachine()));
  				}
  				catch (OperationFailedException ofe) {
 					ErrorManager.handleError(ofe,this);
  					if ((ofe.getInfo() != null) && (ofe.getInfo() instanceof Exception))
  						logError("ERROR while executing ControlAlgorithms " + caName,(Exception) ofe.getInfo());
  				}
  			}
  		}
  	}
  
  	/**
	 * call the CAs associated with this event. The CAs will be processed in the context
	 * of the machine alarm changed<br>
	 * @param event the actual event
	 */
  	void callAlarmTriggeredCAs(EQAlarmChangedEvent alarm,boolean when) {
  		ZList l = this.getAlarmTriggeredCAs(alarm.getInfo().getAlarmName());
  		if (l == null)
  			return;
  		Enumeration e = l.elements();
  		while (e.hasMoreElements()) {
  			KeyDataPair kdp = (KeyDataPair) e.nextElement();
  			ZConstantString caName = (ZConstantString) kdp.getKey();
  			if (when == ((ZBoolean)kdp.getValue()).getBooleanValue()) {
  				logInfo("trying to execute ControlAlgorithms " + caName);
  				try {
					MachineManager.getControlAlgorithmManager().calculateAlgorithm(
					caName.getStringValue(),
					new MachineAlarmContext(this.getMachine(),alarm));
  				}
  				catch (OperationFailedException ofe) {
 					ErrorManager.handleError(ofe,this);
  					if ((ofe.getInfo() != null) && (ofe.getInfo() instanceof Exception))
  						logError("ERROR while executing ControlAlgorithms " + caName,(Exception) ofe.getInfo());
  				}
  			}
  		}
  	}
  
  	/**
  	 * call the CAs associated with this trace report. The CAs will be processed in the context
  	 * of the machine trace report<br>
  	 * @param tdr the actual trace report event
  	 */
  	void callTdrTriggeredCAs(EQTraceReportEvent tdr) {
  		// Trace report CAs are looked up by the event's identifier ZID, and their stored pre/post
  		// flag is ignored: every associated CA runs on each report.
  		ZList l = this.getTdrTriggeredCAs(tdr.getZIdentifier().getZID());
  		if (l == null)
  			return;
  		Enumeration e = l.elements();
  		while (e.hasMoreElements()) {
  			KeyDataPair kdp = (KeyDataPair) e.nextElement();
  			ZConstantString caName = (ZConstantString) kdp.getKey();
  			logInfo("trying to execute ControlAlgorithms " + caName);
  			try {
				MachineManager.getControlAlgorithmManager().calculateAlgorithm(
				caName.getStringValue(),
				new MachineTraceReportContext(this.getMachine(),tdr));
  			}
  			catch (OperationFailedException ofe) {
 				ErrorManager.handleError(ofe,this);
  				if ((ofe.getInfo() != null) && (ofe.getInfo() instanceof Exception))
  					logError("ERROR while executing ControlAlgorithms " + caName,(Exception) ofe.getInfo());
  			}
  		}
  	}
  
	/**
	 * write the triggered CA assignments of the MachineState as XML<br>
     * @param out the output stream 
	 * @exception IOException if an error occurs.
	 */
	@Override
	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<machineState>"); out.newLine();
		out.incrementIndentation();
	 		
		this.writeCaTriggeredElements(out, this.getEventTriggeredCAs().elements(), "eventTriggeredCAList", "eqEvent");
		this.writeCaTriggeredElements(out, this.getAlarmTriggeredCAs().elements(), "alarmTriggeredCAList", "eqAlarm");
		this.writeCaTriggeredElements(out, this.getTdrTriggeredCAs().elements(), "tdrTriggeredCAList", "eqTdr");
	      		    	
		out.decrementIndentation();
		out.writeBytes("</machineState>"); out.newLine();
	}
	
	private void writeCaTriggeredElements(DataOutputXML out, Enumeration objCaEnum, String xmlTag1, String xmlTag2) throws IOException {	        
		out.writeBytes("<" + xmlTag1 + ">"); out.newLine();
 		out.incrementIndentation();
		       
		while (objCaEnum.hasMoreElements()) {
			ZList nextCAList = (ZList)objCaEnum.nextElement();
			Enumeration caEnum = nextCAList.elements();
				
			// An event, alarm or trace report whose CA list is empty is not written at all.
			if (caEnum.hasMoreElements()) {
				out.writeBytes("<" + xmlTag2);
				out.writeBytes(" name=\"");
				out.writeBytes(nextCAList.getZIdentifier().getZID());
				out.writeBytes("\">");
				out.newLine();
				out.incrementIndentation();
					
				while (caEnum.hasMoreElements()) {
					KeyDataPair kdp = (KeyDataPair) caEnum.nextElement();
					out.writeBytes("<controlAlgorithm");
					out.writeBytes(" name=\""+ ((ZConstantString)kdp.getKey()).getZID() + "\"");
					// postExe holds the pre/post flag; update() reads it back the same way.
					out.writeBytes(" postExe=\"" + ((ZBoolean)kdp.getValue()).getBooleanValue() + "\"/>");
					out.newLine();
				}
					
				out.decrementIndentation();
				out.writeBytes("</" + xmlTag2 + ">");
				out.newLine();				
			}
		}
			
		out.decrementIndentation();
		out.writeBytes("</" + xmlTag1 + ">");
		out.newLine();
	}   

	/**
	 * update the triggered CA assignments from an XML node<br>
     * @param in the machineState node
     * @param mode the update mode
	 */
	@Override
	public void update(Node in, short mode) {
		if (in != null)
		  	logInfo("XMLImport : XMLNode[" + in.getNodeName()+"|"+in.getNodeType()+"|"+in.getNodeValue() +"]");
		  	
		// Only a node named machineState is applied. Events, alarms and trace reports are updated
		// in that order, and any section that is absent is skipped.
		if ((in != null) && in.getNodeName().equals("machineState")) {
			this.updateEventTriggeredCas(in, mode);
			this.updateAlarmTriggeredCas(in, mode);
			this.updateTdrTriggeredCas(in, mode);
		}
	}
    
	private void updateTdrTriggeredCas(Node in, short mode) {

		Node tdrTriggeredCAListNode = XMLHelper.getElementByTagName(in,"tdrTriggeredCAList");
		if (tdrTriggeredCAListNode != null) {
			Node[] tdrTriggeredCAList = XMLHelper.getElementsByTagName(tdrTriggeredCAListNode,"eqTdr");
			if (tdrTriggeredCAList != null) {
				for (int i =0; i < tdrTriggeredCAList.length; i++) {
				
					String tdrName = XMLHelper.getAttributeValue(tdrTriggeredCAList[i],"name");
					Node[] caList = XMLHelper.getElementsByTagName((Node)tdrTriggeredCAList[i],"controlAlgorithm");
					if (caList != null) {

						for (int j=0; j < caList.length; j++) {
							String ctrlAlgName = XMLHelper.getAttributeValue(caList[j],"name");

							// new Boolean(String) yields true only for "true", ignoring case. A
							// missing attribute or any other text becomes false, which means
							// CA_PRE.
							boolean postExe = (new Boolean(XMLHelper.getAttributeValue(caList[j],"postExe"))).booleanValue();

							KeyDataPair kdp = getTdrTriggeredCA(tdrName, ctrlAlgName);

							// mSTRUCTURE adds associations that are missing, and mVALUE overwrites
							// the flag of associations that already exist. With neither bit set,
							// nothing changes. An add for an unknown name or CA only logs a
							// warning and does not throw.
							if ((kdp == null) && ((mode & XMLConstants.mSTRUCTURE) != 0)) {
								this.addTdrTriggeredCA(tdrName,ctrlAlgName,postExe);
							}
							else if ((kdp != null) && ((mode & XMLConstants.mVALUE) != 0)) {
								((ZBoolean)kdp.getValue()).setBooleanValue(postExe);
							}
							else {
								logInfo("XMLImport : <<<<<<<<<<<Warning: Trace Report("+tdrName+"), CA("+ctrlAlgName+") not added to TDR triggered CA list!");
							}
						}

					}
					else {
						logInfo("XMLImport : <<<<<<<<<<<Warning: CA list is null!");
					}
				}
			}
			else {
				logInfo("XMLImport : <<<<<<<<<<<<<Node <tdrTriggeredCAList> is null!");
			}
		}
		
	}

	private Node updateAlarmTriggeredCas(Node in, short mode) {
		Node alarmTriggeredCAListNode = XMLHelper.getElementByTagName(in,"alarmTriggeredCAList");
		if (alarmTriggeredCAListNode != null) {
			Node[] alarmTriggeredCAList = XMLHelper.getElementsByTagName(alarmTriggeredCAListNode,"eqAlarm");
			if (alarmTriggeredCAList != null) {
				for (int i =0; i < alarmTriggeredCAList.length; i++) {
				
					String eqAlarmName = XMLHelper.getAttributeValue(alarmTriggeredCAList[i],"name");
					Node[] caList = XMLHelper.getElementsByTagName(alarmTriggeredCAList[i],"controlAlgorithm");
					if (caList != null) {

						for (int j=0; j < caList.length; j++) {
							String ctrlAlgName = XMLHelper.getAttributeValue(caList[j],"name");

							boolean postExe = (new Boolean(XMLHelper.getAttributeValue(caList[j],"postExe"))).booleanValue();

							KeyDataPair kdp = getAlarmTriggeredCA(eqAlarmName, ctrlAlgName);

							if ((kdp == null) && ((mode & XMLConstants.mSTRUCTURE) != 0)) {
								this.addAlarmTriggeredCA(eqAlarmName,ctrlAlgName,postExe);
							}
							else if ((kdp != null) && ((mode & XMLConstants.mVALUE) != 0)) {
								((ZBoolean)kdp.getValue()).setBooleanValue(postExe);
							}
							else {
								logInfo("XMLImport : <<<<<<<<<<<Warning: Alarm("+eqAlarmName+"), CA("+ctrlAlgName+") not added to alarm triggered CA list!");
							}
						}

					}
					else {
						logInfo("XMLImport : <<<<<<<<<<<Warning: CA list is null!");
					}
				}
			}
			else {
				logInfo("XMLImport : <<<<<<<<<<<<<Node <alarmTriggeredCAList> is null!");
			}
		}
		return alarmTriggeredCAListNode;
	}
	
	private void updateEventTriggeredCas(Node in, short mode) {		            
		Node eventTriggeredCAListNode = XMLHelper.getElementByTagName(in,"eventTriggeredCAList");
		if (eventTriggeredCAListNode != null) {
			Node[] eventTriggeredCAList = XMLHelper.getElementsByTagName(eventTriggeredCAListNode,"eqEvent");
			if (eventTriggeredCAList != null) {
				for (int i =0; i < eventTriggeredCAList.length; i++) {
					String eqEventName = XMLHelper.getAttributeValue(eventTriggeredCAList[i],"name");

					Node[] caList = XMLHelper.getElementsByTagName((Node)eventTriggeredCAList[i],"controlAlgorithm");

					if (caList != null) {
						for (int j=0; j < caList.length; j++) {
							String ctrlAlgName = XMLHelper.getAttributeValue(caList[j],"name");
							boolean postExe = (new Boolean(XMLHelper.getAttributeValue(caList[j],"postExe"))).booleanValue();

							KeyDataPair kdp = this.getEventTriggeredCA(eqEventName, ctrlAlgName);

							if ((kdp == null) && ((mode & XMLConstants.mSTRUCTURE) != 0)) {
								this.addEventTriggeredCA(eqEventName,ctrlAlgName,postExe);
							}
							else if ((kdp != null) && ((mode & XMLConstants.mVALUE) != 0)) {
								((ZBoolean)kdp.getValue()).setBooleanValue(postExe);
							}
						}
					}
				}
			}
		}
	}
    
  	private EQMachineEvent getEQMachineEvent(String eventName) {
  		return this.getMachine().getDeviceCommunication().getEvent(eventName);
  	}
    
	private EQMachineTraceReport getEQMachineTraceReport(String tdrName) {
		return this.getMachine().getDeviceCommunication().getTraceReport(tdrName);
	}

	private EQMachineAlarm getEQMachineAlarm(String alarmName) {
		return this.getMachine().getDeviceCommunication().getAlarm(alarmName);
	}
	
     /**
     * get the event triggered Control algorithms
     * @return list of event triggered CAs
     * @see #addEventTriggeredCA
     * @see #removeEventTriggeredCA
    */
	protected ZKeyedList getEventTriggeredCAs() {
		ZKeyedList l = (ZKeyedList) getReferenceContent(_eventTriggeredCAs);
        return(l);
	}
	
	/**
     * get the alarm triggered Control algorithms
	 * @return list of alarm triggered CAs
     * @see #addAlarmTriggeredCA
     * @see #removeAlarmTriggeredCA
	 */
	private ZKeyedList getAlarmTriggeredCAs() {
		synchronized(this) {
			// A null reference is replaced by a new empty keyed list under this object's lock, so
			// the getter never works on a missing reference.
			if (_alarmTriggeredCAs == null) {
				lockModel();
                _alarmTriggeredCAs =
				this.getNewReference(new ZKeyedList(this.createIdentifierModel(ALARM_TRIGGERED_CAS)));
			}
		}
		return (ZKeyedList) this.getReferenceContent(_alarmTriggeredCAs);
	}
	
    /**
     * get the trace report triggered Control algorithms
	 * @return list of trace report triggered CAs
     * @see #addTdrTriggeredCA
     * @see #removeTdrTriggeredCA
     */
	protected ZKeyedList getTdrTriggeredCAs() {
		synchronized(this) {
			if (_tdrTriggeredCAs == null) {
				lockModel();
                _tdrTriggeredCAs =
				this.getNewReference(new ZKeyedList(this.createIdentifierModel(TDR_TRIGGERED_CAS)));
			}
		}
		return (ZKeyedList) this.getReferenceContent(_tdrTriggeredCAs);
	}
  
	/**
	 * get the default event monitor<br>
	 * @return the default monitor 
	 */
	protected final Object getEQMonitor() {
		return(_eqMonitor);
	}
	
	protected void error(String message) {
		this.logError("ERROR:" + message);
	}
	
	protected void warning(String message) {
		this.logWarn("WARNING:" + message);
	}
    
	/**
	 * log the start of event processing
	 * @param eventName the name of the event
	 * @see #logEqMachineEventEnd(String) 
	 */
    final protected void logEqMachineEventStart(String eventName) {
		_eqEventStartTime = System.currentTimeMillis();
		this.logInfo("**** " + this.getMachine().getName() + " received EQEvent " +
					 eventName);
	}
	
	/**
	 * log the end of event processing
	 * @param eventName the name of the event
 	 * @see #logEqMachineEventStart(String) 
	 */
	final protected void logEqMachineEventEnd(String eventName) {
		// The elapsed time is measured from the start field set by logEqMachineEventStart, which
		// another event on this instance may have overwritten.
		this.logInfo("**** " + this.getMachine().getName() + " completed EQEvent " +
					 eventName + " after " +
					 (System.currentTimeMillis()-_eqEventStartTime) +
					 " ms");
	}
		
	final protected void logEqTraceEventStart(String eventName) {
		_eqTraceStartTime = System.currentTimeMillis();
		this.logInfo("**** " + this.getMachine().getName() + " received Trace Report"  +
					 eventName + " at " +  _eqTraceStartTime);
	}
		
	 /**
	  * The elapsed time uses the start field set by logEqTraceEventStart; no unit is appended to
	  * it.
	  */
	 final protected void logEqTraceEventEnd(String eventName) {
		this.logInfo("**** " + this.getMachine().getName() + " completed Trace Report " +
					 eventName + " after " +
					 (System.currentTimeMillis()-_eqTraceStartTime));
	}	
	
	
	/**
	 * log the time elapsed since a given offset
	 * @param level the log level (not used)
	 * @param message the message to log
	 * @param offset the start time in milliseconds
	 */
	final protected void timedLog(long level,String message,
	long offset) {
		this.logInfo("**** " + message + " (elapsed time: " +
					 (System.currentTimeMillis()-offset) + ")");
	}
	
	public final void addEqSecsMachineListener(EqSecsMachineListener listener) {
	    synchronized (_eqSecsMachineListeners) {
            // Duplicates are detected with equals; a second registration of an equal listener is
            // only logged.
            if (!_eqSecsMachineListeners.contains(listener)) {
            	_eqSecsMachineListeners.add(listener);
            } else {
                this.logWarn("addEqSecsMachineListener: Listener '" + listener +
                		"' is already registered!");
            }
        }
    }

    public final void removeEqSecsMachineListener(EqSecsMachineListener listener) {
	    synchronized (_eqSecsMachineListeners) {
	        if (_eqSecsMachineListeners.contains(listener)) {
	        	_eqSecsMachineListeners.remove(listener);
	        } else {
	            this.logWarn("removeEqSecsMachineListener: Listener '" + listener +
	                    	 "' is not registered!");
	        }
	    }
	}
	
	private void informEqSecsMachineListener(EQEventReceivedEvent event) {
		// Listeners are copied under the lock and called outside it. A listener can therefore
		// register or unregister during a callback without disturbing the iteration, and slow
		// callbacks do not block registration.
		List<EqSecsMachineListener> copy = new ArrayList<EqSecsMachineListener>();
        synchronized (_eqSecsMachineListeners) {
            copy.addAll(_eqSecsMachineListeners);
        }
        // Each listener's Throwable is handled on its own, so one failing listener does not stop
        // the others from being called.
        for (EqSecsMachineListener eqSecsMachineListener : copy) {
        	try {
                eqSecsMachineListener.eqMachineEventOccurred(this.getMachine(), event);
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
            }
		}
	}

	private void informEqSecsMachineListener(EQAlarmChangedEvent event) {
		List<EqSecsMachineListener> copy = new ArrayList<EqSecsMachineListener>();
        synchronized (_eqSecsMachineListeners) {
            copy.addAll(_eqSecsMachineListeners);
        }
        for (EqSecsMachineListener eqSecsMachineListener : copy) {
        	try {
                eqSecsMachineListener.eqMachineAlarmChanged(this.getMachine(), event);
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
            }
		}
	}
	
	/**
	 * Informs all registered listeners about a trace event of this machine state.
	 * @param event received trace event.
	 */
	private  void informEqSecsMachineListener(EQTraceReportEvent event) {
		List<EqSecsMachineListener> copy = new ArrayList<EqSecsMachineListener>();
        synchronized (_eqSecsMachineListeners) {
            copy.addAll(_eqSecsMachineListeners);
        }
        for (EqSecsMachineListener eqSecsMachineListener : copy) {
        	try {
                eqSecsMachineListener.eqMachineTraceEventOccurred(this.getMachine(), event);
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
            }
		}
	}
	
	protected String getPortId(int number) {
		return this.getMachine().getPortId(number);
	}
	
	
	protected void setProcessState(int state) {
		this.getProcessState().setState(state);
	}
	
	public final ProcessState getProcessState() {
		synchronized(_processStateMonitor) {
			// createProcessState is a subclass hook and runs while the process state monitor is
			// held. After setProcessState(null), the next get creates a fresh state through the
			// hook.
			if (_processState == null) {
				_processState = this.createProcessState();		
			}
		}
		return _processState;
	}

	protected ProcessState createProcessState() {
		return new ProcessStateImpl(this.getMachine());
	}

	public final void setProcessState(ProcessState processState) {
		synchronized(_processStateMonitor) {
			_processState = processState;
		}
	}
	
	protected final void setControlState(int id) {
		this.getControlState().setState(id);
	}
	
	public final ControlStateImpl getControlState() {
		synchronized(_controlStateMonitor) {
			if (_controlState == null) {
				_controlState = new ControlStateImpl(this.getMachine());
			}
		}
		return _controlState;
	}
	
	public final ConnectionState getConnectionState() {
		synchronized(_connectionStateMonitor) {
			if (_connectionState == null) {
				_connectionState = new ConnectionStateImpl();
			}
		}
		return _connectionState;
	}
	
	
	public ZModel getAttrControlState() {
		return this.getControlState().getAttrZStringState();
	}
	
	public ZModel getAttrCommState() {
		return _commState;
	}
	
    public ZModel getAttrActualState() {
        return getState().getAttrActualState();
    }
	
	public ZModel getAttrEventTriggeredCAs() {
		return this.getEventTriggeredCAs();
	}
	
	public ZModel getAttrAlarmTriggeredCAs() {
		return this.getAlarmTriggeredCAs();
	}
	
	public ZModel getAttrTdrTriggeredCAs() {
		return this.getTdrTriggeredCAs();
	}
	
	public ZModel getAttrRecentEvents() {
		return this.getRecentEvents();
	}
	
	public ZModel getAttrRecentEventsString() {
		return this.getRecentEventsString();
	}
	
	public ZModel getAttrRecentAlarmsString() {
		return this.getRecentAlarmsString();
	}
	
	public ZModel getAttrRecentAlarms() {
		return this.getRecentAlarms();
	}
	
	
    /**
     * called during checkSubModels. Returns the number of
     * virtual models
     */
    @Override
	protected int getNrOfVirtualModels() {
        return 1;
    }
  
    /**
     * helper for checkSubModels
     *
     * @param index of a virtual model
     * @return the class of a virtual model with a certain index
     */
    @Override
	protected Class getVirtualModelClass(int index) {
        // Only index 0 exists, matching the count of 1 from getNrOfVirtualModels; the two methods
        // must change together.
        switch(index) {
            case 0:	return VMMachineState.class;
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }
  
    /**
     *
     * @param index of a virtual model
     * @return the virtual model with a certain index
     */ 
    @Override
	protected ZModelUsage getVirtualModelUsage(int index) {
        switch(index) {
            case 0:	return new ZModelUsage("STANDARD");
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }
    
	/**
	 * get the properties that get class information<br> 
	 * may be overwritten in sub classes, always call the super class method
	 * @return the list of class properties
	 */
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The flag is static and shared by all instances and subclasses, so the tree icon is put
		// into the class properties only once.
		if (!_classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(MachineState.class));
			_classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
	
	
	 protected boolean getActualEQState() {
	   	return(true);
	 }
     
	/**
	 * free the links of the CA lists and the recent alarm and event lists
	 */
	@Override
	public void freeLink(boolean recursive) {
		this.logInfo("freeLink() machine state references ...");
		ZKeyedList eventTriggeredCAs = this.getEventTriggeredCAs();
		if (eventTriggeredCAs != null) {
			eventTriggeredCAs.freeLink(recursive);
		}
		
		ZKeyedList alarmTriggeredCAs = this.getAlarmTriggeredCAs();
		if (alarmTriggeredCAs != null) {
			alarmTriggeredCAs.freeLink(recursive);
		}
		
		// The recent list getters create an empty list if none exists yet, so these checks never
		// find null here.
		ZLimitedList recentAlarms = this.getRecentAlarms();
		if (recentAlarms != null) {
			recentAlarms.freeLink(recursive);
		}
		
		ZList recentEvents = this.getRecentEvents();
		if (recentEvents != null) {
			recentEvents.freeLink(recursive);
		}
	}
	
}
