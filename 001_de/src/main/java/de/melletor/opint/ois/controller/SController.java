/*
 * Server-side controller base that ties a base model and its virtual model to a client-side
 * shadow, and builds a tree of dependent controllers under itself. Client instructions arrive as
 * byte streams in receive and receiveReturn, are unstreamed and dispatched with the UI session
 * bound to the current thread, and model action and cancel methods run on separate
 * MethodInvokerThreads. Model changes reach the controller through MceAdapter, while connect,
 * disconnect and replace jobs go through the session queue and come back through processJobv and
 * doProcessJobv. The int state holds the alive, initialized, events-enabled and reading bits; kill
 * clears alive first so later calls return early, then detaches listeners and kills the children
 * recursively. Outgoing instructions are written to a session buffer behind the controller id and
 * handed to the session.
 */
package de.melletor.opint.ois.controller;

import de.melletor.ZDataInterface.ZDataConverter;
import de.melletor.ZModels.Event.ChangeVisibilityEvent;
import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.ModelTypeChangedEvent;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZType;
import de.melletor.opint.instructions.c2s.SInstr_Generic;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.instructions.s2c.CInstr_System;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.models.event.ViewSettingChangedEvent;
import de.melletor.opint.ois.OIUserModel;
import de.melletor.opint.ois.annotations.OiModelLifecycleManager;
import de.melletor.opint.ois.databinding.OiModelIntrospector;
import de.melletor.opint.ois.exchange.DisplayContext;
import de.melletor.opint.ois.exchange.QueueFullException;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.exchange.events.ChildControllerEvent;
import de.melletor.opint.ois.exchange.events.ChildControllerListener;
import de.melletor.opint.ois.factories.ControllerFactory;
import de.melletor.opint.ois.manager.ControllerTypeManager;
import de.melletor.opint.ois.manager.VirtualModelManager;
import de.melletor.opint.ois.model.containerlistener.GuiModelContainerListener;
import de.melletor.opint.ois.views.LayoutProvider;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShGeneric;
import de.melletor.opint.shadows.TypesSh;
import de.melletor.opint.util.Loggable;
import de.melletor.opint.util.StringOutput;
import de.melletor.opint.util.jobqueue.JobProcessor;
import de.melletor.remote.RemoteReceiver;
import de.melletor.uiControl.UiClose;
import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ActionInfo;
import de.melletor.uiControl.interceptor.ActionInterceptorRegistry;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.ModelEntryImpl;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
* <p>Abstract base superclass of all server controllers.
* 
* <p>Handles:
* <ul>
* <li>get base and virtual model and register as ModelChangeListener on the virtual
* <li>create dependent controllers as needed for virtual model
* <li>support for receiving changes concerning the virtual model
* 	and calling listeners for nec. updating
* <li>kill()-ing children that are functional controllers
* <li>for commands on children call method named method-ID
* </ul>
*/


public abstract class SController extends Loggable implements JobProcessor, DisplayContext,
        ChildControllerListener {

    /**
     * Public static and not final, so any code can reassign this and the three login names below
     * at runtime; the javadoc of getSession refers to LOGIN_USER as one of the session properties.
     */
    public static String LOGIN_USER = "zlpUser";

    public static String LOGIN_HOST = "zlpHost";
    
    public static String LOGIN_USER_GROUP = "zlpUsergroup";

    public static String LOGIN_SERVICE = "zlpService";

    // child controllers  
    // -----------------
    private Vector<SController>  depContrs;
    
    /**
     * Parent of this controller in the controller tree. createDependent sets it to the creating
     * controller, removeChildControllerListener and kill clear it, fireChildController_DeleteMe
     * sends delete requests to it, and MethodInvokerThread, queueReplaceMeJob and getParentsArray
     * cast it to SController to reach the parent.
     */
    protected ChildControllerListener childContrListener;
    
    // -------------------------------------------
    private Session           session;
    // -------------------------------------------

    // ----------------------------------------------
    // Parts of state derived from last  created
    // Only use setX() methods to modify state!!!
    // ----------------------------------------------
    
   /** A human-readable description of my "logical place" as a child of my parent
    */
    protected Object childDescription;

    /** Commands on the client, (field-)menu entries, ...
    */
    private Hashtable<String, Method> commands;

    
    // -------------------------------------------
    // The connected models
    private ZModel      baseModel;
    /**
     * Assigned only through setVirtualModel. Listener registration, lifecycle notifications,
     * action commands, cancel methods and view setting lookups work on this model rather than on
     * baseModel.
     */
    private ZModel      virtModel;
    
    /**
     * The model context this controller was created with.
     */
    private ZModelContext       myContext;
    
    // -------------------------------------------
    // The container support
    private Object _guiModel;

    /**
     * Set from outside through setGuiModelContainerListener; clearListeners, which kill runs,
     * calls removeAsListener on it.
     */
    private GuiModelContainerListener _containerListener;


    /**
     * Filled by initShadow from the object properties, or from the name of a method annotated with
     * UiClose. While it is non-null, clientDestroyRequest looks up a public method of exactly this
     * name on the virtual model and refuses to close if there is none.
     */
    private String _cancelMthdName;

    // ----------------------------------------------
    // immutable state , does not change on model chng events 
    // ----------------------------------------------

    /* my id, to send back from client
     * unique within one session
    */
    private int                id;
    
    /**
     * Per-controller cache of action methods keyed by model class, filled lazily by
     * getAccessibleMethods. The synchronized wrapper keeps single get and put calls consistent
     * when several threads use it.
     */
    private final Map<Class<?>,Map<String,Method>> mthdCache = 
        Collections.synchronizedMap(new HashMap<Class<?>,Map<String,Method>>());

    /**
     * Taken from the OI server in the constructor. setVirtualModel calls initializeOiComponent on
     * it and kill calls destroyOiComponent, so both ends of a virtual model's use by this
     * controller are reported to the same manager.
     */
    private OiModelLifecycleManager _modelLifecycleManager;

    /**
     * Marks client command ids that the controller handles itself. initShadow sends the prefix
     * followed by DV as the id of the detailed-view entry, and clientCommandPerformed strips one
     * prefix before matching.
     */
    private static final String INTERN_CMD_PREFIX  = "%";
    
    /**
     * The current view setting
     */
    private ViewSetting viewSetting;

    /**
     * Bit set of the ST_ flags below. ST_ALIVE=1, ST_INITIALIZED=2, ST_EVENTS_ENABLED=4 and
     * ST_READING=8 are distinct powers of two, so each flag is set with |= flag and cleared with
     * &= ~flag without touching the others; for example state 5 means alive with events enabled.
     */
    private int    state;
    // ---------------------------------------------
    private MceAdapter mceAdapter;
    
    /**
     * The thread session for UI and method invocations
     */
    private de.melletor.uiManager.Session inv;

    /**
     * Counter for detailed-view model names, shared by all controllers. It is only incremented
     * inside synchronized(SController.class), so concurrent detailed-view requests get distinct
     * numbers.
     */
    private static int _dvCount;
    
    // --------------------------------------------------
    // statistics
    // --------------------------------------------------
    private static int killed;
    
    /**
     * Number of controllers that have finished kill; the static counter is incremented under the
     * class lock at the end of kill and read here without locking.
     */
    public static final int getKilled() { return killed; };

    // --------------------------------------------------

    protected final static int ST_ALIVE = 1;
    protected final static int ST_INITIALIZED = 2;
    /**
     * MceAdapter checks this bit: an event that arrives while it is set makes errorReset run
     * before the event is handled.
     */
    protected final static int ST_READING = 8;
    protected final static int ST_EVENTS_ENABLED = 4;
    /**
     * Equal to ST_ALIVE; the constructor also sets state to ST_ALIVE directly, so a new controller
     * starts alive but not initialized, not reading and with events disabled.
     */
    protected static final int ST_STARTVALUE = ST_ALIVE;

    /**
     * Package-private constructor that leaves every field at its default: id 0, and session,
     * commands, depContrs and the lifecycle manager null. Before any method that uses these runs,
     * a caller has to supply them, at least the session through setSession.
     */
    SController(){
    };

    /**
     * Create instance with parent session, will create new id for myself,
     * with which I am registered in session target-list.
     */
    public SController(Session session){
        // The id is obtained and registered with the session before any other field is set, so the
        // session can route client instructions for this id to this object. The same id is written
        // in front of each outgoing instruction and placed in each shadow by initShadow.
        id = session.createTargetId();
        session.registerTarget(id,this);
        this.session = session;
        commands = new Hashtable<String, Method>();
        // For a fresh instance depContrs is still null at this point. Other methods repeat the
        // same lazy creation because the no-argument constructor leaves it null.
        if(depContrs == null){
            depContrs = new Vector<SController>(1);
        }
        // Only the alive bit is set. initialized and events-enabled are added later by
        // enableEvents, which the creating parent calls after it has sent the shadow to the
        // client.
        state = SController.ST_ALIVE;
        // Has to come after session is assigned, because getContrSession reads that field.
        _modelLifecycleManager = getContrSession().getOIServer().getOiModelLifecycleManager();
    }
    

    /** Processes a job with the UI session set as thread session.
    */
    public final void processJobv(Object jobData){
        // The UI session is bound to the calling thread only while this job runs. The finally
        // block unbinds it even if the job throws, so the thread does not keep this controller's
        // session for its next task.
        SessionHelper.setThreadSession(getUiSession());
        try{
            doProcessJobv(jobData);
        }
        finally{
            SessionHelper.unsetThreadSession();
        }
    }
    
    /** Dispatches model changed events and connect, disconnect and replace jobs.
     */
    protected void doProcessJobv(Object jobData){
        if(isDebugEnabled()){
            logDebug("");
            logDebug(debug_me() + " START job:" + jobData);
        }

        // Dispatches by job class: model events, and the three private job types queued by
        // connectOIModel, disconnectModel and queueReplaceMeJob. Any other object is only logged
        // as an error.
        if (jobData instanceof ModelChangedEvent) {
            modelChanged((ModelChangedEvent)jobData);
        } else
            if (jobData instanceof DisconnectJob)
            {
                processDisconnectModel(((DisconnectJob)jobData)._model);
            } else if (jobData instanceof ConnectJob) {
                processConnectModel((ConnectJob)jobData);
            } else if (jobData instanceof ReplaceChildJob) {
                // queueReplaceMeJob puts this job into the parent's queue, so here this controller
                // is the parent and _child is the one being replaced.
                replaceChild(((ReplaceChildJob)jobData)._child,((ReplaceChildJob)jobData)._model,((ReplaceChildJob)jobData)._context);
            } else {
                logError(" unknown jobData:" + jobData);
            }
        if(isDebugEnabled()){
            logDebug(debug_me() + " END job:" + jobData);
            logDebug("");
        }
    }
    
  /** Processes a job with return value, with the UI session set as thread session.
     */
        
    public final Object processJob(Object jobData){
      	SessionHelper.setThreadSession(getUiSession());
        try{
            return doProcessJob(jobData);
        } finally{
            SessionHelper.unsetThreadSession();
        }
    }

    /* Only logs the job and returns null.
     */
    protected Object doProcessJob(Object jobData){
        if(isDebugEnabled()){
            logDebug("");
            logDebug(" START job return:" + jobData);
            logDebug(" END job return:" + jobData);
            logDebug("");
        }
        // The base version returns null, and processJob hands that null back to its caller
        // unchanged.
        return null;
    }

    protected void setChildControllerListener(ChildControllerListener listener){
        childContrListener = listener;
    }

    
    /** Handles a command performed on the client. Ids starting with the
     * internal prefix are internal commands, others name a model method.
    */
    private void clientCommandPerformed(String _id){

        // A killed controller ignores the command and returns before the acknowledgement at the
        // end, so the client gets no OP_ACK_CMD for it.
        if(!isAlive()){
            if(isInfoEnabled()){
                logInfo(" cmd performed; internal id= " 
                    + this.id + " But I was disabled so I do not care");
            }
            return;
        }
        
        // Strips one leading prefix. For example %DV gives id DV and is handled internally, while
        // %%X gives id %X, which fails the check below and is then looked up as a user command
        // named %X.
        int len = INTERN_CMD_PREFIX.length();
        boolean hadPrefix;
        String id;
        if(_id.startsWith(INTERN_CMD_PREFIX)){
            hadPrefix = true;
            id = _id.substring(len);
        }
        else{
            hadPrefix = false;
            id = _id;
        }
        
        if(hadPrefix && !id.startsWith(INTERN_CMD_PREFIX)){
            if(isInfoEnabled()){
                logInfo(" cmd performed; internal id=" + id);
            }
            // DV is the only internal command with an action. Other prefixed ids such as %XY do
            // nothing here but are still acknowledged below.
            if(id.equals("DV")){
                if(isTraceEnabled()){
                    logTrace(" detailed view");
                }
                // Open new view of the model in the user interface
                if(getBaseModel()!=null){
                    DisplayContext context = getContrSession().getBaseDisplayContext();
                    if(context!=null){
                        String modelId = String.valueOf(System.identityHashCode(getBaseModel()));
                        ZModelContext modelContext = new ZModelContext( "STANDARD");
                        modelContext.setLocation("DV_"+modelId);

                        String uiName = getUiSession().getUserInterfaceName();
                        UserInterfaceManager uiManager = getContrSession().getOIServer().
                        getUserInterfaceManager();
                        UserInterface ui = uiManager.getUserInterface(uiName);

                        // dvNo comes from the class-wide counter, so two detailed views of the
                        // same base model get distinct names, for example DV_1_<identity hash> and
                        // DV_2_<identity hash>.
                        int dvNo;
                        synchronized(SController.class){
                            dvNo = ++_dvCount;
                        }
                        String modelName = "DV_" + dvNo+"_"+System.identityHashCode(getBaseModel());

                        // The base model is added as a new, named entry of the user interface
                        // content to open a detailed view of it; this method sends no instruction
                        // to the client for that view.
                        ModelEntry modelEntry = new ModelEntryImpl(modelName,getBaseModel(),null, true);
                        ui.getContent().addModel(modelEntry);
                    }
                }
            }
        }
        else{
            if(isDebugEnabled()){
                logDebug(" cmd performed; user defined id=" + id);
            }
            // The commands table is filled by initShadow from the model's action methods, keyed by
            // command name, so the id the client sends has to match such a name exactly.
            Method m = (Method)commands.get(id);
            if(m != null){
                m.setAccessible(true);
                
                // based on the number of params call respectively.
                Object[] params;
                // Action methods take one argument, which receives the method invoker, that is,
                // the UI session cast to ZMethodInvoker. Any other parameter count gets an empty
                // argument array.
                if(m.getParameterTypes().length == 1){ 
                    params = new Object[1];
                    params[0] = getMethodInvoker();
                    if(isTraceEnabled()){
                        logTrace(" invoking method:" + m + " with param:" + params[0]);
                    }
                }
                else{
                    if(isTraceEnabled()){
                        logTrace(" invoking method:" + m + " without params");
                    }
                    params = new Object[0];
                }
                // The method runs on a MethodInvokerThread while this thread waits in join, so the
                // acknowledgement below is sent only after the action has returned. Exceptions
                // thrown by the action itself are caught inside run; these catch blocks only see
                // failures from creating or starting the thread.
                try{
                    // invoke method in its own thread
                    Thread t = new MethodInvokerThread(m, params, getVirtualModel());
                    t.start();

                    // Wait until thread has finished its work
                    try {
                        t.join();
                    } catch (InterruptedException e) {
                        if(isInfoEnabled()){
                            logInfo( debug_me() + ": Interrupted while waiting for method:" + m);
                        }
                    } 
                }
                catch(NullPointerException e){
                    logError("ERROR:" + debug_me() + "after context command performed:" + id);
                    logError("invoking method:" + m 
                                 + " raised, of course:" + e);
                    logError("..look at stack trace:", e);
                }
                catch(IllegalArgumentException e){
                    logError("after context command performed:" + id);
                    logError("invoking method:" + m 
                                 + " raised:" + e);
                    logError("..look at stack trace:", e);
                }
            }
            else{
                logError("no method for command id:" + id);
            }
        }
        if(isDebugEnabled()){
            logDebug(" send cmd ack, id=" + _id);
        }
        // The acknowledgement echoes the raw id including any prefix, so the client can match it
        // with the command it sent.
        CInstr_Generic instr = new CInstr_Generic();
        instr.setOperation(CInstr_Generic.OP_ACK_CMD);
        instr.setLocation(_id);
        sendCInstruction(instr);
    }

    /**
     * Connects the job's model via the base display context.
     */
    public void processConnectModel(ConnectJob connectJob){
        if(isDebugEnabled()){
            getLogger()
            .debug(debug_me() + " connecting model:" + connectJob._model + " (with context:" + connectJob._context + ")");
        }
        // A null model is only warned about. The dependent is created by the session's base
        // display context rather than by this controller, together with the OiModelContext, so the
        // client learns the parent location and model id.
        if(connectJob._model != null){

            session.getBaseDisplayContext().addDepController(connectJob._model,connectJob._context, connectJob._oiContext);
                if (isDebugEnabled())
                {
                    getLogger().debug("processConnectModel " + connectJob._model + " context " + connectJob._oiContext);
                }
            

        } else {
            getLogger().warn("WARNING:" + debug_me() + " model to connect is null");
        }
    }
        
    /**
     * Prints whole hierarchy of children of this SController.
     */
    public void debug_hierarchyPrint(StringOutput out, int depth){
        // The prefix grows by "+ " per level, so depth 2 gives "+ + ". Each child is printed with
        // depth+1 while depContrs is iterated without holding its lock.
        String s = "";
        for(int i=0; i<depth; i++){
            s +="+ ";
        }

        String tmp;
        if(depContrs != null){
            tmp = depContrs.size() + " depContrs:";
        }
        else{
            tmp = "[no dep.contrs]";
        }
        out.output(s + hashCode() + " " + debug_me());
        out.output(s + "["+ tmp + "]");

        if(depContrs != null){
            // tell all dependent contrs to print their state
            Enumeration<SController> depContrEnum = depContrs.elements();
            while(depContrEnum.hasMoreElements()){
                SController contr = depContrEnum.nextElement();
                contr.debug_hierarchyPrint(out,depth+1);
            }
        }
    }
       
    /**
     * Prints whole hierarchy of children of this SController.
     */
    public void debug_printHierarchy(int depth){

        String offs = "";
        for(int i=0; i<depth; i++){
            offs +="        ";
        }

        // Unlike debug_hierarchyPrint, this creates depContrs when missing and holds its lock
        // while recursing, so each child's lock is taken while its parent's is held. Output goes
        // through logError whatever the log level.
        if(depContrs == null) {
            depContrs = new Vector<SController>(1);
        }
        synchronized(depContrs){
            logError("+++" + offs + debug_me() + " " + Integer.toHexString(hashCode())
                + " dep contrs:" + depContrs.size());
            Enumeration<SController> depContrEnum = depContrs.elements();
            while(depContrEnum.hasMoreElements()){
                SController contr = (SController)depContrEnum.nextElement();
                contr.debug_printHierarchy(depth+1);
            }
        }
    }
    
    /**
     * Matches by identity against both the base and the virtual model. On a match the parent is
     * asked to delete this controller. Otherwise the request is passed down to each child, so the
     * whole subtree below the receiving controller is searched.
     */
    public void processDisconnectModel(ZModel model){
        
        // Delete this controller, if the model matches
        if (model == getBaseModel() || model == getVirtualModel()) {
            if(isDebugEnabled()){
                getLogger().debug(debug_me() + " disconnect: model is mine, disconnecting:" + model);
            }
            // Built a childcontrollerevent with "myself" as the source, procede with
            // delete  
            ChildControllerEvent cce = new ChildControllerEvent(this);
            fireChildController_DeleteMe(cce);
        } else
        {
            if(isDebugEnabled()){
                getLogger().debug(debug_me() + " disconnect: model not mine, not disconnecting:" + model);
            }
            Vector<SController> baseDepContrs = depContrs;
            if(baseDepContrs != null){
                // Iterates a copy of the children, because a matching child calls deleteChild on
                // this controller, which removes it from depContrs while the loop is still
                // running.
                Enumeration<SController> depContrEnum = new Vector<SController>(baseDepContrs).elements();
                while(depContrEnum.hasMoreElements()){
                    SController contr = (SController)depContrEnum.nextElement();
                    contr.processDisconnectModel(model);
                }
            } 
            
        }
    }


    // -----------------------------------------------------------------
    // getters / setters
    // -----------------------------------------------------------------

    Session getContrSession(){
        return session;
    }
    
    protected final ZModel getBaseModel(){
        return baseModel;
    }
    
    /**
     * Returns the field as it is. toString and getParentsArray go through this getter, so an
     * override also changes what they show and collect.
     */
    protected Object getChildDescription(){
        // !!! subclasses may override
        return childDescription;
    }
    
    public String getBrowserName() {
        return session.getBrowserName();
    }

    public int getId(){
        return id;
    }
        
    /**
     * for access to session properties( like LOGIN_USER ) from contr
     */
    public ZKeyedListModel<ZModel> getSession() {
        // Returns the session's property list, not the Session object; the controller's own
        // Session is reached through getContrSession.
        return session.getSessionProperties();
    }
    
    /**
     * for access to client properties.
     */
    Properties getClientProperties() {
        return session.getClientProperties();
    }

    /**
     * Return type of my shadow. Overwrite it in subclass, because
     * default is not shadow, so result is -1...
     */
    protected byte getType(){
        // toString maps this value onto a short label. A value that matches none of the TypesSh
        // constants is printed as TYPE followed by the number, for example 42 prints as TYPE42.
        return -1;
    }

    protected final ZModel getVirtualModel(){
        return virtModel;
    } 


    /** Queues a job that connects the model via the base display context.
     */

    void connectOIModel(ZModel bm, ZModelContext context, OiModelContext oiContext){
        // Connecting is moved to this controller's job thread; processConnectModel does the work
        // later when doProcessJobv receives the ConnectJob.
        queueSessionJob(new ConnectJob(bm,context, oiContext));
    }

    /**
     * Only queues the job; the search for controllers that show bm happens later in
     * processDisconnectModel on the job thread.
     */
    void disconnectModel(ZModel bm){
        
        // Taken to controller thread: 
        queueSessionJob(new DisconnectJob(bm));
    }
    
    /**
     * Common code to create a controller for a dependent model and
     * register it as my dependent.
     * @param context either NULL or the ZModelContext concerning this model.
     * @return the new controller or null, if no virtual model was found
     */
    private SController createDependent(ZModel bm, ZModelContext context){

        // derive virtual model from base model

        ZModel vm = VirtualModelManager.getVirtualModel(bm,context,getContrSession());
        
        if(isTraceEnabled()){
            logTrace(": inserting additional (base-)model:" + bm + " VM:" + vm + " /context:" + context.getContext());
        }
        // Without a virtual model no controller is built and null is returned; both callers log
        // this and send nothing to the client.
        if(vm == null){
            logError("ERROR:" + debug_me() 
                + ": creating dependent: virt.model is null; model is:"
                + bm + " /context:" + context.getContext());
            return null;
        }

        // create contr via factory and set its models

        byte type = ControllerTypeManager.getContrType(vm);
        // The controller class is chosen from the virtual model's type. The new controller is then
        // set up in this order: context, models (setVirtualModel starts lifecycle initialisation),
        // then view setting lookup with null, which reads the virtual model and so needs it set
        // first.
        SController dc = ControllerFactory.create(type, getContrSession());
        dc.setBaseModelContext(context);
        dc.setModel(bm,vm);
        dc.setViewSetting(null);
        if(isTraceEnabled()){
            logError(debug_me() + ": created dependent contr:" + dc);
        }
	        
        if(depContrs == null) {
            depContrs = new Vector<SController>(1);
        }
        // If this controller was killed meanwhile, the child is not recorded in depContrs, though
        // the rest of this method still runs for it.
        synchronized(depContrs){
            if(isAlive()){
                depContrs.addElement(dc);
            }
        }
        // With this controller as its listener, the child can request its own deletion through
        // fireChildController_DeleteMe and its own replacement through queueReplaceMeJob.
        dc.setChildControllerListener(this);
        // create those that are contained of dc: createInnerContrs:
        dc.createInnerSContrs();

        return dc;
    }
    

    
    /** 
     * Creates a dependent controller for the model and sends its shadow to the client.
     */
    public void addDepController(ZModel bm, ZModelContext context){
        // Same as the three-argument form without an OiModelContext, so no parent location or
        // model id goes to the client.
        addDepController(bm, context, null);
        
    }
    
    /** 
     * Creates a dependent controller for the model and sends its shadow to the client.
     */
    public void addDepController(ZModel bm, ZModelContext context, OiModelContext oiContext){
        if(isDebugEnabled()){
            getLogger().debug("addDepController with oiContext " + oiContext);
        }
        // The controller and its shadow exist before OP_CREATE_DEPENDENT is sent, and enableEvents
        // runs only after that instruction was handed to the session.
        SController c = createDependent(bm,context);
        if(c != null){
            Sh sh = c.createShadow();
            if(isDebugEnabled()){
                getLogger().debug(debug_me() + ": created inner contr shadow:" + sh);
            }

            // create instruction for client
            CInstr_Generic instr = new CInstr_Generic();
            instr.setOperation(CInstr_Generic.OP_CREATE_DEPENDENT);
            instr.setModal(context.getModal());
            instr.setLocation(context.getLocation());
            // Parent location and model id are only set when an OiModelContext came with the
            // request, as it does from processConnectModel.
            if (oiContext != null )
            {
                instr.setParentLocation(oiContext.getParentLocation());
                instr.setModelId(oiContext.getModelName());
            }
            instr.setSh(sh);
            sendCInstruction(instr);
            c.enableEvents();
        }
        else{   
            logError(": creating dependent for model:" + bm + " :created null");
        }
    }


    // -----------------------------------------------------------------
    // handling of client events 
    // -----------------------------------------------------------------

    /**
     * Handles a model changed event, unless it comes from the base model
     * and is no model type change.
    */
    private final void modelChanged(ModelChangedEvent ev){

        if(!isAlive()){
            return;
        }
        // A null event is replaced by a new ModelChangedEventImpl, so the source checks and
        // receiveModelChanged below need no null checks.
        if(ev == null){
            if(isTraceEnabled()){
                logTrace( ": got ModelChangedEvent null");
            }
            ev = new ModelChangedEventImpl();
        }
        
        // Events from the virtual model pass, and so do events from any other source. Events from
        // the base model pass only when they report a type change; for example a plain value
        // change on the base model is dropped here.
        if(ev.getSource() == getVirtualModel()){
            // can always handle this
        }
        else{
            if(ev.getSource() == getBaseModel()){
                // I can handle only ModelTypeChanged Events from basemodel...
                if(ev instanceof ModelTypeChangedEvent){

                }
                else{
                    // Ignore these events from base model 
                    if(isTraceEnabled()){
                        logTrace( ": got ModelChangedEvent:" + ev
                                     + " from base model: rejected.");
                    }
                    return;
                }
            }
        }
                    
        // receiveModelChanged returns false only for event types it has no branch for.
        if(!receiveModelChanged(ev)){
            logWarning("WARNING: received model changed:" + ev + " but cannot handle it");
        }
    }
    
    /* Handles an instruction that expects an answer; default returns null.
     */
    protected CInstruction instruct(SInstruction _instr){
        // The base answer to a request instruction is null. receiveReturn calls toStream on
        // whatever this returns, so a subclass that receives requests needs to return an
        // instruction for each of them.
        return null;
    }

    // -----------------------------------------------------------------
    // destroying
    // -----------------------------------------------------------------
    

    /**
     * Kills this controller.
     */
    public void destroy(){
        // Public entry to teardown; the work, including killing the children, is done by kill.
        kill();
    }

    /**
     * same as destroy, plus incrementing my counter
     */
    protected void kill(){
        // The alive bit is cleared before the lock is taken, so methods that check isAlive, such
        // as command handling, setModel, deleteChild and replaceChild, stop acting on this
        // controller even while the teardown below waits for the monitor.
        setAlive(false);
        childContrListener = null;
        // .........................................
        synchronized(this){

            // Removing the target id first means the session no longer routes client instructions
            // for this id to this controller.
            session.removeTarget(id);

            // Listeners are only removed when events were enabled. The adapter is detached from
            // the base model only when that is a separate ZReference, which mirrors the
            // registration in addAsZModelChangeListener.
            if(isEventsEnabled()){
                if(isTraceEnabled()){
                    logTrace(" [SCI] kill: removing model");
                }
                // removing said controllers as model changed listener from model
                if(virtModel != baseModel){
                    if(baseModel instanceof ZReference){    
                        if(isTraceEnabled()){
                            logTrace(" ~~~removing as listener from base model:" + baseModel);
                        }
                        baseModel.removeModelChangedListener(mceAdapter);
                    }
                }
                try{

                    if(isTraceEnabled()){
                        logTrace(" ~~~removing as listener from virt model:" + virtModel);
                    }
                    if(getVirtualModel()!=null){
                        getVirtualModel().removeModelChangedListener(mceAdapter);
                    }
                }
                catch(Exception e){
                    logError("removing model changed listener from model:" + getVirtualModel() 
                                 + " raised:" + e);
                    logError("..look at StackTrace:", e);
                }
            }

            // notify model lifecycle manager
            if(getVirtualModel()!=null){
                _modelLifecycleManager.destroyOiComponent(getVirtualModel());
            }

            // Killing the adapter nulls its target, so an event that still reaches the adapter
            // after this point is dropped instead of reaching the dead controller.
            if(mceAdapter != null)
                mceAdapter.kill();

            // remove container listeners, then kill dependents
            clearListeners();
            
            if(depContrs!=null){
                synchronized(depContrs){
                    if(isTraceEnabled()){
                        logTrace( " [SCI] kill: deleting :" 
                            + depContrs.size() + " dependent contrs...");
                    }
                    // Each child is detached from this controller before it is killed, and each
                    // child's kill tears down its own subtree in the same way; the vector is
                    // emptied afterwards while its lock is still held.
                    Enumeration<SController> depContrEnum = depContrs.elements();
                    while(depContrEnum.hasMoreElements()){
                        SController contr = depContrEnum.nextElement();
                        contr.removeChildControllerListener(this);
                        contr.kill();
                    }
                    depContrs.removeAllElements();
                }
            }
        }

        // The counter is static and shared by all controllers, so it is incremented under the
        // class lock.
        synchronized(SController.class){
            killed++;
        }
    }
    
    /** 
     * receives new instructions from client
     */
    public final void receive(InputStream is){
        
        SInstruction instr;
        // The thread name is extended with the controller id and instruction type while the
        // instruction runs, for example worker becomes worker/CID=12/TYP=<type>, and set back to
        // the saved name afterwards.
        String threadName = Thread.currentThread().getName();
        
        if(isTraceEnabled()){
            logTrace( " receiving data");
        }
        try{
            instr = SInstruction.fromStream(is);
        }
        catch(InvalidClassException icEx){
            // An InvalidClassException while unstreaming is reported to the session as
            // incompatible versions, and the instruction is dropped.
            session.handleIncompatibleOIVersions();
            instr = null;
            logError("ERROR: unstreaming SInstruction raised:", icEx);
            return;
        }
        catch(IOException e){
            instr = null;
            logError("ERROR: unstreaming SInstruction raised:", e);
            return;
        }

        try{
            Thread.currentThread().setName(threadName + "/CID=" + getId() + "/TYP=" + instr.getType());
        }
        catch(Exception e){
            logError(": setting Thread name raised:" + e);
        }

        // vinstruct runs with the UI session bound to this thread; the finally block unbinds it
        // even if vinstruct throws.
        SessionHelper.setThreadSession(getUiSession());
        try{
            vinstruct(instr);
        }
        finally{
            SessionHelper.unsetThreadSession();
        }
        Thread.currentThread().setName(threadName);
    }
    
        
    /** 
     * receives new instructions from client, with return value.
     * @return ByteArrayOutputStream in case of problems within reading the CInstruction 
     *         an empty one is returned
     */
    public final ByteArrayOutputStream receiveReturn(InputStream is){

        SInstruction instr;
        String threadName = Thread.currentThread().getName();
        CInstruction ret;
        // res is returned empty when unstreaming the request fails. If streaming the reply fails
        // part way, it may hold the bytes written up to that point.
        ByteArrayOutputStream res = new ByteArrayOutputStream();
            
        if(isTraceEnabled()){
            logTrace( " receiving data with return value");
        }
        try{
            instr = SInstruction.fromStream(is);
        }
        catch(InvalidClassException icEx){
            session.handleIncompatibleOIVersions();
            instr = null;
            logError("ERROR:" + debug_me() + ": unstreaming SInstruction raised:", icEx);
            Thread.currentThread().setName(threadName);
            return res;
        }
        catch(IOException e){
            instr = null;
            logError(": unstreaming SInstruction raised:" + e, e);
            Thread.currentThread().setName(threadName);
            return res;
        }
        
        
        // Same thread naming as in receive: controller id and instruction type are appended while
        // the request is handled.
        Thread.currentThread().setName(threadName + "/CID=" + getId() + "/TYP=" + instr.getType()); 

        SessionHelper.setThreadSession(getUiSession());
        try{
            ret = instruct(instr);
        }
        finally{
            SessionHelper.unsetThreadSession();
        }
        
        // The reply from instruct is serialised into res, which is returned to the caller as the
        // answer bytes.
        try{
            ret.toStream(res);
        }
        catch(IOException e){
            logError(": stream CInstruction raised:" + e, e);
        }
        
        Thread.currentThread().setName(threadName);
        
        return res;
        
    }

    
    /** 
     * ChildController send me this event
     * @param event - the event whose source is the child to delete
     */
    public synchronized void deleteChild(ChildControllerEvent event){
        // Locks this controller and then depContrs, the same order that kill and replaceChild use.
        // The alive check is repeated inside the inner lock because kill may have cleared it while
        // this thread waited.
        if(isDebugEnabled()){
            logDebug( ": delete Child "+ event.getSource().debug_me());
        }
        
        // ...........................
        // ALIVE
        // ...........................
        if(!isAlive()){
            return;
        }
        SController c = event.getSource();
        if(depContrs!=null){
            synchronized(depContrs){
                // ...........................
                // ALIVE
                // ...........................
                if(!isAlive()){
                    return;
                }
                // Only a registered child is deleted. A request from an unknown source is logged
                // together with a new Exception, so the log shows the call stack that sent it.
                if(depContrs.contains(c)){
                    deleteDependent(c);
                }
                else{
                    logError(": received ChildControllerEvent-delete:" 
                                       + event + " from:" + c 
                                       + " but it is no dep.contr of mine, ",
                                       new Exception());
                }
            }
        }
        else{
            logError(": received ChildControllerEvent-delete:" 
                        + event + " from:" + c 
                        + " but depContrs == null");
        }
    }
    
   /**
     * Replaces this model by model newModel
     * @param model - the "new" model.
     */
    public void replaceModelBy(ZModel model, ZModelContext context) {
        if(isTraceEnabled()){
            logTrace("$$$$$ replacing model by:" + model + " with context:" +context.getContext());
        }
        // The passed model and context are only logged. The queued job carries the current base
        // model and myContext, and the parent rebuilds the controller from those in replaceChild.
        queueReplaceMeJob();
    }

    /** Tries to reset my state after reset. Returns false if now hope left
     * @return true iff I am not dead after reset.
     */
    protected boolean errorReset(ModelChangedEvent reason){
        // Called by MceAdapter when an event arrives while the reading bit is set. The base
        // version reports that there is no recovery; the adapter ignores the result and delivers
        // the event anyway.
        return false;
    }

    
    /**
     * Simply set myContext
     */
    public void setBaseModelContext(ZModelContext context)
    {
        myContext = context;
    }

    /**
     * setting base model / virtual model pair. The base model can also be a simple type.
     */
    public final synchronized void setModel(ZModel baseModel, ZModel virtModel){

        // Synchronized and ignored once the controller is killed. A null in either model only logs
        // an error and leaves the stored models unchanged.
        if(!isAlive()){
            return;
        }
        
        if(isTraceEnabled()){
            logTrace( "setting models:" + baseModel + "/" + virtModel);
        }

        if(virtModel == null || baseModel == null){
            logError("ERROR:" + debug_me() + " connected with static model:" + baseModel
                         + " and virt.model:" + virtModel);
        }
        else{
            if(isTraceEnabled()){

                if(baseModel instanceof ZReference){
                    logTrace( " connected with base model:" + baseModel 
                                  + " that is a ZReference %%%");
                }             

                if((virtModel instanceof ZReference)){
                    if(isTraceEnabled()){
                        logTrace( " connected with virt model:" + virtModel 
                                      + " that is a ZReference %%%");
                    }
                }
            }
            // Long class names are cut to ".." plus their last 18 characters, so a 30-character
            // name becomes 20 characters. The whole block, including the check for an already set
            // base model, only runs with trace enabled.
            if(isTraceEnabled()){
                String debug_baseModelName = baseModel.getClass().getName();
                if(debug_baseModelName.length() > 18){
                    debug_baseModelName = 
                        ".." + debug_baseModelName.substring(debug_baseModelName.length() - 18,
                                                               debug_baseModelName.length());
                }
                String debug_virtModelName = virtModel.getClass().getName();
                if(debug_virtModelName.length() > 18){
                    debug_virtModelName = 
                        ".." + debug_virtModelName.substring(debug_virtModelName.length() - 18,
                                                               debug_virtModelName.length());
                }

                if(this.baseModel != null){
                    logError("ERROR:" + debug_me() + " connecting with new Model:" + baseModel);
                    logError("...but have old one:" + this.baseModel);
                }
                
                logTrace( "");
                if(virtModel == baseModel){
                    logTrace( " SETTING MODEL: virtual==static model:"
                                  + virtModel);
                }
                else{
                    logTrace( " SETTING MODEL: virtual model:" + virtModel);
                    logTrace( ".. and static model:" + baseModel);
                }
            }
           
            // The base model is stored before setVirtualModel runs, so the setSubclassedModel hook
            // called from there can already read getBaseModel.
            this.baseModel = baseModel;
            // A ClassCastException from setVirtualModel or its hooks is only logged. baseModel
            // stays set, and virtModel keeps the value assigned at the start of setVirtualModel.
            try{
                setVirtualModel(virtModel);
            }
            catch(ClassCastException e){
                logError("ERROR:" + debug_me() + " while setting virtual model:"+virtModel);
                logError(debug_me() + " ..raised:" + e);
                logError(debug_me() + " ..look at stack trace:", e);
            }
            if(isTraceEnabled()){
                logTrace(" ~~~adding as model change listener on virtual model:" + virtModel);
            }
        }
    }


        /**
         * Set GUI model, ignored if null.
         * @param guiModel the gui model
         */
        public synchronized void setGuiModel(Object guiModel){
            
            if(!isAlive()){
                return;
            }
            
            logDebug("setting GuiModel:" + guiModel);
            // A null argument keeps the previous GUI model. A non-null one makes
            // addAsModelChangedListener take the GUI branch instead of registering on the ZModel.
            if(guiModel == null){
                logError("ERROR:" + debug_me() + " GUIModel is null");
            } else {
                _guiModel = guiModel;
            }

        }

        protected Object getGuiModel() {
            return _guiModel;
        }

 
        protected void removeChildControllerListener(ChildControllerListener listener){
            // Only the current listener can be removed. A mismatch is logged and the field is left
            // as it is; for example, calling this after the controller's own kill, which nulled
            // the field, logs and leaves it null.
            if(childContrListener != listener){
                logError(" can't remove ChildControllerListener: " + listener 
                    + " because current listener is:" + childContrListener);
            }
            if(childContrListener == listener){
                childContrListener = null;
            }
        }

    /**
     * Replaces the session reference only; the id stays registered with the session that was
     * passed to the constructor.
     */
    public final void setSession(Session newVal){
        session = newVal;
    }

    protected void setChildDescription(Object childDescription){
        this.childDescription = childDescription;
    }

    /**
     * Standard implementation for debugging:
     * <pre>
     * C&lt;session.id&gt;[[A|a][I|i][E|e][R|r] type CD:childDes M:model VM:virtual model]
     * </pre>
     */
    public String toString(){
        // look that strings are not too long!
        
        String modelStr;
        // Model strings fall back to --- when a model is missing.
        if(getBaseModel()!=null){
            modelStr = getBaseModel().toString();
        }
        else{
            modelStr = "---";
        }
        String vmodelStr;
        if(getVirtualModel()!=null){
            vmodelStr = getVirtualModel().toString();
        }
        else{
            vmodelStr = "---";
        }
        // When both models are the same object, or both are null, the virtual part shows ==static.
        if(getVirtualModel() == getBaseModel()){
           vmodelStr = "==static";
        }
        
        // cut
        if(vmodelStr != null && vmodelStr.length() > 20){
            // Only the last 20 characters are kept; a 35-character model string loses its first
            // 15.
            vmodelStr = vmodelStr.substring(vmodelStr.length() - 20,
                                              vmodelStr.length());
        }
        if(modelStr != null && modelStr.length() > 20){
            modelStr = modelStr.substring(modelStr.length() - 20,
                                            modelStr.length());
        }
        // Upper case means the flag is set; for example AIer means alive and initialized, events
        // disabled, not reading, followed by a space before the type label.
        String cond=isAlive()?"A":"a";
        cond += isInitialized()?"I":"i";
        cond += isEventsEnabled()?"E":"e";
        cond += isReading()?"R ":"r ";

        String typeStr;
        switch (getType()) {
        case TypesSh.BOOLEAN:
            typeStr = "BOOL";
            break;
        case TypesSh.BYTEARRAY:
            typeStr = "BYTEARR";
            break;
        case TypesSh.COMPOSITE:
            typeStr = "COMP";
            break;
        case TypesSh.KEYEDLIST:
            typeStr = "KL-COMP";
            break;
        case TypesSh.ENTRY:
            typeStr = "ENTRY";
            break;
        case TypesSh.HOMOGENEOUS_LIST:
            typeStr = "HOMOLIST";
            break;
        case TypesSh.LIST:
            typeStr = "LIST";
            break;
        case TypesSh.NAT:
            typeStr = "NAT";
            break;
        case TypesSh.STRING:
            typeStr = "STR";
            break;
        case TypesSh.STRINGTABLE:
            typeStr = "STRTABLE";
            break;
        case TypesSh.TABLE:
            typeStr = "TABLE";
            break;
        case TypesSh.TNLIST:
            typeStr = "TNLIST";
            break;
        case TypesSh.TREE:
            typeStr = "TREE";
            break;
        case TypesSh.TREENODE:
            typeStr = "TREENODE";
            break;
        case TypesSh.UNDEF:
            typeStr = "UNDEF";
            break;
        case TypesSh.ZML:
            typeStr = "ZML";
            break;
        default:
            typeStr = "TYPE" + getType();
            break;
        }

        // The result looks like C<7.12>[AIer COMP CD:null M:... VM:==static] for session 7 and
        // controller 12; the buffer grows past its initial 20 characters as needed.
        StringBuffer buf = new StringBuffer(20);
        buf.append("C<");
        buf.append(session.getId());
        buf.append(".");
        buf.append(id);
        buf.append(">[");
        buf.append(cond);
        buf.append(typeStr);
        buf.append(" CD:");
        buf.append(getChildDescription());
        buf.append(" M:");
        buf.append(modelStr);
        buf.append(" VM:");
        buf.append(vmodelStr);
        buf.append("]");

        return buf.toString();
    }

    /**
     * Sending ReplaceMeJob
     */
    protected final void queueReplaceMeJob(){
	    // The job goes into the parent's queue rather than this controller's and bypasses the
	    // queue limit; the parent's doProcessJobv then calls replaceChild with this controller.
	    // The cast throws ClassCastException if the parent listener is not an SController.
	    session.queueJobvUnconditional(new ReplaceChildJob(getBaseModel(),myContext,this),(SController) childContrListener);
    }
    
    /**
     * Queues a job in the session, to be processed by this controller.
     * If the queue is full, the job is queued unconditionally.
     */
    protected final void queueSessionJob(Object job){
        // A full queue is not treated as an error: the job is handed to queueJobvUnconditional
        // instead, so connect and disconnect jobs are not dropped because of the limit.
        try{
            session.queueJobv(job, this);
        }
        catch(QueueFullException e){
            if(isInfoEnabled()){
                logInfo( ": job queue full: queueing job unconditional");
            }
            session.queueJobvUnconditional(job, this);
        }
    }


    /**
     * clears the alive flag
     */
    protected void unsetAlive(){
        if(isInfoEnabled()){
            logInfo( debug_me() + " I was disabled ");
        }
        // Same effect on state as setAlive(false) plus an info message; the other state bits are
        // kept.
        state &= ~ST_ALIVE;
    }
    
    /**
     * Handles generic instructions from the client: destroy request,
     * command performed and view setting changed.
     */
    protected void vinstruct(SInstruction _instr){
        //----------------------------------------------------------
        // if client is dead, refuse all instructions
        //----------------------------------------------------------
        if(!isAlive()){
            return;
        }
        
        SInstr_Generic instr;
        
        // Only T_GENERIC instructions are handled. Other instruction types and unknown generic
        // operations are ignored without logging.
        switch(_instr.getType()){
        case SInstruction.T_GENERIC:
            try{
                instr = (SInstr_Generic)_instr;
            }
            catch(ClassCastException e){
                logError(" got SInstruction type T_GENERIC:" 
                + _instr + " but cast raised:" + e, e);
                return;
            }
            
            switch (instr.getOperation()) {
                case SInstr_Generic.OP_DESTROY_REQUEST:
                    // destroy request
                    clientDestroyRequest(instr.getModelName());
                    break;
                case SInstr_Generic.OP_CMD_PERFORMED:
                    // command performed
                    clientCommandPerformed(instr.string);
                    break;
                case SInstr_Generic.OP_VIEWSETTING_CHANGED:
                    // view setting changed
                    ViewSetting s=null;
                    try{
                        ByteArrayInputStream bais = new ByteArrayInputStream(instr.data);
                        ObjectInputStream ois = new ObjectInputStream(bais);
                        ois.setObjectInputFilter(RemoteReceiver.PEER_CLASSES);
                        s = (ViewSetting)ois.readObject();
                    }
                    catch(Exception e){
                        logError(" got SInstruction OP_VIEWSETTING_CHANGED:"
                                 + _instr + " but unstreaming setting raised:" + e, e);
                        return;
                    }
                    // ...........................
                    // ALIVE
                    // ...........................
                    if(!isAlive()){
                        // Alive is checked again because another thread may have killed the
                        // controller while the setting was being unstreamed.
                        return;
                    }
                    if(s == null){
                        logError(" got SInstruction OP_VIEWSETTING_CHANGED:"
                                 + _instr + " but unstreamed setting is null");
                        return;
                    }
                    // A non-null setting is stored as given, unless the virtual model is a
                    // LayoutProvider, whose own layout takes its place.
                    setViewSetting(s);
                    break;
                default:
                    break;
            }
            break;
        default:
            break;
        }
    }
    // -----------------------------------------------------------------
    // Helper
    // -----------------------------------------------------------------
    
    protected String debug_me(){
        return toString();
    }

    /**
     * use this for not dependent of mode(trace,info,..) log of err
     * this is always logged
     */
    protected void err(Throwable th){
        logError("", th);
    }
    
    protected void fireChildController_DeleteMe(ChildControllerEvent e){
        // Without a parent listener the request is dropped and only a debug message notes it, so a
        // controller with no parent cannot delete itself this way.
        if(childContrListener!=null){
            if(isDebugEnabled()){
                getLogger().debug( debug_me() + ": fire delete Child");
            }
            childContrListener.deleteChild(e);
        }
        else if(isDebugEnabled()){
            getLogger().debug("WARNING:" + debug_me() + "cannot kill me, not ChildContrListener");
        }
    }

    protected ZModelContext getContext(){
        return myContext;
    }


    /**
     * may be overwritten by inner-controllers, which don't want their inner children
     * to know them. the default  is, to return everything
     */
    protected Vector<SController> getDepContrs(){
        // Returns the live vector, not a copy; kill, deleteChild and replaceChild hold its lock
        // while they iterate or change it.
        return depContrs;
    }
    
    public synchronized void setUiSession(de.melletor.uiManager.Session uiSession){
        inv = uiSession;
    }
       
    /**
     * Casts the UI session to ZMethodInvoker, so the session object has to implement that
     * interface. The result is the single argument passed to one-parameter action and cancel
     * methods and to typeNeedInvoker methods.
     */
    public synchronized ZMethodInvoker getMethodInvoker(){
        return (ZMethodInvoker)getUiSession();
    }
    
    public de.melletor.uiManager.Session getUiSession(){
        // Without its own UI session, the controller uses the one of the session's base display
        // context, which the cast requires to be an SController. The base context itself returns
        // its own field, possibly null, so the lookup recurses at most one level.
        if(inv == null)
        {
            SController baseDisplayContext = (SController)session.getBaseDisplayContext();
            if(baseDisplayContext!=this)
            {
                return baseDisplayContext.getUiSession();
            }
        }
        return inv;
    }

    /**
     * Hook called from setVirtualModel with the new virtual model, after baseModel is set; the
     * base version does nothing.
     */
    protected void setSubclassedModel(ZModel model) {
    }


    protected void processEventQueues() {
        
    }   
    
    protected void setVirtualModel(ZModel vm) throws ClassCastException {
        // An OIUserModel gets this controller's session before the subclass hook and the lifecycle
        // initialisation run, so both can use it.
        virtModel = vm;
        if(virtModel instanceof OIUserModel){
            ((OIUserModel)virtModel).setSession(session);
        }
        setSubclassedModel(getVirtualModel());

        // notify model lifecycle manager
        _modelLifecycleManager.initializeOiComponent(getVirtualModel());
        
    }
    // -----------------------------------------------------------------
    // private helper 
    // -----------------------------------------------------------------


    /**
     * Must be overwritten in subclasses
     * 
     * For: Used for creating shadow...
     * Method does NOT init the shadow object!
     */
    protected abstract Sh createShadow();

    /**
     * Resolves a close request from the client: a configured cancel method name that cannot be
     * found blocks the close, a found cancel method is run, and without any cancel method the
     * controller is closed directly.
     */
    private void clientDestroyRequest(String modelName){
        // ...........................
        // ALIVE
        // ...........................
        if(!isAlive()){
            return;
        }

        if(isDebugEnabled()){
            getLogger().debug(debug_me() + "ClientDestroyRequest");
        }

        // get the cancel method set by the user
        Method cancelMthd = getExitMethodFromModel();

        // For example, if the properties name onCancel but the virtual model has no public method
        // of that name, a warning is logged and nothing is closed.
        if(isCancelMethodDefinedButNotAvailable(cancelMthd)){
            getLogger().warn(debug_me() + ":Cancel command performed, but method named:"
                                 + _cancelMthdName + " was not found on model:"
                                 + getVirtualModel() + "...ignoring canceling");
            return;
        }

        // ...........................
        // ALIVE
        // ...........................
        if(!isAlive()){
            // Alive is checked again after the method lookup, in case the controller was killed
            // meanwhile.
            return;
        }

        if(cancelMthd == null){
            clientDestroyWithoutCancelMethod(modelName);
        }
        else{
            clientDestroyWithCancelMethod(cancelMthd);
        }
    }

    private void clientDestroyWithCancelMethod(Method cancelMthd) {
        Object[] params;
        // Same argument rule as for commands: one parameter gets the method invoker, otherwise
        // none. The method runs on its own thread without waiting, and this controller is not
        // killed here.
        if(cancelMthd.getParameterTypes().length == 1){
            params = new Object[1];
            params[0] = getMethodInvoker();
            if(isDebugEnabled()){
                getLogger().debug(debug_me() 
                    + " close request, invoking:" + cancelMthd + " with param:" + params[0]);
            }
        }
        else{
            getLogger().debug(debug_me() 
                + " close request, invoking:" + cancelMthd + " without params");
            params = new Object[0];
        }
        invokeMethod(cancelMthd, params, getVirtualModel());
    }

    private void clientDestroyWithoutCancelMethod(String modelName) {
        // With a model name, the matching entry is removed from the user interface content.
        // Without one, the parent is asked to delete this controller.
        if (isDebugEnabled())
        {
            getLogger().debug(debug_me() + ":close request, no valid mthd, killing.");
        }
        // -----------------------------------------------------------------
        if (modelName !=null)
        {
            String uiName = getUiSession().getUserInterfaceName();
            UserInterfaceManager uiManager = getContrSession().getOIServer().
            getUserInterfaceManager();
            UserInterface ui = uiManager.getUserInterface(uiName);
            ui.getContent().removeModel(modelName);
        
        } else 
        {
            ChildControllerEvent cce = new ChildControllerEvent(this);
            fireChildController_DeleteMe(cce);
        
        }
        
    }


    private boolean isCancelMethodDefinedButNotAvailable(Method cancelMthd) {
        // True only when a cancel method name was configured and the lookup by that name found
        // nothing; an annotation search that finds nothing does not count as a failure.
        if(_cancelMthdName == null){
            return false;
        }
        return cancelMthd == null;
    }


    private Method getExitMethodFromModel()
    {
        Method cancelMthd = null;
        // A configured name takes precedence, and the UiClose annotation is only searched when no
        // name is set. initShadow also stores the annotated method's name in _cancelMthdName, so
        // once it has run both cases are looked up by name.
        if(_cancelMthdName != null){
            cancelMthd = getCancelMethodFromObjectProperties();
        }
        else{
            cancelMthd = getCancelMethodAnnotated();
        }
        return cancelMthd;
    }


    private Method getCancelMethodAnnotated() {
        Method cancelMthd = null;
        Class<?> modelClass = getVirtualModel().getClass();
        
        // Scans public methods, inherited ones included. If several carry UiClose, the last in
        // getMethods order wins, and the JDK does not specify that order.
        for(Method method : modelClass.getMethods()){
            if(method.getAnnotation(UiClose.class)!= null){
                cancelMthd = method;
            }
        }
        return cancelMthd;
    }


    private Method getCancelMethodFromObjectProperties() {
        Method cancelMthd = null;
        Method[] methods = getVirtualModel().getClass().getMethods();
        // The first public method with the name wins regardless of its parameters, so among
        // overloads the pick depends on getMethods order.
        for(int index = 0, length = methods.length; index < length;index++){
            if(methods[index].getName().equals(_cancelMthdName)){
                cancelMthd = methods[index];
                break;
            }
        }
        return cancelMthd;
    }

    /**
     * Fills the shadow with controller id, model id, cancel handling,
     * commands and view setting.
     */
    protected void initShadow(Sh sh){

        // modelId stays null when there is no virtual model, when it has no identifier, or when a
        // lookup throws; the shadow then carries a null model id.
        String modelId = null;
        // --------------------------
        // model data
        // --------------------------
        if(getVirtualModel() != null){
            ZIdentifierModel identifier=null;
            try{
                identifier = getVirtualModel().getZIdentifier();
            }
            catch(Exception e){
                logError("getting identifier of model:" 
                             + getVirtualModel() + " raised:" + e);
            }
            if(identifier != null){
                try{
                    modelId = identifier.getZID();
                }
                catch(Exception e){
                    logError("ERROR:" + debug_me() 
                         + "getting identifier string of model:"
                         + getVirtualModel() + " raised:", e);
                }
            }
            else{
                if(isTraceEnabled()){
                    logTrace("identifier of model:" 
                                  + getVirtualModel() + " is null");
                }
            }
        }

        // --------------------------
        // client data
        // --------------------------
        sh.setContrId(id);

        // --------------------------
        // my data
        // --------------------------
        sh.setModelId(modelId);

        // --------------------------
        // model data
        // --------------------------
        if(getVirtualModel()!=null) {

                ZObjectProperties objProps = getVirtualModel().getObjectProperties();
            
            if (objProps != null)
            {
                // The cancel name is cached for clientDestroyRequest. defaultDestr ends up false
                // only when object properties exist but name no cancel method and no UiClose
                // method exists; it is true when a name is found or no properties are present.
                _cancelMthdName = objProps.getCancelMethodName();

                if(_cancelMthdName == null){
                    Method cancelMethod = getCancelMethodAnnotated();

                    if(cancelMethod != null){
                        _cancelMthdName = cancelMethod.getName();
                    }
                }
                
                if(_cancelMthdName == null){
                    sh.setDefaultDestr(false);
                } else
                {
                    sh.setDefaultDestr(true);
                }    
            } else
            {
                // No properties set, default is true in this case...
                sh.setDefaultDestr(true);
            } 

            // get the accessible action methods of the model and put them
            // in the commands list, keyed by command name
            Map<String,Method> visMthds = getAccessibleMethods(getVirtualModel());
            // cmds has one slot more than there are action methods, and slot 0 holds the
            // detailed-view label. For example, 3 action methods give cmdCount 4, with the action
            // names in cmds[1] to cmds[3].
            int cmdCount = visMthds.size()+1;
            // Get the MenuItem names out of the visMthds List 
            String[] cmds = getVisibleCmdNames(visMthds, cmdCount);
            // Entries are only ever added to commands, so names registered by an earlier
            // initShadow stay registered.
            for(int i=1; i<cmdCount; i++){
                commands.put(cmds[i], (Method)visMthds.get(cmds[i]));
            }

            cmds[0] = new String("detailed view");
            // cmdIds holds only the id for cmds[0]; clientCommandPerformed looks user commands up
            // by their name.
            String[] cmdIds = new String[1];
            cmdIds[0] = INTERN_CMD_PREFIX + "DV";
            
            sh.setCmds(cmds);
            sh.setCmdIds(cmdIds);       
        }
        
            
        // The current view setting is copied in. For a dependent, createDependent calls
        // setViewSetting(null) before the shadow is built, so a setting found for the model is
        // already in place.
        sh.setViewSetting(viewSetting);
    }
    
    protected final void sendBlockingCInstruction(CInstruction instr){
        // Each outgoing message starts with the 4-byte controller id, followed by the streamed
        // instruction. DataOutputStream does not buffer, so the id bytes are already in bos when
        // toStream appends the instruction.
        instr.setBlocking(true);
        // .......................................
        ByteArrayOutputStream bos = session.getByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try{
            dos.writeInt(getId());
            
            instr.toStream(bos);
        }
        catch(IOException e){
            logError(": writing instruction stream raised:", e);
        }
        
        session.sendBlocking(bos); 
    }
    

    /**
     * Send instruction.<br>
     * @see  #sendBlockingCInstruction(CInstruction instr)
     */
    protected final void sendCInstruction(CInstruction instr){
        // Runtime failures while sending are rethrown only while the controller is alive; once it
        // is killed they are swallowed, so late sends from a dead controller do not throw.
        instr.setBlocking(false);
        
        try{
            ByteArrayOutputStream bos = session.getByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try{
                dos.writeInt(getId());
                instr.toStream(bos);
            }
            catch(IOException e){
                logError(": writing instruction stream raised:", e);
            }
            
            session.send(bos);
        }
        catch(RuntimeException e){
            // ignore if already dead
            if(isAlive()){
                throw e;
            }
        }
    }

    /**
     * Send  instruction, block until client responds.<br>
     * @return response from client or null, if something went wrong.
     * @see  #sendBlockingCInstruction(CInstruction instr)
     */
    protected final SInstruction sendReturnCInstruction(CInstruction instr){
        instr.setBlocking(true);

        // ---------------------------------------------
        ByteArrayOutputStream bos = session.getByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try{
            dos.writeInt(getId());
            
            instr.toStream(bos);
        }
        catch(IOException e){
            logError(": writing instruction stream raised:", e);
        }
        
        // sendReturn waits for the client's answer, which is unstreamed as an SInstruction; null
        // is returned for stream errors and for incompatible versions.
        ByteArrayInputStream bis = session.sendReturn(bos);
        
        SInstruction res;
        try{
            res = SInstruction.fromStream(bis);
        }
        catch(InvalidClassException icEx){
            session.handleIncompatibleOIVersions();
            res = null;
            logError(": unstreaming return SInstruction raised:", icEx);
            return null;
        }   
        catch(IOException e){
            res = null;
            logError(": unstreaming return SInstruction raised:", e);
            return null;
        }
        
        return res;     
    }

    /**
     * Send system instruction, without sender id (-1). NOT BLOCKING.
     */
    protected final void sendSystemCInstruction(CInstr_System instr){
        instr.setBlocking(false);
        ByteArrayOutputStream bos = session.getByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try{
            // -1 stands where a controller id normally goes, so the message carries no sender id;
            // it is sent with sendNoWait instead of send.
            dos.writeInt(-1);
            
            instr.toStream(bos);
        }
        catch(IOException e){
            logError(": writing instruction stream raised:", e);
        }
        session.sendNoWait(bos); 
    }

    public final void setViewSetting(ViewSetting newVal)
    {
        if(isTraceEnabled()){
            logTrace( ": ##setViewSetting newVal=:"+newVal);
        }
        // A LayoutProvider model overrides newVal and any lookup. Layout type 1 reads the layout
        // string with ZDataConverter.readZTypesFromZDI into a keyed list; any other type asks the
        // view library to build a setting from the string.
        if( getVirtualModel() instanceof LayoutProvider ) {
            // the model provides its own layout
            LayoutProvider provider = (LayoutProvider)getVirtualModel();
            String layoutString = provider.getLayout();
            int layoutType = provider.getLayoutType();
            ViewLibrary viewLib = session.getViewLibrary();
            try {
                if( layoutType == 1 ) {

                    viewSetting = new ViewSetting((ZKeyedListModel)ZDataConverter.readZTypesFromZDI(new StringReader(layoutString)));
                } else {
                    viewSetting = ((ViewLibraryImpl)viewLib).getViewSettingFromLayout(layoutString);
                }
            } catch( Exception e ) {
                // Errors go to ErrorManager, and viewSetting keeps its previous value.
                ErrorManager.handleError(e,this);
            }
            return;
        } else if(newVal != null){
            viewSetting = newVal;
        }
        else{
            // look up the view setting by the model's view design or class name
            
            String viewSettingName = "";
            // The lookup name is the model's view design, found by trying ZType and then
            // ZChangeable, and otherwise the model's class name; without a virtual model the name
            // stays as initialised.
            try{
                String str=null;
                try{
                    if(getVirtualModel()!=null){
                        str = ((ZType)getVirtualModel()).getViewDesign();
                    }
                } catch(ClassCastException e){
                    if(isTraceEnabled()){
                        logTrace(": model:" + getVirtualModel() 
                                + " is no a ZType:" + e);
                    }
                    try{
                        str = ((ZChangeable)getVirtualModel()).getViewDesign();
                    } catch(ClassCastException e2){
                        if(isTraceEnabled()){
                            logTrace(": model:" + getVirtualModel() 
                                    + " is no a ZChangeable:" + e2 
                                    + " cannot use getViewDesign() method");
                        }
                        str = null;
                    }
                }
                
                if(str!=null){
                    viewSettingName = str;
                    if(isTraceEnabled()){
                        logTrace( ": virtual model:" + getVirtualModel()
                                      + " wants view setting:" + viewSettingName);
                    }
                } else if(getVirtualModel() != null){
                    viewSettingName = getVirtualModel().getClass().getName();
                    if(isTraceEnabled()){
                        logTrace( ": virtual model:" + getVirtualModel()
                                      + " wants no view setting. I will use:" + viewSettingName);
                    }
                }
            }
            catch(Exception e){
                logError("WARNING:" + debug_me()
                         + "getting viewSettingName from virtual model:"
                         + getVirtualModel() + " raised:" + e);
                logError("..look at stack trace:", e);
            }
            
            ViewLibrary viewLib = session.getViewLibrary();

            try{
                ViewSetting s = viewLib.getViewSetting(viewSettingName);
                if(s!=null){
                   
                    if(isTraceEnabled()){
                        logTrace( ": ###ViewLibrary returned:"
                                      + s + s.hashCode() + " for name:" + viewSettingName);
                    }
                }
                else{
                    if(isTraceEnabled()){
                        logTrace( ": ###ViewLibrary returned:"
                                      + s + " for name:" + viewSettingName);
                    }
                }
                // A found setting goes through setViewSetting again with a non-null value and is
                // stored there. When nothing is found, viewSetting keeps its previous value.
                if(s != null){
                    setViewSetting(s);
                }
            }
            catch(Exception e){
                logError("ERROR:" + debug_me() + "getting view setting for:" + viewSettingName
                             + " from view lib raised:", e);
            }       
        }
    }

    /**
     * Creates initial child-controllers (dependents); default does nothing. Overwrite if needed.<br>
     * Is called by createDependent after the new controller is set up.
     */
    protected void createInnerSContrs(){
    }

    // collect command names from the method map, index 0 stays free

    private String[] getVisibleCmdNames(Map<String,Method> visMethods, int cmdCount){

        // Names are copied in the map's iteration order into slots 1 to size, so the menu order
        // follows that order; slot 0 is left null for the caller to fill.
        String[] cmdNames = new String[cmdCount];
        int i =1;
        
        Set<Map.Entry<String,Method>> entrySet = visMethods.entrySet();
        Iterator<Map.Entry<String,Method>> entryIterator = entrySet.iterator();
        while(entryIterator.hasNext()){
            Map.Entry<String,Method> currentEntry = entryIterator.next();
            cmdNames[i++] = currentEntry.getKey();
        }

        return cmdNames;
    }
    

    // get the model's action methods, cached per model class

    private Map<String,Method> getAccessibleMethods(ZModel model){

        // methods not accessible in this session: no commands
        if(!getContrSession().areMethodsAccessible())
            return Collections.synchronizedMap(new HashMap<String,Method>());

        // When the session denies method access, an empty map is returned and no action commands
        // appear. Otherwise the introspected actions of the model class are cached, and later
        // models of the same class share the cached map in this controller.
        Map<String,Method> res = mthdCache.get(model.getClass()); 
        
        // CACHE
        if(res==null){
            OiModelIntrospector introspector = new OiModelIntrospector(model);
            res = introspector.introspectActions();
            mthdCache.put(model.getClass(), res);
        }
        
        return res;

    }


    /*
     *  Invokes method m on instance with params in its own thread,
     *  without waiting for it.
     */
    private void invokeMethod(Method m, Object[] params, Object instance){
        // Unlike clientCommandPerformed there is no join, so the caller continues while the method
        // runs.
        Thread t=new MethodInvokerThread(m,params,instance);
        t.start();
    }
    
    /**
     * Am I able to answer on instructions and take actions with models?
     */
    protected boolean isAlive(){
        // Each flag query masks one bit of state; for example state 5 (alive and events enabled)
        // makes isAlive and isEventsEnabled true and the other two false.
        return (state & ST_ALIVE) != 0;
    }
    
    /**
     * @see #setEventsEnabled(boolean)
     */
    protected boolean isEventsEnabled(){
        return (state & ST_EVENTS_ENABLED) != 0;
    }

    /**
     * have I completed creation of all relevant child models ( initialized )?
     */
    protected boolean isInitialized(){
        return (state & ST_INITIALIZED) != 0;
    }

    /**
     * reading the model, currently executing setmodel
     */
    protected boolean isReading(){
        return (state & ST_READING) != 0;
    }
    

    /**
     * Internal class for holding method data (name, id)
     */
    protected class MethodUnit{
        
        /**
         * Plain holder for a method with its id and display name; setRecursionDepth ignores its
         * arguments.
         */
        private String nameForUser;
        private String id;
        private Method method;

        public MethodUnit(Method m, String id, String nameForUser){
            setMethod(m);
            setID(id);
            setNameForUser(nameForUser);
        }

        public String getNameForUser(){
            return nameForUser;
        }

        public String getID(){
            return id;
        }

        public Method getMethod(){
            return method;
        }

        public void setNameForUser(String nameForUser){
            this.nameForUser = nameForUser;
        }

        public void setID(String id){
            this.id = id;
        }

        public void setMethod(Method method){
            this.method = method;
        }

        public void setRecursionDepth(int o, int m){
        }

        public String toString(){
            // Reads method.getName(), so a MethodUnit needs a non-null method before it is
            // printed.
            return "MethodUnit:" + method.getName() + "/for user:" + nameForUser;
        }
    }
    
    

    /**
     * Handles view setting changes, model type changes, miscellaneous events
     * and visibility changes.
     * @return false if the event could not be handled
     */
    protected boolean receiveModelChanged(ModelChangedEvent ev) {
        // ...........................
        // ALIVE
        // ...........................
        if(!isAlive()){
            // A killed controller reports the event as handled, so modelChanged logs no warning
            // for it.
            return true;
        }

        // A view setting change is answered by looking the setting up again and sending a new
        // shadow with OP_NEW_SHADOW; setViewSetting(null) runs before createShadow.
        if( ev instanceof ViewSettingChangedEvent ) {
            logInfo("Received view settings change event .Replace myself");
            CInstr_Generic instr = new CInstr_Generic();
            setViewSetting(null);
            instr.setSh(createShadow());
            instr.setOperation(CInstr_Generic.OP_NEW_SHADOW);
            sendCInstruction(instr);
            return true;
        }
                
        // A type change is not handled in place. The parent replaces this controller through
        // queueReplaceMeJob and replaceChild.
        if( ev instanceof ModelTypeChangedEvent ) {
            logInfo("Received model type change event .Replace myself");
            // Replace controller by taking path via parent
            queueReplaceMeJob();
            return true;
        }
        
        if(ev instanceof MiscellaneousEvent){
        
            MiscellaneousEvent mev = (MiscellaneousEvent)ev;
            if(isTraceEnabled()){
                logTrace( " got MiscellaneousEvent, type="+ mev.getType());
            }
        
            ZMethodInvoker methodInvoker = getMethodInvoker();
            
            switch(mev.getType()){
                // typeNeedInvoker: the named method has to be public with exactly one
                // ZMethodInvoker parameter. It runs on the event's target, or on the virtual model
                // when no target is given, in a separate thread without waiting; a failed lookup
                // is logged and still counts as handled.
                case MiscellaneousEvent.typeNeedInvoker:{
                    // invoke the named method on the target
                    String mname = mev.getMethodName();
                    Class<?>[] pClasses = {ZMethodInvoker.class};
                    Method  m = null;
                    Object  target = mev.getTarget();
                    
                    if(target==null)
                        target=getVirtualModel();
                    
                    try{
                        m = target.getClass()
                        .getMethod( mname, pClasses);
                    }
                    catch(Exception e){
                        logError(" Can't call method named:"
                                 + mname + " on:" + getVirtualModel());
                        logError(" ..taking the method raised:", e);
                        return true;
                    }
                    Object[] ps = {methodInvoker};
                    if(isTraceEnabled()){
                        logTrace( " invoking method:"
                                      + m + " on object:" + target);
                    }
                    invokeMethod(m, ps, target);
                    break;
                }
                // typeExitGUI sends a system instruction with OP_EXIT_APP to the client, without a
                // controller id and without waiting.
                case MiscellaneousEvent.typeExitGUI:
                    // exit GUI
                    CInstr_System instr = new CInstr_System();
                    instr.setOperation(CInstr_System.OP_EXIT_APP);
                    if(isTraceEnabled()){
                        logTrace( " got event: EXIT "
                                     +"GUI request. Sending request..");
                    }
                    sendSystemCInstruction(instr);
                    break;
                default:
                    // ignore other mev's
            }

            return true;
        }
                    
        // The visibility flag from the event is forwarded to the client as OP_VISIBILITY.
        if(ev instanceof ChangeVisibilityEvent){
            ChangeVisibilityEvent vis_ev = (ChangeVisibilityEvent)ev;
            if(isTraceEnabled()){
                logTrace( " got ChangeVisibilityEvent");
            }

            CInstr_Generic vis_instr = new CInstr_Generic();
            vis_instr.setOperation(CInstr_Generic.OP_VISIBILITY);

            vis_instr.setVisible(vis_ev.getVisibility());
            sendCInstruction(vis_instr);

            return true;
        }
        
        // Unknown event types return false, which makes modelChanged log a warning.
        return false;
    }

  /**
     * Thread responsible for invoking methods in a new thread so that wait notify operations
     * work in any case.
     */
    
    public class MethodInvokerThread extends Thread implements ActionInfo{

        private final Method m;
        private final Object[] params;
        private final Object instance;

        public MethodInvokerThread(Method m, Object[] params, Object instance){
            this.m = m;
            this.params = params;
            this.instance = instance;
            // The thread name carries the method name and session id, for example
            // OI_A_mthdCall_save_session7 for method save in session 7.
            setName("OI_A_mthdCall_" + m.getName()+"_session"+session.getId());    
        }

        /**
         * Binds the UI session and asks for a persistence session, then notifies interceptors
         * before and after the call. An AbortException from an interceptor skips the call; any
         * other throwable is unwrapped and reported as a failed action. The finally block notifies
         * finished, confirms the persistence session only if this thread started it, and unbinds
         * the UI session.
         */
        public void run(){
            SessionHelper.setThreadSession(getUiSession());
            
            // wrap the method invocation by a persistence session
            boolean startedSession = ZPersSessionHelper.requireSession();   
            
            try{
                ActionInterceptorRegistry.notifyInterceptorsBeforeAction(this);
                
                SController parent = null;
                if((childContrListener != null) 
                        && (childContrListener instanceof SController)){
                    parent = (SController)childContrListener;
                }
                ZModel parentModel = null;
                if(parent != null){
                    parentModel = parent.getBaseModel();
                    if(parentModel instanceof ZReference){
                        parentModel = parent.getVirtualModel();
                    }
                }

                getParentsArray();
                m.invoke(instance,params);
                
                ActionInterceptorRegistry.notifyInterceptorsAfterAction(this);
            }
            catch(AbortException e){
                getLogger().info("Executing method " + getActionName() + " has been aborted by interceptor");
            }
            catch(Throwable e){
                // Unpack real exception from invocationtargetexception (will always occur when method throws)
                Throwable e1 = e;
                // Reflection wraps exceptions thrown by the invoked method in
                // InvocationTargetException; the target exception is passed on, so interceptors
                // and the log see the method's own error.
                if(e1 instanceof InvocationTargetException){
                    e1 = ((InvocationTargetException)e1).getTargetException();
                }
                
                ActionInterceptorRegistry.notifyInterceptorsFailedAction(this,e1);
                
                logError("after context command performed:" + instance);
                logError("invoking method:" + m 
                             + " raised:" + e1);
                logError("..look at stack trace:", e1);
            }
            finally{
                ActionInterceptorRegistry.notifyInterceptorsFinishedAction(this);
                // stop session I started my self.
                if(startedSession){
                    ZPersSessionHelper.confirmSession();
                }
                SessionHelper.unsetThreadSession();
            }
        }
        
        /**
         * These ActionInfo accessors give interceptors the method name, the Method itself and the
         * object it runs on.
         */
        public String getActionName() {
            return m.getName();
        }
        
       public Object getAction() {
           return m;
        }

        public Object getHandler() {
            return instance;
        }    
    }
    
    /**
     * Replaces my dependent controller toReplace by a new one for model bm
     * and sends it to the client.
     */
    public synchronized void replaceChild(SController toReplace,ZModel bm, ZModelContext context){

        // Runs on this controller's job thread through ReplaceChildJob and locks this and then
        // depContrs, like deleteChild. The old child is deleted, which tells the client to drop
        // its shadow, and then a new child is created for bm and sent with OP_CREATE_DEPENDENT.
        if(depContrs!=null){
            synchronized(depContrs){
                // ............................................
                // Still alive?
                // ............................................
                if(!isAlive()){
                    return;
                }

                if(depContrs.contains(toReplace)){
                    deleteDependent(toReplace);
                    SController c = createDependent(bm,context);
                    if(c != null){
                        Sh sh = c.createShadow();

                        if(isTraceEnabled()){
                            logTrace(": created inner contr shadow:" + sh);
                        }
                        // create instruction for client
                        CInstr_Generic instr = new CInstr_Generic();
                        instr.setOperation(CInstr_Generic.OP_CREATE_DEPENDENT);
                        // No parent location or model id is set here, unlike addDepController with
                        // an OiModelContext.
                        instr.setModal(context.getModal());
                        instr.setLocation(context.getLocation());
                        instr.setSh(sh);
                        sendCInstruction(instr);
                        c.enableEvents();
                    }
                    else{
                        logError("ERROR:" + debug_me() + ": creating dependent for model:" 
                                   + bm + " :created null");
                    }
                }
                else{
                    logError("ERROR:" + debug_me()+ ": received ChildControllerEvent-replace: from:" 
                            + toReplace + " but it is no dep.contr of mine, Trace:",
                                     new Exception());
                }
            }       
        }
        else{
            logError("ERROR:" + debug_me() +": received ChildControllerEvent-replace: from:" 
                     + toReplace + " but depContrs == null");
        }
      
    }   
    
    /**
     * sets or clears the alive flag
     */
    private final void setAlive(boolean newVal){
        if(newVal){
            state |= ST_ALIVE;
        }
        else{
            state &= (~ST_ALIVE);
        }
    }

    /**
     * sets or clears the flag for reacting on model changed events
     */
    protected void setEventsEnabled(boolean newVal){
        if(newVal){
            state |= ST_EVENTS_ENABLED;
        }
        else{
            state &= (~ST_EVENTS_ENABLED);
        }
    }

    /**
     * have I completed creation of all relevant child models ( initialized )?
     */
    protected void setInitialized(){
        // This class has no method that clears the initialized bit again.
        state |= ST_INITIALIZED;
    }


    /**
     * reading the model, currently executing setmodel
     */
    protected void setReading(boolean newVal){
        if(newVal){
            state |= ST_READING;
        }
        else{
            state &= (~ST_READING);
        }
    }
    

    /** Deletes my depContr c and tells the client
     */
    private void deleteDependent(SController c){
        // The caller holds the depContrs lock. The client gets two steps:
        // OP_KILL_PREPARE_DEPENDENT with a generic shadow holding only the child's id, then, after
        // the server-side kill, OP_KILL_DEPENDENT reusing the same instruction object.
        depContrs.removeElement(c);

        // Prepare instruction for the client
        CInstr_Generic instr = new CInstr_Generic();
        instr.setOperation(CInstr_Generic.OP_KILL_PREPARE_DEPENDENT);
        ShGeneric sh = new ShGeneric();
        sh.setContrId(c.getId());
        instr.setSh(sh);
        if(isTraceEnabled()){
            logTrace(": preparing for kill dependent, app side is:" + c);
        }
        sendCInstruction(instr);
        // now really kill the dependent
        c.removeChildControllerListener(this);
        c.kill();

        if(isTraceEnabled()){
            logTrace(": killing dependent, app side was:" + c);
        }
        // instruction to do the real killing on the client
        instr.setOperation(CInstr_Generic.OP_KILL_DEPENDENT);
        sendCInstruction(instr);
    }
    
    /**
     * Sets flags for reacting on MCEs
     */
    public synchronized void enableEvents(){
        // A second call logs an error with a stack trace and changes nothing. The first sets
        // initialized and events-enabled together; it registers no model listener, which
        // addAsModelChangedListener does.
        if(isEventsEnabled()){
            logError(" cannot enable events twice,Trace:", new Exception());
            return;
        }
        if(isDebugEnabled()){
            logDebug(" enabling events first time.");
        }
        setInitialized();

        setEventsEnabled(true);
    }
    
    private class MceAdapter implements ModelChangedListener{
        /**
         * Sits between the models and the controller, so kill can cut the link by nulling target
         * even while a model still holds this adapter as its listener.
         */
        private SController target; 

        public MceAdapter(SController target){
            this.target = target;
        }

        /**
         * Synchronized per adapter, so events for one controller are handled one at a time. While
         * the controller is reading, errorReset is called first and the event is then delivered
         * anyway.
         */
        public synchronized void modelChanged(ModelChangedEvent ev){
            
            SController t = target;
            if(t != null){
                if(t.isReading()){
                    logWarning("WARNING:" + debug_me() + ": ModelChangedEvent while reading model");
                    errorReset(ev);
                }
                t.modelChanged(ev);
            }
            else{
                if(isInfoEnabled()){
                    logInfo(debug_me() + ": ModelChangedEvent while target is null,ignored:" + ev);
                }
            }
        }

        public void kill(){
            target = null;
        }
    };

    /**
     * Carries the arguments of connectOIModel to processConnectModel on the job thread; toString
     * leaves out the OiModelContext.
     */
    private class ConnectJob{

        ZModel _model;
        ZModelContext _context;
        OiModelContext _oiContext;

        public ConnectJob(ZModel model, ZModelContext context, OiModelContext oiContext){
            _model = model;
            _context = context;
            _oiContext = oiContext;
        }

        public String toString(){
            return "ConnectJob[model="
                    + _model + ";context=" + _context + "]";
        }

    };

    /**
     * Fields are public so doProcessJobv can pass them to replaceChild; _child is the controller
     * to be replaced, and the job runs on that child's parent.
     */
    protected class ReplaceChildJob
    {

        public ZModel _model;
        public ZModelContext _context;
        public SController _child;

        public ReplaceChildJob(ZModel model, ZModelContext context, SController child)
        {
            _model = model;
            _context = context;
            _child = child;
        }
    
        public String toString(){
            return "ReplaceChildJob[model="
                    + _model + ";context=" + _context + ";child=" + _child + "]";
        }
    };    
    
    /**
     * Carries the model that processDisconnectModel searches for in the controller tree.
     */
    private class DisconnectJob
    {

        public ZModel _model;

        public DisconnectJob(ZModel model)
        {
            _model = model;
        }
        
        public String toString()
        {
            return "DisconnectJob[model=" + _model + "]";
        }

    }

    /**
     * Picks GUI model or ZModel registration depending on whether setGuiModel stored a non-null
     * GUI model; the GUI branch does nothing unless a subclass overrides it.
     */
    protected void addAsModelChangedListener() {
        
        // Add this controller as listener either to a ZModel
        // or a component
        if ( getGuiModel() != null ) {
            addAsGuiModelChangeListener();
        } else {    
            addAsZModelChangeListener();
        }
    }

    protected void addAsGuiModelChangeListener() {
        
        // Standard does nothing!
        return;
    }
    
    private void addAsZModelChangeListener() {
    
        // The adapter is created only when none exists, so repeated calls add no second listener.
        // The virtual model has to be set by setModel first, and the base model is also observed
        // when it is a separate ZReference, which kill mirrors on removal.
        if(mceAdapter == null){
            mceAdapter = new MceAdapter(this);
            
            if(isTraceEnabled()){
                logTrace(" ~~~adding as listener on virt model:" + virtModel);
            }
            
            virtModel.addModelChangedListener(mceAdapter);
            if(baseModel != virtModel){
                if(baseModel instanceof ZReference){
                    if(isTraceEnabled()){
                        logTrace(" ~~~adding as listener on base model:" + baseModel);
                    }
                    baseModel.addModelChangedListener(mceAdapter);
                }
            }
        }
    }

    protected ChildControllerListener getChildControllerListener() {
        return childContrListener;
    }

    /**
     * Walks up the parent chain, collecting each parent's model (its virtual model when the base
     * model is a ZReference) and its non-null child description. This controller's own description
     * comes first in descr even when null. The first step checks that the listener is an
     * SController; later steps cast directly and stop at null.
     */
    protected ControllerInfo getParentsArray() {
        SController parent = null;
        Vector<Object> v = new Vector<Object>();
        Vector<Object> descr = new Vector<Object>();
        if((getChildControllerListener() != null) 
            && (getChildControllerListener() instanceof SController)){
            parent = (SController)getChildControllerListener();
        }

        descr.add(getChildDescription());
        while(parent != null) {
            

            ZModel parentModel = null;
            if(parent != null){
                
                parentModel = parent.getBaseModel();
                if(parentModel instanceof ZReference){
                    parentModel = parent.getVirtualModel();
                }
                if (parentModel != null) {
                    v.add(parentModel);
                }

                if (parent.getChildDescription() != null) {
                    descr.add(parent.getChildDescription());   
                }

                parent = (SController)parent.getChildControllerListener(); 
            }
        }
        ControllerInfo ci = new ControllerInfo(v, descr);
        return ci;
    } 
    
    /**
     * Holds the two vectors from getParentsArray as given; parents lists the nearest parent first.
     */
    protected class ControllerInfo {
        private Vector<Object>  _parents;
        private Vector<Object> _childDescriptions;
    
        public ControllerInfo(Vector<Object> parents, Vector<Object> childDescriptions) {
            _parents = parents;
            _childDescriptions = childDescriptions;
        }

        public Vector<Object> getParents()
        {
            return _parents;
        }
        
        public Vector<Object> getChildDescriptions()
        {
            return _childDescriptions;
        }
    }
        
    /**
     * Return the current view settings
     */
    ViewSetting getViewSetting() {
        return viewSetting;
    }
    
    public void pushContainerProperties(Map<?,?> properties)
    {
        getLogger().trace("Push container properties " + properties);
        // A new shadow is created just to carry the properties; it does not go through initShadow
        // here, so it holds only the container properties and whatever createShadow itself sets.
        CInstr_Generic instr = new CInstr_Generic();
        Sh createShadow = createShadow();
        createShadow.setContainerProperties(properties);
        instr.setSh(createShadow);
        instr.setOperation(CInstr_Generic.OP_SET_CONTAINER_PROPS);
        sendCInstruction(instr);

    }

    public void pushModelProperties(Map<?,?> properties)
    {
        getLogger().trace("Push model properties " + properties);
        CInstr_Generic instr = new CInstr_Generic();
        Sh createShadow = createShadow();
        createShadow.setModelProperties(properties);
        instr.setSh(createShadow);
        // Same pattern as pushContainerProperties, carrying the model properties with an operation
        // code given as a literal number instead of a named constant.
        instr.setOperation((byte) 10);
        sendCInstruction(instr);

    }

    public void setGuiModelContainerListener(GuiModelContainerListener containerListener)
    {
        _containerListener = containerListener;
    }

    protected void clearListeners() {
        // Called from kill. Without a container listener nothing happens; the field is not reset,
        // so a later call asks the same listener to remove itself again.
        if (_containerListener != null)
        {
            _containerListener.removeAsListener();
        }
    }

}
