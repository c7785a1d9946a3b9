package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.ObjectQueue;
import de.melletor.pac.util.ZPersSafeThread;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.DeviceAdapter;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentAdapter;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.TraceReportInfo;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.secs.events.EQConnectionEvent;
import de.melletor.secs.events.EQConnectionListener;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQProgramRequestedEvent;
import de.melletor.secs.events.EQProgramRequestedListener;
import de.melletor.secs.events.EQTerminalMessageListener;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.secs.events.EQTraceReportListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.subject.SecsEventDispatcherSubject;
import de.melletor.services.secs.subject.SimpleSecsEventSubject;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.w3c.dom.Node;

/**
 * Communication with SECS equipment.
 * <p>
 * The actual communication is delegated to a <code>DevCommSecsStrategy</code>,
 * which is chosen by the property <code>DeviceCommunication.Strategy</code>.
 */
public class DeviceCommunication extends NamedViewableCopyableEditable implements EQAlarmChangedListener,
											  EQTraceReportListener,
											  EQProgramRequestedListener,
											  EQConnectionListener,
											  ZWriteableAscii,
											  ZPersObjectInterface,
											  ZWriteableXML,
											  MachineConstants
{
//= Constants ==================================================================

	//- Public ------------------------------------------------------------------
	
    public enum DefaultAlarmPolicy{
        /**
         * The policy is only stored here and read back through getDefaultAlarmPolicy and
         * setDefaultAlarmPolicy; a new instance starts with NoAction.
         */
        EnableAll, DisableAll, NoAction
    }
    
    
	static final long serialVersionUID = 2270926789439774962L;
	/**
	 * Static, so getInitializedClassProperties adds the tree icon once for the whole class rather
	 * than once per instance.
	 */
	private static boolean _classInfoInitialized = false;
	//- Package, Protected ------------------------------------------------------

	static final String DEVICE_COMMUNICATION = "DeviceCommunication";
	/**
	 * Keywords written by writeContentAscii: DEVICE_COMMUNICATION opens the block, and the others
	 * head the recipe translator assignment and the three item lists that the ASCII form contains.
	 */
	static final String REPORTS = "Reports";
	static final String EVENTS = "Events";
	static final String RECIPE_TRANSLATOR = "RecipeTranslator";
	static final String TRACE_REPORTS = "TraceReports";

	/**
	 * These two property names are only tested for presence. If S_SET_REPORTVALUES is set to any
	 * value, fillEQMachineEvent pairs received report values with the configured ones. If
	 * S_NO_EQCOMMSTATE_THREAD is set, setEQCommState notifies MachineState in the calling thread
	 * instead of a new thread.
	 */
	static final String S_SET_REPORTVALUES = "de.melletor.pac.machine.DeviceCommunication.SetReportValues";
	static final String S_NO_EQCOMMSTATE_THREAD = "de.melletor.pac.machine.DeviceCommunication.NoEQCommStateThread";

	/**
	 * Message key, localized with the machine name, used when synchronization is refused because
	 * dynamic event report definition is switched off.
	 */
	static final String I18N_SYNCHRONIZE_NOT_POSSIBLE = "DeviceCommunication.SynchronizeNotPossible";
	
//- Class Variables -------------------------------------------------------------
	
private transient DevCommSecsStrategy _strategy = null;

	//- zpers fields --------------------------------------------------------------
	
private ZPersObjectReference _machinePers;
/**
 * Transient and final, so it is false again after every load; connectionStateChanged and
 * setConnected change its value, and getAttrConnected hands out this same model object.
 */
private final transient ZBoolean _connected = new ZBoolean(false);
/**
 * Keeps initialize() from running its setup twice; disconnectFromEquipment clears it, and update()
 * uses it to decide whether existing reports and events still need initialize(this, null).
 */
private transient boolean _initialized = false;
/**
 * Each *Pers field points to a persistent object that holds one setting or item list; the getters
 * read it through getReferenceContent, and each field owns one bit in the mask used by the
 * DataInput constructor and writeContent.
 */
private ZPersObjectReference _portPers;
private ZPersObjectReference _devicePers;
private ZPersObjectReference _idOffsetPers;
private ZPersObjectReference _idRangePers;
private ZPersObjectReference _alarmsPers;
private ZPersObjectReference _reportsPers;
private ZPersObjectReference _eventsPers;
private ZPersObjectReference _traceReportsPers;
private ZPersObjectReference _doRequestSpoolDataPers;
private ZPersObjectReference _vidSpoolStatePers;
private ZPersObjectReference _vidSpoolCountActualPers;
private ZPersObjectReference _recipeTranslatorNamePers;
	
/**
 * Transient instance built from the persisted class name by setRecipeTranslator; while it is null,
 * the selectRecipe overloads fall back to the program id "unknown" and the
 * downloadRecipe(RecipeTreeNode) overloads throw.
 */
private transient RecipeTranslator _recipeTranslator;
/**
 * Highest ids seen so far. The setLast* methods only raise these values, and the getNext*Id
 * methods increment before returning, so a generated id is one above the largest id created or
 * handed out.
 */
private int _lastReportNr;
private long _lastEventNr;	// to avoid event with same number when user wants to define an event
private int _lastAlarmNr;
/**
 * Static counter shared by all instances built from properties: each machine without a configured
 * idoffset takes the current value, and the counter then moves on by 10000.
 */
private static int _testIdOffset = 0;
/**
 * Model type and software revision reported by the equipment; initialize() clears both to empty
 * strings, and connectionStateChanged overwrites them only with non-empty values.
 */
private transient String _eqModelType;
private transient String _eqSoftRev;

/**
 * Static queue shared by every instance in QUEUEDGLOBAL mode; its entries are EQEventWrapper
 * objects, so the single drain thread knows which instance each event belongs to.
 */
private static ObjectQueue _globalEventQueue = null;
/**
 * Created only in QUEUED mode and null otherwise; getCount treats null as an empty queue.
 */
private transient ObjectQueue _eventQueue = null;
/**
 * One of the EHT_* codes; initQueues sets it from a property, and until then the SYNCHRON default
 * applies.
 */
private transient int _eventHandlingType = EHT_SYNCHRON;

/**
 * Trace and alarm handling recognize only NONE, QUEUED and SYNCHRON; any other property value
 * falls back to SYNCHRON.
 */
private transient ObjectQueue _traceQueue = null;
private transient int _traceHandlingType;

private transient ObjectQueue _alarmQueue = null;
private transient int _alarmHandlingType;

/**
 * Codes matched in the switch statements of the receive methods; initQueues also logs them as
 * numbers, so a log line "eventHandlingType: 2" means QUEUED.
 */
private static final int EHT_NONE = 0;
private static final int EHT_SYNCHRON = 1;
private static final int EHT_QUEUED = 2;
private static final int EHT_ASYNCHRON = 3;
private static final int EHT_QUEUEDGLOBAL = 4;

//==========================================================
//=            options for EVENT_HANDLING_TYPE             =
//==========================================================
//-
//    - EHTSTRING_NONE
//      Received events are ignored.
//
//    - EHTSTRING_SYNCHRON 
//      Each received event is handled in the receiving thread.
//
//    - EHTSTRING_QUEUED
//      All events are queued within this machine only and handled by one thread.
//
//    - EHTSTRING_QUEUEDGLOBAL 
//      All events of all deviceCommunication instances are queued in one shared queue.
//
//    - EHTSTRING_ASYNCHRON
//      For each received event a thread is started.
//			(The machine must implement a mechanism to protect against the parallel running event occurrences)
//==========================================================

private static final String EHTSTRING_NONE=			"NONE";
/**
 * Property values are compared with equals, so they are case sensitive: a value of "queued" is not
 * recognized and ends up as SYNCHRON.
 */
private static final String EHTSTRING_SYNCHRON=		"SYNCHRON";
private static final String EHTSTRING_QUEUED=		"QUEUED";
private static final String EHTSTRING_QUEUEDGLOBAL=	"QUEUEDGLOBAL";
private static final String EHTSTRING_ASYNCHRON=	"ASYNCHRON";


/**
 * Communication states stored in _eqCommState and passed to MachineState.eqCommStateChanged;
 * connectionStateChanged sets only COMM_OK or COMM_NOCOMM.
 */
public static final String COMM_NOCONN = "NOT_CONNECTED";
public static final String COMM_NOCOMM = "NOT_COMMUNICATING";
public static final String COMM_INIT = "INITIALIZING";
public static final String COMM_OK = "COMMUNICATING";

		
/**
 * Starts at COMM_NOCONN; setEQCommState compares strings with equals, so setting the current state
 * again sends no notification.
 */
private transient String _eqCommState = COMM_NOCONN;
/**
 * Created and started once by getSpoolRequesterThread; later connects only activate the same
 * thread again.
 */
private SpoolRequester _spoolRequester = null;
	
static final int BYTE = 0;
static final int DOUBLE = 1;
static final int FLOAT = 2;
static final int INT = 3;
static final int SHORT = 4;
static final int STRING = 5;
static final int SET = 6;
static final int SEQUENCE = 7;
static final int ARRAYNUMERIC = 8;
static final int ARRAYSTRING = 9;
static final int BOOLEAN = 10;


/**
 * Number of events being handled right now. The handler paths increment it before filling the
 * event and decrement it in finally, and waitEventHandled polls it together with the queue size.
 */
private int _eventsInProcess = 0;

/**
 * Fallback identifier that getZIdentifier returns while no identifier has been set.
 */
private static final ZMultiLanguageConstant MY_NAME = new ZMultiLanguageConstant("SECS Connection");

/** comm state thread counter.
 * used to create the thread names */
private static int _eqCommStateThreadCount=0;
/**
 * The single external program-request listener; programRequested forwards each request to it.
 */
private EQProgramRequestedListener _ppRequestListener = null;
/**
 * When false, every synchronizeWithEquipment* overload throws before the strategy is called.
 */
private boolean _dynamicEventReportDefinitionSupported = true;
/**
 * Only stored and returned; no other code in this class reads it.
 */
private DefaultAlarmPolicy _defaultAlarmPolicy = DefaultAlarmPolicy.NoAction;

/**
 * Guarded by _commStateLock; true while an EQCommStateChangedThread holds the turn, from its
 * construction until the end of its run method.
 */
private boolean _commStateThreadRunning;

//= Construction / Finalization ================================================
	/**
	 * Instantiate and initialize Secs Communication from values of machine properties
	 */
public DeviceCommunication(Machine machine)
{
	// Each setting comes from a property named after the machine; for a machine M1 the port is
	// read from M1.portnr with default 0. A non-numeric value makes Integer.parseInt throw
	// NumberFormatException out of the constructor.
	String machineName = machine.getName();
		
	String prop;
	prop = PropertyHelper.getProperty(machineName + ".portnr", "0");
	int portNr = Integer.parseInt(prop);
		
	prop = PropertyHelper.getProperty(machineName + ".devicenr", "0");
	int deviceNr = Integer.parseInt(prop);
		
	// The default -1 means no offset is configured.
	prop = PropertyHelper.getProperty(machineName + ".idoffset", "-1");
	int idOffset = Integer.parseInt(prop);
	// Example: the first two machines without a configured offset get 0 and 10000, and the counter
	// then stands at 20000.
	if (idOffset == -1)
	{
		idOffset = _testIdOffset;
		_testIdOffset += 10000;
	}
	else if (idOffset >= _testIdOffset)
	{
		// A configured offset at or above the counter pushes the counter past it. Example: with the
		// counter at 10000 and a configured 25000, the counter becomes 35000, so later automatic
		// offsets stay clear of this machine's range.
		_testIdOffset = idOffset + 10000;
	}
		
	// The range defaults to 10000, the same step the automatic offset uses, so automatic ranges do
	// not overlap.
	prop = PropertyHelper.getProperty(machineName + ".idrange", "10000");
	int idRange = Integer.parseInt(prop);
		
	// All constructors except the persistence one go through construct, which allocates the
	// references before the setters fill them.
	construct(machine, portNr, deviceNr, idOffset, idRange);
}
	/**
	 * Instantiate and initialize Secs Communication from parameters
	 *   @param machine the machine to communicate with
	 *   @param portNr number of port used
	 *   @param deviceNr number of device used
	 *   @param idOffset offset for reports/events
	 *   @param idRange id range
	 */
	public DeviceCommunication(Machine machine, int portNr, int deviceNr, int idOffset, int idRange)
	{
		// Uses the given values directly; unlike the property-based constructor, it leaves the
		// static offset counter alone.
		construct(machine, portNr, deviceNr, idOffset, idRange);
	}
	
	//- Loading from database ---------------------------------------------------

	/**
	 * Constructor for zpers, must not be used in other contexts
	 */
public DeviceCommunication(DataInput in) throws IOException{
    // The base class reads its part first, because writeContent writes the base content before
    // this class's fields.
    super(in);
    // Each bit tells whether the matching reference was written, and the bits are tested in the
    // order writeContent uses: alarms 1, device 2 and so on up to spool state 4096. Reordering
    // either side corrupts the stream. Example: a mask of 9 means only the alarms and events
    // references follow.
    int refMask = in.readInt();
    if ((refMask & 1) != 0) {_alarmsPers = getReferenceFromDB(in);}else{_alarmsPers = null;}
    if ((refMask & 2) != 0) {_devicePers = getReferenceFromDB(in);}else{_devicePers = null;}
    if ((refMask & 4) != 0) {_doRequestSpoolDataPers = getReferenceFromDB(in);}else{_doRequestSpoolDataPers = null;}
    if ((refMask & 8) != 0) {_eventsPers = getReferenceFromDB(in);}else{_eventsPers = null;}
    if ((refMask & 16) != 0) {_idOffsetPers = getReferenceFromDB(in);}else{_idOffsetPers = null;}
    if ((refMask & 32) != 0) {_idRangePers = getReferenceFromDB(in);}else{_idRangePers = null;}
    if ((refMask & 64) != 0) {_machinePers = getReferenceFromDB(in);}else{_machinePers = null;}
    if ((refMask & 128) != 0) {_portPers = getReferenceFromDB(in);}else{_portPers = null;}
    if ((refMask & 256) != 0) {_recipeTranslatorNamePers = getReferenceFromDB(in);}else{_recipeTranslatorNamePers = null;}
    if ((refMask & 512) != 0) {_reportsPers = getReferenceFromDB(in);}else{_reportsPers = null;}
    if ((refMask & 1024) != 0) {_traceReportsPers = getReferenceFromDB(in);}else{_traceReportsPers = null;}
    if ((refMask & 2048) != 0) {_vidSpoolCountActualPers = getReferenceFromDB(in);}else{_vidSpoolCountActualPers = null;}
    if ((refMask & 4096) != 0) {_vidSpoolStatePers = getReferenceFromDB(in);}else{_vidSpoolStatePers = null;}
    // The id counters follow the references in the order int, long, int, the same order
    // writeContent writes them.
    _lastAlarmNr = in.readInt();
    _lastEventNr = in.readLong();
    _lastReportNr = in.readInt();
    // The strategy is transient, so it is rebuilt from the current property value every time an
    // instance is loaded.
    _strategy = createStrategy();
}

/**
 * Factory for loading an instance from a DataInput; it delegates to the persistence constructor.
 */
public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    return new DeviceCommunication(in);
}

@Override
public ZIdentifierModel getZIdentifier(){
    // Until an identifier has been set, the constant MY_NAME is returned in its place.
    if (super.getZIdentifier() == null) {
        return MY_NAME;
    }else{
        return super.getZIdentifier();
    }
}

	/**
	 * Store this object to a data output stream, needed for database
	 */
@Override
public void writeContent(DataOutput out) throws IOException
{
    super.writeContent(out);
    // The layout is: base content, then a mask with one bit per non-null reference, then only
    // those references, then the three id counters. The persistence constructor must read in
    // exactly this order.
    int refMask = 0;
    if (_alarmsPers != null){refMask |= 1;} 
    if (_devicePers != null){refMask |= 2;} 
    if (_doRequestSpoolDataPers != null){refMask |= 4;} 
    if (_eventsPers != null){refMask |= 8;} 
    if (_idOffsetPers != null){refMask |= 16;} 
    if (_idRangePers != null){refMask |= 32;} 
    if (_machinePers != null){refMask |= 64;} 
    if (_portPers != null){refMask |= 128;} 
    if (_recipeTranslatorNamePers != null){refMask |= 256;} 
    if (_reportsPers != null){refMask |= 512;} 
    if (_traceReportsPers != null){refMask |= 1024;} 
    if (_vidSpoolCountActualPers != null){refMask |= 2048;} 
    if (_vidSpoolStatePers != null){refMask |= 4096;} 
    out.writeInt(refMask);

    if (_alarmsPers != null){_alarmsPers.writeContent(out);} 
    if (_devicePers != null){_devicePers.writeContent(out);} 
    if (_doRequestSpoolDataPers != null){_doRequestSpoolDataPers.writeContent(out);} 
    if (_eventsPers != null){_eventsPers.writeContent(out);} 
    if (_idOffsetPers != null){_idOffsetPers.writeContent(out);} 
    if (_idRangePers != null){_idRangePers.writeContent(out);} 
    if (_machinePers != null){_machinePers.writeContent(out);} 
    if (_portPers != null){_portPers.writeContent(out);} 
    if (_recipeTranslatorNamePers != null){_recipeTranslatorNamePers.writeContent(out);} 
    if (_reportsPers != null){_reportsPers.writeContent(out);} 
    if (_traceReportsPers != null){_traceReportsPers.writeContent(out);} 
    if (_vidSpoolCountActualPers != null){_vidSpoolCountActualPers.writeContent(out);} 
    if (_vidSpoolStatePers != null){_vidSpoolStatePers.writeContent(out);} 
    out.writeInt(_lastAlarmNr);
    out.writeLong(_lastEventNr);
    out.writeInt(_lastReportNr);
}

    public void freeInstance(){
    
    }

private void construct(Machine machine, int portNr, int deviceNr, int idOffset, int idRange)
{
        // Fresh references are allocated for every setting before any setter runs, because each
        // setter stores its model into one of these references.
        _portPers = getNewReference();
        _devicePers = getNewReference();
        _idOffsetPers = getNewReference();
        _idRangePers = getNewReference();
        _alarmsPers = getNewReference();
        _reportsPers = getNewReference();
        _eventsPers = getNewReference();
        _traceReportsPers = getNewReference();
        _doRequestSpoolDataPers = getNewReference();
        _vidSpoolStatePers = getNewReference();
        _vidSpoolCountActualPers = getNewReference();
        _recipeTranslatorNamePers = getNewReference();
        _machinePers = getNewReference();
    
	setPort(new ZInteger(ZConstantString.getConstant("Port"), portNr));
	setDevice(new ZInteger(ZConstantString.getConstant("Device"), deviceNr));
	setIdOffset(new ZInteger(ZConstantString.getConstant("IdOffset"), idOffset));
	setIdRange(new ZInteger(ZConstantString.getConstant("IdRange"), idRange));

	setAlarms(new ZKeyedList<EQMachineAlarm>(ZConstantString.getConstant("Alarm List")));
	setReports(new ZKeyedList<EQMachineReport>(ZConstantString.getConstant("Report List")));
	setEvents(new ZKeyedList<EQMachineEvent>(ZConstantString.getConstant("Event List")));
	setTraceReports(new ZKeyedList<EQMachineTraceReport>(ZConstantString.getConstant("Trace Report List")));
	// Spool data requests are off by default; the two VID settings hold the status variable ids
	// that SpoolRequester queries.
	setRequestSpoolData(new ZBoolean(ZConstantString.getConstant("Do Request Spool Data"), false));
	setVidSpoolState(new ZInteger(ZConstantString.getConstant("VID SpoolState"), 1020));
	setVidSpoolCountActual(new ZInteger(ZConstantString.getConstant("VID SpoolCountActual"), 108));
	setRecipeTranslatorName(new ZString(ZConstantString.getConstant("RecipeTranslator"), ""));
	setMachine(machine);
	// Event ids start from 250, so getNextEventId returns 251 first on a new instance, while
	// report and alarm numbering begins at 1.
	_lastEventNr = 250;
	_lastReportNr = 0;
	_lastAlarmNr = 0;
        // Built last, after the references exist, because the strategy constructor receives this
        // object.
        _strategy = createStrategy();
	}

    /**
     * Creates strategy (newly from property), due to default behavior <code>DeviceAdapter</code> is instantiated.
     * 
     * @return the created strategy, a <code>DevCommNullStrategy</code> if the strategy could not be created
     */
    protected DevCommSecsStrategy createStrategy( )
    {
    	// The short names Null, SecsService and DeviceAdapter are accepted in any case. Any other
    	// value is taken as a full class name, and that class must have a public constructor that
    	// takes a DeviceCommunication.
    	String strategyName = PropertyHelper.getProperty("DeviceCommunication.Strategy", "DeviceAdapter");
        if( strategyName.equalsIgnoreCase( "Null" )){
            return new DevCommNullStrategy();
        }
        if( strategyName.equalsIgnoreCase( "SecsService" )){
            strategyName = "de.melletor.pac.machine.DevCommUsingSecsService";
        }else if( strategyName.equalsIgnoreCase( "DeviceAdapter" )){
            strategyName = "de.melletor.pac.machine.DevCommUsingDeviceAdapter";
        }
        
        try
        { // the strategy class is loaded by reflection from its name
            Class<?> strategyClass = Class.forName( strategyName );
            Constructor<?> constructor = strategyClass.getConstructor(DeviceCommunication.class);
            DevCommSecsStrategy ret = (DevCommSecsStrategy) constructor.newInstance(this);
            return ret;
        }
        catch (Exception e)
        {
            // Any failure, such as an unknown class, a missing constructor or the wrong type, is
            // reported and replaced by a DevCommNullStrategy, so every path returns a usable
            // strategy object.
            ErrorManager.handleError(e, this);
        }
        return new DevCommNullStrategy();

    }

	protected DevCommSecsStrategy getStrategy(){
	    return _strategy;
	}
	
	
//= Methods ====================================================================
//- Serialization -----------------------------------------------------------------

	//- ZWriteableAscii Interface -----------------------------------------------

@Override
public void writeContentAscii(DataOutputAscii out) throws IOException
{
	// Writes a header of keyword and identifier between parameter delimiters, then a definition
	// block indented by one level. Alarms are not part of this ASCII form.
	out.writeBytes(DEVICE_COMMUNICATION);
	out.writeChar(IOConstants.declParamStart);
	// The cast to ZMultiLanguageConstant holds for the fallback identifier MY_NAME as well.
	IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);
	out.writeChar(IOConstants.declParamEnd);
	out.writeChar(IOConstants.definedBy);
	out.writeChar(IOConstants.defStart);
	out.newLine();
	out.incrementIndentation();

	out.writeBytes(RECIPE_TRANSLATOR);
	out.writeChar(IOConstants.assignment);
	out.writeChar(IOConstants.stringDelimiter);
	out.writeBytes(getRecipeTranslatorName().getStringValue());
	out.writeChar(IOConstants.stringDelimiter);

	// Each list section is written only if it has elements. Each section starts with a list
	// separator because the translator assignment is always written before it.
	Enumeration<EQMachineReport> reportEnum = getReportsEnum();
	if (reportEnum.hasMoreElements())
	{
		out.writeChar(IOConstants.listSeparator);
		out.newLine();
		out.writeBytes(REPORTS);
		out.writeChar(IOConstants.definedBy);
		IOHelper.writeListAscii(reportEnum,out);
	}

	Enumeration<EQMachineEvent> eventEnum = getEventsEnum();
	if (eventEnum.hasMoreElements())
	{
		out.writeChar(IOConstants.listSeparator);
		out.newLine();
		out.writeBytes(EVENTS);
		out.writeChar(IOConstants.definedBy);
		IOHelper.writeListAscii(eventEnum,out);
	}

	Enumeration<EQMachineTraceReport> traceEnum = getTraceReportsEnum();
	if (traceEnum.hasMoreElements())
	{
		out.writeChar(IOConstants.listSeparator);
		out.newLine();
		out.writeBytes(TRACE_REPORTS);
		out.writeChar(IOConstants.definedBy);
		IOHelper.writeListAscii(traceEnum,out);
	}

	out.newLine();
	out.decrementIndentation();
	out.writeChar(IOConstants.defEnd);
}

	//- ZWriteableXML Interface -------------------------------------------------

	/**
	 * Write an instance of this class to an xml file
	 */
@Override
public void writeContentXML(DataOutputXML out) throws IOException
	{
	// Writes a deviceCommunication element whose attributes hold the translator name and the three
	// spool settings, followed by the identifier and one wrapper element for each non-empty item
	// list. update() reads the same tag and attribute names back.
	out.writeBytes("<deviceCommunication");
	XMLOutput.setSchema(out);

	out.writeBytes(" recipeTranslator=\"" + getRecipeTranslatorName().getStringValue() + "\"");
	out.writeBytes(" requestSpoolData=\"" + getRequestSpoolData().getBooleanValue() + "\"");
	out.writeBytes(" vidSpoolCountActual=\"" + getVidSpoolCountActual().getIntValue() + "\"");
	out.writeBytes(" vidSpoolState=\"" + getVidSpoolState().getIntValue() + "\"");
	out.writeBytes(">");
	out.newLine();
	out.incrementIndentation();

	// MLC
	XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);

	// EQMachineReports
	Enumeration<EQMachineReport> reportEnum = getReportsEnum();
	if (reportEnum.hasMoreElements())
	{
	out.writeBytes("<EQMachineReportList>");
	out.newLine();
	out.incrementIndentation();

	XMLHelper.writeListXML(reportEnum, out);

	out.decrementIndentation();
	out.writeBytes("</EQMachineReportList>");
	out.newLine();
	}

		// EQMachineEvents
	Enumeration<EQMachineEvent> eventEnum = getEventsEnum();
	if (eventEnum.hasMoreElements())
	{
	out.writeBytes("<EQMachineEventList>");
	out.newLine();
	out.incrementIndentation();

	XMLHelper.writeListXML(eventEnum, out);

	out.decrementIndentation();
	out.writeBytes("</EQMachineEventList>");
	out.newLine();
	}

	// EQMachineTraceReports
	Enumeration<EQMachineTraceReport> traceEnum = getTraceReportsEnum();
	if (traceEnum.hasMoreElements())
		{
	out.writeBytes("<EQMachineTraceReportList>");
	out.newLine();
	out.incrementIndentation();

	XMLHelper.writeListXML(traceEnum, out);

	out.decrementIndentation();
	out.writeBytes("</EQMachineTraceReportList>");
	out.newLine();
		}

	// EQMachineAlarms
	Enumeration<EQMachineAlarm> alarmEnum = getAlarmsEnum();
	// Unlike the ASCII form, the XML form also contains the alarms.
	if (alarmEnum.hasMoreElements())
	{
	out.writeBytes("<EQMachineAlarmList>");
	out.newLine();
	out.incrementIndentation();

	XMLHelper.writeListXML(alarmEnum, out);

	out.decrementIndentation();
	out.writeBytes("</EQMachineAlarmList>");
	out.newLine();
		}

	out.decrementIndentation();
	out.writeBytes("</deviceCommunication>");
	out.newLine();
	}

	//- Node Interface ----------------------------------------------------------

	@Override
	public void update(Node in, short mode) throws XMLException
	{
	// The node is logged before any check, so calls that return early because the structure flag
	// is missing are still logged.
	if (in != null)
	{
		logInfo("XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|"
			+ in.getNodeValue() + "]");
	}

	// Structure update allowed?
	if ((mode & XMLConstants.mSTRUCTURE) == 0)
	{
		// Without the mSTRUCTURE bit in mode nothing is changed at all, including the values of
		// the items.
		return;
	}

	// Check if the node has right tag
	if (in == null || !in.getNodeName().equals("deviceCommunication"))
	{
		// A null node or a different tag is an error only when a structure update was requested.
		throw new XMLException((short) 1,
			"Node with tag name <deviceCommunication> not found!");
	}

	// Update fields
	String recTrans = XMLHelper.getAttributeValue(in, "recipeTranslator");
	// The name model is replaced by an empty one first; setRecipeTranslator stores the class name
	// again only if it is non-empty, so an empty attribute leaves both the translator and the name
	// empty.
	setRecipeTranslatorName(new ZString(ZConstantString.getConstant("RecipeTranslator"),""));
	try
	{
		setRecipeTranslator(recTrans);
	}
	catch (Exception ex)
	{
		ErrorManager.handleError(ex, this);
		// If the translator class cannot be loaded or created, the whole update stops here before
		// any item is touched.
		throw new XMLException((short) 1,"Setting recipe translator " + recTrans + " failed");
	}

	// The spool attributes are optional: if reading one throws XMLException, only a warning is
	// logged and the update continues. Values set before the failing attribute keep their new
	// values.
	try
	{
		getRequestSpoolData().setBooleanValue(new Boolean(XMLHelper.getAttributeValue(in, "requestSpoolData")));
		String vidSCA = XMLHelper.getAttributeValue(in,"vidSpoolCountActual");
		getVidSpoolCountActual().setIntValue(Integer.parseInt(vidSCA));
		String vidSS = XMLHelper.getAttributeValue(in,"vidSpoolState");
		getVidSpoolState().setIntValue(Integer.parseInt(vidSS));
	}
	catch (XMLException xex)
	{
		logWarn("Spooling not updated from XML. " + xex);
	}

	// MLC
	Node node = XMLHelper.getElementByTagName(in, "multiLangId");
	// An identifier can be set only once; on an object that already has one, the exception is
	// logged and the old identifier is kept.
	ZMultiLanguageConstant zmc = XMLHelper.createMultiLanguageConstant(node);
	try
	{
		initializeID(zmc); // changing the id is not allowed!
	}
	catch (Exception ex) // duplicate id means, that is only an update for the deviceCommunication item.
	{
		logWarn("Device communication already exists, cannot change my id name.");
	}
	//////////////////////////////////////////////////
	// EQMachineReport
	//////////////////////////////////////////////////
	Node eqMachRepListNode = XMLHelper.getElementByTagName(in, "EQMachineReportList");
	// Items are matched by the id in their multiLangId element. Unknown names are created from the
	// XML attributes, known items are kept, and both are then updated from their node.
	if (eqMachRepListNode != null)
	{
		// EQMachineReports
		Node[] eqMachRepList = XMLHelper.getElementsByTagName(eqMachRepListNode, "EQMachineReport");
		if (eqMachRepList != null)
		{
			for (int i = 0; i < eqMachRepList.length; i++)
			{
				String eqMachRepName =
					XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(eqMachRepList[i], "multiLangId"));
				EQMachineReport rep = getReport(eqMachRepName);
				if (rep == null)
				{
					// The reportId attribute must be an integer; a NumberFormatException is not
					// caught here and ends the whole update.
					Integer repId = new Integer(XMLHelper.getAttributeValue(eqMachRepList[i], "reportId"));
					// The value set is built from reportValueList before the report is created, so
					// it holds only parameters that resolve on the machine or its resources.
					ParameterValueSet reportDef =
						createReportDefinitionFromXML(
							XMLHelper.getElementByTagName(eqMachRepList[i], "reportValueList"),
							eqMachRepName);
					try
					{
						rep = createReport(eqMachRepName, repId.intValue(), reportDef);
						logInfo("DevComm: " + getName() + " addRep: " + eqMachRepName);
					}
					catch (DuplicateIdException die)
					{
						// A duplicate name or id is reported, rep stays null, and the null check
						// below skips this XML entry.
						ErrorManager.handleError(die, this);
					}
					catch (DuplicateItemException die)
					{
						ErrorManager.handleError(die, this);
					}
				}
				else if (!_initialized)
				{
					// A report that already exists is initialized without an equipment item
					// handler when this object has not yet run initialize().
					try
					{
						rep.initialize(this, null);
					}
					catch (DuplicateIdException e)
					{
						ErrorManager.handleError(e, this);
					}
				}
				if (rep == null) continue;
				rep.update(eqMachRepList[i], mode);
			} // for
		} // if eqMachRepList != null
	} // if eqMachRepListNode != null
		
		//////////////////////////////////////////////////
		// EQMachineEvent
		//////////////////////////////////////////////////
	Node eqMachEventListNode = XMLHelper.getElementByTagName(in, "EQMachineEventList");
	if (eqMachEventListNode != null)
	{
		// EQMachineEvents
		Node[] eqMachEventList = XMLHelper.getElementsByTagName(eqMachEventListNode, "EQMachineEvent");
		if (eqMachEventList != null)
		{
			for (int i = 0; i < eqMachEventList.length; i++)
			{
				String eqMachEventName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(eqMachEventList[i], "multiLangId"));
				EQMachineEvent event = getEvent(eqMachEventName);
				if (event == null)
				{
					// Event ids are parsed as long, matching the long event id counter.
					Long eventId = new Long(XMLHelper.getAttributeValue(eqMachEventList[i],"eventId"));
					try
					{
						event = createEvent(eqMachEventName, eventId.longValue());
						logInfo("DevComm: " + getName() + " addEv: " + eqMachEventName);
					}
					catch (DuplicateIdException die)
					{
						ErrorManager.handleError(die, this);
					}
					catch (DuplicateItemException die)
					{
						ErrorManager.handleError(die, this);
					}
				}
				else if (!_initialized)
				{
					try
					{
						event.initialize(this, null);
					}
					catch (DuplicateIdException e)
					{
						ErrorManager.handleError(e, this);
					}
				}
				if (event == null) continue;
				event.update(eqMachEventList[i], mode);

				// link the reports listed for this event
				Node linkedReportList = XMLHelper.getElementByTagName(eqMachEventList[i], "linkedReportList");
				// The linked report names are the text of the first child, split at the list
				// separator, and each name is looked up among the reports. This is why the report
				// section is handled before the event section.
				if (linkedReportList != null && linkedReportList.getChildNodes().item(0) != null)
				{
					Vector<String> linkedReports = XMLHelper.getArrayValue(linkedReportList.getChildNodes().item(0).getNodeValue(),
						String.valueOf(XMLConstants.listSeparator));
					Enumeration<String> reportNameEnum = linkedReports.elements();
					while (reportNameEnum.hasMoreElements())
					{
						String nextReportName = reportNameEnum.nextElement();
						event.linkReport(getReport(nextReportName));
					}
				}
			}
		}
	}

	//////////////////////////////////////////////////
	// EQMachineTraceReport
	//////////////////////////////////////////////////
	Node eqMachTraceListNode = XMLHelper.getElementByTagName(in, "EQMachineTraceReportList");
	if (eqMachTraceListNode != null)
	{
		// EQMachineTraceReports
		Node[] eqMachTraceList = XMLHelper.getElementsByTagName(eqMachTraceListNode, "EQMachineTraceReport");
		if (eqMachTraceList != null)
		{
			for (int i = 0; i < eqMachTraceList.length; i++)
			{
				String eqMachTraceName =
					XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(eqMachTraceList[i], "multiLangId"));
				EQMachineTraceReport trace = getTraceReport(eqMachTraceName);
				if (trace == null)
				{
					// All four attributes must be present and numeric; they are unboxed into
					// createTraceReport. Existing trace reports are updated directly, without the
					// initialize call that reports and events get.
					Integer traceId = new Integer(XMLHelper.getAttributeValue(eqMachTraceList[i],"traceId"));
					Integer samplePeriod = new Integer(XMLHelper.getAttributeValue(eqMachTraceList[i],"samplePeriod"));
					Integer nrOfSamples = new Integer(XMLHelper.getAttributeValue(eqMachTraceList[i],"nrOfSamples"));
					Integer reportingGroupSize = new Integer(XMLHelper.getAttributeValue(eqMachTraceList[i],"reportingGroupSize"));
					try
					{
						trace =
							createTraceReport(
								eqMachTraceName,
								traceId,
								samplePeriod,
								nrOfSamples,
								reportingGroupSize);
						logInfo("DevComm: " + getName() + " addTrRep: " + eqMachTraceName);
					}
					catch (DuplicateIdException die)
					{
						ErrorManager.handleError(die, this);
					}
					catch (DuplicateItemException die)
					{
						ErrorManager.handleError(die, this);
					}
				}
				if (trace == null) continue;
				trace.update(eqMachTraceList[i], mode);
			}
		}
	}
			
		//////////////////////////////////////////////////
		// EQMachineAlarms
		//////////////////////////////////////////////////
	Node eqMachAlarmListNode = XMLHelper.getElementByTagName(in, "EQMachineAlarmList");
	if (eqMachAlarmListNode != null)
	{
		Node[] eqMachAlarmList = XMLHelper.getElementsByTagName(eqMachAlarmListNode, "EQMachineAlarm");
		if (eqMachAlarmList != null)
		{
			for (int i = 0; i < eqMachAlarmList.length; i++)
			{
				String eqMachAlarmName =
					XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(eqMachAlarmList[i], "multiLangId"));
				EQMachineAlarm alarm = getAlarm(eqMachAlarmName);
				if (alarm == null)
				{
					// The alarmId attribute must be numeric; an existing alarm is updated without
					// being created again.
					Integer alarmId = new Integer(XMLHelper.getAttributeValue(eqMachAlarmList[i],"alarmId"));
					try
					{
						alarm = createAlarm(eqMachAlarmName, alarmId);
						logInfo("DevComm: " + getName() + " addAl: " + eqMachAlarmName);
					}
					catch (DuplicateIdException die)
					{
						ErrorManager.handleError(die, this);
					}
					catch (DuplicateItemException die)
					{
						ErrorManager.handleError(die, this);
					}
				}
				// update even if created, cause only values will be affected
				if (alarm == null) continue;
				alarm.update(eqMachAlarmList[i], mode);
			}
		}
	}
}
	public ParameterValueSet createReportDefinitionFromXML(Node in, String reportName)
	{
			// Each reportValue text names a parameter as set@definition on the machine, or as
			// resource@...@set@definition on a resource. Example: "R1@Sub@Temps@T1" has four
			// tokens, so resource R1 is fetched, Sub is resolved as its sub-resource while more
			// than two tokens remain, and T1 is taken from the set Temps.
			ParameterValueSet pvs;
      pvs = new ParameterValueSet(reportName);
      Node[] repParams = XMLHelper.getElementsByTagName(in, "reportValue");
      if (repParams != null)
      {
      	for (int i=0; i < repParams.length; i++)
      	{
      		Node repParamNode = repParams[i];
      		// ParameterName in XML is <mlsN>@<pdn>
      		String qName = repParamNode.getChildNodes().item(0).getNodeValue();
      		StringTokenizer st = new StringTokenizer(qName,"@");
      		// Exactly two tokens name a parameter set and definition of the machine itself; an
      		// unknown definition is only logged and skipped. A text with fewer than two tokens
      		// matches neither branch and is ignored.
      		if (st.countTokens() == 2) // on machine
      		{
        		String psName = st.nextToken();
        		String pdName = st.nextToken();
        		ParameterDefinition pd = getMachine().getParameterSet(psName).getParameterDefinition(pdName);
        		if (pd == null) logError("ParameterDefinition " + psName + "@" + pdName + " does not exist!");
        		else pvs.insertParameterValue(pd.createValue());
      		}
      		else if (st.countTokens() > 2) // on resource
      		{
      			// On the resource path the first token always names a machine resource.
      			String mrName = st.nextToken();
      			MachineResource mr = getMachine().getResource(mrName);
      			// Search sub resources, as long as the resources are composite resources
      			while (st.countTokens() > 2 && mr instanceof CompositeProcessResource)
      			{
      				// Each step consumes one token, so the last two tokens are left for the set
      				// and definition names.
      				mr = ((CompositeProcessResource)mr).getProcessResource(st.nextToken());
      			}
      			String psName = st.nextToken();
      			String pdName = st.nextToken();
      			ParameterDefinition pd = mr.getParameterSet(psName).getParameterDefinition(pdName);
            pvs.insertParameterValue(pd.createValue());
      		}
      	}
      }
      else
      {
      	// A missing list of reportValue nodes is logged, and the report still gets an empty value
      	// set named after it.
      	logError("*** DeviceCommunication machine: " + getMachine() + ": no reportValues for report!");
      }
	return pvs;
	} // createReportDefinitionFromXML


	//- Initialization ----------------------------------------------------------
public boolean initialize(){
    // Runs its setup once until disconnectFromEquipment clears the flag: it resets the transient
    // connection data, sets up queues and handler threads, opens the strategy's connection,
    // initializes all configured items with the strategy's item handler and loads the recipe
    // translator.
    logInfo( "initialize() ..." );

    if( _initialized ){
        return true;
    }
    // The flag is set before the connection attempt, so after a failed initConnection a later call
    // returns true at once; only disconnectFromEquipment clears it again.
    _initialized = true;
    _eqCommState = "NOT_CONNECTED";
    _eqModelType = "";
    _eqSoftRev = "";

    // Queues and handler threads are set up before the connection is opened, so the receive
    // methods that put events into a queue find it already created.
    initQueues();

    // If the connection cannot be set up, the items and the translator stay uninitialized and
    // false is returned.
    if( !_strategy.initConnection() ){
        return false;
    }

    initEQMachineItems();

    if( !initRecipeTranslator() ){
        return false;
    }

    return true;
}

private boolean initRecipeTranslator(){
    // A missing class clears the translator and returns false. Any other failure while loading or
    // creating it also returns false, but the previous translator stays in place.
    boolean initOk = true;
    try
    {
        setRecipeTranslator( getRecipeTranslatorName().getStringValue() );
    } catch( ClassNotFoundException e ){
        logError( "RecipeTranslator " + getRecipeTranslatorName().getStringValue() + ": class not found!" );
        try
        {
            setRecipeTranslator( null );
        } catch( Exception x ){
            ErrorManager.handleError( x, this );
            logWarn( "exception at setting recipe translator" );
        }
        initOk = false;
    } catch( Exception e ){
        logError( "Exception while initializing RecipeTranslator" );
        ErrorManager.handleError( e, this );
        initOk = false;
    }
    return initOk;
}

private void initQueues(){
    // Set the event handling type
    String ehtProp = PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.EQ_EVENTHANDLING" , EHTSTRING_SYNCHRON);
    logInfo(getMachine().getName()+".DeviceCommunication: Event Handling Type: " + ehtProp);
    
    if (ehtProp.equals(EHTSTRING_NONE))
    {
    	_eventHandlingType = EHT_NONE;
    }
    else if (ehtProp.equals(EHTSTRING_QUEUED))
    {
        _eventHandlingType = EHT_QUEUED;
    	// QUEUED gives each instance its own queue and one daemon thread, so its events are
    	// handled one at a time in arrival order.
    	_eventQueue = new ObjectQueue();
    	EventHandlerThread eht = new EventHandlerThread();
    	eht.setDaemon(true);
    	eht.start();
    }
    else if (ehtProp.equals(EHTSTRING_QUEUEDGLOBAL))
    {
        _eventHandlingType = EHT_QUEUEDGLOBAL;
        // The first instance that initializes in this mode creates the global queue and its single
        // daemon thread; later instances only reuse them.
        if (_globalEventQueue == null)
        {
        	_globalEventQueue = new ObjectQueue();
        	GlobalEventHandlerThread eht = new GlobalEventHandlerThread();
        	eht.setDaemon(true);
        	eht.start();
        }
    }
    else if (ehtProp.equals(EHTSTRING_ASYNCHRON))
    {
        // nothing to prepare here, the threads are started
        // in the event receive method
        _eventHandlingType = EHT_ASYNCHRON;
    }
    else
    {
        // SYNCHRON is the default too
    	_eventHandlingType = EHT_SYNCHRON;
    }
   logInfo(getMachine().getName()+".DeviceCommunication: eventHandlingType: " + _eventHandlingType);
   
    String traceProp = PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.EQ_TRACEHANDLING", EHTSTRING_SYNCHRON);
    logInfo(getMachine().getName()+".DeviceCommunication: Trace Handling Type: " + traceProp);
    
    if (traceProp.equals(EHTSTRING_NONE))
    {
    	_traceHandlingType = EHT_NONE;
    }
    else if (traceProp.equals(EHTSTRING_QUEUED))
    {
    	// Trace reports get their own queue and daemon thread in QUEUED mode; values such as
    	// ASYNCHRON or QUEUEDGLOBAL are treated as SYNCHRON here.
    	_traceHandlingType = EHT_QUEUED;
    	_traceQueue = new ObjectQueue();
    	TraceHandlerThread tht = new TraceHandlerThread();
    	tht.setDaemon(true);
    	tht.start();
    }
    else  // SYNCHRON is the default too
    {
    	_traceHandlingType = EHT_SYNCHRON;
    }
   logInfo(getMachine().getName()+".DeviceCommunication: traceHandlingType: " + _traceHandlingType);

    // Alarms follow the same three-way choice as trace reports, with their own queue and daemon
    // thread in QUEUED mode.
    String alarmProp = PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.EQ_ALARMHANDLING",EHTSTRING_SYNCHRON);
    logInfo(getMachine().getName()+".DeviceCommunication: Alarm Handling Type: " + alarmProp);
    
    if (alarmProp.equals(EHTSTRING_NONE))
    {
    	_alarmHandlingType = EHT_NONE;
    }
    else if (alarmProp.equals(EHTSTRING_QUEUED))
    {
    	_alarmHandlingType = EHT_QUEUED;
    	_alarmQueue = new ObjectQueue();
    	AlarmHandlerThread tht = new AlarmHandlerThread();
    	tht.setDaemon(true);
    	tht.start();
    }
    else  // SYNCHRON is the default too
    {
    	_alarmHandlingType = EHT_SYNCHRON;
    }
   logInfo(getMachine().getName()+".DeviceCommunication: alarmHandlingType: " + _alarmHandlingType);

}

public void initEQMachineItems(){
    // Every item is initialized with the strategy's item handler, in the order reports, events,
    // alarms and trace reports. A DuplicateIdException is only logged as "already initialized", so
    // one item cannot stop the remaining ones.
    EquipmentItemHandler equipmentItemHandler = _strategy.getEquipmentItemHandler();

    for (int index=0; index < getReports().getElementCount(); index++){
        EQMachineReport	machineReport = (EQMachineReport)getReports().getElementAt(index);
        try
        {
            machineReport.initialize(this, equipmentItemHandler);
        } catch( DuplicateIdException e ){
            logWarn("report " + machineReport.getName() + " already initialized (" + e.getMessage() + ")");
        }
    }
    for (int index=0; index < getEvents().getElementCount(); index++){
        EQMachineEvent machineEvent = (EQMachineEvent) getEvents().getElementAt(index);
        try
        {
            machineEvent.initialize(this, equipmentItemHandler);
        } catch( DuplicateIdException e ){
            logWarn("event " + machineEvent.getName() + " already initialized (" + e.getMessage() + ")");
        }
    }
    for (int index=0; index < getAlarms().getElementCount(); index++){
        EQMachineAlarm machineAlarm = (EQMachineAlarm) getAlarms().getElementAt(index);
        try
        {
            machineAlarm.initialize(this, equipmentItemHandler);
        } catch( DuplicateIdException e ){
            logWarn("alarm " + machineAlarm.getName() + " already initialized");
        }
    }
    for (int index=0; index < getTraceReports().getElementCount(); index++){
        EQMachineTraceReport machineTraceReport = (EQMachineTraceReport) getTraceReports().getElementAt(index);
        try
        {
            machineTraceReport.initialize(this, equipmentItemHandler);
        } catch( DuplicateIdException e ){
            logWarn("trace report already initialized (" + e.getMessage() + ")");
        }
    }
}

	//- Connection --------------------------------------------------------------

public void addConnectionListener(EQConnectionListener l){
    _strategy.addConnectionListener( l );
}

/** @deprecated : use EquipmentItemHandler approach directly and attach this listener to it if necessary and possible within your project.
 */
@Deprecated
public void addTerminalMessageListener(EQTerminalMessageListener l){
    _strategy.addTerminalMessageListener( l );
}

public void addProgramRequestedListener(EQProgramRequestedListener l) throws TooManyListenersException{
    // Only one listener is allowed. This object registers itself with the strategy, and
    // programRequested passes each request on to the stored listener.
    if (_ppRequestListener != null)
    {
    	throw new TooManyListenersException();
    }
    _ppRequestListener = l;
    _strategy.addProgramRequestedListener(this);
}
public void connectToEquipment(){
    _strategy.connectToEquipment();
}
    
public void disconnectFromEquipment(){
    logInfo( "DeviceCommunication: Disconnect from equipment ..." );
    // Clearing the flag before disconnecting makes the next initialize() run the full setup again.
    _initialized = false;

    _strategy.disconnectFromEquipment();
}
	///////////////////////////////////////////////////////////////////////
	//------------------ Begin synchronize Methods ----------------------//
	///////////////////////////////////////////////////////////////////////

	/**
	 * Synchronize this secs communication with equipment.
	 * The items are transferred separately.
	 */

public void synchronizeWithEquipment() throws ServiceException{
	// Uses deleteReports false and disableEvents true.
	synchronizeWithEquipment(false  , true );
}
public void synchronizeWithEquipment(boolean deleteReports) throws ServiceException{
    synchronizeWithEquipment(deleteReports, true);
}
public void synchronizeWithEquipment(boolean deleteReports, boolean disableEvents) throws ServiceException{
    String machineName = getMachine().getName();
    // Refused with a localized ServiceException when dynamic event report definition has been
    // switched off.
    if (!_dynamicEventReportDefinitionSupported)
    {
    	throw new ServiceException(PacI18n.localize(I18N_SYNCHRONIZE_NOT_POSSIBLE, machineName));
    }

    logInfo("Synchronize with equipment ...");
    
    _strategy.synchronizeWithEquipmentSeparated(deleteReports, disableEvents);
}


	///////////////////////////////////////////////////////////////////////
	//------------------ Begin synchronize Methodes ----------------------//
	///////////////////////////////////////////////////////////////////////

	/** Synchronize this secs communication with equipment. All items are transferred at once.
	 */

public void synchronizeWithEquipmentAtOnce() throws ServiceException{
    // Same defaults and the same refusal check as synchronizeWithEquipment, but the consolidated
    // strategy method is called.
    synchronizeWithEquipmentAtOnce(false);
}
public void synchronizeWithEquipmentAtOnce(boolean deleteReports) throws ServiceException{
    synchronizeWithEquipmentAtOnce(deleteReports, true);
}
public void synchronizeWithEquipmentAtOnce(boolean deleteReports, boolean disableEvents) throws ServiceException{
    String machineName = getMachine().getName();
    if (!_dynamicEventReportDefinitionSupported)
    {
    	throw new ServiceException(PacI18n.localize(I18N_SYNCHRONIZE_NOT_POSSIBLE, machineName));
    }
    _strategy.synchronizeWithEquipmentConsolidated(deleteReports, disableEvents);
}


//- EQ Signals ----------------------------------------------------------

	//- EQAlarmChangedListener Interface ----------------------------------------

@Override
public void alarmChanged(EQAlarmChangedEvent e){
    // Handling follows _alarmHandlingType: NONE drops the alarm, QUEUED passes it to
    // AlarmHandlerThread, and SYNCHRON fills the configured alarm and notifies MachineState in
    // this thread.
    AlarmInfo alarm = e.getInfo();
    int alarmId = alarm.getAlarmId();
   logInfo("DeviceComm: Alarm Received with Id " + alarmId);
    
    switch (_alarmHandlingType)
    {
    case EHT_NONE:
   	return;
    case EHT_QUEUED:
   	_alarmQueue.putObject(e);
   	break;

    case EHT_SYNCHRON:
       // A persistence session is started only if none is active and is confirmed only by the code
       // that started it, so a session owned by the caller is not confirmed here.
       boolean mySession = ZPersSessionHelper.requireSession();
    try
    {
        AlarmInfo info = e.getInfo();
        // The configured alarm is filled first, so MachineState sees the new values when it
        // handles the event.
        fillEQMachineAlarm(info);
    
            MachineState ms = getMachine().getMachineState();
            
            ms.eqMachineAlarmChanged(e);
    }
    catch (Exception ex)
    {
        ErrorManager.handleError(ex, this);
    }
    finally
    {
        if (mySession)
        {
            ZPersSessionHelper.confirmSession();
        }
    }
   	break;
    default: 
    	logError("unknown alarm handling type:"+_alarmHandlingType);
    	return;   	
    
    }
}
private void fillEQMachineAlarm(AlarmInfo info)
{
	// Alarms are matched by name, not by id. An unconfigured name is only logged, and the callers
	// still notify MachineState afterwards.
	EQMachineAlarm eqma = getAlarm(info.getAlarmName());
	if (eqma != null)
	{
	    eqma.getAlarmSet().setBooleanValue(info.isSet());
	    eqma.getAlarmCode().setValue(info.getAlarmCode());
	    eqma.getAlarmText().setStringValue(info.getAlarmText());
	    eqma.getAlarmTime().setValue(info.getAlarmTime());
	}
	else
	{
	    logInfo("DeviceComm: Alarm is not configured: '" + info.getAlarmName() + "'.");
	}
}
	//- EQConnectionListener Interface ----------------------------------------

@Override
public void connectionStateChanged(EQConnectionEvent e){
	
	// The comm state is set first, which by default notifies MachineState in a separate thread.
	// The connected flag is set after it, and the equipment model data after that.
	if (e.isConnected()){
	    setEQCommState(COMM_OK);
	}else{
	    setEQCommState(COMM_NOCOMM);
	}
	    
	  _connected.setBooleanValue(e.isConnected());
	  
	if (e.isConnected())
    {
		// Empty model type or revision strings keep the values known before.
		if (e.getEQModelType().length() > 0)
		{
			_eqModelType = e.getEQModelType();
            logDebug("New EQ Model Type: " + _eqModelType);
		}
		if (e.getEQSoftRev().length() > 0)
		{
			_eqSoftRev = e.getEQSoftRev();
            logDebug("New EQ Soft Rev: " + _eqSoftRev);
	    }

	    // After a connect, the spool requester is woken to fetch spooled data; without spooling,
	    // the current equipment state is requested at once.
	    if (doRequestSpoolData()){
	        getSpoolRequesterThread().activate();
	    }else{
            MachineState ms = getMachine().getMachineState();
            ms.getActualEQState();
        }
	}
} // ConnectionStateChanged

	
	
protected SpoolRequester getSpoolRequesterThread(){
    // The second check inside the monitor keeps two concurrent callers from both creating and
    // starting a requester.
    if (_spoolRequester == null){
        synchronized (this){
            if (_spoolRequester == null){
                _spoolRequester = new SpoolRequester();
                _spoolRequester.start();
            }
        }
    }
    return _spoolRequester;
}



/**
 * Long-lived worker that waits until activate() is called and then runs one spool request cycle.
 * _active is consumed at each wake-up, so several activations during a cycle lead to just one more
 * run.
 */
private class SpoolRequester extends ZPersSafeThread{

    /**
     * Both flags are written only inside this thread object's monitor, through activate, exitLoop
     * and the wait loop.
     */
    private boolean _running = true;
    private boolean _active = false;
    public SpoolRequester(){
        super("DeviceCommunication$SpoolRequester");
    }

    @Override
    public void run2(){

        logInfo("Thread DeviceCommunication$SpoolRequester is starting ...");
            try
            {
                while (_running)
                {
                    synchronized (this){
                        // wait() is repeated until the thread is activated or asked to stop, which
                        // also covers spurious wake-ups.
                        while (_running && !_active){
                            try
                            {
                                wait();
                            }
                            catch (Exception ex)
                            {
                                ErrorManager.handleError(ex, this);
                            }
                        }
                        // The flag is reset before the request runs, so an activate() that arrives
                        // during the request causes another pass.
                        _active = false;
                    }

                    if (!_running)
                        return;

                    spoolRequest();
                    ZPersSessionHelper.checkPoint();

                } // while true

            }
            catch (Throwable t)
            {
                ErrorManager.handleError(t, this);
            }
        logInfo("Thread DeviceCommunication$SpoolRequester is finished!");

    }

    private void spoolRequest(){
        // There are three paths. With the RequestSpoolDataWithoutCheck property present, the
        // request is sent until it succeeds. Otherwise the spool state VID is queried first, or
        // the spool count VID if the state VID is not positive, and the request is sent only if
        // they report spooled data.
        logInfo("started spoolRequest()");
        
        try{
            boolean success = false;
            // A fixed one-second pause comes before every cycle.
            sleep(1000);
            
            // request the spool data without checking the spool state first
            if (PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.RequestSpoolDataWithoutCheck") != null)
            {
                // Retries every SpoolRequestInterval seconds, 20 by default, until the request
                // succeeds or the thread is stopped.
                while (!success && _running){
                    success = sendSpoolRequestToEQ();
                    if (!success){
                        String str = PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.SpoolRequestInterval", "20");
                        // Example: an interval property of 5 gives a sleep of 5000 ms between
                        // attempts; the property is read again before every wait.
                        long waitTime = Long.parseLong(str);
                        try {
                            sleep(waitTime * 1000);
                        } catch (InterruptedException e){}
                    }
                }
            }else{
                Object value = null;
                success = false;
                
                // A state VID of zero or below switches to the spool count check.
                int vidSpoolState = getVidSpoolState().getIntValue();
                
                if (vidSpoolState > 0)
                {
                    while (!success && _running) {
                    	
                    	// The status is requested only until a value arrives; later retries reuse
                    	// that value and repeat only the spool request.
                    	if (value == null)
                    	{
	                    	    try {
	                    	        value = _strategy.requestSelectedStatus(vidSpoolState);
	                    	    } catch (Throwable th){
	                                logError( "RequestSpoolData: Exception occured and handled. Try again ...!");
	                                ErrorManager.handleError( th, this );
	                            }
	                    	}

	                    	if (value != null)
	                    	{
		                        int spoolState;
                    		if (value instanceof Number)
                    		{
                        		spoolState = ((Number)value).intValue();
                    		}
                    		else if (value instanceof String)
                    		{
                        		// A string status is parsed as an integer, with an empty string
                        		// counted as 0. A non-numeric string throws and ends the cycle
                        		// through the outer catch.
                        		spoolState = (((String)value).length() > 0) ? Integer.parseInt((String)value) : 0;
                    		}
                    		else
                    		{
                        		// Any other value type ends the cycle without a request.
                        		logError("DeviceCommunication: unknown format for spool state: " + value.getClass().getName());
                            	return;
                    		}
                        
		                        // Only a state above 1 sends the request. Example: 2 sends it,
		                        // while 0 or 1 is treated as done, and the current equipment state
		                        // is requested instead.
		                        if (spoolState > 1) {
		                            success = sendSpoolRequestToEQ();
		                        } else {
		                            // no spool data, so no request
		                            success = true;
		                            MachineState ms = getMachine().getMachineState();
		                            ms.getActualEQState();
		                        }
	                    	}

                        if (!success){
                            String str = PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.SpoolRequestInterval", "20");
                            long waitTime = Long.parseLong(str);
                            try {
                                sleep(waitTime * 1000);
                            } catch (InterruptedException e){}
                        } // if !success
                    } // while !success
                } else {
                    // If the count VID is not positive either, nothing is requested and the cycle
                    // ends.
                    int vidSpoolActual = getVidSpoolCountActual().getIntValue();
                    if (vidSpoolActual > 0)
                    {
                    	
	                    while (!success && _running) {
	                    	
	                    	if (value == null)
	                    	{
		                        try {
                        	        value = _strategy.requestSelectedStatus(vidSpoolActual);
		                        } catch (Throwable th){
		                            logError( "RequestSpoolDataWithoutCheck: Exception occured and handled. Try again ...!");
		                            ErrorManager.handleError( th, this );
		                        }
	                    	}
	                        if (value != null)
	                        {
		                        int spoolCount;
		                        
	                    	if (value instanceof Number)
	                    	{
	                        	spoolCount = ((Number)value).intValue();
	                    	}
	                    	else if (value instanceof String)
	                    	{
	                        	spoolCount = (((String)value).length() > 0) ? Integer.parseInt((String)value) : 0;
	                    	}
	                    	else
	                    	{
	                        	logError("DeviceCommunication: unknown format for spool state: " + value.getClass().getName());
	                            return;
	                    	}
	                    	
		                        // On this path any count above 0 sends the request.
		                        if (spoolCount > 0) {
		                            success = sendSpoolRequestToEQ();
		                        } else {
		                            success = true;
		                            MachineState ms = getMachine().getMachineState();
		                            ms.getActualEQState();
		                        }
	                        }
	
	                        if (!success){
		                        String str = PropertyHelper.getProperty("de.melletor.pac.machine.DeviceCommunication.SpoolRequestInterval", "20");
		                        long waitTime = Long.parseLong(str);
		                        try {
		                            sleep(waitTime * 1000);
		                        } catch (InterruptedException e){}
	                        } // if !success
	                    } // while !success
                    }
                } // if else vidSpoolState > 0
            }
        }catch (Exception x){
            ErrorManager.handleError(x, this);
        }
        logInfo( "spoolRequest() finished" );
    }

    private boolean sendSpoolRequestToEQ(){
        boolean success;
        try{
            // Sends request code 0 through the strategy. Return codes 0 and 2 count as success,
            // and 2 also triggers a new equipment state request. Any other code or an exception
            // returns false, and the caller waits one interval before retrying.
            int ret = requestSpoolDataReturnInt( 0 );
            success = (ret == 0 || ret == 2);
            if (ret == 2){
                MachineState ms = getMachine().getMachineState();
                ms.getActualEQState();
            }

        } catch (Throwable th){
            logInfo("SendSpoolRequestToEQ: Exception occured ...");
            ErrorManager.handleError( th, this );
            success = false;
        }
        return success;
    }

    /**
     * Wakes the worker for one more cycle, or marks one to run right after the current cycle.
     */
    synchronized void activate(){
        _active = true;
        notifyAll();
    }

    /**
     * Wakes a waiting worker so it sees _running as false and returns.
     */
    synchronized void exitLoop(){
        _running = false;
        notifyAll();
    }
}


/**
 * Flag that tells whether spool data shall be requested or not.
 */
public boolean doRequestSpoolData(){
    return getRequestSpoolData().getBooleanValue();
}


//- EQMachineItems ------------------------------------------------------

public EQMachineAlarm createAlarm(String name, int alarmId)
        throws DuplicateIdException, DuplicateItemException {
    logInfo( "Created Alarm with name '" + name + "' and ID '" + alarmId + "'" );
    // Uniqueness is checked before the counter is raised, so a rejected alarm leaves _lastAlarmNr
    // unchanged.
    checkForUniqueAlarm(name, alarmId);
    setLastAlarmNr(alarmId);
    EQMachineAlarm alarm = new EQMachineAlarm(this, _strategy.getEquipmentItemHandler(), name, alarmId);
    // Inserted in name order, not appended, so the list stays sorted by name.
    insertItemByName(getAlarms(), alarm);
    logInfo( "Created Alarm with name '" + alarm.getName() + "' and ID '" + alarm.getAlarmIdInt() + "'" );

    return alarm;
}

/**
 * Used by modifyAlarm when only the name changes; it tests the name key alone through the keyed
 * list lookup.
 */
void checkForDuplicateAlarmName(String name) throws DuplicateIdException {
    ZKeyedList<EQMachineAlarm> alarms = getAlarms();
    if (alarms.contains(ZConstantString.getConstant(name)))
    {
        throw new DuplicateIdException("alarm '"+ name +"' already defined");
    }
}
/**
 * Linear scan by numeric id; used by modifyAlarm when the name stays the same.
 */
void checkForDuplicateAlarmId(int alarmId) throws DuplicateIdException
{
    Enumeration<EQMachineAlarm> alarmEnum = getAlarms().elements();
    while (alarmEnum.hasMoreElements())
    {
        EQMachineAlarm eqMachineAlarm = alarmEnum.nextElement();
        if (eqMachineAlarm.getAlarmIdInt() == alarmId)
        {
            throw new DuplicateIdException("another alarm '"+ eqMachineAlarm.getName() +"' with id '"+ alarmId +"' already defined");
        }
    }
}

/**
 * Only ever raises the counter: creating alarm 5 after alarm 9 keeps 9, and getNextAlarmId then
 * returns 10.
 */
void setLastAlarmNr(int alarmId){
    synchronized (this){
        lockModel();
        if (alarmId > _lastAlarmNr)
        {
        _lastAlarmNr = alarmId;
    }
        unlockModel();
}
}
public EQMachineEvent createEvent(String name, long eventId)
        throws DuplicateIdException, DuplicateItemException {
    logInfo( "Create EQMachineEvent with name '" + name + "' and ID '" + eventId + "'" );
    // Same order as for alarms: check, raise the counter, create, insert by name. A new event
    // starts enabled.
    checkForUniqueEvent(name, eventId);
    setLastEventId(eventId);
    EQMachineEvent evt = new EQMachineEvent(this, _strategy.getEquipmentItemHandler(), name, eventId);
    evt.setEnabled(true);

    insertItemByName(getEvents(), evt);

    logInfo( "Created EQMachineEvent with name '" + evt.getName() + "' and ID '" + evt.getEventId() + "'" );
    return evt;
}

/**
 * Finds the first element whose name sorts after the new one, ignoring case, and inserts before
 * it, so an equal name goes after the existing ones. Example: inserting "beta" into Alpha, Gamma
 * stops at Gamma, index 1, giving Alpha, beta, Gamma.
 */
private <T extends EQMachineItem> void insertItemByName(ZKeyedList<T> list, T item){
    int index;
    for (index = 0; index < list.getElementCount(); index++) {
        EQMachineItem elementAt = (EQMachineItem) list.getElementAt(index);
        if(elementAt.getName().compareToIgnoreCase(item.getName()) > 0){
            break;
        }
    }
    list.insertElement(item,index);
}

/**
 * Raises the event counter the same way; it is a long because event ids are long.
 */
void setLastEventId(long eventId){
    synchronized (this){
        lockModel();
        if (eventId > _lastEventNr)
        {
            _lastEventNr = eventId;
        }
        unlockModel();
}

}
/**
 * Report ids raise _lastReportNr through the same check-then-raise order; the given value set is
 * passed to the new report.
 */
public EQMachineReport createReport(String name, int reportId, ParameterValueSet pvs)
        throws DuplicateIdException, DuplicateItemException {
    logInfo( "Created EQMachineReport with name '" + name + "' and ID '" + reportId + "'" );
    checkForUniqueReport(name, reportId);
    setLastReportNr(reportId);
    EQMachineReport rpt = new EQMachineReport(this, _strategy.getEquipmentItemHandler(), name, reportId, pvs);

    insertItemByName(getReports(), rpt);

    logInfo( "Created EQMachineReport with name '" + rpt.getName() + "' and ID '" + rpt.getId() + "'" );

    return rpt;
}
/**
 * Used by modifyReport when the name stays the same.
 */
void checkForDuplicateReportId(int reportId) throws DuplicateIdException
{
    Enumeration<EQMachineReport> reportEnum = getReports().elements();
    while (reportEnum.hasMoreElements()){
        EQMachineReport report = reportEnum.nextElement();
        if (report.getReportIdInt() == reportId)
        throw new DuplicateIdException("another report '" + report.getName() + "' with id '" + reportId + "' already defined");
    }

}
void checkForDuplicateReportName(String reportName) throws DuplicateIdException  {
    ZKeyedList<EQMachineReport> reports = getReports();
    if (reports.contains(ZConstantString.getConstant(reportName))){
        throw new DuplicateIdException("report '" + reportName +"' already defined");
    }
}
void setLastReportNr(int reportId){
    synchronized (this){
        lockModel();
        if (reportId > _lastReportNr)
        {
        _lastReportNr = reportId;
    }
        unlockModel();
}
}
/**
 * Overload for a report without predefined values: it gets an empty set named after the report.
 */
public EQMachineReport createReport(String name, int reportId) throws DuplicateIdException, DuplicateItemException {
    ParameterValueSet pvs = new ParameterValueSet(name);
    return createReport(name, reportId, pvs);
}

/**
 * There is no last-id counter for trace reports, so here only uniqueness is checked before
 * creating.
 */
public EQMachineTraceReport createTraceReport(String name, int traceId, int samplePeriod,
                                              int totalSampleNr, int groupSize) throws DuplicateIdException, DuplicateItemException {
    logInfo( "Create EQMachineTraceReport with name '" + name + "' and ID '" + traceId + "'" );
    checkForUniqueTraceReport(name, traceId);
    ParameterValueSet pvs = new ParameterValueSet(name);
    EQMachineTraceReport trace = new EQMachineTraceReport(this, _strategy.getEquipmentItemHandler(), name, traceId,
                samplePeriod, totalSampleNr, groupSize, pvs);
    insertItemByName(getTraceReports(), trace);

    logInfo( "Created EQMachineTraceReport with name '" + trace.getName() + "' and ID '" + trace.getId() + "'" );

    return trace;
}

/**
 * The two trace report checks are used separately by modifyTraceReport, each only when its value
 * changes.
 */
private void checkForDuplicateTraceReportId(int traceId) throws DuplicateIdException{
    for (int i=0; i<getTraceReports().getElementCount(); i++){
        EQMachineTraceReport element = (EQMachineTraceReport) getTraceReports().getElementAt(i);
        if (element.getTraceIdInt() == traceId){
            throw new DuplicateIdException("Trace report with id "+traceId+" is already defined!");
        }
    }
}

private void checkForDuplicateTraceReportName(String name) throws DuplicateIdException {
    if (getTraceReports().contains(ZConstantString.getConstant(name))){
        throw new DuplicateIdException("Trace report with "+name+" is already defined!");
    }
}
/**
 * Logs the same two counters that waitEventHandled polls.
 */
public void doMthdPrintQueueAndProcessCntr(ZMethodInvoker invoker){
    String msg = "Events in queue = " + getEventsInQueue();
    logInfo( msg );
    msg = "Events in process = " + getEventsInProcess();
    logInfo( msg );
}

/**
 * Plain int views of the connection setting models.
 */
public int getPortInt(){
    return getPort().getIntValue();
}

public int getDeviceInt(){
    return getDevice().getIntValue();
}

public int getIdOffsetInt(){
    return getIdOffset().getIntValue();
}

public int getIdRangeInt(){
    return getIdRange().getIntValue();
}

//- Secs ------------------------------------------------------

/**
 * Returns the device adapter for the communication
 *  @return the device adapter
 *  @deprecated : use EquipmentItemHandler directly.
 */
@Deprecated
public DeviceAdapter getDeviceAdapter(){
    return _strategy.getDeviceAdapter();
}

/** deletes the specified recipe on the equipment.
 * @param job The machine dependent entity holding the recipe data.
 */
public void deleteRecipe(ProcessJob job)
            throws ServiceException {
    _strategy.deleteRecipe(job);
}

/**
 * Deletes the internal recipes.
 */
public void deleteInternalRecipes(){
    _strategy.deleteInternalRecipes();
}

/**
 * Download the recipe from the source file to the port.
 * The recipe is downloaded in binary format.
 *
 * @param job The machine dependent entity holding the recipe data.
 * @throws ServiceException in case of any error.
 * @see #downloadRecipe(ProcessJob, boolean)
 */
public void downloadRecipe(ProcessJob job) throws ServiceException {
    downloadRecipe(job, false);
}
    
/**
 * Download the recipe from the source file to the port.
 * Depending on the corresponding parameter, the recipe may be transferred in binary or ASCII format.
 *
 * @param job The machine dependent entity holding the recipe data.
 * @param asAscii A flag that, if <code>true</code>, indicates that the file is transferred using ASCII format.
 * @throws ServiceException in case of any error.
 */
public void downloadRecipe(ProcessJob job, boolean asAscii)
        throws ServiceException {
    _strategy.downloadRecipe(job, asAscii);
}

/**
 * Download the recipe from the source file to the port.
 * The program name is retrieved using the <code>RecipeTranslator</code> and the <code>RecipeTreeNode</code>.
 * If <code>null</code> is passed or no recipe translator is set an exception is thrown.
 * The recipe is downloaded in binary format.
 *
 * @param recipeTreeNode The recipe to be downloaded.
 * @throws ServiceException in case of any error.
 * @see #downloadRecipe(RecipeTreeNode, boolean)
 */
public void downloadRecipe(RecipeTreeNode recipeTreeNode) throws ServiceException {
    downloadRecipe(recipeTreeNode, false);
}

/**
 * Download the recipe from the source file to the port.
 * The program name is retrieved using the <code>RecipeTranslator</code> and the <code>RecipeTreeNode</code>.
 * If <code>null</code> is passed or no recipe translator is set an exception is thrown.
 * Depending on the corresponding parameter, the recipe may be transferred in binary or ASCII format.
 *
 * @param recipeTreeNode The recipe to be downloaded.
 * @param asAscii A flag that, if <code>true</code>, indicates that the file is transferred using ASCII format.
 * @throws ServiceException in case of any error.
 */
public void downloadRecipe(RecipeTreeNode recipeTreeNode, boolean asAscii)
        throws ServiceException {

    // Both checks happen before the translator is asked for a program id, so a missing node or
    // translator ends in a ServiceException with a clear message.
    if (recipeTreeNode == null)
    {
    	throw new ServiceException("Recipe tree node is NULL!");
    }

    if (_recipeTranslator == null)
    {
    	throw new ServiceException("Recipe translator is NULL!");
    }

    // The translator maps the machine and the recipe node to the program id used on the equipment.
    String programId = _recipeTranslator.getProgramId(getMachine(), recipeTreeNode);

    downloadRecipe(recipeTreeNode, programId, asAscii);

}

/**
 * Download the recipe from the source file to the port indentified by the specified program id.
 * The recipe is downloaded in binary format.
 *
 * @param recipeTreeNode The recipe to be downloaded.
 * @param programId The program id for the transferred file.
 * @throws ServiceException in case of any error.
 * @see #downloadRecipe(RecipeTreeNode, String, boolean)
 */
public void downloadRecipe(RecipeTreeNode recipeTreeNode, String programId)
        throws ServiceException {
    downloadRecipe(recipeTreeNode, programId, false);
}

/**
 * Download the recipe from the source file to the port indentified by the specified program id.
 * Depending on the corresponding parameter, the recipe may be transferred in binary or ASCII format.
 *
 * @param recipeTreeNode The recipe to be downloaded.
 * @param programId The program id for the transferred file.
 * @param asAscii A flag that, if <code>true</code>, indicates that the file is transferred using ASCII format.
 * @throws ServiceException in case of any error.
 */
public void downloadRecipe(RecipeTreeNode recipeTreeNode, String programId, boolean asAscii)
        throws ServiceException {
	_strategy.downloadRecipe(recipeTreeNode, programId, asAscii);
}

/**
 * Upload the recipe to the specified file.
 *
 * @param recipeTreeNode The recipe to be uploaded.
 * @param programId The program id of the recipe on the equipment.
 * @param fileName The file the recipe is saved into.
 * @throws ServiceException in case of any error.
 */
public void uploadRecipe(RecipeTreeNode recipeTreeNode, String programId, String fileName)
        throws ServiceException {
	_strategy.uploadRecipe(recipeTreeNode, programId, fileName);
}

/**
 * Sets the recipe translator.
 * @param className The name of the class implementing Recipe Translator interface.
 */
public void setRecipeTranslator(String className)
        throws ClassNotFoundException,
        IllegalAccessException, InstantiationException {
    // Runs inside a persistence session, started only if none is active, because the stored
    // translator name may change.
    boolean sessionStarted = ZPersSessionHelper.requireSession();
    try
    {
        // Null or empty clears only the transient translator; the stored name is left as it was.
        if (className == null || className.length() == 0)
        {
            _recipeTranslator = null;
        }
        else
        {
        	Class<?> clazz = Class.forName(className);
        	// Class.newInstance needs an accessible no-argument constructor, and the cast throws
        	// ClassCastException for a class that does not implement RecipeTranslator.
        	RecipeTranslator rt = (RecipeTranslator)clazz.newInstance();
        	_recipeTranslator = rt;
        	// The name is stored only after the instance was created, so a class that fails to
        	// load leaves the old translator and the old name in place.
        	getRecipeTranslatorName().setStringValue(className);
        }
    }
    finally
    {
    	if (sessionStarted)
    	{
    		ZPersSessionHelper.confirmSession();
    	}
    }
}

/**
 * Select the recipe on this communication. The equipment is thereby informed which recipe should be processed.
 * The program name is retrieved using the <code>RecipeTranslator</code> and the <code>ProcessJob</code>.
 * @param job The machine dependent entity holding the recipe data.
 */
public void selectRecipe(ProcessJob job) throws ServiceException{

    String programId;

  
    // Without a translator the literal program id "unknown" is selected.
    if (_recipeTranslator != null){
        programId = _recipeTranslator.getProgramId(getMachine(), job);
    }
    else{
        programId = "unknown";
    }

   selectRecipe(programId);
   
}   
/**
 * Select the recipe on this communication. The equipment is thereby informed which recipe should be processed.
 * The program name is retrieved using the <code>RecipeTranslator</code> and the <code>RecipeTreeNode</code>.
 * @param recipeTreeNode The recipe tree node.
 */
public void selectRecipe(RecipeTreeNode recipeTreeNode) throws ServiceException{
    String programId;

    if (_recipeTranslator != null){
        programId = _recipeTranslator.getProgramId(getMachine(), recipeTreeNode);
    }
    else{
        programId = "unknown";
    }

    selectRecipe(programId);

}

/**
 * Select the recipe with the specified program id.
 * @param programId the id of the process program which gets selected
 */
public void selectRecipe(String programId) throws ServiceException{
	_strategy.selectRecipe(programId);
}

/** Delete a material Entry from plc device
 * @deprecated : Use EquipmentItemHandler directly.
 */
@Deprecated
public void deleteMaterialEntry(ZSecsMsg secsMsg)
        throws ServiceException {
	_strategy.deleteMaterialEntry(secsMsg);
}



/**
 * Downloading the EQ constants from the specified parameter set.
 * @param pvs The set of equipment constants to be downloaded.
 */
public void downloadEQConstants(ParameterValueSet pvs)
        throws ServiceException {
    _strategy.downloadEQConstants(pvs);
}

/**
 * Downloading a single EQ constant from the specified parameter value.
 * @param value The equipment constant to be downloaded.
 */
public void downloadEQConstant(ParameterValue value) 
    throws ServiceException
{
    _strategy.downloadEQConstant(value);
}

/**
 * Request the equipment time/date
 */
public Date getEquipmentTime()
        throws ServiceException {
    return _strategy.getEquipmentTime();
}

/**
 * Set the equipment time to the current date/time
 */
public void setEquipmentTime()
        throws ServiceException {
    // Uses the host clock at the moment of the call.
    setEquipmentTime(new Date());
}

/**
 * Set the equipment time/date
 */
public void setEquipmentTime(Date d)
        throws ServiceException {
    _strategy.setEquipmentTime(d);
}

public String[] getEquipmentConstantNamelist(int[] vidList)
        throws ServiceException {
    return _strategy.requestConstantNameList(vidList);
}

public String[] getStatusVarNamelist(int[] vidList)
        throws ServiceException {
    return _strategy.requestStatusVarNameList(vidList);
}

public void uploadStatusVars(ParameterValueSet pvs)
        throws ServiceException {
    _strategy.uploadStatusVars(pvs);
}

public void uploadStatusVar(ParameterValue pv)
        throws ServiceException {
    _strategy.uploadStatusVar(pv);
}

public String[] uploadProcessProgramList()
        throws ServiceException {
    return _strategy.uploadProcessProgramList();
}

public void uploadEQConstants(ParameterValueSet pvs)
        throws ServiceException {
    _strategy.uploadEQConstants(pvs);
}

public void uploadEQConstant(ParameterValue value)
        throws ServiceException {
    _strategy.uploadEQConstant(value);
}

/** Request the spool data from the equipment
* @param requestCode defines what is done with the spool data
 */
public void requestSpoolData(int requestCode)
        throws ServiceException {
    // The strategy's return code is dropped here; SpoolRequester uses the internal variant to read
    // it.
    requestSpoolDataReturnInt(requestCode);
}

private int requestSpoolDataReturnInt(int requestCode)
        throws ServiceException {
    return _strategy.requestSpoolDataReturnInt(requestCode);
}

public void enableSpooling()
        throws ServiceException {
    _strategy.enableSpooling();
}

/** Request online state of port
 *
 */
public void requestOnline()
        throws ServiceException {
    _strategy.requestOnline();
}

/** Request offline state of port
 *
 */
public void requestOffline()
        throws ServiceException {
    _strategy.requestOffline();
}

/** Set the communication heartbeat interval.
 *
 * @param vid
 * @param seconds
 * @throws ServiceException
 */
public void setHeartBeatInterval(String vid, int seconds)
        throws ServiceException {
    _strategy.setHeartBeatInterval(vid, seconds);
}

/**
 * Sending a start processing command to the equipment
 *  @throws ServiceException if sending the command fails
 */
public void startProcessing()
        throws ServiceException {
    _strategy.startProcessing();
}


/**
 * Stopps processing on the Equipment
 *  @throws ServiceException if sending the command fails
 */
public void stopProcessing()
        throws ServiceException {
    _strategy.stopProcessing();
}

/**
 * Send 'program load inquiry' to equipment.
 * @deprecated
 * @param job The job for which the program load inquiry should be performed.
 * @throws ServiceException 
 */
@Deprecated
public void programLoadInquire(ProcessJob job) throws ServiceException {
    _strategy.programLoadInquire(job);
}

public void pauseProcessing() throws ServiceException {
    _strategy.pauseProcessing();
}
public void resumeProcessing() throws ServiceException {
    _strategy.resumeProcessing();
}
public void abortProcessing() throws ServiceException {
    _strategy.abortProcessing();
}

/**
 * Send a remote command to the equipment.
 *
 * @param command : command name
 * @throws ServiceException if sending the command fails
 */
public void hostCommand(String command)
        throws ServiceException {
    hostCommand(command, null, null);
}



public void hostCommand(String command, String[] parNames, Object[] parValues)
        throws ServiceException {
    // insertMachineId is true unless the four-argument overload is called.
    hostCommand(command, parNames, parValues, true);
}
    public void hostCommand(String command, String[] parNames, Object[] parValues, boolean insertMachineId)
            throws ServiceException {
        _strategy.hostCommand(command, parNames, parValues, insertMachineId);
    }

public void hostCommand(ZSecsMsg secsMsg)
        throws ServiceException {
    _strategy.hostCommand(secsMsg);
}

public void enhancedHostCommand(ZSecsMsg secsMsg)
        throws ServiceException {
    _strategy.enhancedHostCommand(secsMsg);
}

/**
 * @deprecated //use EquipmentItemHandler directly
 * @param parameter
 * @throws ServiceException
 */
@Deprecated
public void enhancedHostCommand(ZList parameter) throws ServiceException {
    _strategy.enhancedHostCommand(parameter);
}


	//- EQEvents ----------------------------------------------------------------

	/**
	 * React on a received event. EQEventReceivedEvent object includes information about
	 * the event in it's eventId -> the internal id which is defined by mapping
	 * eventName -> the name given in the mapping objects EQMachineEvent
	 */
	
public void eqMachineEventReceived(EQEventReceivedEvent e){
		
	// Dispatch by _eventHandlingType. NONE drops the event, QUEUED and QUEUEDGLOBAL enqueue it,
	// ASYNCHRON starts a thread per event, and SYNCHRON handles it in the caller's thread. The
	// global queue needs the wrapper to know which instance owns the event.
	switch(_eventHandlingType){
    	
		case EHT_NONE:
			return;
        
		case EHT_QUEUED:
			_eventQueue.putObject(e);
			break;
        
		case EHT_QUEUEDGLOBAL:
			_globalEventQueue.putObject(new EQEventWrapper(e,this));
			break;
        
		case EHT_ASYNCHRON:
			// Each event gets its own PostEventThread, so events can be handled in parallel and
			// finish in any order.
			PostEventThread pet = new PostEventThread(e);
			pet.start();
			break;
        
		case EHT_SYNCHRON:
			MachineState ms = getMachine().getMachineState();
		
			// The calling thread carries a name naming the machine and event while handling runs,
			// and it is restored in finally even if handling fails. Example: machine M1 and event
			// 300 named Start give "M1-Event_300-Start".
			Thread t = Thread.currentThread();
			String originalThreadName = t.getName();
			t.setName(getEventThreadName(e));
			try{
				// Counted before filling, so waitEventHandled sees the event as busy until
				// MachineState returns.
				addEventInProcess();
				fillEQMachineEvent(e);
				ms.eqMachineEventOccurred(e);
			}catch(Exception ex){
				ErrorManager.handleError(ex, this);
			}finally{
				subEventInProcess();
				t.setName(originalThreadName);
			}
			break;
            
		default: 
        	logError( "unknown event handling type:" + _eventHandlingType );
        	break;
	}

} 

private String getEventThreadName( EQEventReceivedEvent e ){
    return getMachine().getName() + "-Event_" + e.getEventId() + "-" + e.getEventName();
}

private void fillEQMachineEvent(EQEventReceivedEvent e){

	// Does nothing unless the SetReportValues property is present. Otherwise each received report
	// that is configured here has every received value paired by name with the configured report's
	// value and passed to copyValue; unconfigured reports are logged and skipped.
	if( PropertyHelper.getProperty(S_SET_REPORTVALUES) != null )
	{
		Enumeration<ReportInfo> reportEnum = e.getReportInfos().elements();
		while (reportEnum.hasMoreElements())
		{
		    ReportInfo info = reportEnum.nextElement();
		    EQMachineReport report = getReport(info.getReportName());
		    if (report == null)
		    {
		        logInfo("DeviceComm: Report is not configured: '" + info.getReportName() + "'.");
		        continue;
		    }
		    ParameterValueSet reportPvs = report.getValueSet();
		    ParameterValueSet eventPvs = (ParameterValueSet) info.getValueSet();
		    
		    Enumeration valueEnum = eventPvs.elements();
		    
		    while (valueEnum.hasMoreElements() )
		    {
				ParameterValue eventPv = (ParameterValue)valueEnum.nextElement();
				ParameterValue reportPv = reportPvs.getValueWithName(eventPv.getName());
	
				eventPv.copyValue(reportPv);
		    }
	
		}
	}
		
}


@Override
public Object programRequested(EQProgramRequestedEvent e)
{
    // Forwards to the single registered listener; without one, the request is answered with null.
    if (_ppRequestListener != null)
    {
        return _ppRequestListener.programRequested(e);
    }
    else
    {
        return null;
    }
}

    //////////////////////////////////////////////////////////////////
	//---------------------- Getter/Setter Begin --------------------//
	//////////////////////////////////////////////////////////////////
    //- Property access methods ---------------------------------------------
    
public ZModel getAttrConnected(){
    // Returns the flag model itself, so views see the changes made by connectionStateChanged and
    // setConnected.
    return _connected;
}
public boolean isConnected(){
    return _connected.getBooleanValue();
}
void setConnected(boolean connected){
    _connected.setBooleanValue(connected);
}

public ZModel getAttrAlarms(){
    return getAlarms();
}

public Enumeration<EQMachineAlarm> getAlarmsEnum(){
    return getAlarms().elements();
}

public ZModel getAttrDevice(){
    return getDevice();
}

public ZModel getAttrIdOffset(){
    return getIdOffset();
}

public ZModel getAttrIdRange(){
    return getIdRange();
}
public ZModel getAttrEvents(){
    return getEvents();
}

public Enumeration<EQMachineEvent> getEventsEnum(){
    return getEvents().elements();
}

public ZModel getAttrPort(){
    return getPort();
}

public ZModel getAttrRecipeTranslatorName(){
    return getRecipeTranslatorName();
}

public ZModel getAttrDoRequestSpoolData(){
    return getRequestSpoolData();
}

public ZModel getAttrReports(){
    return getReports();
}
protected RecipeTranslator getRecipeTranslator()
{
    return _recipeTranslator;
}
public Enumeration<EQMachineReport> getReportsEnum(){
    return getReports().elements();
}

public ZModel getAttrTraceReports(){
    return getTraceReports();
}

public Enumeration<EQMachineTraceReport> getTraceReportsEnum(){
    return getTraceReports().elements();
}

/**
 * The machine is held as a persistent reference like the settings; most callbacks reach
 * MachineState through it.
 */
public Machine getMachine(){
    return (Machine) getReferenceContent(_machinePers);
}

private synchronized void setMachine(Machine machine){
    lockModel();
    setReferenceContent(_machinePers, machine);
    unlockModel();
}

public ZInteger getPort(){
    return (ZInteger) getReferenceContent(_portPers);
}

private synchronized void setPort(ZInteger port){
    lockModel();
    setReferenceContent(_portPers,port);
    unlockModel();
}

public ZInteger getDevice(){
    return (ZInteger) getReferenceContent(_devicePers);
}

private synchronized void setDevice(ZInteger device){
    lockModel();
    setReferenceContent(_devicePers, device);
    unlockModel();
}

public ZInteger getIdOffset(){
    return (ZInteger) getReferenceContent(_idOffsetPers);
}
/**
 * The setters without synchronized and lockModel are called only from construct, while the object
 * is not yet shared.
 */
private void setIdOffset(ZInteger idOffset){
    setReferenceContent(_idOffsetPers, idOffset);
}

public ZInteger getIdRange(){
    return (ZInteger) getReferenceContent(_idRangePers);
}

private synchronized void setIdRange(ZInteger idRange){
    lockModel();
    setReferenceContent(_idRangePers, idRange);
    unlockModel();
}

public ZKeyedList<EQMachineAlarm> getAlarms(){
    return (ZKeyedList<EQMachineAlarm>) getReferenceContent(_alarmsPers);
}
private void setAlarms(ZKeyedList<EQMachineAlarm> alarms){
    setReferenceContent(_alarmsPers, alarms);
}
public ZKeyedList<EQMachineReport> getReports(){
    return (ZKeyedList<EQMachineReport>) getReferenceContent(_reportsPers);
}

private synchronized void setReports(ZKeyedList<EQMachineReport> reports){
    lockModel();
    setReferenceContent(_reportsPers,reports);
    unlockModel();
}

public ZKeyedList<EQMachineEvent> getEvents(){
    return (ZKeyedList<EQMachineEvent>) getReferenceContent(_eventsPers);
}

private void setEvents(ZKeyedList<EQMachineEvent> events){
    setReferenceContent(_eventsPers,events);
}

public ZKeyedList<EQMachineTraceReport> getTraceReports(){
    return (ZKeyedList<EQMachineTraceReport>) getReferenceContent(_traceReportsPers);
}

private synchronized void setTraceReports(ZKeyedList<EQMachineTraceReport> traceReports){
    lockModel();
    setReferenceContent(_traceReportsPers, traceReports);
    unlockModel();
}

public ZBoolean getRequestSpoolData(){
    return (ZBoolean) getReferenceContent(_doRequestSpoolDataPers);
}

private void setRequestSpoolData(ZBoolean doRequestSpoolData){
    setReferenceContent(_doRequestSpoolDataPers,doRequestSpoolData);
}
public ZInteger getVidSpoolState(){
    return (ZInteger) getReferenceContent(_vidSpoolStatePers);
}
private void setVidSpoolState(ZInteger vid){
    setReferenceContent(_vidSpoolStatePers, vid);
}

public ZInteger getVidSpoolCountActual(){
    return (ZInteger) getReferenceContent(_vidSpoolCountActualPers);
}
private void setVidSpoolCountActual(ZInteger vid){
    setReferenceContent(_vidSpoolCountActualPers,vid);
}

public ZString getRecipeTranslatorName(){
    return (ZString) getReferenceContent(_recipeTranslatorNamePers);
}

private synchronized void setRecipeTranslatorName(ZString recipeTranslatorName){
    lockModel();
    setReferenceContent(_recipeTranslatorNamePers, recipeTranslatorName);
    unlockModel();
}

public String getEQCommState(){
    return _eqCommState;
}

void setEQCommState(String newState){
	    
	    // A change is passed on only if the new state differs. With the NoEQCommStateThread
	    // property, MachineState is called in this thread inside a session. Otherwise a new
	    // EQCommStateChangedThread is created, and its constructor waits until the previous one
	    // has finished, so notifications reach MachineState one at a time.
	    if (!_eqCommState.equals(newState))
	    {
	        _eqCommState = newState;
	        
	        if (PropertyHelper.getProperty(S_NO_EQCOMMSTATE_THREAD) != null)
	        {
    	        boolean sessionStarted = ZPersSessionHelper.requireSession();
    	        try
    	        {
    	            MachineState ms = getMachine().getMachineState();
    	            ms.eqCommStateChanged(newState);
    	        }
    	        finally
    	        {
    	            if (sessionStarted)
    	            {
    	                ZPersSessionHelper.confirmSession();
    	            }
    	        }
	        }
	        else
	        {
    	        EQCommStateChangedThread thread = new EQCommStateChangedThread(newState);
    	        thread.start();	        
	        }
	    }
}

/**
 * A fair lock with a condition forms a one-holder turn: lockCommStateThread waits while a state
 * thread is running and then takes the turn, and unlockCommStateThread gives it back and wakes one
 * waiter.
 */
private final Lock _commStateLock = new ReentrantLock( true );
private final Condition _commStateLockCondition = _commStateLock.newCondition();

private void lockCommStateThread(){
    logInfo( "DeviceCommunication: lockCommStateThread" );
    _commStateLock.lock();
    try {
        // The condition is checked again after every wake-up; an interrupt is reported and waiting
        // continues.
        while (_commStateThreadRunning) {
            try {
                _commStateLockCondition.await();
            } catch( InterruptedException e ){
                ErrorManager.handleError( e, this );
            }
        }
        _commStateThreadRunning = true;
    }finally{
        _commStateLock.unlock();
    }
}

private void unlockCommStateThread(){
    logInfo( "DeviceCommunication: unlockCommStateThread" );
    _commStateLock.lock(); 
    try{
        _commStateThreadRunning=false;
        _commStateLockCondition.signal();
    }finally{
        _commStateLock.unlock();
    }
}
/**
 * Takes the turn in its constructor, which runs in the creating thread, and gives it back at the
 * end of run, so whoever creates the next thread waits in the constructor.
 */
private class EQCommStateChangedThread extends Thread{
    private final String _newState;

    public EQCommStateChangedThread(String newState){
        // The static counter is used only for the name, for example "EQCommStateChangedThread
        // COMMUNICATING 3".
        super.setName( "EQCommStateChangedThread " + newState + " " +_eqCommStateThreadCount);
        _newState=newState;
        _eqCommStateThreadCount++;
        lockCommStateThread();
    }

    @Override
    public void run(){
        try {
            ZPersSessionHelper.startSession();
            MachineState ms = getMachine().getMachineState();
            ms.eqCommStateChanged( _newState );
        }
        finally{
            unlockCommStateThread();
            ZPersSessionHelper.confirmSession();
        }
    }
}

    public String getEQModelType()
    {
    	return _eqModelType;
    }

    public String getEQSoftRev()
    {
    	return _eqSoftRev;
    }

    public void setEQModelType(String modelType)
    {
    	_eqModelType = modelType;
       logDebug("New EQ Model Type: " + _eqModelType);
    }

    public void setEQSoftRev(String softRev)
    {
    	_eqSoftRev = softRev;
       logDebug("New EQ Soft Rev: " + _eqSoftRev);
    }

    /**
     * Pre-increment under the monitor and the model lock: with _lastAlarmNr at 9 the call returns
     * 10 and stores 10, so two calls on this instance do not return the same id.
     */
    public synchronized int getNextAlarmId()
    {
    	lockModel();
    	int alId = ++_lastAlarmNr;
    	unlockModel();
    	return alId;
    }
    /**
     * On a new instance event ids continue from 250, so the first call returns 251.
     */
    public synchronized long getNextEventId(){
    	lockModel();
    	long evtId = ++_lastEventNr;
    	unlockModel();
    	return evtId;
    }
    public synchronized int getNextReportId()
    {
    	lockModel();
    	int rptId = ++_lastReportNr;
    	unlockModel();
    	return rptId;
    }

    /**
     * Lookup by the constant key for the name; callers treat null as "not configured".
     */
    public EQMachineAlarm getAlarm(String name)
    {
    	return (EQMachineAlarm) getAlarms().getElement(ZConstantString.getConstant(name));
    }

    public EQMachineEvent getEvent(String name)
    {
    	return (EQMachineEvent) getEvents().getElement(ZConstantString.getConstant(name));
    }

    public EQMachineReport getReport(String name)
    {
    	return (EQMachineReport) getReports().getElement(ZConstantString.getConstant(name));
    }


    /**
     * Linear search by numeric id; returns the first match, or null.
     */
    public EQMachineReport getReportWithId(int reportId)
	{
		for(EQMachineReport report : getReports()){
			if(report.getReportIdInt() == reportId){
				return report;
			}
		}
		return null;
	}

    public EQMachineTraceReport getTraceReport(String name){
    	return (EQMachineTraceReport) getTraceReports().getElement(ZConstantString.getConstant(name));
    }

    public void linkEventReport(EQMachineEvent me, EQMachineReport mr) throws ServiceException
    {
       me.linkReport(mr);
    }


    /**
     * Removes the alarm from the list first, then from the strategy's equipment item handler if
     * there is one; without a handler only a warning is logged.
     */
    public void removeAlarm(EQMachineAlarm ma){
    	logInfo("DeviceCommunication: Remove Alarm '" + ma.getId() + "'");
    	getAlarms().remove(ma);
    	EquipmentItemHandler equipmentItemHandler = _strategy.getEquipmentItemHandler();
		if (equipmentItemHandler != null)
        {
			equipmentItemHandler.removeEquipmentAlarm(ma.getEquipmentAlarm());
        }
		else
        {
          logWarn("No equipment item handler set, don't remove alarm '" + ma.getId() + "' on equipment!");
        }
    }

    public void removeEvent(EQMachineEvent me){
    	logInfo("DeviceCommunication: Remove Event '" + me.getId() + "'");
    	// disable event, if it is enabled
    	me.doMthdDisable();
    	getEvents().remove(me);
    	EquipmentItemHandler equipmentItemHandler = _strategy.getEquipmentItemHandler();
		if (equipmentItemHandler != null)
        {
			equipmentItemHandler.removeEquipmentEvent(me.getEquipmentEvent());
        }
		else
        {
          logWarn("No equipment item handler set, don't remove event '" + me.getId() + "' on equipment!");
        }
    }

    public void removeReport(EQMachineReport report) throws Exception
    {
      removeReport(report,false);
    }
    /**
     * Every event is checked for a link to this report. With unlinkFromEvents the link is dropped;
     * otherwise the first linked event stops the method with an exception before anything is
     * removed. The message contains an HTML line break for display.
     */
    public void removeReport(EQMachineReport report, boolean unlinkFromEvents)
      throws ServiceException, Exception	
    {
    	logInfo("DeviceCommunication: Remove Report");
    	ZKeyedList<EQMachineEvent> events = getEvents();
    	for(Enumeration<EQMachineEvent> eventEnum = events.elements(); eventEnum.hasMoreElements();) 
        {
    		 EQMachineEvent event = (EQMachineEvent) eventEnum.nextElement();
    		 String reportName = report.getName();

    		if (event.getLinkedReport(reportName) != null)
            {
                if (unlinkFromEvents)
                {
                    event.unlinkReport(report);
                }
                else
                {
                    throw new Exception("Report '"+reportName+"' is linked to event '"+event.getId()+"'.<br>Not allowed to delete this report.");
                }

    	    }
    	}
    	getReports().remove(report);
    	EquipmentItemHandler equipmentItemHandler = _strategy.getEquipmentItemHandler();
		if (equipmentItemHandler != null)
        {
			equipmentItemHandler.removeEquipmentReport(report.getEquipmentReport());
        }
		else
        {
          logWarn("No equipment item handler set");
        }
    }

    public void removeTraceReport(EQMachineTraceReport mtr) throws ServiceException
    {
    	logInfo("DeviceCommunication: Remove Trace Report '" + mtr.getId() + "'");
    	// stop trace report, if it is started
    	mtr.stop();
    	getTraceReports().remove(mtr);
    	EquipmentItemHandler equipmentItemHandler = _strategy.getEquipmentItemHandler();
		if (equipmentItemHandler != null)
        {
			equipmentItemHandler.removeEquipmentTraceReport(mtr.getEquipmentTraceReport());
        }
		else
        {
          logWarn("No equipment item handler set, don't remove trace report '" + mtr.getId() + "' on equipment!");
        }
    }

    public long simulateEQAlarm(String alarmName, boolean set){
    	// Builds an AlarmInfo from the configured alarm's code and text, with bit 7 of the code
    	// set or cleared, and passes it straight to the alarm item, bypassing the handling type.
    	// It returns the timestamp used, or 0 if the alarm is unknown or an error occurs. Example:
    	// a stored code 0x05 becomes 0x85 when set and stays 0x05 when cleared.
    	logInfo( "DevComm: simulating EQAlarm " + alarmName );
    	long ret = 0;
    	try{
    	    EQMachineAlarm eqma = getAlarm(alarmName);
    	    if (eqma == null){
    	    	logInfo("--- Alarm "+alarmName+" is not existing ---");
    	    	return 0;
    	    }

    	    // Only the low byte of the stored code is used.
    	    byte code = eqma.getAlarmCode().getValue().byteValue();
    	    if (set)
    	    {
    	    	code |= 0x80;	// Set ALSET flag	
    	    }
    	    else
    	    {
    	    	code &= 0x7F;   // Remove ALSET flag
    	    }
    	    
    	    AlarmInfo ai = new AlarmInfo(eqma.getAlarmIdInt(),
    	                                 alarmName,
    	                                 code,
    	                                 eqma.getAlarmText().getStringValue(),
    	                                 System.currentTimeMillis());
    	    
    	    EQAlarmChangedEvent eqAlarm = new EQAlarmChangedEvent(this,ai);
    	    eqma.alarmChanged(eqAlarm);
    	    ret = ai.getAlarmTime();
    	}catch (Exception e){
    	    ErrorManager.handleError(e, this);
    	}
    	return ret;
    }

    public void simulateEQEvent(String eventName){
        // Builds the event the equipment would send: one ReportInfo per linked report in link
        // order, each holding a clone of that report's current value set, and passes it to the
        // event item's eventReceived.
        logInfo( "DevComm: simulating EQEvent " + eventName + ") ..." );

    	try{
    	    EQMachineEvent event = getEvent(eventName);
    	    if (event == null)
    	    {
    	    	// Thrown only to reach the catch below, so an unknown name is reported through
    	    	// ErrorManager and the method returns normally.
    	    	throw new NoSuchElementException( "The event '" + eventName + "' is not existing" );
    	    }

    	    // get Event and Report IDs and build a ReportArray from it.
    	    ZKeyedList<EQMachineReport> linkedReports = event.getLinkedReports();
    	    ZList<ReportInfo> infos = new ZList();
    	    
    	    for( int i = 0; i < linkedReports.getElementCount(); i++ ){
    			EQMachineReport report = (EQMachineReport) linkedReports.getElementAt(i);
                ParameterValueSet valueSetClone = (ParameterValueSet) report.getValueSet().getClone();
                ReportInfo reportInfo = new ReportInfo(report.getReportIdInt(), report.getName(), valueSetClone);
    			infos.addElement( reportInfo );
    		}

    	    EQEventReceivedEvent eqEvt = new EQEventReceivedEvent(this, event.getEventId(), eventName, infos );
    	    
    	    event.eventReceived(eqEvt);
    	}
    	catch (Exception e)
    	{
    	    ErrorManager.handleError(e, this);
    	}
    }

    public void simulateEQEventSynchron( String eventName ){
        logInfo("simulateEQEventSynchron(" + eventName + ") ..."+getEventsInProcess());
        simulateEQEvent( eventName );

        ZPersSessionHelper.checkPoint();
        
        // Blocks until both the event queue and the in-process counter are zero.
        waitEventHandled();
    }

    protected void waitEventHandled(){
        try {
            // The short first sleep gives a queue thread or a newly started PostEventThread time
            // to pick up the event before the counters are read; after that, polling continues
            // every 200 ms with no timeout.
            Thread.sleep( 20 );
        } catch( InterruptedException e ){
            ErrorManager.handleError( e, this );
        }
        logInfo( "waitEventHandled() is finished..." );

        while (getEventsInQueue() > 0 || getEventsInProcess() > 0){
            try {
                Thread.sleep( 200 );
            } catch( InterruptedException e ){
                ErrorManager.handleError( e, this );
            }
        }
        logInfo("waitEventHandled() ... finished!");
    }

    public void simulateEQTraceEvent(String traceName){
    	// Builds a TraceReportInfo from the configured trace report's settings and adds a clone of
    	// its definition as one sample set. Whether the sample period counts in centiseconds comes
    	// from PacConfig for this machine.
    	logInfo( "DevComm: simulating EQTraceEvent " + traceName );
      try
      {
      	EQMachineTraceReport traceReport = getTraceReport(traceName);
        int trcId = traceReport.getTraceIdInt();
        int sPeriod = traceReport.getSamplePeriod().getIntValue();
        int sNr = traceReport.getTotalSampleNr().getIntValue();
        int grSize = traceReport.getGroupSize().getIntValue();
        ParameterValueSet valueSet = traceReport.getReportDefinition();
        boolean useCentiSeconds=PacConfig.getSecsTraceReportCentiSeconds(getMachine().getName());
        TraceReportInfo info =
          new TraceReportInfo(trcId, traceName, sPeriod,
          useCentiSeconds, sNr, grSize, valueSet);
        info.addValueSet((ParameterValueSet)traceReport.getReportDefinition().getClone());
        EQTraceReportEvent eqEvt = new EQTraceReportEvent(this,info);
        traceReport.traceReportReceived(eqEvt);
      }
      catch (Exception e)
      {
        ErrorManager.handleError(e, this);
      }
    }

    public void testConnect(int timesToTry){
        SystemCommunication sysComm = SystemCommunication.getCommunication();
        // Achtung secs muss enabled sein
        if (sysComm.isSecsEnabled())
        {
        	_strategy.testConnect(timesToTry);
        }
    }

    public void testConnect(){
    	SystemCommunication sysComm = SystemCommunication.getCommunication();
    	// Achtung secs muss enabled sein
    	if (sysComm.isSecsEnabled()){
    		_strategy.testConnect();
    	}
    }

    public void sendAreYouThereRequest()
             throws ServiceException
    {
       _strategy.sendAreYouThereRequest();
    }

    @Override
    public void traceReportReceived(EQTraceReportEvent e)
    {
        // Like alarms, trace reports are dropped, queued for TraceHandlerThread, or handled in the
        // caller's thread. Unlike alarmChanged, the synchronous path opens no session and catches
        // nothing, so exceptions reach the caller.
        switch (_traceHandlingType)
        {
        case EHT_NONE:
      	return;
        case EHT_QUEUED:
      	_traceQueue.putObject(e);
      	break;
        case EHT_SYNCHRON:
          	TraceReportInfo info = e.getTraceInfo();
          	fillEQMachineTraceReport(info);
          	
            MachineState ms = getMachine().getMachineState();
            ms.eqTraceEventOccurred(e);
          	break;
        default: break;
        }
    }

    private void fillEQMachineTraceReport(TraceReportInfo info)
    {
      // Copies sample time and count into the configured trace report, marks it stopped once the
      // count reaches the total, and replaces its stored values with all received sample sets.
      // Example: with 10 of 10 samples done, Started becomes false.
      EQMachineTraceReport eqmtr = getTraceReport(info.getTraceName());

      eqmtr.getLastSampleTime().setStringValue(info.getSampleTime());
      eqmtr.getSamplesDone().setValue(info.getSamplesDone());

      if (info.getSamplesDone() >= info.getTotalSampleNr())
      {
      	eqmtr.getStarted().setBooleanValue(false);
      }

      eqmtr.getReportValues().removeAllElements();
      Enumeration<ParameterValueSet> newValues = info.getValueSets();
      while (newValues.hasMoreElements())
      {
      	eqmtr.getReportValues().addElement(newValues.nextElement());
      }
    }

    @Override
    protected int getNrOfVirtualModels(){
        // Must match the index range of the two methods below: index 0 maps to
        // VMDeviceCommunication with usage STANDARD, and 1 maps to
        // VMDeviceCommunicationListAdapter with usage NODE.
        return 2;
    }

    @Override
    protected Class<?> getVirtualModelClass( int index )throws ArrayIndexOutOfBoundsException{
        switch( index )
        {
            case 0:
                return VMDeviceCommunication.class;
            case 1:
                return VMDeviceCommunicationListAdapter.class;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
        protected ZModelUsage getVirtualModelUsage( int index )throws ArrayIndexOutOfBoundsException{
        switch( index )
        {
            case 0:
                return new ZModelUsage( "STANDARD" );
            case 1:
                return new ZModelUsage( "NODE" );
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

  //////////////////////////////////////////////////
  //              SubMethods start                 //
  //////////////////////////////////////////////////
    private class EventHandlerThread extends Thread{

        public EventHandlerThread()
        {
            super();
            setName(getMachine().getName() + ".EventHandlerThread");
        }

        @Override
        public void run(){
            try
            {
                // This first session covers only the start-up check; a missing queue ends the
                // thread at once.
                ZPersSessionHelper.startSession();
                logInfo( getMachine().getName() + ".DevComm.EventHandlerThread.run" );
                if (_eventQueue == null)
                {
                    logInfo( getMachine().getName() + ".DevComm.EventHandlerThread: eventQueue == null" );
                    return;
                }
            }finally{
                ZPersSessionHelper.confirmSession();
            }

            // Loops for the life of the process, taking one event from the queue at a time and
            // handling it in its own session, which is confirmed in finally.
            while (true){
                try{
                    EQEventReceivedEvent evt = (EQEventReceivedEvent)_eventQueue.getObject();

                    ZPersSessionHelper.startSession();
                    // The thread is renamed for each event and keeps the last event's name until
                    // the next one arrives.
                    setName(getEventThreadName(evt));
                    addEventInProcess();
                    fillEQMachineEvent(evt);
                    getMachine().getMachineState().eqMachineEventOccurred(evt);
                }catch (Throwable x){
                    logInfo( getMachine().getName() + ".DevComm.EventHandlerThread: Throwable catched: " + x );
                    ErrorManager.handleError( x, this );
                }finally{
                    ZPersSessionHelper.confirmSession();
                    subEventInProcess();
                }
            }
        }
    }

    /**
     * Drains the static queue for all instances. Each entry carries its owning
     * DeviceCommunication, whose counter, fill step and MachineState are used, while the thread's
     * own name and log prefix come from the instance that created it.
     */
    private class GlobalEventHandlerThread extends Thread{
        public GlobalEventHandlerThread()
        {
            super();
            setName(getMachine().getName() + ".GlobalEventHandlerThread");
        }

        @Override
        public void run(){
            try
            {
                ZPersSessionHelper.startSession();
                logInfo( getMachine().getName() + ".DevComm.GlobalEventHandlerThread.run" );
                if (_globalEventQueue == null)
                {
                    logInfo( getMachine().getName() + ".DevComm.GlobalEventHandlerThread: eventQueue == null" );
                    return;
                }
            }finally{
                ZPersSessionHelper.confirmSession();
            }
            while( true ){
                EQEventWrapper wrapper = (EQEventWrapper) _globalEventQueue.getObject();
                EQEventReceivedEvent evt = wrapper.getEvent();

                ZPersSessionHelper.startSession();
                setName(getEventThreadName(evt));

                DeviceCommunication devComm = wrapper.getDeviceCommunication();
                try{
                    devComm.addEventInProcess();
                    devComm.fillEQMachineEvent(evt);

                    MachineState ms = devComm.getMachine().getMachineState();
                    ms.eqMachineEventOccurred(evt);
                }catch (Throwable x){
                    logError( getMachine().getName() + ".DevComm.EventHandlerThread: Throwable catched: " + x );
                    ErrorManager.handleError( x, this );
                }finally{
                  	ZPersSessionHelper.confirmSession();
                    devComm.subEventInProcess();
                }
            }
        }
    }

    /**
     * Pairs an event with the instance that received it, because the global queue is shared.
     */
    private class EQEventWrapper{
        private final EQEventReceivedEvent _event;
        private final DeviceCommunication _devComm;

        public EQEventWrapper(EQEventReceivedEvent event, DeviceCommunication devComm)
        {
            _event = event;
            _devComm = devComm;
        }

        public EQEventReceivedEvent getEvent()
        {
            return _event;
        }

        public DeviceCommunication getDeviceCommunication()
        {
            return _devComm;
        }
    }

    /**
     * In QUEUEDGLOBAL mode this counts the queued events of all instances, not only this one's.
     */
    public int getEventsInQueue()
    {
        switch(_eventHandlingType)
        {
        case EHT_QUEUED:
            return _eventQueue.size();
        case EHT_QUEUEDGLOBAL:
            return _globalEventQueue.size();
        default:
            return 0;
        }
    }

    /**
     * One thread per event in ASYNCHRON mode, named after the event, with its own session opened
     * and confirmed in run.
     */
    private class PostEventThread extends Thread{

        private final EQEventReceivedEvent evt;

        public PostEventThread(EQEventReceivedEvent e)
        {
            super();
            setName(getEventThreadName(e));
            evt = e;
        }

        @Override
        public void run()
        {
            ZPersSessionHelper.startSession();
            try
            {
                logInfo( "DevComm.PostEventThread.run" );
                MachineState ms = getMachine().getMachineState();
                addEventInProcess();
                fillEQMachineEvent(evt);
                ms.eqMachineEventOccurred(evt);
            }catch (Throwable x){
                logError( getMachine().getName() + ".DevComm.PostEventThread: Throwable catched: " + x );
                ErrorManager.handleError( x, this );
            }finally{
                ZPersSessionHelper.confirmSession();
                subEventInProcess();
            }
        }
    }

    /**
     * Handles queued trace reports one at a time, each in its own session.
     */
    private class TraceHandlerThread extends Thread{

        public TraceHandlerThread(){
            super();
            setName(getMachine().getName() + ".TraceHandlerThread");
        }

        @Override
        public void run(){
            ZPersSessionHelper.startSession();
            try
            {
                logInfo( getMachine().getName() + ".DevComm.TraceHandlerThread.run" );
                if (_traceQueue == null)
                {
                    logError( getMachine().getName() + ".DevComm.TraceHandlerThread: traceQueue == null" );
                    return;
                }
            }finally{
                ZPersSessionHelper.confirmSession();
            }

            while( true ){
                ZPersSessionHelper.startSession();
                try{
                    EQTraceReportEvent trace = (EQTraceReportEvent)_traceQueue.getObject();
                    TraceReportInfo info = trace.getTraceInfo();
                    fillEQMachineTraceReport(info);

                    MachineState ms = getMachine().getMachineState();
                    ms.eqTraceEventOccurred(trace);
                }catch (Throwable x){
                    logError( getMachine().getName() + ".DevComm.TraceHandlerThread: Throwable catched: " + x );
                    ErrorManager.handleError( x, this );
                }finally{
                  ZPersSessionHelper.confirmSession();
                }
            }
        }
    }
    /**
     * Unlike the event and trace threads, one session spans the whole loop and gets a checkpoint
     * after each alarm.
     */
    private class AlarmHandlerThread extends Thread{

        public AlarmHandlerThread()
        {
            super();
            setName(getMachine().getName() + ".AlarmHandlerThread");
        }

        @Override
        public void run()
        {
            ZPersSessionHelper.startSession();
            try
            {
                logInfo( getMachine().getName() + ".DevComm.AlarmHandlerThread.run" );
                if (_alarmQueue != null)
                {
                    while( true ){
                        EQAlarmChangedEvent alarm = (EQAlarmChangedEvent)_alarmQueue.getObject();
                        try{
                            AlarmInfo info = alarm.getInfo();
                            fillEQMachineAlarm(info);

                            MachineState ms = getMachine().getMachineState();
                            ms.eqMachineAlarmChanged(alarm);
                        }catch (Throwable x){
                            logError( getMachine().getName() + ".DevComm.AlarmHandlerThread: Throwable catched: " + x );
                            ErrorManager.handleError( x, this );
                        }
                        ZPersSessionHelper.checkPoint();
                    }
                }else{
                    logError( getMachine().getName() + ".DevComm.AlarmHandlerThread: traceQueue == null" );
                }
            }finally{
                ZPersSessionHelper.confirmSession();
            }
        }
    }
    /**
     * Synchronized like the increment and decrement, so a reader sees the current count.
     */
    public synchronized int getEventsInProcess()
    {
        return _eventsInProcess;
    }

    /**
     * Counts only the per-instance queue, so it returns 0 in any mode other than QUEUED.
     */
    public int getCount()
    {
        return (_eventQueue == null) ? 0 : _eventQueue.size();
    }

    /**
     * Increments the count of events in process.
     */
    private synchronized void addEventInProcess(){
        _eventsInProcess++;
    }
    private synchronized void subEventInProcess(){
        _eventsInProcess--;
    }

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties(){
    	// The tree icon is added to the shared class properties only on the first call.
    	if (!_classInfoInitialized)
    	{
            super.getInitializedClassProperties().put( PacConfig.getTreeIcon(DeviceCommunication.class) );
    		_classInfoInitialized = true;
    	}
    	return super.getInitializedClassProperties();
    }

public void sendTerminalMessage(byte terminalId, String message) throws ServiceException
{
    _strategy.sendTerminalMessage(terminalId,message);
}

/**
 * starts a task to send the given message, must not be used for host command for example
 * @deprecated : sendTerminalMessage instead.
 */
@Deprecated
public void sendDriverMessage(String message)
{
 _strategy.sendDriverMessage(message);
}

public EquipmentAdapter getEquipmentAdapter(){
    return _strategy.getEquipmentAdapter();
}

/**
 * Linear search by numeric id; returns the first match, or null.
 */
public EQMachineAlarm getAlarm(int alarmId){
	ZKeyedList<EQMachineAlarm> alarms = getAlarms();
	for (int i=0; i<alarms.getElementCount(); i++){
		EQMachineAlarm alarm = (EQMachineAlarm) alarms.getElementAt(i);
		if (alarm.getAlarmIdInt() == alarmId){
			return alarm;
		}
	}
	return null;
}

/**
 * Event ids are compared as long.
 */
public EQMachineEvent getEvent(long eventId){
	ZKeyedList<EQMachineEvent> events = getEvents();
	for (int i=0; i<events.getElementCount(); i++){
		EQMachineEvent event = (EQMachineEvent) events.getElementAt(i);
		if (event.getEventId() == eventId){
			return event;
		}
	}
	return null;
}

public EQMachineTraceReport getTraceReport(int traceId){
	ZKeyedList<EQMachineTraceReport> traceRList = getTraceReports();
	for (int i=0; i<traceRList.getElementCount(); i++){
		EQMachineTraceReport traceReport = (EQMachineTraceReport) traceRList.getElementAt(i);
		if (traceReport.getTraceIdInt() == traceId){
			return traceReport;
		}
	}
	return null;
}

@Override
public void freeLink( boolean keepLinks ){
    // Frees the links of each item and then of the list itself, for alarms, events and trace
    // reports; reports are not part of this pass.
    logInfo( "freeLink() device communication references ..." );
    ZKeyedList<EQMachineAlarm> alarms = getAlarms();
    if (alarms != null){
        Enumeration<EQMachineAlarm> elements = alarms.elements();
        while( elements.hasMoreElements() ){
            EQMachineAlarm freeLink = elements.nextElement();
            freeLink.freeLink( keepLinks );
        }
        alarms.freeLink( keepLinks );
    }
    
    ZKeyedList<EQMachineEvent> eventItems = getEvents();
    if( eventItems != null ){
    	Enumeration<EQMachineEvent> elements = eventItems.elements();
		while( elements.hasMoreElements() )
		{
		    EQMachineEvent freeLink = (EQMachineEvent) elements.nextElement();
			freeLink.freeLink(keepLinks);
		}
    	eventItems.freeLink(keepLinks);
    }
    
    ZKeyedList<EQMachineTraceReport> traceReports = getTraceReports();
    if( traceReports != null ){
    	Enumeration<EQMachineTraceReport> elements = traceReports.elements();
		while( elements.hasMoreElements() ){
		    EQMachineTraceReport freeLink = (EQMachineTraceReport) elements.nextElement();
			freeLink.freeLink(keepLinks);
		}
    	traceReports.freeLink(keepLinks);
    }
}

/**
 * Publishes the message and then blocks until event handling has finished, as
 * simulateEQEventSynchron does.
 */
public final void simulateSecsEventSynchron(final ZSecsMsg event){
    simulateSecsEvent(event);
    waitEventHandled();
}

public final void simulateSecsEvent(final ZSecsMsg event){
    // Works only with the SecsService strategy: the raw message is published to one of the
    // service's subjects, chosen by the PacConfig setting for defining items by service subjects.
    // Any other strategy throws UnsupportedOperationException.
    if (_strategy instanceof DevCommUsingSecsService)
    {
    	SecsService service = getMachine().getSecsService();
        if (!PacConfig.getSecsDefineItemsByServiceSubjects()){
            SimpleSecsEventSubject eventSubject = (SimpleSecsEventSubject) service.getSubject("SimpleSecsEventSubject");
            eventSubject.publish(event);
    	}else{
            SecsEventDispatcherSubject eventSubject = (SecsEventDispatcherSubject) service.getSubject("SecsEventDispatcherSubject");
            eventSubject.publish(event);
        }
    }else{
          throw new UnsupportedOperationException("This method is only supported if secs service is used!");
        }
}

/**
 * Renames or renumbers a report by replacing it. It records the report order of each linked event
 * with the new name in place of the old, unlinks the report and removes it, creates a new one
 * holding the old values, moves it to the old position, and relinks every report of those events
 * in the recorded order. Example: an event linked to A, R, C, with R renamed to S, is relinked in
 * the order A, S, C.
 */
public void modifyReport(EQMachineReport originalReport, String newName, int newId) throws Exception
{
	// If the name is unchanged, only the id is checked; if the id is unchanged, only the name is
	// checked; otherwise both are.
	if (originalReport.getName().equals(newName))
	{
		checkForDuplicateReportId(newId);
	}
	else if (originalReport.getReportId().getIntValue() == newId)
	{
		checkForDuplicateReportName(newName);
	}
	else
	{
		checkForUniqueReport(newName, newId);
	}
	
	// store linked reports for all events (as List <reportName> in correct order)
	HashMap<EQMachineEvent,List<String>> eventReportList = new HashMap<EQMachineEvent,List<String>>();

	ZKeyedList<EQMachineEvent> events = getEvents();
	for (int i=0;i<events.getElementCount();i++){
		EQMachineEvent event = (EQMachineEvent)  events.getElementAt(i);
		
		// Events are found by the old report's identifier.
		if (event.getLinkedReport(originalReport.getId()) != null){
			ArrayList<String> reportNames = new ArrayList<String>();
			ZKeyedList<EQMachineReport> linkedReports = event.getLinkedReports();
			for (int j=0;j<linkedReports.getElementCount();j++){
				EQMachineReport report = (EQMachineReport) linkedReports.getElementAt(j);
				if (report == originalReport){
					reportNames.add(newName);
				}
				else{
					reportNames.add(report.getName());
				}
			}
			eventReportList.put(event, reportNames);

			getLogger().debug("renameReport(): unlink original report");
			event.unlinkReport(originalReport);
		}
	}
	// rename report -> delete original report and create a new one
	getLogger().debug("renameReport(): delete original report");
	// The position is taken before removal so the new report can go back to the same index.
	int originalReportPosition = getReports().indexOf(originalReport.getZIdentifier());
	// removeReport without unlinking would throw while a link remained; the loop above has already
	// dropped all of them.
	removeReport(originalReport);
	
	getLogger().debug("renameReport(): create new report");
	// createReport places the report by name and raises _lastReportNr; the next steps move it to
	// the recorded index.
	EQMachineReport newReport = createReport(newName, newId);
	ParameterValueSet newValueSet = newReport.getValueSet();
	// The old values are inserted into the new report's initially empty set.
	newValueSet.insertParameterValueSet(originalReport.getValueSet());
	
	// move new report to original position in list
	getLogger().debug("renameReport(): remove new report from last position and insert report at position "+originalReportPosition);
	getReports().remove(newReport);
	getReports().insertElement(newReport,originalReportPosition);
	
	// unlink and newly link all event reports for
	// each event which is linked to the original report 
	for (Map.Entry<EQMachineEvent,List<String>> entry : eventReportList.entrySet()){
		List<String> reportNames = entry.getValue();
		EQMachineEvent event = entry.getKey();

		getLogger().debug("renameReport(): unlink and re-link all event reports for event '" + event.getEventId() + " - "+event.getName()+" 'in order to ensure correct position of renamed report");
		// Each report is unlinked before it is linked again, even ones that were never removed, so
		// the event's links are rebuilt in the recorded order.
		for (String reportName : reportNames){
			EQMachineReport report = getReport(reportName);
			event.unlinkReport(report);
			event.linkReport(report);
		}
	}
}

/**
 * Replaces the event in place. After the same selective uniqueness checks it removes and disables
 * the old event, creates an enabled event with the new name and id, links the old event's reports
 * to it and inserts it at the old index. Unlike createEvent, this does not raise the event id
 * counter.
 */
public void modifyEvent(EQMachineEvent originalEvent, String newName, long newId) throws DuplicateIdException, DuplicateItemException
{
	if (originalEvent.getName().equals(newName))
	{
		checkForDuplicateEventId(newId);
	}
	else if (originalEvent.getEventId() == newId)
	{
		checkForDuplicateEventName(newName);
	}
	else
	{
		checkForUniqueEvent(newName, newId);
	}
	
	// remove the original event and create the new event at the original position
	int positionOfOriginalEvent = getEvents().indexOf(originalEvent.getZIdentifier());
	removeEvent(originalEvent);
	EQMachineEvent event = new EQMachineEvent(this, _strategy.getEquipmentItemHandler(), newName, newId);
	event.setEnabled(true);
	// Links are copied from the removed event object, in its link order.
	for (int i=0; i<originalEvent.getLinkedReports().getElementCount(); i++)
	{
		EQMachineReport report = (EQMachineReport)originalEvent.getLinkedReports().getElementAt(i);
		event.linkReport(report);
	}
	
	// insert new event at original position in list
	ZKeyedList<EQMachineEvent> events = getEvents();
	events.insertElement(event,positionOfOriginalEvent);
}

    // checks for duplicate primary key when event name differs from original
private void checkForDuplicateEventName(String name) throws DuplicateIdException 
{
    ZKeyedList<EQMachineEvent> eventList = getEvents();
    if (eventList.contains(ZConstantString.getConstant(name)))
    	{
    		throw new DuplicateIdException("Event with name '"+ name +"' but different event ID already defined!");
    	}
}

    // checks for duplicate secondary key when event id differs from original
void checkForDuplicateEventId(long eventId) throws DuplicateIdException 
{
	ZKeyedList<EQMachineEvent> eventList = getEvents();
	for (int i = 0; i < eventList.getElementCount(); i++)
    {
    	EQMachineEvent event = (EQMachineEvent) eventList.getElementAt(i);
    	if (event.getEventId() == eventId)
    	{
    		throw new DuplicateIdException("Event with id '"+eventId+"' but different name is already defined!");
    	}
    }
}
public void checkForUniqueEvent(String name, long eventId) throws DuplicateItemException, DuplicateIdException
{
	// One pass over all events; the first item that matches by id, by name ignoring case, or both
	// decides the result. An exact repeat gives DuplicateItemException and a clash in only one of
	// the two gives DuplicateIdException. Example: an existing event 300 "Start" and a request for
	// 300 "start" gives DuplicateItemException, while 301 "Start" gives DuplicateIdException.
	ZKeyedList<EQMachineEvent> events = getEvents();
    Enumeration<EQMachineEvent> eventEnum = events.elements();
	while (eventEnum.hasMoreElements())
	{
		final EQMachineEvent event = eventEnum.nextElement();
		boolean sameEventId = event.getEventId() == eventId;
		boolean sameEventName = event.getName().equalsIgnoreCase(name);
		if (sameEventId && sameEventName)
		{
			throw new DuplicateItemException("Event '"+name + "' with same id '"+eventId+"' already defined. Ignore event definition!");
		}
		if (sameEventId)
		{
			throw new DuplicateIdException("Event with id '"+eventId+"' but different name is already defined!");
		}
		if (sameEventName)
		{
			throw new DuplicateIdException("Event with name '"+ name +"' but different event ID already defined!");
		}
	}
}
/**
 * Same rules as checkForUniqueEvent, applied to alarm ids and names.
 */
public void checkForUniqueAlarm(String name, int alarmId) throws DuplicateItemException, DuplicateIdException 
{ 
	ZKeyedList<EQMachineAlarm> events = getAlarms();
    Enumeration<EQMachineAlarm> eventEnum = events.elements();
	while (eventEnum.hasMoreElements())
	{
		final EQMachineAlarm event = eventEnum.nextElement();
		boolean sameEventId = event.getAlarmIdInt() == alarmId;
		boolean sameEventName = event.getName().equalsIgnoreCase(name);
		if (sameEventId && sameEventName)
		{
			throw new DuplicateItemException("Alarm '"+name + "' with same id '"+alarmId+"' already defined. Ignore alarm definition!");
		}
		if (sameEventId)
		{
			throw new DuplicateIdException("Alarm with id '"+alarmId+"' but different name is already defined!");
		}
		if (sameEventName)
		{
			throw new DuplicateIdException("Alarm with name '"+ name +"' but different alarm ID already defined!");
		}
	}
}
/**
 * Same rules as checkForUniqueEvent, applied to report ids and names.
 */
public void checkForUniqueReport(String name, int reportId) throws DuplicateItemException, DuplicateIdException{
	ZKeyedList<EQMachineReport> events = getReports();
    Enumeration<EQMachineReport> eventEnum = events.elements();
	while (eventEnum.hasMoreElements()){
		final EQMachineReport event = eventEnum.nextElement();
		boolean sameReportId = event.getReportIdInt() == reportId;
		boolean sameReportName = event.getName().equalsIgnoreCase(name);
		if (sameReportId && sameReportName){
			throw new DuplicateItemException("Report '"+name + "' with same id '"+reportId+"' already defined. Ignore report definition!");
		}
		if (sameReportId){
			throw new DuplicateIdException("Report with id '"+reportId+"' but different name is already defined!");
		}
		if (sameReportName){
			throw new DuplicateIdException("Report with name '"+ name +"' but different report ID already defined!");
		}
	}
}

/**
 * Same rules as checkForUniqueEvent, applied to trace report ids and names.
 */
public void checkForUniqueTraceReport(String name, int reportId) throws DuplicateItemException, DuplicateIdException
{
	ZKeyedList<EQMachineTraceReport> events = getTraceReports();
    Enumeration<EQMachineTraceReport> eventEnum = events.elements();
	while (eventEnum.hasMoreElements())
	{
		final EQMachineTraceReport event = eventEnum.nextElement();
		boolean sameReportId = event.getTraceIdInt() == reportId;
		boolean sameReportName = event.getName().equalsIgnoreCase(name);
		if (sameReportId && sameReportName)
		{
			throw new DuplicateItemException("TraceReport '"+name + "' with same id '"+reportId+"' already defined. Ignore trace report definition!");
		}
		if (sameReportId)
		{
			throw new DuplicateIdException("TraceReport with id '"+reportId+"' but different name is already defined!");
		}
		if (sameReportName)
		{
			throw new DuplicateIdException("TraceReport with name '"+ name +"' but different trace report ID already defined!");
		}
	}
}

/**
 * Replaces the alarm at its old index with a new one that carries the new name and id and the old
 * enabled flag. It is created directly rather than through createAlarm, so it keeps the old
 * position instead of going into name order, and removeAlarm also removes the old alarm from the
 * equipment item handler.
 */
public void modifyAlarm(EQMachineAlarm originalAlarm, String newName, int newId) throws DuplicateItemException, DuplicateIdException
{
	if (originalAlarm.getName().equals(newName))
	{
		checkForDuplicateAlarmId(newId);
	}
	else if (originalAlarm.getAlarmIdInt() == newId)
	{
		checkForDuplicateAlarmName(newName);
	}
	else
	{
		checkForUniqueAlarm(newName, newId);
	}

	// remove the original alarm and create the new alarm at the original position
	int positionOfOriginalAlarm = getAlarms().indexOf(originalAlarm.getZIdentifier());
	removeAlarm(originalAlarm);
	// CreateAlarm
	EQMachineAlarm newAlarm = new EQMachineAlarm(this, _strategy.getEquipmentItemHandler(), newName, newId);
	newAlarm.setEnabled(originalAlarm.isEnabled());
	
	// move new alarm to original position in alarm list
	getAlarms().insertElement(newAlarm,positionOfOriginalAlarm);
}

/**
 * Checks the name and the id only where they change, removes the old trace report (which stops
 * it), and inserts a new one with the given sample settings and the old definition values at the
 * old index.
 */
public void modifyTraceReport(EQMachineTraceReport originalReport, String newName, int newId,
									int samplePeriod, int totalSampleNr, int groupSize) throws DuplicateIdException,
																						 ServiceException,
																						 DuplicateItemException
{

	if (!originalReport.getName().equals(newName))
	{
		checkForDuplicateTraceReportName(newName);
	}
	if (originalReport.getTraceIdInt() != newId)
	{
		checkForDuplicateTraceReportId(newId);
	}

	// remove the original trace report and create the new one at the original position
	int positionOfOriginalReport = getTraceReports().indexOf(originalReport.getZIdentifier());
	removeTraceReport(originalReport);
	// create new TraceReport
	ParameterValueSet pvs = new ParameterValueSet(newName);
	EQMachineTraceReport trace = new EQMachineTraceReport(this, _strategy.getEquipmentItemHandler(), newName, newId,
	                samplePeriod, totalSampleNr, groupSize, pvs);
	// Changed value sets
	ParameterValueSet newValueSet = trace.getReportDefinition();
	newValueSet.insertParameterValueSet(originalReport.getReportDefinition());
	
	// move trace report to old position
	getTraceReports().insertElement(trace, positionOfOriginalReport);
}
    
    /**
     * Read by every synchronizeWithEquipment* overload before anything is sent.
     */
    public void setDynamicEventReportDefinitionSupported( boolean dynamicEventReportDefinitionSupported )
    {
        _dynamicEventReportDefinitionSupported = dynamicEventReportDefinitionSupported;
    }

    public DefaultAlarmPolicy getDefaultAlarmPolicy() {
        return _defaultAlarmPolicy;
    }

    public void setDefaultAlarmPolicy( DefaultAlarmPolicy policy ) {
        this._defaultAlarmPolicy = policy;
    }

    /**
     * Forwarded to the strategy when one is set; otherwise only a warning is logged.
     */
    public void setLinkAllEventReportsIncludeEventsWithoutReport( boolean includeEventsWithoutReport )
    {
        if (_strategy != null)
        {
        	_strategy.setLinkAllEventReportsIncludeEventsWithoutReport( includeEventsWithoutReport );
        }
        else
        {
            logWarn( "Trying to set LinkAllEventReports without DevCommSecsStrategy!" );
        }
    }

}
