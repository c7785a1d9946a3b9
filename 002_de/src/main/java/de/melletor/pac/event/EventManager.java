/*
 * Keeps the controller-wide registries of event groups, alarm groups, event channels, timer event
 * channels and per-channel push consumers, together with one alarm table, and publishes the
 * instance through a static accessor. The model constructor and the stream constructor both run
 * initEventManager. It fills the missing registries inside a persistence session, creates the
 * parameter channel and the system log group, and then registers the instance as the static one.
 * Posting an event looks up the channel, connects this manager as a push supplier the first time a
 * channel name is used, and pushes through the cached proxy consumer. Run-level hooks prepare the
 * default timer channel and walk the event groups.
 */
package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.alarm.AlarmGroup;
import de.melletor.pac.alarm.AlarmHandler;
import de.melletor.pac.alarm.AlarmTable;
import de.melletor.pac.alarm.MachineAlarm;
import de.melletor.pac.alarm.SWAlarm;
import de.melletor.pac.manager.Manager;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

public class EventManager extends Manager implements PushSupplier, Serializable,
			ZPersObjectInterface {
	/**
	 * Serves as the key of the persistent event-group list stored in the controller and also as
	 * the name of the system log group inside that list.
	 */
	public static final String	SYSTEM_LOG_EVENTS	= "SystemLogEvents";

	/**
	 * Key of the timer channel that getDefaultTimerEventChannel creates on demand, and that
	 * entering run level 1 makes sure exists.
	 */
	private static final String	DEFAULT_TIMER		= "DefaultTimer";
	static final long				serialVersionUID	= -361442369972740100L;
	/**
	 * Name of the channel that initEventManager creates on each run.
	 */
	public static final String PARAMETER_CHANNEL = "ParameterChannel";
	
	/**
	 * Static, so the tree icon is added to the shared class properties only once per loaded class,
	 * not once per instance.
	 */
	private static boolean	_classInfoInitialized	= false;
	
	/**
	 * All registries are transient. The event-group list is fetched from the controller's
	 * persistent elements, and the others start empty in initEventManager after either public
	 * constructor.
	 */
	private transient ZKeyedList<EventGroup>			_eventGroupList;
	private transient ZKeyedList<AlarmGroup>			_alarmGroupList;
	private transient ZKeyedList<EventChannel>				_eventChannelList;
	private transient ZKeyedList<TimerEventChannel>			_timerEventChannelList;
	private transient AlarmTable								_alarmTable;
	/**
	 * Maps a channel name, as a ZConstantString, to the KeyDataPair whose value is the
	 * ProxyPushConsumer this manager pushes through. It is filled by connectAsEventSupplier.
	 */
	private transient ZKeyedList<KeyDataPair>							_pushConsumerList;
	
	/**
	 * Holds the last instance passed to setEventManager, and each initEventManager run overwrites
	 * it.
	 */
	private static EventManager											_singelton;

	/*---------------------------------------------------------------------*
	 *  constructor for controller startup, without initialization
	 *---------------------------------------------------------------------*/
	protected EventManager() {
		// Passes no owner or name and skips initEventManager, so every registry stays null. Only
		// getEventChannelList and getPushConsumerList create their lists lazily.
		super( null, null );
	}

	public EventManager( ZModel owner, String name ) {
		super( owner, name );
		initEventManager();
	}

	/**
	 * Works inside a persistence session: mySession records whether requireSession reported a new
	 * session, and only then does the finally block confirm it, even when an exception escapes.
	 */
	private void initEventManager() {
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			// The event-group list must be loaded before initSystemLog looks up the system log
			// group in it.
			initEventGroupList();
			// Each guard keeps a list that already exists, so this step never replaces a populated
			// registry.
			if ( _alarmGroupList == null ) {
				_alarmGroupList = new ZKeyedList<AlarmGroup>( ZConstantString
							.getConstant( "AlarmGroupList" ) );
			}
	
			if ( _eventChannelList == null ) {
				_eventChannelList = new ZKeyedList<EventChannel>( ZConstantString.getConstant("EventChannelList") );
			}
	
			if ( _pushConsumerList == null ) {
				_pushConsumerList = new ZKeyedList<KeyDataPair>( ZConstantString
							.getConstant( "PushConsumerListList" ) );
			}
	
			if ( _timerEventChannelList == null ) {
				_timerEventChannelList = new ZKeyedList<TimerEventChannel>( ZConstantString
							.getConstant( "TimerEventChannelList" ) );
			}
	
			if ( _alarmTable == null ) {
				_alarmTable = new AlarmTable( "AlarmTable", this );
			}
			// A duplicate name here is only logged by createEventChannel. It does not stop
			// initialization.
			createEventChannel(EventManager.PARAMETER_CHANNEL);
			initSystemLog();
			// Registration comes last, so getEventManager returns this instance only after its
			// registries and the system log group exist.
			setEventManager(this);
		}
		finally {
			if( mySession ) {
				ZPersSessionHelper.confirmSession();
			}
		}
	}

	/**
	 * Reuses the list stored in the controller under SYSTEM_LOG_EVENTS. When none is stored, an
	 * empty list is registered and then read back through the same lookup, so the field always
	 * refers to the controller's element.
	 */
	private void initEventGroupList() {
		_eventGroupList = (ZKeyedList<EventGroup>) ProcessAutomationController.getProcessAutomationController().getPersistentElement(SYSTEM_LOG_EVENTS);
		if (_eventGroupList == null) { // no persisted list yet
			ProcessAutomationController.getProcessAutomationController().setPersistentElement( new ZKeyedList<EventGroup>( ZConstantString.getConstant( SYSTEM_LOG_EVENTS )));
			_eventGroupList = (ZKeyedList<EventGroup>) ProcessAutomationController.getProcessAutomationController().getPersistentElement(SYSTEM_LOG_EVENTS);
		}
	}

	/**
	 * Creates the system log group, sized by PacConfig.getSystemLogSize, only when the list lacks
	 * it. logSystemEvent depends on this group being present.
	 */
	private void initSystemLog() {
		EventGroup eventGroup = getNamedEventGroup( SYSTEM_LOG_EVENTS );
		if ( eventGroup == null ) { // system log group not created yet
			try {
				createEventGroup( SYSTEM_LOG_EVENTS, PacConfig.getSystemLogSize() );
			} catch ( DuplicateItemException e ) {
				ErrorManager.handleError( e, this );
			}
		}
	}

		/**
		 * Restores the superclass state from the stream and then rebuilds the transient registries
		 * just as the model constructor does. writeContent adds nothing beyond the superclass, so
		 * the registries are never part of the stream.
		 */
		public EventManager( DataInput in ) throws IOException {
			super( in );
			initEventManager();
		}
		/**
		 * Factory that the persistence layer calls to rebuild an instance from a stream.
		 */
		public static ZPersObjectInterface getNewInstance( DataInput in )
					throws IOException
		{
			return (ZPersObjectInterface)new EventManager( in );
		}
	
		public void writeContent( DataOutput out ) throws IOException {
			super.writeContent( out );
		}

	/**
	 * Releases nothing, since the registries are not owned through the stream.
	 */
	public void freeInstance() {
		
	}

	private ZKeyedList<EventGroup> getEventGroupList() {
		return _eventGroupList;
	}

	private ZKeyedList<AlarmGroup> getAlarmGroupList() {
		return _alarmGroupList;
	}

	private ZKeyedList<TimerEventChannel> getTimerEventChannelList() {
		return _timerEventChannelList;
	}

	/**
	 * This getter and getPushConsumerList create their lists when they are null, which covers
	 * instances built with the protected constructor. The other getters return the field as it is.
	 */
	private ZKeyedList<EventChannel> getEventChannelList() {
		if ( _eventChannelList == null ) {
			_eventChannelList = new ZKeyedList<EventChannel>( ZConstantString
						.getConstant( "EventChannelList" ) );
		}
		return _eventChannelList;
	}

	private AlarmTable getZAlarmTable() {
		return _alarmTable;
	}

	private ZKeyedList<KeyDataPair> getPushConsumerList() {
		if ( _pushConsumerList == null ) {
			_pushConsumerList = new ZKeyedList<KeyDataPair>( ZConstantString
						.getConstant( "PushConsumerListList" ) );
		}
		return _pushConsumerList;
	}

	/*---------------------------------------------------------------------*
	 *  give a MANAGER the chance to init himself
	 *---------------------------------------------------------------------*/
	public void enterRunLevel( short runLevel ) throws Exception {
		// The superclass handles the level first. Level 1 ensures the default timer channel
		// exists, level 3 calls postInitialize on every event group, and other levels add nothing
		// here.
		super.enterRunLevel( runLevel );
		switch ( runLevel ) {
			case 1:
				getDefaultTimerEventChannel();
				break;
			case 3:
				initializeSystemLog();
				break;
		}
	}

	public void leaveRunLevel( short runLevel ) throws Exception {
		// On leaving level 1, processTmpEventGroup runs on every event group. Other levels only
		// get the superclass handling.
		super.leaveRunLevel( runLevel );
		switch ( runLevel ) {
			case 1:
				copyTemporaryListToPersistentList();
				break;
		}
	}

	/**
	 * Walks every event group in the registry, not only the system log group.
	 */
	private void initializeSystemLog() {
		Enumeration<EventGroup> groupEnum = getEventGroupList().elements();
		while ( groupEnum.hasMoreElements() ) {
			EventGroup group = groupEnum.nextElement();
			group.postInitialize();
		}
	}

	private void copyTemporaryListToPersistentList() {
		Enumeration<EventGroup> groupEnum = getEventGroupList().elements();
		while ( groupEnum.hasMoreElements() ) {
			EventGroup group = groupEnum.nextElement();
			group.processTmpEventGroup();
		}
	}

	public static void setEventManager( EventManager aEventManager ) {
		_singelton = aEventManager;
	}

	public static EventManager getEventManager() {
		return _singelton;
	}

	public AlarmTable getAlarmTable() {
		return getZAlarmTable();
	}

	/**
	 * On a duplicate name the error is logged and the new channel is still returned, but it stays
	 * unregistered, so getNamedEventChannel keeps returning the earlier one.
	 */
	public EventChannel createEventChannel( String name ) {
		EventChannel eventChannel = new EventChannel( name );
		try {
			addEventChannel( eventChannel );
		}
		catch ( DuplicateItemException e ) {
			getLogger().error("Duplicate EventChannel("+name+")",e);
		}
		return eventChannel;
	}

	private void addEventChannel( EventChannel eventChannel )
				throws DuplicateItemException
	{
		// The duplicate check uses the channel's ZIdentifier, and put then adds the channel under
		// that same identifier.
		if ( getEventChannelList().contains( eventChannel.getZIdentifier() ) ) {
			throw new DuplicateItemException(
						"A Channel with this name already exists !" );
		}
		getEventChannelList().put( eventChannel );
	}

	/**
	 * Removal goes by the channel's name, so any registered channel with that name is removed and
	 * returned.
	 */
	public EventChannel removeEventChannel( EventChannel eventChannel ) {
		return removeNamedEventChannel( eventChannel.getName() );
	}

	public EventChannel removeNamedEventChannel( String name ) {
		return (EventChannel)getEventChannelList().removeElementAt(
					ZConstantString.getConstant( name ) );
	}

	public EventChannel getNamedEventChannel( String name ) {
		return (EventChannel)getEventChannelList().getElement(
					ZConstantString.getConstant( name ) );
	}

	/**
	 * Builds a new list filled through addContentsOf, so adding or removing entries on the result
	 * leaves the registry unchanged.
	 */
	public ZKeyedList<EventChannel> getAllEventChannels() {
		ZKeyedList<EventChannel> newList = new ZKeyedList<EventChannel>( ZConstantString
					.getConstant( "EventChannelListCopy" ) );
		newList.addContentsOf( getEventChannelList() );
		return newList;
	}

	/**
	 * Uniqueness is checked before the group is constructed, and size is passed through to
	 * EventGroup unchanged.
	 */
	public EventGroup createEventGroup( String name, int size )
				throws DuplicateItemException
	{
		if ( getEventGroupList().contains( ZConstantString.getConstant( name ) ) ) {
			throw new DuplicateItemException(
						"EventGroup with this name already exists!" );
		}
		EventGroup newEventGroup = new EventGroup( name, size );
		getEventGroupList().put( newEventGroup );
		return newEventGroup;
	}

	/**
	 * A null group yields null; otherwise the group is removed by its ZIdentifier and whatever
	 * removeElementAt returns is passed on.
	 */
	public EventGroup removeEventGroup( EventGroup eventGroup ) {
		if ( eventGroup == null ) {
			return null;
		}
		else {
			return (EventGroup)getEventGroupList().removeElementAt(
						eventGroup.getZIdentifier() );
		}
	}

	public ZKeyedList<EventGroup> getAllEventGroups() {
		ZKeyedList<EventGroup> newList = new ZKeyedList<EventGroup>( ZConstantString
					.getConstant( "EventGroupListCopy" ) );
		newList.addContentsOf( getEventGroupList() );
		return newList;
	}

	public EventGroup getNamedEventGroup( String name ) {
		return (EventGroup)getEventGroupList().getElement(
					ZConstantString.getConstant( name ) );
	}

	/**
	 * An unknown group name means the event is dropped without any error.
	 */
	public void addEventInEventGroup( String groupName, Event event ) {
		EventGroup eventGroup = getNamedEventGroup( groupName );
		if ( eventGroup != null ) {
			eventGroup.addEvent( event );
		}
	}

	/**
	 * This method does not put the new group into the alarm group list.
	 */
	public AlarmGroup createAlarmGroup( String name ) {
		return new AlarmGroup( this, name );
	}

	public TimerEventChannel createTimerEventChannel( String name )
				throws DuplicateItemException
	{
		if ( getTimerEventChannelList().contains( ZConstantString
					.getConstant( name ) ) )
		{
			throw new DuplicateItemException(
						"TimerEventChannel with this name already exists!" );
		}
		TimerEventChannel newTimerEventChannel = new TimerEventChannel( name );
		getTimerEventChannelList().put( newTimerEventChannel );
		return newTimerEventChannel;
	}

	public TimerEventChannel removeNamedTimerEventChannel( String name ) {
		return (TimerEventChannel)getTimerEventChannelList().removeElementAt(
					ZConstantString.getConstant( name ) );
	}

	public AlarmGroup removeAlarmGroup( AlarmGroup alarmGroup ) {
		if ( alarmGroup == null ) {
			return null;
		}
		else {
			return (AlarmGroup)getAlarmGroupList().removeElementAt(
						alarmGroup.getZIdentifier() );
		}
	}

	public ZKeyedList<AlarmGroup> getAllAlarmGroups() {
		ZKeyedList<AlarmGroup> newList = new ZKeyedList<AlarmGroup>( ZConstantString
					.getConstant( "AlarmGroupListCopy" ) );
		newList.addContentsOf( getAlarmGroupList() );
		return newList;
	}

	public AlarmGroup getNamedAlarmGroup( String name ) {
		return (AlarmGroup)getAlarmGroupList().getElement(
					ZConstantString.getConstant( name ) );
	}

	public TimerEventChannel getNamedTimerEventChannel( String name ) {
		return (TimerEventChannel)getTimerEventChannelList().getElement(
					ZConstantString.getConstant( name ) );
	}

	/**
	 * Unlike the other lookups, this one uses the raw string key. If creation throws, the error
	 * goes to ErrorManager and a second lookup returns whatever is registered under that key,
	 * which may be null.
	 */
	public TimerEventChannel getDefaultTimerEventChannel() {
		TimerEventChannel tec = (TimerEventChannel)getTimerEventChannelList().getElement(
					DEFAULT_TIMER );
		if ( tec == null ) {
			try {
				tec = createTimerEventChannel( DEFAULT_TIMER );
			}
			catch ( Exception ex ) {
				ErrorManager.handleError( ex, this );
				tec = (TimerEventChannel)getTimerEventChannelList()
							.getElement( DEFAULT_TIMER );
			}
		}
		return tec;
	}

	public AlarmHandler createSWAlarm( String name ) {
		return new SWAlarm( this, name );
	}

	public AlarmHandler createMachineAlarm( String name ) {
		return new MachineAlarm( this, name );
	}

	/**
	 * Throws InvalidNameException for an unknown channel. The first post to a channel name
	 * connects this manager as a supplier and caches the proxy, and later posts reuse the cached
	 * proxy.
	 */
	public void postEvent( Event event, String channelName ) {
		EventChannel channel = getNamedEventChannel( channelName );
		if ( channel == null ) {
			throw new InvalidNameException(
						"Error: Channel with this name does not exist !" );
		}
		KeyDataPair kdp = (KeyDataPair)getPushConsumerList().getElement(
					ZConstantString.getConstant( channelName ) );
		ProxyPushConsumer pushConsumer = null;
		if ( kdp != null ) {
			pushConsumer = (ProxyPushConsumer)kdp.getValue();
		}
		else {
			pushConsumer = connectAsEventSupplier( channel );
		}
		// Whether the event reaches consumers depends on the channel's enabled flag, which push
		// checks.
		pushConsumer.push( event );
	}

	/**
	 * Obtains a proxy from the channel's supplier admin, connects this manager to it as the push
	 * supplier, and caches it under the channel's name for postEvent.
	 */
	private ProxyPushConsumer connectAsEventSupplier(
				EventChannel eventChannel )
	{
		SupplierAdmin supAdmin = eventChannel.forSuppliers();
		ProxyPushConsumer pushConsumer = supAdmin.obtainPushConsumer();
		pushConsumer.connectPushSupplier(this);
		KeyDataPair kdp = new KeyDataPair(ZConstantString.getConstant(eventChannel.getName()), pushConsumer);
		getPushConsumerList().put(kdp);
		return pushConsumer;
	}
	
	/**
	 * Severity codes are powers of two: fatal 1, error 2, warning 4, info 8, debug 16.
	 */
	public void logSystemErrorEvent(final String topic, final String message, final String details) {
		logSystemEvent(topic, 2, message, details);
	}

	public void logSystemFatalEvent(final String topic, final String message, final String details) {
		logSystemEvent(topic, 1, message, details);
	}

	public void logSystemInfoEvent(final String topic, final String message, final String details) {
		logSystemEvent(topic, 8, message, details);
	}

	public void logSystemWarningEvent(final String topic, final String message, final String details) {
		logSystemEvent(topic, 4, message, details);
	}

	public void logSystemDebugEvent(final String topic, final String message, final String details) {
		logSystemEvent(topic, 16, message, details);
	}
	
	/**
	 * Logs the full message first, then cuts the message and details to the configured header and
	 * body limits before storing the event. The limits count characters, as substring does. For
	 * example, with a header limit of 80, a 100-character message keeps its first 80 characters.
	 * Both message and details must be non-null.
	 */
	public void logSystemEvent(final String category, final int priority, String message, String details) {
		logInfo("<SystemLog> category='"+category+"' priority='"+priority+"' message='"+message+"'."); 
		int maxHeaderSize = PacConfig.getSystemHeaderMaxBytes();
		if (message.length()>maxHeaderSize) {
			message=message.substring(0, maxHeaderSize);
		}
		int maxBodySize = PacConfig.getSystemBodyMaxBytes();
		if (details.length()>maxBodySize) {
			details=details.substring(0, maxBodySize);
		}
		SystemLogEvent event = new SystemLogEvent(category, priority, message,details);
		// Expects the system log group created by initSystemLog; without it, addEvent would be
		// called on null.
		EventGroup eventGroup = getNamedEventGroup( EventManager.SYSTEM_LOG_EVENTS );
		eventGroup.addEvent(event);
	}
	
	// ********************* Attribute-Wrapper ******************
						
		public ZKeyedList<EventChannel> getAttrEventChannelList () {
			return getEventChannelList();
		}
	
		public ZModel getAttrAlarmTable () {
			return getAlarmTable();
		}
	
		/**
		 * Must match the cases below: index 0 is the STANDARD model VMEventManager, index 1 is the
		 * NODE adapter VMEventManagerListAdapter, and any other index throws
		 * ArrayIndexOutOfBoundsException.
		 */
		protected int getNrOfVirtualModels() {
			return(2);
		}
										
		protected Class<?> getVirtualModelClass( int index ) {
			switch( index ) {
				case 0:
				return( de.melletor.pac.event.VMEventManager.class );
				case 1:
				return( de.melletor.pac.event.VMEventManagerListAdapter.class );
				default:
				throw( new ArrayIndexOutOfBoundsException() );
			}
		}
										
		protected ZModelUsage getVirtualModelUsage( int index ) {
			switch( index ) {
				case 0:
				return( new ZModelUsage( "STANDARD" ) );
				case 1:
				return( new ZModelUsage( "NODE" ) );
				default:
				throw( new ArrayIndexOutOfBoundsException() );
			}
		}

		/**
		 * The static flag limits adding the tree icon to the first call, and later calls just
		 * return the shared properties.
		 */
		public ZKeyedList<ZModel> getInitializedClassProperties() {
			if (! _classInfoInitialized ) {
				super.getInitializedClassProperties().put(
				PacConfig.getTreeIcon(EventManager.class)
				);
				_classInfoInitialized = true;
			}
			return super.getInitializedClassProperties();
		}
		
		/**
		 * Only writes a log line and releases nothing.
		 */
		public void freeLink(boolean aDeep) {
			logInfo("freeLink() ...");
		}

}
