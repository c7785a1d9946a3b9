/*
 * Runs a single process-automation controller that owns a persistent keyed list of managers and a
 * settings list, and drives the server lifecycle from license check to database close. main checks
 * the license and deprecated properties, prepares security and directories, opens the database and
 * loads the Spring contexts, then initializeSpring calls initialize on the instance the
 * constructor registered as singleton. initialize reads or creates the database roots, creates
 * missing managers, imports the XML model when required, makes every manager operating and starts
 * managers and other startables in run levels. The number in pacState (1 starting up, 2 operating,
 * 3 and 4 shutting down) gates makeOperating and the shutdown methods. Events flow through the
 * machine event channel, where the controller is both supplier and consumer.
 */
package de.melletor.pac;

import de.schlichtherle.license.LicenseContent;
import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.jaas.Authorization;
import de.melletor.jaas.ldap.LdapLoginModule;
import de.melletor.opint.persistent.views.SourceContentEvent;
import de.melletor.opint.persistent.views.SwixmlContentEvent;
import de.melletor.opint.persistent.views.ViewLibraryEventListener;
import de.melletor.opint.persistent.views.ViewLibraryEventListenerEvent;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.triggerprovider.system.SystemProviderAdapter;
import de.melletor.pac.event.ConsumerAdmin;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.ProxyPushConsumer;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushConsumerAdapter;
import de.melletor.pac.event.PushSupplier;
import de.melletor.pac.event.SupplierAdmin;
import de.melletor.pac.event.SystemEventLogger;
import de.melletor.pac.io.Md5Calculator;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.io.xml.rpc.PacRpcServer;
import de.melletor.pac.license.LicenseValidator;
import de.melletor.pac.license.LicensingException;
import de.melletor.pac.machine.MachineEvent;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.models.ProcessNavigator;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.util.ZThreadFactory;
import de.melletor.pac.version.base.Version;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.crypto.AesCryptor;
import de.melletor.util.error.ErrorHandlerForMetrics;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.InvalidValueException;
import de.melletor.util.exithandler.ExitHandler;
import de.melletor.util.exithandler.ExitHandlerModel;
import de.melletor.util.logging.Logging;
import de.melletor.util.thread.ThreadMonitor;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.SpringUtil;
import de.melletor.zutil.startable.DefaultRunLevelStarter;
import de.melletor.zutil.startable.Startable;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * <p>
 * ProcessAutomationController is a central instance for model management.
 * </p>
 * <p>
 * The ProcessAutomationController maintains a list of all managers.
 * </p>
 * <p>
 * The ProcessAutomationController connects to the machine event channel.
 * </p>
 * <p>
 * The ProcessAutomationController is telling all managers, that they can start
 * doing operative work.
 * </p>
 * <p>
 * The ProcessAutomationController can be softly shutdown by notifying
 * makeShuttingDownNormally(). Then the ProcessAutomationController is telling
 * all managers, that they must stop their operative work and close all possible
 * connections.
 * </p>
 * <p>
 * The ProcessAutomationController can be hardly shutdown by notifying
 * makeShuttingDownImmediately(). Then the ProcessAutomationController is
 * telling all managers, that they must stop their operative work and close all
 * possible connections. Now connections are not closed normally.
 * </p>
 * <p>
 * The ProcessAutomationController is the model under which all managers can be
 * launched as views.
 * </p>
 * 
 * @see de.melletor.pac.recipe.RecipeManager
 * @see de.melletor.pac.processing.ProcessJobManager
 * @see de.melletor.pac.machine.MachineManager
 */
public class
        ProcessAutomationController
    extends
        NamedViewableCopyableEditable
    implements
        PACResource,
        PACStates,
        ZCompositeModel,
        ZPersObjectInterface,
        PushSupplier,
        ZWriteableXML,
        ViewLibraryEventListener,
        ExitHandlerModel
{

    /**
     * License location property and subject tried first; when it is set and yields content, the
     * pac license below is never consulted.
     */
    static final String ZAM_LICENSE_PROPERTY = "zam.license";
    static final String ZAM_LICENSE_SUBJECT = "zam";

    /**
     * Fallback license property and subject; checkLicense throws LicensingException when the first
     * license gave no content and this property is absent.
     */
    static final String PAC_LICENSE_PROPERTY = "pac.license";
    static final String PAC_LICENSE_SUBJECT = "pac";
    /**
     * Key of the ZString in pacSettings that holds the checksum of the last imported XML
     * configuration, compared at startup when the loading behaviour is OnChange.
     */
    static final String MD5_OF_IMPORTED_PAC_XML = "MD5OfImportedPacXml";

    /**
     * Any value for this property suppresses the thread dump at shutdown; the deadlock check runs
     * regardless.
     */
    private static final String PAC_NO_DUMP_AT_SHUTDOWN = "pac.noShutdownDump";
    /**
     * Marker searched for in the license info text; a license whose info contains it puts the
     * controller into demo mode.
     */
    private static final String DEMO_INFO_FOR_LICENSE = "TEST";

    /**
     * Lifetime of a demo run in minutes, 240; initializeDemoMode multiplies it by 60 to get the
     * timer interval 14400.
     */
    public static final int DEMO_MINUTES = 4 * 60;

    /**
     * Set by checkLicense in main and read by initializeDemoMode during initialize, so the license
     * check must run before initialize.
     */
    private static boolean _isInDemoMode = false;

    /**
     * Separate logger named PROPERTY_LOG that receives the property dumps from dumpProperties and
     * reloadProperties.
     */
    private static final Log _propertyLogger = LogFactory.getLog("PROPERTY_LOG");
    /**
     * Message of the exception thrown by createPacUserManager; the user manager reaches the
     * controller through setPacUserManager instead.
     */
    private static final String IT_S_TIME_FOR_NEW_USER_INTERFACE_MANAGER = "It's time for new User Interface Manager";

    /**
     * explicit for serialization
     */
    static final long serialVersionUID = 1094516489717669358L;

    /**
     * Static, so the tree icon is added to the class properties once per loaded class, not once
     * per instance.
     */
    private static boolean _classInfoInitialized;
    /**
     * the property key for the shutdown script
     */
    public static final String SK_SHUTDOWN_SCRIPT = "PAC.shutdownScript";
    /**
     * the property key for the global sync file
     */
    public static final String S_CONFIG_FILE = "GlobalSyncFile";

    /**
     * Values and key of the secure-state entry in pacSettings: the entry is set to UNSECURE when
     * the settings root is opened and to SECURE in beforeInternalShutDown.
     */
    private static final String SECURE = "PAC.secure";
    private static final String UNSECURE = "PAC.unsecure";
    private static final String SECURE_STATE = "PAC.secureState";

    /**
     * the topic key for the machine channel
     */
    private static final String MACHINE_EVENT_CHANNEL = MachineManager.MACHINE_EVENT_CHANNEL;

    /**
     * Property key to disable persistence. The PAC can used for test or
     * simulation without database (Property value is of no importance but must
     * be != <code>null</code>).
     */
    public static final String DISABLE_PERS =
        "de.melletor.pac.ProcessAutomationControler.disablePers";

    /**
     * Keys under which managers are stored in the persistent manager list; getManagerWithKey turns
     * each into a ZConstantString before looking it up.
     */
    protected static final String MATERIAL_MANAGER =
        "MaterialManager";
    protected static final String MACHINE_MANAGER =
        "MachineManager";
    protected static final String RECIPE_MANAGER =
        "RecipeManager";
    protected static final String PROCESS_JOB_MANAGER =
        "ProcessJobManager";
    protected static final String EVENT_MANAGER =
        "EventManager";
    protected static final String AOP_MANAGER =
        "AOPManager";
    protected static final String USER_MANAGER =
        "UserManager";
    protected static final String TEST_MANAGER =
        "TestManager";
    protected static final String ZCON_MANAGER =
        "ZConManager";
    protected static final String CONTROLALGORITHM_MANAGER =
        "ControlAlgorithmManager";
    /**
     * Names of the two persistent roots; openDatabase passes their ZIDs to the root readers, and
     * with persistence disabled they name the in-memory lists.
     */
    private static final ZConstantString MANAGERS =
        ZConstantString.getConstant("Managers");
    private static final ZConstantString PACSETTINGS = ZConstantString
        .getConstant("PacSettings");
    /**
     * Named references to the manager and settings roots, kept so a missing root can be created
     * through setObject and read back.
     */
    private transient ZPersObjectNamedReference rootRef;
    private transient ZPersObjectNamedReference rootRef2;

    /**
     * Singleton slot filled by the first regular constructor call; the persistence constructor
     * leaves it alone. Static methods such as checkRights and initializeSpring reach the
     * controller only through it.
     */
    private static transient ProcessAutomationController _processAutomationController;
    /**
     * Content of whichever license validated first; read for the demo marker and returned by
     * getLicenseContent.
     */
    private static LicenseContent _licenseContent;
    /**
     * Created lazily by initializeCountDownTimeEventListener, so repeated demo initialization
     * reuses one listener.
     */
    private CountdownTimeEventListener _countdownTimeEventListener;
    /**
     * Wall-clock milliseconds recorded at the start of main; logSystemStart subtracts it from the
     * current time to report the startup duration.
     */
    private static long _startTime;
    
    /**
     * Filled by Spring and only handed out by getSystemProviderAdapter; the ordering of adapters
     * at startup works on the instances found in _startables.
     */
    @Autowired
    private SystemProviderAdapter _systemProviderAdapter;
    
    /**
     * Runs once when the class is loaded, before main: date support and logging are initialised
     * first so the log lines below go to a configured logger.
     */
    static
    {
        //trigger static initialization
        ZDate.getCurrentDate();

        Logging.initialize();

        Log log = LogFactory.getLog(ProcessAutomationController.class);
        log.info("using logger "
            + System.getProperty("org.apache.commons.logging.Log"));
        log.info("Print PropertyHelper-Init-Log (as recorded by PropertyHelper) :\n"
            + PropertyHelper.getInitLog());

        // The ZConstantString factory is switched on only for a case-insensitive TRUE; any other
        // value, or no value, switches it off explicitly.
        if (PropertyHelper.getProperty("ZConstantString.useFactory", "FALSE")
            .equalsIgnoreCase("TRUE"))
        {
            getLogger(ProcessAutomationController.class).info(
                "Switching on ZConstantString factory");
            ZConstantString.setUseFactory(true);
        }
        else
        {
            getLogger(ProcessAutomationController.class).info(
                "Switching off ZConstantString factory");
            ZConstantString.setUseFactory(false);
        }
        
        // Every error reported through ErrorManager from here on is also passed to a metrics
        // handler named pac.errors.
        ErrorManager.getInstance().addErrorHandler(new ErrorHandlerForMetrics("pac.errors"));
    }

    /**
     * Creates the one live controller. Both channel maps are wrapped as synchronized so concurrent
     * access goes through their lock. A second construction in the same JVM throws
     * ExceptionInInitializerError, so any context that builds the controller twice fails here.
     */
    public ProcessAutomationController(String name)
    {
        super(name);
        _supplierMap = Collections
            .synchronizedMap(new HashMap<String, ProxyPushConsumer>());
        _consumerMap = Collections
            .synchronizedMap(new HashMap<String, ProxyPushSupplier>());
        ExitHandler.connect(this);
        if (getProcessAutomationController() != null)
        {
            logError("ERROR: PAC must be instantiated only once");
            throw new ExceptionInInitializerError("tried to create "
                + "ProcessautomationController twice!!!");
        }
        else
        {
            setProcessAutomationController(this);
        }
    }

    /**
     * Opens the database, creates and initializes the managers, loads the XML
     * configuration and starts up the PAC. Does nothing if already initialized.
     */
    public final void initialize()
    {
        // pacStateString is created only here and, through setPacState, after pacState exists, so
        // a non-null label means initialize already ran and a repeated call returns at once.
        if (pacStateString != null)
            return;

        // openDatabase fills the managers and pacSettings lists; without them no manager can be
        // found, so a failure ends the process with the same false flag that
        // makeShuttingDownImmediately uses.
        if (openDatabase())
        {
            // requireSession reports whether it opened the session itself; only then is the
            // session confirmed in finally, so an outer session stays under its owner's control.
            boolean mySession = ZPersSessionHelper.requireSession();
            try
            {
                pacStateString = new ZString();
                pacState = new ZInteger();

                // State 1 (starting up) must be set before makeOperating, which does nothing in
                // any other state; dbOpen is true unless the persistence-disabling property
                // exists.
                setPacState(1);
                setDBOpen(PropertyHelper.getProperty(DISABLE_PERS) == null);

                dumpProperties();

                PacI18n.initializeLanguage();

                // Needs _isInDemoMode from checkLicense; in demo mode it arms the shutdown and
                // countdown timers.
                initializeDemoMode();

                // A failure is only logged and loading goes on with whatever managers exist.
                if (!createManagers())
                {
                    logError("FATAL ERROR: creating managers failed.");
                }
                
                // The XML import runs after the managers exist, because update and
                // isXmlImportOnStartupRequired reach them through the getters.
                loadXml();

                initViewLibrary();

                logInfo(". . . setting thread factory . . .");
                Timer.getDefaultTimer().setThreadFactory(
                    new ZThreadFactory());
                // Managers are made operating while the state is still 1; only afterwards does the
                // state become 2, which the shutdown methods require before they act.
                makeOperating();
                setPacState(2);
                ZPersSessionHelper.checkPoint();

                // Starts the startables and the XML-RPC server; it opens its own session scope.
                startupPAC();
            }
            finally
            {
                if (mySession)
                {
                    ZPersSessionHelper.confirmSession();

                }
            }
        }
        else
        {
            logFatal("FATAL ERROR: No database available");
            ExitHandler.shutdown(false, "FATAL ERROR: cannot initialize database.");
        }
    }

    public Log getPropertyLogger()
    {
        return _propertyLogger;
    }

    /**
     * Builds the whole dump in memory and writes it as one record to the property logger, so its
     * lines stay together. The header carries the date, the controller name and the version, or
     * unknown when the package has no implementation version.
     */
    private void dumpProperties()
    {
        StringWriter writer = new StringWriter();
        PrintWriter prtWriter = new PrintWriter(writer);
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        prtWriter.println("Property-Dump:");
        prtWriter.println("##############################");
        prtWriter.println("# Property-Dump");
        prtWriter.println("# " + format.format(new Date()));
        prtWriter.println("# Name       : " + getName());
        prtWriter.println("# PAC-Version: "
            + (getVersion() != null ? getVersion() : "unknown"));
        prtWriter.println("##############################");
        PropertyHelper.print(prtWriter, null, PropertyHelper.getProperties());

        // DeprecatedProperties holds whitespace-separated property names. Only those that
        // currently have a value are collected, and the second section is printed only when at
        // least one does. Example: the list A B with only B set prints B alone.
        String deprecatedPropList = PropertyHelper.getProperty("DeprecatedProperties");
        Properties deprecatedProperties = new Properties();
        if (deprecatedPropList != null)
        {
            StringTokenizer tokenizer = new StringTokenizer(deprecatedPropList);
            while (tokenizer.hasMoreTokens())
            {
                String propertyName = tokenizer.nextToken();
                String propertyValue = PropertyHelper.getProperty(propertyName);
                if (propertyValue != null)
                {
                    deprecatedProperties.setProperty(propertyName, propertyValue);
                }

            }
        }
        if (!deprecatedProperties.isEmpty())
        {
            PropertyHelper.print(prtWriter,
                "Deprecated properties in use (please try to remove)", deprecatedProperties);
        }
        _propertyLogger.info(writer.toString());
    }

    /**
     * Registers this controller as view-library listener so contentRead can rewrite view sources
     * and Swixml documents; any failure, Errors included, is handed to the error manager and
     * startup continues.
     */
    private void initViewLibrary()
    {
        logInfo("INIT ");
        try
        {
            ViewLibraryImpl.getInstance().registerListener(this);
        }
        catch (Throwable th)
        {
            ErrorManager.handleError(th, this);
        }
    }

    /**
     * for use by the persistence layer
     * @param in
     * @throws IOException
     */
    public ProcessAutomationController(DataInput in) throws IOException
    {
        // Restores the persisted state only; the channel maps and the singleton slot are not set
        // on this path, so such an instance is not the live controller.
        super(in);
    }

    /**
     * for use by the persistence layer Do not call or override from your own
     * code
     */
    public static ZPersObjectInterface getNewInstance(DataInput in)
        throws IOException
    {
        return new ProcessAutomationController(in);
    }

    /**
     * for use by the persistence layer
     * @param out
     * @throws IOException
     */
    @Override
    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
    }

    /**
     * important: the manager trees must be updated in the ordering ...
     * 1. controlAlgorithmManager 2. machineManager 3. recipeManager 4.
     * processJobManager If this ordering is violated, machine trees cannot be
     * found when updating connected controller trees caused by internal link
     * handling. The XML node names are taken fromnodes "<controlAlgorithmManager>"
     */
    @Override
    public void writeContentXML(DataOutputXML out) throws IOException
    {
        // Writes the root element with schema attributes, the multilanguage identifier, then each
        // existing manager in the same order update reads them back; a missing manager is left out
        // rather than written empty.
        out.writeBytes("<processAutomationController");
        XMLOutput.setSchema(out);
        out.writeBytes(">");
        out.newLine();
        out.incrementIndentation();

        XMLHelper.writeMultiLanguageConstantXML(
            (ZMultiLanguageConstant) getZIdentifier(), out);
        if (getControlAlgorithmManager() != null)
            getControlAlgorithmManager().writeContentXML(out);
        if (getMachineManager() != null)
            getMachineManager().writeContentXML(out);
        if (getRecipeManager() != null)
            getRecipeManager().writeContentXML(out);
        if (getProcessJobManager() != null)
            getProcessJobManager().writeContentXML(out);
        if (getMaterialManager() != null)
            getMaterialManager().writeContentXML(out);
        out.decrementIndentation();
        out.writeBytes("</processAutomationController>");
        out.newLine();
    }

    /**
     * important: the manager trees must be updated in the ordering ...
     * 1. controlAlgorithmManager 2. machineManager 3. recipeManager 4.
     * processJobManager If this ordering is violated, machine trees cannot be
     * found when updating connected controller trees caused by internal link
     * handling. The XML node names are taken fromnodes "<controlAlgorithmManager>"
     * @param in the XML node from which to extract the content
     * @param mode the update mode
     */
    @Override
    public void update(Node in, short mode) throws XMLException
    {
        if (in != null)
        {
            // Logged before the name check, so a wrong root node is still visible in the log ahead
            // of the exception below.
            logInfo("XMLNode[" + in.getNodeName() + "|" + in.getNodeType()
                + "|" + in.getNodeValue() + "]");
        }
        if (in != null
            && in.getNodeName().equals("processAutomationController"))
        {
            XMLHelper.setTranslations(XMLHelper.getElementByTagName(in,
                "multiLangId"), this);

            // No manager is checked for null here, unlike writeContentXML. Each update receives
            // its named child element, a checkpoint follows each of the first four updates, and a
            // garbage collection is requested between the steps.
            getControlAlgorithmManager().update(XMLHelper.getElementByTagName(
                in, "controlAlgorithmManager"), mode);
            ZPersSessionHelper.checkPoint();
            logInfo("XML ... checkPoint(controlAlgorithmManager)");
            System.gc();

            getMachineManager().update(XMLHelper.getElementByTagName(in,
                "machineManager"), mode);
            ZPersSessionHelper.checkPoint();
            logInfo("XML ... checkPoint(machineManager)");
            System.gc();

            getRecipeManager().update(XMLHelper.getElementByTagName(in,
                "recipeManager"), mode);
            ZPersSessionHelper.checkPoint();
            logInfo("XML ... checkPoint(recipeManager)");
            System.gc();

            getProcessJobManager().update(XMLHelper.getElementByTagName(in,
                "processJobManager"), mode);
            ZPersSessionHelper.checkPoint();
            logInfo("XML ... checkPoint(processJobManager)");
            System.gc();

            // The material manager comes last and is followed by no checkpoint in this method.
            getMaterialManager().update(XMLHelper.getElementByTagName(in,
                "materialManager"), mode);
        }
        else
        {
            // Thrown for a null node as well as for a node with another name.
            throw new XMLException((short) 1,
                "Node with tag name <processAutomationController> not found!");
        }
    }

    public void freeInstance()
    {
    }

    /**
     * pacState holds the lifecycle number 1 to 4 and pacStateString its label; both are transient
     * and rebuilt by initialize.
     */
    private transient ZInteger pacState;
    private transient ZString pacStateString;
    private transient boolean dbOpen;
    public static final String ZLP_USER = "zlpUser";
    public static final String ZLP_USERGROUP = "zlpUsergroup";
    public static final String ZLP_HOST = "zlpHost";
    public static final String ZLP_HOSTGROUP = "zlpHostgroup";
    /**
     * Persistent list of managers keyed by name; it is the object stored under the Managers root,
     * or an in-memory list when persistence is disabled.
     */
    private ZKeyedList<Manager> managers;

    private PacUserManager _userManager; // userManager is not added/removed
                                         // from manager list.

    private ZKeyedList<ZModel> pacSettings;
    /**
     * Supplier side, per channel name: the proxy consumers this controller pushes into; postEvent
     * looks channels up here.
     */
    private transient Map<String, ProxyPushConsumer> _supplierMap;
    /**
     * Consumer side, per channel name: the proxy suppliers that deliver user action events to this
     * controller.
     */
    private transient Map<String, ProxyPushSupplier> _consumerMap;

    private ConnectionManager _connectionManager;

    private DeoManager _deoManager;
    private ApplicationContext _pacContext;
    
    /**
     * Filled by Spring with Startable beans; getUniqueStartableList merges it with the managers,
     * and setStartables can move entries to its front.
     */
    @Autowired
    private final List<Startable> _startables = new ArrayList<Startable>(); 

    /**
     * get the manager map
     * @return ZKeyedList the manager map
     */
    ZKeyedList<Manager> getManagers()
    {
        return managers;
    }

    protected ZKeyedList<ZModel> getPacSettings()
    {
        return pacSettings;
    }

    /**
     * Looks up a pacSettings entry by its string key; null when no entry has that key.
     */
    public ZModel getPersistentElement(String key)
    {
        return getPacSettings().getElement(key);
    }

    public void setPersistentElement(ZModel element)
    {
        writePacSettings(element);
    }

    /**
     * Does nothing unless the event manager knows the channel. Otherwise a PushConsumerAdapter is
     * attached that calls noticeUserActionEvent by name for USER_ACTION_EVENT, and the supplier is
     * filtered to that type so no other events reach this controller through it.
     */
    void connectUserActionEvents(String channel)
    {
        if (getEventManager().getNamedEventChannel(channel) != null)
        {
            ProxyPushSupplier pushSupplier = connectAsConsumer(channel);
            if (pushSupplier != null)
            {
                PushConsumerAdapter eventAdapter = new PushConsumerAdapter(
                    this);

                pushSupplier.connectPushConsumer(eventAdapter);
                eventAdapter.addCommandListener(
                    EventTypes.USER_ACTION_EVENT, "noticeUserActionEvent");

                pushSupplier
                    .addTypedEventFilter(EventTypes.USER_ACTION_EVENT);

                // Stored per channel; connecting the same channel again replaces the earlier map
                // entry.
                _consumerMap.put(channel, pushSupplier);
            }
        }
    }

    /**
     * Each missing step, whether channel, supplier admin or proxy consumer, is logged and yields
     * null without registering anything; only a fully connected proxy is stored under the channel
     * name for postEvent.
     */
    protected ProxyPushConsumer connectAsSupplier(String channelName)
    {
        ProxyPushConsumer pushConsumer;

        logInfo("connection to channel " + channelName);

        EventChannel eventChannel = EventManager.getEventManager()
            .getNamedEventChannel(channelName);
        if (eventChannel == null)
        {
            logInfo("ERROR: channel " + channelName + " does mot exist");
            return null;
        }
        SupplierAdmin supplierAdmin = eventChannel.forSuppliers();
        if (supplierAdmin == null)
        {
            logInfo("ERROR: supplierAdmin does mot exist");
            return null;
        }
        pushConsumer = supplierAdmin.obtainPushConsumer();
        if (pushConsumer == null)
        {
            logInfo("ERROR: cannot create ProxyPushConsumer");
            return null;
        }
        // This controller is handed to the proxy as its supplier, which is why it implements
        // PushSupplier and receives disconnectPushSupplier.
        pushConsumer.connectPushSupplier(this);
        _supplierMap.put(channelName, pushConsumer);
        return pushConsumer;
    }

    /**
     * Only the CallOIMethod action does work. The method named in the event info must exist on the
     * source as a public void method with one ZMethodInvoker parameter; then a model-changed event
     * of type typeNeedInvoker is fired with that name and the source as target, leaving the call
     * to whoever handles that event.
     */
    public void noticeUserActionEvent(Event event)
    {
        logInfo("received UserActionEvent " + event);

        UserActionEvent uae = (UserActionEvent) event;

        if (uae.getAction().equals("CallMethod"))
        {
            logInfo("CallMethod is not yet implemented");
        }
        else if (uae.getAction().equals("CallOIMethod"))
        {
            Class<?>[] paramClasses =
            { ZMethodInvoker.class };
            String methodName = (String) uae.getInfo("MethodName");
            ZModel source = (ZModel) uae.getSource();
            if (!checkMethod(source, methodName, paramClasses, "void"))
            {
                logInfo("ERROR: method " + methodName + "() not found");
                return;
            }

            MiscellaneousEventImpl ev = new MiscellaneousEventImpl(
                source, MiscellaneousEvent.typeNeedInvoker);
            ev.setMethodName(methodName);
            ev.setTarget(source);
            fireModelChangedEvent(ev);
        }
    }

    /**
     * getMethod searches public methods, inherited ones included, and throws when none matches,
     * which the catch turns into false. The return type is compared by class name; for a void
     * method that name is void, so returnType void accepts only methods returning nothing.
     */
    private static boolean checkMethod(ZModel model, String methodName,
        Class<?>[] paramClasses, String returnType)
    {
        Method m = null;
        try
        {
            Class<? extends ZModel> cl = model.getClass();
            m = cl.getMethod(methodName, paramClasses);
            if (m == null)
                return false;
            if (m.getReturnType().getName().equals(returnType))
                return true;
            return false;
        }
        catch (Exception e)
        {
            System.out.println("error: found no method (void|boolean)"
                + methodName + "() of  " + model);
            return false;
        }
    }

    /*****************************************************************************
     **************** connect to managers
     ****************************************************************************/
    /**
     * Create all managers, which are not already available.
     */
    protected boolean createManagers()
    {
        // Managers read from the database get their owner first. Each standard manager is then
        // created and stored only when no entry exists under its key, so a restart on a persistent
        // database keeps the existing managers and their content. Entries under ConnectionManager,
        // ZConManager and TestManager are removed.
        logInfo("available Managers: "
            + printAllManagers(new StringBuffer(100)));
        setOwner();
        // RecipeManager
        RecipeManager recipeManager = (RecipeManager) getManagerWithKey(RECIPE_MANAGER);
        if (recipeManager == null)
        {
            // The create methods are protected so a subclass can supply its own manager types;
            // addManager sets the owner and stores the new manager.
            addManager(createRecipeManager());
            logInfo("New RecipeManager named '" + RECIPE_MANAGER
                + "' created");
        }
        // ProcessJobManager
        ProcessJobManager processJobManager =
            (ProcessJobManager) getManagerWithKey(PROCESS_JOB_MANAGER);
        if (processJobManager == null)
        {
            addManager(createProcessJobManager());
            logInfo("New ProcessJobManager named '" + PROCESS_JOB_MANAGER
                + "' created");
        }
        // MachineManager
        MachineManager machineManager = (MachineManager) getManagerWithKey(MACHINE_MANAGER);
        if (machineManager == null)
        {
            logInfo("New MachineManager named '" + MACHINE_MANAGER
                + "' created");
            addManager(createMachineManager());
        }

        // ControlAlgorithmManager
        ControlAlgorithmManager controlAlgorithmManager = 
            (ControlAlgorithmManager) getManagerWithKey(CONTROLALGORITHM_MANAGER);
        if(controlAlgorithmManager == null)
        {
            logInfo("New ControlAlgorithmManager named '" + CONTROLALGORITHM_MANAGER + "' created");
            addManager(createControlAlgorithmManager());
        }

        // MaterialManager
        MaterialManager materialManager = (MaterialManager) getManagerWithKey(MATERIAL_MANAGER);
        if (materialManager == null)
        {
            logInfo("New " + MaterialManager.class.getSimpleName() + " named '" + MATERIAL_MANAGER
                + "' created");
            addManager(createMaterialManager());
        }

        // EventManager
        EventManager eventManager = (EventManager) getManagerWithKey(EVENT_MANAGER);
        if (eventManager == null)
        {
            logInfo("New EventManager named '" + EVENT_MANAGER + "' created");
            addManager(createEventManager());
        }

        // Check for deprecated ConnectionManager
        Manager persConnectionManager = getManagerWithKey("ConnectionManager");
        if (persConnectionManager != null)
        {
            // The runtime ConnectionManager lives in _connectionManager through
            // setConnectionManager, so a persisted list entry under that key is dropped.
            removeManager(persConnectionManager);
        }

        // UserManager
        getPacUserManager();

        // Check for deprecated ZConManager
        Manager zconManager = (Manager) getManagerWithKey(ZCON_MANAGER);
        if (zconManager != null)
        {
            removeManager(zconManager);
            logInfo("Deprecated " + ZCON_MANAGER + " removed from Database");
        }

        //Remove DeprecatedTestManager
        Manager deprecatedTestManager = (Manager) getManagerWithKey(TEST_MANAGER);
        if (deprecatedTestManager != null)
        {
            removeManager(deprecatedTestManager);
            logInfo("Deprecated " + TEST_MANAGER + " removed from Database");
        }
        
        // Returns true in every case; failures inside addManager surface as exceptions instead.
        return true;
    } // createManagers()

    protected RecipeManager createRecipeManager()
    {
        logInfo("Creating Recipe Manager");
        return new RecipeManager(this, RECIPE_MANAGER);
    }

    protected MaterialManager createMaterialManager()
    {
        logInfo("Creating Material Manager");
        return new MaterialManager(this, MATERIAL_MANAGER);
    }

    protected ProcessJobManager createProcessJobManager()
    {
        logInfo("Creating ProcessJob Manager");
        return new ProcessJobManager(this, PROCESS_JOB_MANAGER);
    }

    protected MachineManager createMachineManager()
    {
        logInfo("Creating Machine Manager");
        return new MachineManager(this, MACHINE_MANAGER);
    }

    protected ControlAlgorithmManager createControlAlgorithmManager()
    {
        logInfo("Creating ControlAlgorithm Manager");
        return new ControlAlgorithmManager(this, CONTROLALGORITHM_MANAGER);
    }

    protected EventManager createEventManager()
    {
        logInfo("Creating Event Manager");
        return new EventManager(this, EVENT_MANAGER);
    }
    
    /**
     * Final and always throws UnsupportedOperationException, so the user manager can only come in
     * through setPacUserManager.
     */
    @Deprecated
    protected final PacUserManager createPacUserManager()
    {
        throw new UnsupportedOperationException(IT_S_TIME_FOR_NEW_USER_INTERFACE_MANAGER);
    }

    /**
     * Runs over every manager in the stored list, including those createManagers removes
     * afterwards.
     */
    private void setOwner()
    {
        Enumeration<Manager> managers = getManagers().elements();
        while (managers.hasMoreElements())
        {
            managers.nextElement().setOwner(this);
        }
    }

    /**
     * Sets the single instance. Use getProcessAutomationController to access it.
     * @param processAutomationController
     */
    private void setProcessAutomationController(
        ProcessAutomationController processAutomationController)
    {
        _processAutomationController = processAutomationController;
    }

    /**
     * @return ProcessAutomationController the process automation controller which
     *         is responsible for this instance of the PAC
     */
    public static ProcessAutomationController getProcessAutomationController()
    {
        // Null until the first regular constructor has run.
        return _processAutomationController;
    }

    /**
     * @return MaterialManager the material manager
     */
    public MaterialManager getMaterialManager()
    {
        // Each manager getter looks its manager up by key on every call, so after removeManager it
        // returns null and callers such as update then fail on the missing manager.
        return (MaterialManager) getManagerWithKey(MATERIAL_MANAGER);
    }

    /**
     * @return MachineManager the machine manager
     */
    public MachineManager getMachineManager()
    {
        return (MachineManager) getManagerWithKey(MACHINE_MANAGER);
    }

    /**
     * @return RecipeManager the recipe manager
     */
    public RecipeManager getRecipeManager()
    {
        return (RecipeManager) getManagerWithKey(RECIPE_MANAGER);
    }

    /**
     * @return ProcessJobManager the processJobManager
     */
    public ProcessJobManager getProcessJobManager()
    {
        return (ProcessJobManager) getManagerWithKey(PROCESS_JOB_MANAGER);
    }

    /**
     * Kept outside the manager list, so it is neither persisted there nor reached by the loops
     * over getManagers; makeOperating initialises it explicitly.
     */
    public PacUserManager getPacUserManager()
    {
        return _userManager;
    }

    public void setPacUserManager(PacUserManager pacUserManager)
    {
        _userManager = pacUserManager;
        // The owner is set straight away, so a null argument throws NullPointerException.
        _userManager.setOwner(this);
    }

    /**
     * @return the event manager
     */
    public EventManager getEventManager()
    {
        return (EventManager) getManagerWithKey(EVENT_MANAGER);
    }
    
    /**
     * @return the runtime ConnectionManager.
     */
    public final ConnectionManager getConnectionManager()
    {
        return _connectionManager;
    }
    
    /**
     * Also outside the manager list, so the shutdown and cleanup loops over getManagers do not
     * reach it; it receives makeOperating through initManager.
     */
    public final void setConnectionManager(ConnectionManager cm)
    {
        _connectionManager = cm;
    }

    /**
     * @return ControlAlgorithmManager the connected ControlAlgorithm manager
     */
    public ControlAlgorithmManager getControlAlgorithmManager()
    {
        return ((ControlAlgorithmManager) getManagerWithKey(CONTROLALGORITHM_MANAGER));
    }

    /**
     * Starts the startables inside its own session scope. A PACException from startUp shuts the
     * process down; any other failure is only reported, and the XML-RPC server below is still
     * started.
     */
    private void startupPAC()
    {

        boolean mySession = ZPersSessionHelper.requireSession();
        try
        {
            postStartUp();
            startUp();

        }
        catch (PACException pe)
        {
            ExitHandler.shutdown(true, "startup failed with " + pe);
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
        }
        catch (Throwable t)
        {
            ErrorManager.handleError(t, this);
        }
        finally
        {
            if (mySession)
            {
                ZPersSessionHelper.confirmSession();
            }
        }

        // The server starts only when the port property holds non-blank text; the text is parsed
        // as a decimal number.
        String xmlRpcPort = PropertyHelper
            .getProperty("de.melletor.pac.io.xml.rpc.Port");
        if (xmlRpcPort != null && xmlRpcPort.trim().length() > 0)
        {
            int port = new Integer(xmlRpcPort);
            new PacRpcServer(this, port);
        }
        else
        {
            logInfo("Don't start XML RPC server, no port configured!");
        }
    }

    private void loadXml()
    {
        // Reads the configured XML model into the managers when isXmlImportOnStartupRequired says
        // so, then records its checksum so a later OnChange start can skip an unchanged file. Any
        // failure, including an invalid loading behaviour, is reported and ends the process with
        // the false flag.
        ZPersSessionHelper.requireSession();

        if (PropertyHelper
            .getProperty("de.melletor.pac.PACService.startupXML", "TRUE")
            .equalsIgnoreCase("TRUE"))
        {
            // Whether the XML is read at all depends on de.melletor.pac.PACService.startupXML, which
            // defaults to TRUE and is compared without regard to case. The checksum is calculated
            // even when the modeling behaviour then skips the import.
            String xmlLocation = PacConfig.getPacXmlFilePath();
            try
            {
                String checkSumCurrentPacXml = new Md5Calculator()
                    .calculateCheckSum(xmlLocation);
                String checkSumOldPacXml = getMD5SumOfImportedPacXml();

                boolean isXmlImportRequired = isXmlImportOnStartupRequired(
                    checkSumCurrentPacXml, checkSumOldPacXml);

                if (isXmlImportRequired)
                {
                    getLogger().info(
                        "PAC configuration changed! Load new XML configuration...");

                    // A classpath: location is opened as a URL stream and read with the default
                    // import path; the ParameterChannel stays enabled on this path.
                    if (xmlLocation.startsWith("classpath:"))
                    {
                        // resource from class path
                        InputStream xmlStream = new URL(xmlLocation)
                            .openStream();
                        getLogger().info(
                            "PACService: Read configuration from classpath: "
                                + xmlLocation);
                        XMLHelper.readXML(xmlStream, PacConfig
                            .getDefaultImportExportXmlPath(),
                            XMLConstants.mVAL_STRUCT);
                    }
                    else
                    {
                        // resource from file system
                        setParamterChannelEnabled(false);

                        // The ParameterChannel was disabled just above for the file-system read;
                        // it is enabled again after either branch.
                        getLogger().info(
                            "PACService: Read configuration from XML-file: "
                                + xmlLocation);
                        XMLHelper.readXML(PacConfig
                            .getDefaultImportExportXmlPath(), xmlLocation,
                            XMLConstants.mVAL_STRUCT);
                    }

                    // Runs on both paths; if reading throws, this line is skipped and the catch
                    // below shuts the process down instead.
                    setParamterChannelEnabled(true);
                    // Stored only after a successful import, so a failed import is tried again on
                    // the next OnChange start.
                    storeMd5OfImportedPacXml(checkSumCurrentPacXml);
                }

            }
            catch (Exception ex)
            {
                ErrorManager.handleError(ex, this);
                // The hints about validation are logged only when validation is active; the
                // shutdown follows in either case.
                if (XMLHelper.isValidationActivated())
                {
                    getLogger()
                        .warn(
                            "Pac.xml validation is activated. It can be temporary deactivated by setting the system property  Pac.ValidateXmlConfiguration to \"false\" ");
                    getLogger()
                        .warn(
                            "It is indicated to use  pac.xml files");

                }
                getLogger().error("ERROR: Loading XML configuration failed");
                ExitHandler.shutdown(false, " Loading XML configuration failed");
            }

        }
        // Runs whether or not the import was enabled or needed.
        ZPersSessionHelper.checkPoint();

    }

    /**
     * Decides whether the PAC XML configuration must be imported at startup.
     * @param checkSumCurrentPacXml
     * @param checkSumOldPacXml
     * @return
     */
    boolean isXmlImportOnStartupRequired(String checkSumCurrentPacXml,
        String checkSumOldPacXml)
    {

        getLogger().info(
            "PAC.LoadModelingAtStartup is set to: "
                + PacConfig.getModelingLoadStartUpBehavior());

        // Once imports only while the machine manager has no machine trees, so the first start on
        // an empty database loads the model and later starts do not. OnChange imports whenever the
        // current checksum differs from the stored one. Both names match case-insensitively; any
        // other value throws InvalidValueException, an unchecked exception that loadXml catches
        // and turns into a shutdown.
        if ("Once".equalsIgnoreCase(PacConfig
            .getModelingLoadStartUpBehavior()))
        {
            if (getMachineManager().machineTrees().hasMoreElements())
            {
                return false;
            }
            return true;
        }
        else if ("OnChange".equalsIgnoreCase(PacConfig
            .getModelingLoadStartUpBehavior()))
        {
            getLogger().info(
                "MD5 of last imported PAC XML configuration: "
                    + checkSumOldPacXml);
            getLogger().info(
                "MD5 of current configured PAC XML configuration: "
                    + checkSumCurrentPacXml);
            // The stored value comes from getMD5SumOfImportedPacXml, which returns an empty string
            // rather than null, so this comparison never receives null as its argument. Equal
            // checksums skip the import; after the file changes they differ and the import runs.
            if (checkSumCurrentPacXml.equals(checkSumOldPacXml))
            {
                return false;
            }
            return true;
        }
        else
        {
            throw new InvalidValueException(
                "Invalid configuration for property 'PAC.LoadModelingAtStartup'. Possible values are: 'OnChange','Once'");
        }
    }

    @Deprecated
    protected final void configureModels()
    {
        throw new UnsupportedOperationException("Method configureModels() has been moved to PacUserManager");
    }

    @Deprecated
    protected final ProcessNavigator createProcessNavigator(ProcessAutomationController pac)
    {
        throw new UnsupportedOperationException("Method createProcessNavigator() has been moved to PacUserManager");
    }

    /**
     * A missing channel or event manager raises an exception that is only reported, so the XML
     * import goes on regardless.
     */
    private void setParamterChannelEnabled(boolean enabled)
    {
        try
        {
            // enable or disable the ParameterChannel
            getEventManager().getNamedEventChannel(
                "ParameterChannel").setEnabled(
                enabled);
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this); // if an exception occurs, we log
                                               // it but don't do anything else
                                               // here
        }
    }

    /**
     * @throws InvalidStateTransitionException
     * @throws PACException
     */
    @Override
    public void startUp() throws InvalidStateTransitionException,
        PACException
    {
        // Connects to the machine channel twice: as consumer to receive user action events and as
        // supplier so postEvent can push to it. startupPAC calls this after postStartUp.
        logInfo("starting up . . . connecting to machine channel . . .");
        connectUserActionEvents(MACHINE_EVENT_CHANNEL);
        connectAsSupplier(MACHINE_EVENT_CHANNEL);
    }

    /**
     * returns the number of run levels for the internal startup
     */
    public short getRunLevelCnt()
    {
        return 4;
    }

    /**
     * ask managers and other startables to start up. Startup is organized into
     * run levels.
     */
    public void postStartUp()
    {
        // The LDAP decryptor is installed before any startable runs, so it is in place for every
        // run level.
        boolean mySession = ZPersSessionHelper.requireSession();

        LdapLoginModule.setDecryptor(new AesCryptor());

        SystemEventLogger systemEventLogger = new SystemEventLogger(getEventManager(), "Startup");
        try
        {
            // forceStartup receives the managers first and any system provider adapter last; the
            // logger records the run under the name Startup.
            DefaultRunLevelStarter runLevelStarter = new DefaultRunLevelStarter();
            runLevelStarter.forceStartup(getUniqueStartableList(), systemEventLogger);

            logSystemStart();
        }
        finally
        {
            // The navigator refresh is posted even when startup throws.
            updateProcessNavigator();

            if (mySession)
            {
                ZPersSessionHelper.confirmSession();
            }
        }
    }

    /**
     * Builds the order used for both startup and shutdown: managers in list order, then each
     * Spring startable not already present by equals, with any SystemProviderAdapter taken out and
     * appended at the end. Example: managers M1, M2 and startables M2, S, A with A an adapter give
     * M1, M2, S, A. The user and connection managers appear only if they are also among the Spring
     * startables.
     */
    protected final List<Startable> getUniqueStartableList()
    {
        List<Startable> startables2Start = new ArrayList<Startable>();
        
        Enumeration<Manager> managerEnum = getManagers().elements();
        while (managerEnum.hasMoreElements())
        {
            Startable startable = managerEnum.nextElement();
            startables2Start.add(startable);
        }

        for (Startable startable : _startables)
        {
            if (!startables2Start.contains(startable))
            {
                startables2Start.add(startable);
            }
        }
        
        SystemProviderAdapter systemProviderAdapter = null;
        for (Startable startable : _startables)
        {
            if (startable instanceof SystemProviderAdapter)
            {
                systemProviderAdapter = (SystemProviderAdapter)startable;

                // Must be started as last service
                startables2Start.remove(systemProviderAdapter);
            }
        }
        
        if (systemProviderAdapter != null)
        {
            startables2Start.add(systemProviderAdapter);
        }

        return startables2Start;
    }

    public final void updateProcessNavigator()
    {
        logInfo("Update process navigator!");
        
        // The refresh is posted as a machine event through the machine manager rather than carried
        // out here.
        MachineEvent e = new MachineEvent("PostStartupRefresh",
            "UpdateProcessNavigator",
            this);
        getMachineManager().postEvent(e);
    }

    private void logSystemStart()
    {
        /*
         * log java properties
         */
        Enumeration<Object> enumeration = System.getProperties().keys();
        // Collects every java.* system property as key=value lines for the details of the event;
        // other properties are left out.
        String details = "";
        while (enumeration.hasMoreElements())
        {
            String key = (String) enumeration.nextElement();
            if (key != null && key.startsWith("java."))
            {
                details += key + "=" + System.getProperty(key, "") + "\n";
            }
        }

        // Elapsed time since main started; example: started at 1000 and logged at 4500 gives
        // 3500ms.
        long startTime = System.currentTimeMillis() - _startTime;
        getEventManager().logSystemInfoEvent(
            "PAC",
            "PAC '"
                + getName() + "' started in "
                + startTime + "ms",
            details);
    }

    /**
     * @throws InvalidStateTransitionException
     */
    @Override
    public void shutdownNormal() throws InvalidStateTransitionException
    {
        // Both state-based shutdowns delegate to the make methods, which act only while the
        // controller is operating.
        makeShuttingDownNormally();
    }

    /**
     * @throws InvalidStateTransitionException
     */
    @Override
    public void shutdownImmediate() throws InvalidStateTransitionException
    {
        makeShuttingDownImmediately();
    }

    /*
     * Initializes all managers while the PAC is starting up.
     */
    public void makeOperating()
    {
        // Acts only in state 1. The order is recipe, process job, machine, material, control
        // algorithm, connection, event and user manager; null managers are skipped by initManager.
        if (isStartingUp())
        {
            initManager(getRecipeManager());
            initManager(getProcessJobManager());
            initManager(getMachineManager());
            initManager(getMaterialManager());
            initManager(getControlAlgorithmManager());
            initManager(getConnectionManager());
            initManager(getEventManager());
            initManager(getPacUserManager());
        }
    } // makeOperating()

    /**
     * Returns false for null, or when the manager refuses the transition or fails; the failure is
     * logged or reported and the remaining managers are still processed. On success the manager is
     * added to the user manager's process navigator.
     */
    protected boolean initManager(Manager manager)
    {
        if (manager == null)
            return false;
        logInfo("initializing manager " + manager + "(id="
            + System.identityHashCode(manager) + ", info = "
            + manager.getName() + ")");
        boolean mySession = ZPersSessionHelper.requireSession();
        try
        {
            manager.setOwner(this);
            manager.makeOperating();
            getPacUserManager().addProcessNavigatorModel(manager);
            return true;
        }
        catch (InvalidStateTransitionException e)
        {
            logInfo("InvalidStateTransitionException: " + e.getMessage());
            return false;
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
            return false;
        }
        finally
        {
            if (mySession)
            {
                ZPersSessionHelper.confirmSession();
            }

        }
    }

    /**
     * Inform all managers to stop their operative work and close all possible
     * connections normally.
     */
    public void shutdownAllManagersNormally()
    {
        // Only managers in the persistent list are reached; the user and connection managers are
        // outside it.
        Enumeration<Manager> managers = getManagers().elements();
        while (managers.hasMoreElements())
        {
            shutdownManagerNormally(managers.nextElement());
        }
    }

    /**
     * Inform all managers to stop their operative work and close all possible
     * connections immediately.
     */
    public void shutdownAllManagersImmediatly()
    {
        Enumeration<Manager> managers = getManagers().elements();
        while (managers.hasMoreElements())
        {
            shutdownManagerImmediately(managers.nextElement());
        }
    }

    /**
     * The ProcessAutomationController can be softly shutdown by notifying
     * makeShuttingDownNormally(). If operating, the state is set to shutting
     * down normally and a soft shutdown is triggered.
     */
    public void makeShuttingDownNormally()
    {
        // Acts only from state 2; in any other state, including a repeated call during shutdown,
        // nothing happens. The exit handler is asked to shut down with the flag true.
        if (isOperating())
        {
            setPacState(3);
            ExitHandler.shutdown(true, "Interactive Softshutdown.");
        }
    }

    /**
     * Failures are logged and reported as false, so one failing manager does not stop the loop
     * over the others.
     */
    private boolean shutdownManagerNormally(Manager manager)
    {
        try
        {
            manager.makeShuttingDownNormally();
            return true;
        }
        catch (InvalidStateTransitionException e)
        {
            getLogger().error(
            	"InvalidStateTransitionException: " + e.getMessage(), e);
            return false;
        }
        catch (Exception e)
        {
            getLogger().error(
            	"Exception during ShutdownManagerNormally", e);
            return false;
        }
    }

    /**
     * the ProcessAutomationController can be hardly shutdown by notifying
     * makeShuttingDownImmediately(). If operating, the state is set to shutting
     * down immediately and a hard shutdown is triggered.
     */
    public void makeShuttingDownImmediately()
    {
        // State 4, then the exit handler with the flag false; the demo timer reaches this path
        // through shutdownImmediate.
        if (isOperating())
        {
            setPacState(4);
            ExitHandler.shutdown(false,"Interactive Hardshutdown.");
        }
    }

    /**
     * General exceptions go to the error manager here, while the normal variant only logs them.
     */
    private boolean shutdownManagerImmediately(Manager manager)
    {
        try
        {
            manager.makeShuttingDownImmediately();
            return true;
        }
        catch (InvalidStateTransitionException e)
        {
            getLogger().error(
            	"InvalidStateTransitionException: " + e.getMessage(), e);
            return false;
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
            return false;
        }
    }

    /**
     * If the ProcessAutomationController is in its starting-up phase it return
     * true.
     * @return boolean if PAC is just starting up
     */
    public boolean isStartingUp()
    {
        // The lifecycle states are the numbers 1 to 4 set through setPacState, and each of these
        // four predicates tests for one of them.
        return getPacState() == 1;
    }

    /**
     * If the ProcessAutomationController is in its operating phase it return
     * true.
     * @return boolean if PAC is just active
     */
    public boolean isOperating()
    {
        return getPacState() == 2;
    }

    /**
     * If the ProcessAutomationController is in its shutdown normally phase it
     * return true.
     * @return boolean if PAC is just shutting down normally
     */
    public boolean isShuttingDownNormally()
    {
        return getPacState() == 3;
    }

    /**
     * If the ProcessAutomationController is in its shutdown immediately phase it
     * return true.
     * @return boolean if PAC is just shutting down immediately
     */
    public boolean isShuttingDownImmediately()
    {
        return getPacState() == 4;
    }

    /**
     * Inform the manager 'aManager' that the ProcessAutomationController has
     * started operating.
     * @param aManager the manager the informing is intended to
     */
    public void informManagerIsOperating(Manager aManager)
    {
        // Only logs; the manager itself is not called.
        logInfo("Inform " + aManager.getName() + " is operating");
    }

    /**
     * Inform the manager 'aManager' that the ProcessAutomationController has
     * started shutting down normally.
     * @param aManager the manager the informing is intended to
     */
    public void informManagerIsShuttingDownNormally(Manager aManager)
    {
        logInfo("Inform " + aManager.getName()
            + " is shutting down normally");
    }

    /**
     * Inform the manager 'aManager' that the ProcessAutomationController has
     * started shutting down immediately.
     * @param aManager the manager the informing is intended to
     */
    public void informManagerIsShuttingDownImmediately(Manager aManager)
    {
        logInfo("Inform " + aManager.getName()
            + " is shutting down immediately");
    }

    /**
     * Adds a manager to the manager list and sets this controller as its owner.
     * @param manager the Manager instance
     */
    protected void addManager(Manager manager)
    {
        // Owner and list entry are set inside one session scope. With no list, which happens when
        // the roots could not be read, the manager is only logged as rejected.
        logInfo("adding manager " + manager + "(id="
            + System.identityHashCode(manager) + ", name = "
            + manager.getName() + ")");
        if (getManagers() != null)
        {
            boolean mySession = ZPersSessionHelper.requireSession();
            try
            {
                manager.setOwner(this);
                getManagers().put(manager);
            }
            finally
            {
                if (mySession)
                {
                    ZPersSessionHelper.confirmSession();
                }
            }
            logInfo("added manager " + manager + "(id="
                + System.identityHashCode(manager) + ", name = "
                + manager.getName() + ")");
        }
        else
        {
            logError("Cannot add manager because manager list is null");
        }
    }

    /**
     * Removes the manager 'manager' from the manager list.
     * @param manager the Manager to be removed
     */
    protected void removeManager(Manager manager)
    {
        logInfo("removing manager " + manager + "(id="
            + System.identityHashCode(manager) + ", name = "
            + manager.getName() + ")");
        if (getManagers() != null)
        {
            boolean mySession = ZPersSessionHelper.requireSession();
            try
            {
                getManagers().remove(manager);
            }
            finally
            {
                if (mySession)
                {
                    ZPersSessionHelper.confirmSession();
                }
            }
            logInfo("removed manager " + manager + "(id="
                + System.identityHashCode(manager) + ", name = "
                + manager.getName() + ")");
        }
        else
        {
            logError("Cannot remove manager because manager list is null");
        }
    }

    /**
     * returns the Manager registered under the specified key 'name'
     * @param name the String value of the manager type
     * @return the Manager registered under the specified identifier 'name'
     */
    protected Manager getManagerWithKey(String name)
    {
        // The string key is converted with ZConstantString.getConstant before the lookup; a null
        // list is logged with a stack trace and gives null.
        final ZKeyedList<Manager> managers = getManagers();
        if (managers == null)
        {
            getLogger().error("Manager list is null", new Exception("Manager list is null"));
            return null;
        }
        return (Manager) managers.getElement(ZConstantString
            .getConstant(name));
    }

    private void setDBOpen(boolean isDbOpen)
    {
        dbOpen = isDbOpen;
    }

    public boolean isDBOpen()
    {
        return dbOpen;
    }

    /**
     * pacState must already exist, which initialize ensures; the label is refreshed in the same
     * call so getPacStateString matches the number.
     */
    private void setPacState(int prmPacState)
    {
        pacState.setValue(prmPacState);
        setPacStateString(prmPacState);
    }

    int getPacState()
    {
        return pacState.getIntValue();
    }

    private void setPacStateString(int state)
    {
        if (pacStateString == null)
            pacStateString = new ZString();
        // The label is taken from pacString indexed by the state number, so only numbers that are
        // valid indexes there may be passed.
        pacStateString.setStringValue(pacString[state].getStringValue());
    }

    String getPacStateString()
    {
        return pacStateString.getStringValue();
    }

    /* ---------------------------------------------------------------------------------------
     * implementation of PACResource
     * --------------------------------------------------------------------------------------- */
    /**
     * @return String list of the resources which this resource consists of.
     */
    @Override
    public String subresources()
    {
        // The PACResource queries answer with empty strings, and getHistory below does nothing.
        return "";
    }
    /**
     * @return String list of the resources which this resource is qualified to.
     */
    @Override
    public String nameQualifiedTo()
    {
        return "";
    }
    /**
     * @return String tells to which layer the resource belongs to.
     */
    @Override
    public String resourceLevel()
    {
        return "";
    }
    /**
     * enables the resource to get its history from the data base.
     */
    @Override
    public void getHistory()
    {
    }
    /* ---------------------------------------------------------------------------------------------
     * implementation of PushSupplier
     * ---------------------------------------------------------------------------------------------*/
    /**
     * @param name the name of the channel to disconnect from
     */
    @Override
    public void disconnectPushSupplier(String name)
    {
        // Drops the proxy consumer for the channel, so later postEvent calls on it are refused;
        // the proxy itself is not told.
        if (_supplierMap.get(name) != null)
        {
            _supplierMap.remove(name);
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * utilities
     * ---------------------------------------------------------------------------------------------*/
    /**
     * enables managers to post events to the channel given by the name
     * @param name the name of the channel
     * @param event the event to post
     */
    public void postEvent(String name, Event event)
    {
        // Events go only to channels connected through connectAsSupplier; an unknown channel or a
        // null event is logged as not connected and dropped without an exception.
        logInfo("post Event " + event + " on channel " + name);
        if ((_supplierMap.get(name) == null) || (event == null))
        {
            logInfo("ERROR: not connected to channel " + name);
            return;
        }
        ProxyPushConsumer pushConsumer = (ProxyPushConsumer) _supplierMap
            .get(name);
        if (pushConsumer != null)
            pushConsumer.push(event);
    }

    /**
     * enables managers to post events to the Machine channel
     * @param event the event to post
     */
    public void postEvent(Event event)
    {
        // Shortcut for the machine channel, which startUp connects as supplier; events posted here
        // before startUp are dropped.
        postEvent(MACHINE_EVENT_CHANNEL, event);
    }

    /**
     * With persistence disabled, new in-memory lists are used for managers and settings and true
     * is returned at once. Otherwise both roots are read or created in one session; false from
     * either makes initialize shut the process down.
     */
    public final boolean openDatabase()
    {
        // if property disablePers is available, we don't open database
        if (PropertyHelper.getProperty(DISABLE_PERS) != null)
        {
            logInfo("*** Database not used  ***");

            managers = new ZKeyedList<Manager>(MANAGERS);
            pacSettings = new ZKeyedList<ZModel>(PACSETTINGS);
            return true;
        }

        boolean mySession = false;
        try
        {
            mySession=ZPersSessionHelper.requireSession();
            logInfo("Database is open!");
            setDBOpen(true);
            boolean managerBool = initManagerListRoot(MANAGERS.getZID());
            boolean pacBool = initPacSettingsRoot(PACSETTINGS.getZID());

            // Both roots are always attempted, even when the first one failed.
            return managerBool && pacBool;
        }
        finally
        {
        	ZPersSessionHelper.confirmIfTrue(mySession);
        }
    }

    /**
     * An existing settings list with a secure-state entry has it set to UNSECURE while running. A
     * missing list is stored as a new root, read back and given a secure-state entry of UNSECURE.
     * The result is false only when reading or creating the root throws.
     */
    private boolean initPacSettingsRoot(String rootName2)
    {
        boolean successful;
        try
        {
            rootRef2 = new ZPersObjectNamedReference(rootName2);
            pacSettings = (ZKeyedList<ZModel>) rootRef2.getObject();
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
            logError("Root " + rootName2 + " could not be read");
            return false;
        }
        if (pacSettings != null && getPacSettings().getElement(SECURE_STATE) != null)
        {
            logInfo(" Set SECURE_STATE at StartUp : " + UNSECURE);
            setPacSecure(UNSECURE);
        }

        if (pacSettings == null)
        {
            pacSettings = new ZKeyedList<ZModel>();
            try
            {
                rootRef2.setObject(pacSettings);
                // Read back after storing so the field holds the object as returned by the
                // database reference, not the local new list.
                pacSettings = (ZKeyedList<ZModel>) rootRef2.getObject();
                logInfo(" Create SECURE_STATE at StartUp : " + UNSECURE);

                pacSettings.put(new ZString(ZConstantString.getConstant(SECURE_STATE), UNSECURE));

            }
            catch (Exception f)
            {
                ErrorManager.handleError(f, this);
                logError("Root " + rootName2 + " could not be created");
                return false;
            }
            logInfo("Root " + rootName2 + " created");
            successful = true;
        }
        else
        {
            logError("Root " + rootName2 + " already exists");
            successful = true;
        }
        return successful;
    }

    /**
     * Same pattern for the manager list: read the named root, create and read it back when absent,
     * and report false only when an exception occurs.
     */
    private boolean initManagerListRoot(String rootName)
    {
        boolean result;
        try
        {
            rootRef = new ZPersObjectNamedReference(rootName);
            managers = (ZKeyedList<Manager>) rootRef.getObject();
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
            logError("Root " + rootName + " could not be read");
            return false;
        }

        if (managers == null)
        {
            managers = new ZKeyedList<Manager>();
            try
            {
                rootRef.setObject(managers);
                managers = (ZKeyedList<Manager>) rootRef.getObject();
            }
            catch (Exception f)
            {
                ErrorManager.handleError(f, this);
                logError("Root " + rootName + " could not be created");
                return false;
            }
            logInfo("Root " + rootName + " created");
            result = true;
        }
        else
        {
            logError("Root " + rootName + " already exists");
            result = true;
        }
        return result;
    }
    /**
     * <p>
     * gets an object from the data base by its name.
     * </p>
     * <p>
     * If the object can not be found an error message is written and defaultObject is stored
     * </p>
     * @param rootName the name of the database root
     * @param defaultObject object to be stored by default
     * @return ZType the ZType object called 'rootName' or null
     */
    public ZType getDatabaseRoot(String rootName, ZType defaultObject)
    {
        // Read errors give null at once. When the root is absent, defaultObject is stored and read
        // back, and the stored object is returned, or null if storing fails. A first start thus
        // returns the saved default and later starts return whatever was saved.
        ZType rootElement;

        // A failure while reading the root is reported, and null is returned.
        ZPersObjectNamedReference rootRef = null;
        rootElement = null;
        try
        {
            rootRef = new ZPersObjectNamedReference(rootName);
            rootElement = (ZType) rootRef.getObject();
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
            logError("Root " + rootName + " could not be read");
            return null;
        }

        if (rootElement == null)
        {
            logError("Root " + rootName + " does not yet exist, saving default");
            rootElement = defaultObject;
            try
            {
                rootRef.setObject(defaultObject);
                rootElement = (ZType) rootRef.getObject();
            }
            catch (Exception f)
            {
                ErrorManager.handleError(f, this);
                logError("Root " + rootName + " could not be created");
                rootElement = null;
            }
            if (rootElement != null)
                logInfo("Root " + rootName + " created");
        }
        else
        {
            logInfo("Read " + rootName + " from database");
        }

        return rootElement;
    }

    /**
     * Managers in the list are shut down normally before the secure-state entry becomes SECURE.
     */
    public final void beforeInternalShutDown()
    {
        logInfo("_beforeInternalShutdown");
        shutdownAllManagersNormally();
        logInfo(" Set SECURE_STATE before InternalShutDown : " + SECURE);
        setPacSecure(SECURE);
    }
    /**
     * Called after the internal shutdown has finished.
     */
    public final void afterInternalShutDown()
    {
        logInfo("_afterInternalShutdown");
    }

    /**
     * Unlike connectAsSupplier, nothing is logged or stored here; the caller registers the
     * returned proxy.
     */
    private ProxyPushSupplier connectAsConsumer(String name)
    {
        EventChannel eventChannel = getEventManager()
            .getNamedEventChannel(name);
        if (eventChannel == null)
            return null;
        ConsumerAdmin consumerAdmin = eventChannel.forConsumers();
        if (consumerAdmin == null)
            return null;
        return consumerAdmin.obtainPushSupplier();
    }
    /**
     * Print all managers to the string buffer.
     * @param buffer the stringbuffer to print the managers to.
     */

    StringBuffer printAllManagers(StringBuffer buffer)
    {
        // Example: managers A, B, C give A,B,C with no trailing comma; an empty list leaves the
        // buffer unchanged.
        Enumeration<Manager> managers = getManagers().elements();
        while (managers.hasMoreElements())
        {
            buffer.append(managers.nextElement());
            if (managers.hasMoreElements())
                buffer.append(',');
        }
        return buffer;
    }

    /**
     * returns the path of the database the PAC is connected to
     */
    public ZModel getAttrDatabasePath()
    {
        // Wraps the database path computed from the DatabasePath property as a constant model.
        return constant(getDatabasePath());
    }

    /**
     * get the Attribute pacStateString
     * @return ZModel pacStateString
     */
    public ZModel getAttrPacStateString()
    {
        return pacStateString;
    }

    /**
     * returns the managers map
     */
    public ZModel getAttrManagers()
    {
        return managers;
    }

    /**
     * @return int 2
     */
    @Override
    protected int getNrOfVirtualModels()
    {
        // Two virtual models; their classes and usages per index come from the two methods below.
        return 2;
    }

    /**
     * 
     * @param index index of the virtual model
     * @return Class
     * @throws ArrayIndexOutOfBoundsException for indexes other than 0 and 1.
     */
    @Override
    protected Class<?> getVirtualModelClass(int index)
        throws ArrayIndexOutOfBoundsException
    {
        // Index 0 is the STANDARD view, index 1 the NODE list adapter; any other index throws.
        switch (index)
        {
        case 0:
            return VMProcessAutomationController.class;
        case 1:
            return VMProcessAutomationControllerListAdapter.class;
        default:
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * 
     * @param index index of the virtual model
     * @return ZModelUsage return the ZModelUsage of the index element
     * @throws ArrayIndexOutOfBoundsException for indexes other than 0 and 1.
     */
    @Override
    protected ZModelUsage getVirtualModelUsage(int index)
        throws ArrayIndexOutOfBoundsException
    {
        switch (index)
        {
        case 0:
            return new ZModelUsage("STANDARD");
        case 1:
            return new ZModelUsage("NODE");
        default:
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * @param invokerGet ZMethodInvoker that may be used to set up a gui for user
     *            interaction.
     * @param checkClass the class in which the method to check 'doMthdName' is
     *            defined.
     * @param doMthdName the name of the method to check.
     * @return true if the user is allowed to call the method else false.
     */
    public static boolean checkRights(Object invokerGet, Class<?> checkClass,
        String doMthdName)
    {
        // Static entry that routes through the singleton, so it needs a constructed controller.
        return getProcessAutomationController().checkUserRights(invokerGet,
            checkClass, doMthdName);
    }

    /**
     * 
     * @param invokerGet ZMethodInvoker that may be used to set up a gui for user
     *            interaction.
     * @param checkClass the class in which the method to check 'doMthdName' is
     *            defined.
     * @param doMthdName the name of the method to check.
     * @return true if the user is allowed to call the method else false.
     */
    protected boolean checkUserRights(Object invokerGet, Class<?> checkClass,
        String doMthdName)
    {
        // Every checked method is registered with the user manager, with an empty host when there
        // is no invoker. Without an invoker the call is allowed with no further check. Otherwise
        // user and host come from the thread's session and checkUserPackageRight decides on the
        // name class.method.
        logInfo(">>> Checking the rights for the doMthd.: " + doMthdName);
        if (invokerGet == null)
        {
            logInfo(">>> Invoker is null, can't check rights for the doMthd.: "
                + doMthdName);
            PacUserManager.getPacUserManager().addDoMthd(checkClass, doMthdName, "");
            return true;
        }

        ZMethodInvoker invoker = (ZMethodInvoker) invokerGet;
        String methodName = checkClass.getName() + '.' + doMthdName;
        Session threadSession = SessionHelper.getThreadSession();
        String userHost = threadSession.getClientHostName(); // remote Host
        String userName = threadSession.getClientUserName();
        // Only the part after the last dot is kept: corp.op1 becomes op1, and a name without a dot
        // stays whole because lastIndexOf returns -1.
        if (userName != null)
        {
            int index = userName.lastIndexOf('.');
            userName = userName.substring(index + 1);
        }

        logInfo("UserName:" + userName + " UserHost:" + userHost
            + " MethodName:" + methodName);

        PacUserManager.getPacUserManager().addDoMthd(checkClass, doMthdName, userHost);

        boolean right =
                checkUserPackageRight(userHost, userName, methodName, invoker);
        logInfo("return : " + right);
        return right;
    }

    protected boolean checkUserPackageRight(String userHost, String userName,
        String methodName, ZMethodInvoker invoker)
    {
        // Package and host checks are independent and both must pass for a grant.
        boolean rightHost = false;
        boolean rightPack = false;
        boolean right = false;

        String messageNoRights = " has no rights for this!";

        String propertyListPackage =
            PropertyHelper.getProperty("User." + userName + ".Package");
        String propertyListHost =
            PropertyHelper.getProperty("User." + userName + ".Host");

        // A user without a User.<name>.Package property may call any method. Otherwise each
        // comma-separated entry is trimmed and treated as a prefix of "<class name>.<method>". The
        // entry "de.melletor.pac.recipe" grants "de.melletor.pac.recipe.RecipeManager.doX".
        if (propertyListPackage != null)
        {
            logInfo("***** Allowed packages : ");
            StringTokenizer st = new StringTokenizer(propertyListPackage, ",");
            while (st.hasMoreTokens())
            {
                String token = st.nextToken().trim();
                logInfo(token);
                if (methodName.startsWith(token))
                    rightPack = true;
            }
        }
        else
            rightPack = true;

        // A missing User.<name>.Host property allows every host; otherwise the client host must
        // equal one trimmed comma-separated entry exactly, with no prefix matching.
        if (propertyListHost != null)
        {
            logInfo("***** Allowed Hosts : ");
            StringTokenizer st = new StringTokenizer(propertyListHost, ",");
            while (st.hasMoreTokens())
            {
                String token = st.nextToken().trim();
                logInfo(token);
                if (userHost.equals(token))
                    rightHost = true;
            }
        }
        else
            rightHost = true;

        if (rightPack && rightHost)
            right = true;
        else
            right = false;

        // A refusal also shows a modal message through the invoker naming user and host; a grant
        // shows nothing.
        if (!right)
        {
            String message = userName + " on " + userHost + messageNoRights;
            new PacModalMessage(invoker,
                "Check AccessRights", ZConstantString.getConstant(message),
                2);
        }
        return right;
    }

    /**
     * Puts the model into the settings list; with no list or a null model it only prints an error,
     * and failures from put go to the error manager.
     */
    public void writePacSettings(ZModel zmodelName)
    {
        if (getPacSettings() != null && zmodelName != null)
            try
            {
                getPacSettings().put(zmodelName);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        else
            System.err.println("Write into PacSettings failed !");

    }

    /**
     * Only SECURE or UNSECURE, matched case-insensitively, reach the settings; other values are
     * printed as refused. The secure-state entry must already exist, which initPacSettingsRoot
     * ensures for a newly created root.
     */
    public void setPacSecure(String state)
    {
        boolean sessionStarted = ZPersSessionHelper.requireSession();

        if (!(state.equalsIgnoreCase(SECURE) || state.equalsIgnoreCase(UNSECURE)))
        {
            System.err.println(" Set PacSecure(" + state + ") not allowed !");
        }
        else
        {
            try
            {
                ((ZString) getPacSettings().getElement(SECURE_STATE)).setStringValue(state);    
            }
            finally 
            {
                if (sessionStarted)
                {
                    ZPersSessionHelper.confirmSession();
                }
            }
        }

    }

    /**
     * @deprecated
     */
    @Deprecated
    public final String changeViewSetting(String input)
    {
        return input;
    }

    /**
     * Hook for contentRead that returns the view source unchanged; a subclass can rewrite the
     * source of a named view here.
     */
    public String changeViewSetting(String viewName, String input)
    {
        return input;
    }

    /**
     * Sizes the buffer from available, reads once into it and decodes with the platform default
     * charset.
     */
    public static String convertInputStreamToString(FileInputStream input)
        throws IOException
    {
        int size = input.available();
        byte[] bArray = new byte[size];
        input.read(bArray);

        return new String(bArray);
    }

    /**
     * Calls cleanup on each manager in the list; the user and connection managers are not
     * included.
     */
    public void cleanUpManagers()
    {
        ZKeyedList<Manager> managers = getManagers();
        Enumeration<Manager> managerenum = managers.elements();
        while (managerenum.hasMoreElements())
        {
            Manager man = managerenum.nextElement();
            logDebug("Cleanup manager: " + man.getName());
            man.cleanup();
        }
    }

    /**
     * Empty hook that reloadProperties calls after logging and language are reinitialised.
     */
    public void reinit()
    {
    }

    /**
     * Called when content is read from the view library; lets subclasses
     * change view sources and Swixml documents.
     */
    public void contentRead(ViewLibraryEventListenerEvent event)
    {
        // Handles two event kinds: view sources pass through changeViewSetting and Swixml
        // documents through changeSwixml, each written back into the event. Errors on the source
        // path are reported, and any other event type throws IllegalArgumentException.
        if (event instanceof SourceContentEvent)
        {
            try
            {
                SourceContentEvent sce = (SourceContentEvent) event;
                String content = sce.getContent();
                content = changeViewSetting(sce.getName(), content);
                sce.setContent(content);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, this);
            }
        }
        else if (event instanceof SwixmlContentEvent)
        {
            SwixmlContentEvent swixEvent = ((SwixmlContentEvent) event);
            Document doc =
                    changeSwixml(swixEvent.getName(), swixEvent.getDocument());
            swixEvent.setDocument(doc);
        }
        else
        {
            throw new IllegalArgumentException("class not allowed here: "
                + event.getClass().getName());
        }
    }

    /**
     * @param name the view name
     * @param document the Swixml document
     */
    public Document changeSwixml(String name, Document document) 
    {
        // Returns the document unchanged; a subclass can alter the Swixml document of a named
        // view.
        return document;
    }

    /**
     * Returns the current version of this running instance of PAC
     * @return String the current PAC version
     */
    public String getVersion()
    {
        // Read from the package manifest of the Version class; null when it has no implementation
        // version, which dumpProperties shows as unknown.
        return Version.class.getPackage().getImplementationVersion();
    }

    /**
     * @param args
     */
    public static void main(String[] args)
    {
        // The license check decides demo mode before initialize runs, deprecated properties stop
        // the start before anything is opened, and directories exist before the database and
        // Spring need them. A failure is traced to its innermost cause to pick the shutdown
        // message: BindException for a port in use, DeprecatedPropertiesException and
        // LicensingException with their own texts, anything else as a Spring failure; every case
        // shuts down with true.
        _startTime = System.currentTimeMillis();
        try
        {
            checkLicense();
            checkDeprecatedProperties();

            initializeSecurityOptions();

            initDirectories();

            initializeSpring();
        }
        catch (Exception exception)
        {
            ErrorManager.handleError(exception, ProcessAutomationController.class);
            exception.printStackTrace();
            Throwable initialException = getInitialCause(exception);
            if (initialException instanceof BindException)
            {
                System.err.println("Socket port already in use, stopping pac");
                ExitHandler.shutdown(true,"Socket port already in use, stopping pac");
            }
            else if (initialException instanceof DeprecatedPropertiesException)
            {
                System.err.println("Deprecated property set, stopping pac");
                ExitHandler.shutdown(true,"Deprecated property set, stopping pac");
            }
            else if (initialException instanceof LicensingException)
            {
                System.err.println("No license configured, stopping pac");
                ExitHandler.shutdown(true,"No license configured, stopping pac");
            }
            else
            {
                ExitHandler.shutdown(true,"Fatal exception when initializing spring beans " + initialException);
            }
        }
    }

    /**
     * Deprecated.Properties is a comma-separated list of URLs, one classpath resource by default;
     * each is checked against all current properties. A malformed URL throws, and main recognises
     * DeprecatedPropertiesException as a root cause.
     */
    private static void checkDeprecatedProperties() throws MalformedURLException
    {
        final String propertyFiles = PropertyHelper.getProperty(
            "Deprecated.Properties", "classpath:de/melletor/pac/resources/config/deprecated.pro");
        StringTokenizer tokenizer = new StringTokenizer(propertyFiles, ",");
        while (tokenizer.hasMoreElements())
        {
            String nextUrl = (String)tokenizer.nextElement();
            URL deprecatedPropertiesUrl = new URL(nextUrl);
            new DeprecatedPropertiesChecker().runCheck(deprecatedPropertiesUrl, PropertyHelper.getProperties());
        }
    }

    /**
     * The zam license is tried first when configured, and its failure is only logged. Without
     * content from it the pac license is required: its validation failure reaches main, as does
     * the LicensingException when it is not configured. Demo mode is set when the license info
     * contains the demo marker.
     */
    static void checkLicense() throws Exception
    {
        /*
         * check zam license if set
         */
        String zamLicenseLocation = PropertyHelper.getProperty(ZAM_LICENSE_PROPERTY);
        if (zamLicenseLocation != null)
        {
            try
            {
                _licenseContent = LicenseValidator.checkLicense(zamLicenseLocation,
                    ZAM_LICENSE_SUBJECT);
            }
            catch (Throwable t)
            {
                logError(ProcessAutomationController.class,
                    ZAM_LICENSE_PROPERTY + "=" + zamLicenseLocation + " cannot be loaded ");
                ErrorManager.handleError(t, ProcessAutomationController.class);
            }
        }
        else
        {
            logInfo(ProcessAutomationController.class, ZAM_LICENSE_PROPERTY + " is not configured ");
        }

        if (_licenseContent == null)
        {
            String pacPropertyLocation = PropertyHelper.getProperty(PAC_LICENSE_PROPERTY);
            if (pacPropertyLocation != null)
            {
                _licenseContent = LicenseValidator.checkLicense(pacPropertyLocation,
                    PAC_LICENSE_SUBJECT);
            }
            else
            {
                throw new LicensingException("PAC license is not configured! Configure license with property key '"
                    + PAC_LICENSE_PROPERTY + "'.");
            }
        }

        _isInDemoMode = _licenseContent.getInfo().indexOf(DEMO_INFO_FOR_LICENSE) >= 0;

    }

    private static void initializeSecurityOptions()
    {
        // Only when authorization is enabled is the access manager initialised; the JAAS login
        // configuration and policy locations are just logged.
        if (Authorization.isEnabled())
        {
            AccessManager.init();

            String loginConfigFile = System.getProperty("java.security.auth.login.config");
            logInfo(ProcessAutomationController.class, "Authentication.LoginConfigFile=" + loginConfigFile);

            String policyFile = System.getProperty("java.security.auth.policy");
            logInfo(ProcessAutomationController.class, "Authorization.PolicyFile=" + policyFile);
        }
    }

    /**
     * init pac required directories. E.g work-files
     */
    private static void initDirectories() throws IOException
    {
        // PAC.RequiredDirs is a comma-separated list, empty by default; each trimmed entry is
        // created with its parents when missing. Example: work , tmp/a gives work and tmp/a. The
        // first directory that cannot be created ends main with an IOException.
        String dirList = PropertyHelper.getProperty("PAC.RequiredDirs", "");
        StringTokenizer tokenizer = new StringTokenizer(dirList, ",");
        while (tokenizer.hasMoreTokens())
        {
            initDirectory(new File(tokenizer.nextToken().trim()));
        }
    }

    /**
     * create non existing directories
     *
     * @param file path to create
     * @throws IOException if directory cannot be created
     */
    private static void initDirectory(File file) throws IOException
    {
        logDebug(ProcessAutomationController.class, "Checking directory <" + file
            .getAbsolutePath() + ">");

        if (!file.exists())
        {
            logInfo(ProcessAutomationController.class,
                "zpers directory missing, creating <" + file.getAbsolutePath() + ">");

            if (!file.mkdirs())
            {
                throw new IOException("Cannot create directory " + file.getAbsolutePath());
            }
        }
    }

    /**
     * get the first throwable which must be set from pac initialisation
     *
     * @param ex get Initial cause from
     * @return Throwable which is the initial cause 
     */
    public static Throwable getInitialCause(Exception ex)
    {
        // Follows getCause to the innermost throwable; an exception without a cause is returned
        // itself.
        Throwable cause = ex;
        while (cause.getCause() != null)
        {
            cause = cause.getCause();
        }
        return cause;
    }

    /**
     * Unless Pac.StartDbWithSpring is true, the database is opened here before the contexts load.
     * Context locations are the default ones followed by the application ones, both
     * comma-separated properties. The controller constructed by the context is then taken from the
     * singleton slot, given the context and initialised.
     */
    protected static ProcessAutomationController initializeSpring()
    {
        logInfo(ProcessAutomationController.class, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        logInfo(ProcessAutomationController.class, ">>>> Starting up pac ...");
        logInfo(ProcessAutomationController.class, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        String property = PropertyHelper.getProperty("Pac.StartDbWithSpring", "false");
        if (!property.equalsIgnoreCase("true"))
        {
            initZPers();
        }

        String[] defaultContextLocations = PacConfig.getStringArrayProperty("Pac.DefaultContext",
            null, ",");
        String[] appContextLocations = PacConfig.getStringArrayProperty("Pac.ApplicationContext",
            null, ",");
        List<String> contextLocations = new ArrayList<String>();
        contextLocations.addAll(Arrays.asList(defaultContextLocations));
        contextLocations.addAll(Arrays.asList(appContextLocations));

        String[] contextLocationsArray = contextLocations
            .toArray(new String[contextLocations.size()]);

        logInfo(ProcessAutomationController.class, "initializeSpring, load context files: "
            + toString(contextLocationsArray));

        ApplicationContext initializeContext = SpringUtil.loadSpringContext(
            PropertyHelper.getProperties(), contextLocationsArray);

        boolean mySession = ZPersSessionHelper.requireSession();

        ProcessAutomationController pac = null;
        try
        {
            pac = getProcessAutomationController();
            pac.setPacContext(initializeContext);
            pac.initialize();

        }
        catch (Throwable th)
        {
            // Any failure is reported and the controller found so far is returned; if none was
            // constructed, the call on pac throws, is handled here and null is returned.
            ErrorManager.handleError(th, ProcessAutomationController.class);
            return pac;
        }
        finally
        {
            if (mySession)
            {
                ZPersSessionHelper.confirmSession();
            }
        }
        return pac;

    }

    /**
     * Only in demo mode: a timer named pacDemoShutdowner fires after DEMO_MINUTES * 60 = 14400
     * timer units and requests an immediate shutdown, and pacDemoCountdowner gets the countdown
     * listener with interval 60 in the same units.
     */
    private void initializeDemoMode()
    {
        if (!_isInDemoMode)
        {
            return;
        }

        System.err.println("Pac started in demo mode : shutting down after " + DEMO_MINUTES
            + " minutes ");
        Timer.getDefaultTimer().addListener("pacDemoShutdowner", DEMO_MINUTES * 60,
            new TimeEventListener()
            {

                public void timeEventOccured(TimeEvent timeEvent)
                {
                    System.err.println("Demo Pac shutdown ");
                    try
                    {
                        // Goes through makeShuttingDownImmediately, which acts only in state 2; if
                        // the timer fires in any other state nothing happens.
                        ProcessAutomationController.this.shutdownImmediate();
                    }
                    catch (InvalidStateTransitionException e)
                    {
                        ErrorManager.handleError(e, this);
                    }
                }
            });

        initializeCountDownTimeEventListener();
        Timer.getDefaultTimer().addListener("pacDemoCountdowner", 60, getCountDownTimeEventListener());

    }

    /**
     * Checks the same property key as DISABLE_PERS. Otherwise the configured path is split into
     * directory and name, so /opt/app/dat/db/pac opens pac in /opt/app/dat/db. Errors are only
     * reported; openDatabase later finds out whether the roots can be read.
     */
    private static void initZPers()
    {
        if (PropertyHelper.getProperty("de.melletor.pac.ProcessAutomationControler.disablePers") != null)
        {
            logInfo(ProcessAutomationController.class, "*** Database not used  ***");

        }
        else
        {
            try
            {
                String databasePath = getDatabasePath();
                logInfo(ProcessAutomationController.class, "trying to open database " + databasePath);
                File f = new File(databasePath);
                ZPersDb.openDb(f.getParent(), f.getName(), false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, true);
            }
            catch (Exception e)
            {
                ErrorManager.handleError(e, ProcessAutomationController.class);
            }
        }
    }

    private static String getDatabasePath()
    {
        // A relative database path is below user.home, the default dat/db/pac; an absolute one is
        // taken as it is.
        String databasePath = PropertyHelper.getProperty("DatabasePath", "dat/db/pac");
        return new File(databasePath).isAbsolute() ? databasePath
                : System.getProperty("user.home") + File.separator + databasePath;
    }

    public ApplicationContext getPacContext()
    {
        return _pacContext;
    }

    public void setPacContext(ApplicationContext pacContext)
    {
        this._pacContext = pacContext;
    }

    private static String toString(String[] strings)
    {
        return Arrays.toString(strings);
    }
    
    /**
     * Adds the tree icon to the class properties on the first call only; later calls return the
     * properties unchanged.
     */
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties()
    {
        if (!_classInfoInitialized) 
        {
            // set information about PAC modelClass
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessAutomationController.class));
            _classInfoInitialized = true;      
        }

        return super.getInitializedClassProperties();
    }    

    /**
     * Hard and soft shutdown differ only in their log banner; both run printThreadDumpAndShutdown.
     */
    public void doHardShutdown()
    {
        logInfo(ProcessAutomationController.class, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        logInfo(ProcessAutomationController.class, ">>>> Shutting down pac hard ...");
        logInfo(ProcessAutomationController.class, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        printThreadDumpAndShutdown();
    }

    public void doSoftShutdown()
    {
        logInfo(ProcessAutomationController.class, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        logInfo(ProcessAutomationController.class, ">>>> Shutting down pac soft ...");
        logInfo(ProcessAutomationController.class, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        printThreadDumpAndShutdown();
    }

    /**
     * Logs a thread dump unless suppressed and always logs deadlocks, then shuts down the same
     * startable list used at startup within one session, and closes the database last, after the
     * session is confirmed.
     */
    private void printThreadDumpAndShutdown()
    {
        ThreadMonitor threadMonitor = new ThreadMonitor();

        if (mustPrintThreadDumpAtShutdown())
        {
            threadMonitor.logThreadDump();
        }
        threadMonitor.logDeadlock();

        boolean mySession = ZPersSessionHelper.requireSession();
        try
        {
            SystemEventLogger systemEventLogger = new SystemEventLogger(getEventManager(), "Shutdown");
            DefaultRunLevelStarter runLevelStarter = new DefaultRunLevelStarter();
            runLevelStarter.forceShutdown(getUniqueStartableList(), systemEventLogger);

            systemEventLogger.info("pac stopped");
        }
        finally
        {
            ZPersSessionHelper.confirmIfTrue(mySession);
        }
        closeDataBase();
    }

    private boolean mustPrintThreadDumpAtShutdown()
    {
        // Any value, even an empty one, disables the dump; only an absent property keeps it.
        return PropertyHelper.getProperty(PAC_NO_DUMP_AT_SHUTDOWN) == null;
    }

    private void closeDataBase()
    {
        // With persistence disabled no database was opened, so there is nothing to close.
        if (PropertyHelper.getProperty(DISABLE_PERS) != null)
        {
            this.logInfo("Database not used. Nothing to to on closeDataBase()");
        }
        else
        {
            try
            {
                ZPersSessionHelper.getZPersDb().close();
            }
            catch (ZPersException e)
            {
                ErrorManager.handleError(e, this);
            }
        }
    }

    public void finishSoftShutdown()
    {
        logInfo("finishSoftShutdown()");
    }

    public void prepareSoftShutdown()
    {
        logInfo("prepareSoftShutdown()");
    }

    public final List<Startable> getStartables()
    {
        // Returns the live list, not a copy.
        return this._startables;
    }

    /**
     * Moves the given startables to the front in their given order, removing earlier occurrences
     * first; the rest keep their relative order behind them. Example: [A, B, C] with [C, D]
     * becomes [C, D, A, B].
     */
    public final void setStartables(List<Startable> startables)
    {
        synchronized(_startables)
        {
            int index = 0;
            for(Startable startable : startables)
            {
                if(_startables.contains(startable))
                {
                    _startables.remove(startable);
                }
                _startables.add(index++, startable);
            }
        }
    }

    @Override
    public void freeLink(boolean value)
    {
        // Ignores the argument and passes true to the machine, recipe, material and process job
        // managers; the control algorithm and event managers are not included.
        getMachineManager().freeLink(true);
        getRecipeManager().freeLink(true);
        getMaterialManager().freeLink(true);
        getProcessJobManager().freeLink(true);
    }

    public DeoManager getDeoManager()
    {
        return _deoManager;
    }

    public SystemProviderAdapter getSystemProviderAdapter()
    {
        return _systemProviderAdapter;
    }

    public void setDeoManager(DeoManager deoManager)
    {
        _deoManager = deoManager;
    }

    
    public static LicenseContent getLicenseContent()
    {
        return _licenseContent;
    }

    public static boolean isInDemoMode()
    {
        return _isInDemoMode;
    }

    private void initializeCountDownTimeEventListener()
    {
        // Created once; later demo initialization reuses the same listener.
        if(_countdownTimeEventListener == null)
        {
            _countdownTimeEventListener = new CountdownTimeEventListener();
        }
    }

    CountdownTimeEventListener getCountDownTimeEventListener()
    {
        return _countdownTimeEventListener;
    }

    /**
     * Properties are reloaded and printed first, then logging and language are reinitialised from
     * them, the reinit hook runs, and finally the full dump is logged again.
     */
    public void reloadProperties()
    {
        PropertyHelper.reInit();

        {
            StringWriter writer = new StringWriter();
            PropertyHelper.printOut(new PrintWriter(writer));
            getPropertyLogger().info(writer.toString());
        }

        Logging.initialize();
        PacI18n.initializeLanguage();
        reinit();

        // log active (re-configured) properties to log file
        dumpProperties();
    }

    /**
     * Returns the stored checksum, or an empty string when there is no entry or it holds no value,
     * so callers never receive null.
     */
    String getMD5SumOfImportedPacXml()
    {
        String md5SumOfImportedXml;
        ZString md5Model = (ZString) getPersistentElement(MD5_OF_IMPORTED_PAC_XML);
        if (md5Model != null)
        {
            md5SumOfImportedXml = md5Model.getStringValue();
            if (md5SumOfImportedXml != null)
            {
                return md5SumOfImportedXml;
            }
        }
        return "";
    }

    /**
     * Creates the ZString entry on first use, keyed by MD5_OF_IMPORTED_PAC_XML so
     * getMD5SumOfImportedPacXml finds it, then stores the checksum in it.
     */
    public void storeMd5OfImportedPacXml(String md5Sum)
    {
        ZString md5Model = (ZString) getPersistentElement(MD5_OF_IMPORTED_PAC_XML);
        if (md5Model == null)
        {
            getLogger().debug("storeMd5OfImportedPacXml(): store new pac setting " + MD5_OF_IMPORTED_PAC_XML);
            md5Model = new ZString(ZConstantString.getConstant(MD5_OF_IMPORTED_PAC_XML));
            getPacSettings().add(md5Model);
        }

        getLogger().info("Update MD5 checksum of imported PAC XML configuration: " + md5Sum);
        md5Model.setStringValue(md5Sum);
    }

}
