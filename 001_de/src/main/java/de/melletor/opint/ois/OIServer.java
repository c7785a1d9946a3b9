/*
 * Accepts "OIRequest" connections and answers two request kinds: resource lookups go to a
 * ResourceProvider, and ShowModel resolves a UserInterface and an optional model from a dotted
 * model id, replies "OK", reads a channel string and hands the open streams to a new thread that
 * asks the ServiceKernel to show the model. The constructor reads start options from the static
 * argument array, builds the ServiceKernel and registers the instance with Server. startup() must
 * be called afterwards before any request reaches the handler, and shutdown() withdraws it.
 * Replies are UTF strings, "OK" or "ERROR" followed by a message.
 */
package de.melletor.opint.ois;

import de.melletor.opint.ois.annotations.OiModelLifecycleManager;
import de.melletor.opint.ois.clientresources.ResourceProvider;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.util.StartOptionHelper;
import de.melletor.opint.util.ViewInitializer;
import de.melletor.remote.RemoteForwarder;
import de.melletor.remote.RequestHandler;
import de.melletor.remote.SocketServer;
import de.melletor.remote.StreamConnector;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.SessionManager;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 OIServer is the entry point of the OI framework:
 <UL>
 <LI>Handle input streams (register message handlers)
 <LI>Instantiate service kernel
 <LI>Instantiate classes (controllers and models)
 </LI>
 </UL>
 <p>
 */
public class OIServer {

    /**
     * OIServer uses a logging facility. This is the instance
     */
    private final static Log _logger = LogFactory.getLog(OIServer.class);

    private final static Log getLogger() {
        return _logger;
    }

    /**
     * Name of this service; a ShowModel request is refused with "ERROR" unless its first string
     * equals this name exactly.
     */
    private String _name;

    private UserInterfaceManager _userInterfaceManager;

    private SessionManager _sessionManager;

    /**
     * Browser names whose ShowModel handshake is still running; every access synchronizes on the
     * set itself.
     */
    private HashSet<String> connectingBrowsers = new HashSet<String>();

    private SocketServer _socketServer;

    /**
     * One handler instance is created per server so that shutdown() can remove exactly the
     * instance that startup() added.
     */
    private OiRequestHandler _oiRequestHandler;

    private ResourceProvider _resourceProvider;
    /**
     * The ServiceKernel of this OI application
     */
    private ServiceKernel _serviceKernel;

    /**
     * Static option state shared by all instances: soh is built from args only on the first
     * construction, so setCmdArgs affects option parsing only if it is called before the first
     * OIServer is created.
     */
    private static StartOptionHelper soh;
    private static String[] args;
    private static String sysUserName;   // user-name of the running process

    /**	Name of service; will be logged and set by option
     */
    private static String servicename;
    private OiModelLifecycleManager _modelLifecycleManager;

    public OIServer(ScopeControl sc, String scopePath, String name, UserInterfaceManager userInterfaceManager,
                    SessionManager sessionManager, SocketServer socketServer) {

        // Root value node for this server under scopePath in the program tree; it is passed on to
        // the ServiceKernel below.
        ValueCompound programRoot = ValueCompound.getValue(scopePath,sc.getRoot().getProgramTree(),"OIServer","Root for OIServer",(byte) 4, 4);

        _name = name;
        _userInterfaceManager = userInterfaceManager;
        _sessionManager = sessionManager;
        _socketServer = socketServer;

        _oiRequestHandler = new OiRequestHandler();
        _resourceProvider = new ResourceProvider();
        _modelLifecycleManager = new OiModelLifecycleManager();

        Properties props = null;
        printVersion();
        // A null argument array is replaced by an empty one so StartOptionHelper receives an
        // array.
        if (args == null) args=new String[0];

        String[] classPathsArr = null;
        String[] viewPaths = null;
        boolean nowin = true;
        int  verbose = 1; // Default levell without -oi_verbose  is output of errors
        Vector classPaths=new Vector();

        props = new Properties();
        if(soh==null)
            soh=new StartOptionHelper(args);
        // the name of the service


        String[] optStrings = soh.getOptions("servicename",true);
        // servicename keeps the first value after the option; the option without a value only logs
        // a warning and the help text, leaving servicename as it was, which may be a value set by
        // an earlier instance because the field is static.
        if(optStrings!=null) {
            if(optStrings.length>0)
                servicename=optStrings[0];
            else {
                _logger.warn("no parameter string after <servicename> option");
                printArgHelp();
            }
        }
        if(servicename!=null) {
            props.put("SERVICENAME",servicename);
        }

        // class paths


        optStrings = soh.getOptions("c",false);
        // Every value returned for the c option is kept in order; these become the class path
        // array handed to the ServiceKernel.
        if(optStrings!=null) {
            for (int i=0;i<optStrings.length;i++)
                classPaths.addElement(optStrings[i]);
        }

        // viewPaths stays null when the option is absent or has no value, and then no views are
        // initialised from directories.
        optStrings=soh.getOptions("viewpath",false);
        if(optStrings!=null) {
            if(optStrings.length>0) {
                viewPaths=optStrings;
            }
            else {
                _logger.warn("no directory after viewpath option");
                printArgHelp();
            }
        }

        try {
            sysUserName = System.getProperties().getProperty("user.name");
        } catch (Exception e) {} // fail silently

        // Lookup failures are swallowed and a missing property falls back to "<unknown>", so
        // sysUserName is not null after this point.
        if (sysUserName==null) sysUserName="<unknown>";

        // Use existing view library instance
        ViewLibrary viewLib = ViewLibraryImpl.getInstance();

        if (viewPaths != null) {
            ViewInitializer.initViews(viewPaths, viewLib);
        }

        int i;
        try {

            // The raw Vector is copied element by element into a String array; a non-String
            // element would throw ClassCastException, which the catch below logs.
            classPathsArr = new String[classPaths.size()];
            for(i=0;i<classPaths.size(); i++) {
                classPathsArr[i]=(String)classPaths.elementAt(i);
            }
            // The default "<unknown>" is applied only here, so the SERVICENAME property is present
            // whenever the kernel is built.
            if(servicename==null) servicename="<unknown>";
            props.put("SERVICENAME", servicename);

            // define classPaths!, view paths and, maybe, the scope
            _serviceKernel = new ServiceKernel(this,  _sessionManager, programRoot, classPathsArr, props, nowin, viewLib);

        }
        catch (Exception expt) {

            // A failure is only logged: construction continues and _serviceKernel remains null, so
            // getServiceKernel() then returns null.
            _logger.error("Exception initializing OiServer", expt);
        }

        getLogger().info("verbose "+verbose);
        getLogger().info("OI-Server: host info");
        logInetInfo();
        logSystemInfo();
        getLogger().info("OI-Server: END host info");

        // Registers this instance with the static Server, whose getAllSessionsRootInvokers() reads
        // the sessions through it; constructing another OIServer replaces this registration.
        Server.setOIServer(this);
        _logger.info("OIServer["+_name+"] started up");
    }

    public void startup() {
        // The constructor alone does not register the handler, so no request is handled until this
        // call.
        _socketServer.addRequestHandler(_oiRequestHandler);
    }

    public void shutdown() {
        _socketServer.removeRequestHandler(_oiRequestHandler);
    }

    /**
     * Handles a ShowModel request. Wire order: service name, model id, browser name, then
     * key/value string pairs, each preceded by a true boolean and ended by a false one. All of
     * these are read before any check, so the input is consumed up to the end of the properties
     * even when the request is refused.
     */
    private void showModel(DataInputStream input, DataOutputStream output) throws IOException {

        String servName = input.readUTF();
        String modelId = input.readUTF();
        String browserName = input.readUTF();

        // read environment properties
        Properties properties = new Properties();
        while (input.readBoolean()) {
            String key = input.readUTF();
            String value = input.readUTF();
            properties.put(key, value);
        }

        // Each refusal writes "ERROR" and a message, then flushes, because the output is buffered
        // and the reply would otherwise stay in the buffer.
        if (!servName.equals(_name)) {

            output.writeUTF("ERROR");
            output.writeUTF("Service " + servName + " not known");
            output.flush();
            return;
        }


        _logger.debug(Thread.currentThread().getName()+" GetModel called with modelId " + modelId);

        // look for an explicit UserInterface (starting with name from model ID, modeId can contain a dot
        // separated model name part )
        UserInterface userInterface = _userInterfaceManager.getUserInterface(getUserInterfaceNameFromModelId(modelId));
        // Example: for modelId "shop.cart" the explicit lookup uses "shop"; only when that yields
        // null is the manager asked for an interface by the full id "shop.cart".
        if( userInterface == null) {
            // look for a default UserInterface
            userInterface = _userInterfaceManager.getUserInterfaceForModel(modelId);
        }
        _logger.debug(Thread.currentThread().getName()+" GetModel founds UI "+userInterface);
        ModelEntry model = null;

        if (userInterface == null) {
            // no matching UserInterface found, send negative response
            _logger.warn(Thread.currentThread().getName()+" No UserInterface for modelId " + modelId + " found in UserInterfaceManager");
            output.writeUTF("ERROR");
            output.writeUTF("Model " + modelId + " not available");
            output.flush();
            return;
        }
        // "shop.cart" gives model name "cart", which must exist in the interface content or the
        // request is refused; an id without a dot gives null, so model stays null and null is
        // passed on as the model entry.
        String modelName = getModelNameFromModelId(modelId);
        if(modelName != null) {
            // try to get the model
            ModelEntry modelEntry = userInterface.getContent().getModelEntry(modelName);
            if(modelEntry == null) {
                _logger.warn(Thread.currentThread().getName()+" No model with name " + modelName + " found in UserInterface "+userInterface.getName());
                // no matching model found, send negative response
                output.writeUTF("ERROR");
                output.writeUTF("Model " + modelId + " not available");
                output.flush();
                return;
            }
            model = modelEntry;
        }

        _logger.info("Try to show model: " + modelId + " on browser " + browserName);

        // only a rough guard against concurrent connects to the same browser
        synchronized (connectingBrowsers) {
            // A second ShowModel for a browser whose handshake is still running throws a
            // RuntimeException out of the handler, and no reply is written for it.
            if (connectingBrowsers.contains(browserName)) {
                _logger.warn("Connecting to browser " + browserName + " still in progress");
                throw new RuntimeException(
                        "ZSERVICE ERROR: connecting to browser still in progress");
            }
            connectingBrowsers.add(browserName);
        }

        try {

            // Only after "OK" does the client send the channel string, expected as "id/IOR".
            output.writeUTF("OK");
            output.writeUTF("Server starts connecting " + modelId);
            output.flush();

            String channel = input.readUTF();

            //
            // start a thread for the showModel work
            //

            try {
                // The buffered DataInputStream and DataOutputStream are handed over rather than
                // the raw streams, so bytes already read ahead into the input buffer stay
                // available to the thread.
                Th_ShowModel tshow= new Th_ShowModel(_sessionManager, userInterface, model, channel, input, output, properties);
                tshow.start();
            } catch (Exception e) {
                _logger.error("Invoking showModel() method at opint.ois.Server class failed",e);
            }

        } catch (Exception e) {
            _logger.error("Problem while showing model",e);
        } finally {
            // The browser entry is removed once the thread has been started or has failed to
            // start, so the guard covers only the handshake up to this point, not the work of the
            // thread.
            synchronized (connectingBrowsers) {
                connectingBrowsers.remove(browserName);
            }
        }
    }

    /**
     * @param lm: model entry to show
     * @param channel: format is channelId/channelIOR
     * @param inputStream
     * @param outputStream
     */
    private void _showModel(
            SessionManager sessionManager,
            UserInterface userInterface,
            ModelEntry lm,
            String channel, /*format channelId/channelIOR*/
            InputStream inputStream,
            OutputStream outputStream,
            Properties props
    )
    {
        if (userInterface!=null) {
            getLogger().debug("OI_Server: showModel *********** [UserInterface:"+userInterface.getName()+"]" );
        } else {
            getLogger().debug("OI_Server: showModel *********** [model:"+lm+"]" );
        }
        getLogger().debug("OI_Server: showModel Properties *********** "+props );
        int channelId;
        RemoteForwarder forwarder;
        try {

            // Example: channel "7/abc" gives channelId 7 and channelIOR "abc". A non-numeric id is
            // logged and the method returns; a channel without "/" makes the second nextToken
            // throw, which the outer catch logs before returning.
            StringTokenizer st = new StringTokenizer(channel,"/");
            String channelIdStr = st.nextToken();
            getLogger().debug("OI Server: showModel: channelId="+channelIdStr);
            try {
                channelId = new Integer(channelIdStr);
            } catch (NumberFormatException event) {
                getLogger().error("ERROR: OI Server: NumberFormatException: wrong channel format. Please check classpath of GUI side",event);
                return;
            }
            // An existing session for the full channel string, id and IOR together, makes the
            // request refused with log output only; nothing is written back on the streams.
            String channelIOR = st.nextToken();

            // if a session already exists for this channel, refuse the new one
            if (_serviceKernel.existsSessionToForwarder(channel)) {
                getLogger().warn("WARNING:ServiceKernel:showModel REFUSED.Session already existing with this "
                        +"channel-IOR:"+channelIOR);
                getLogger().warn("WARNING:ServiceKernel:showModel REFUSED:"
                                +"channelId="+channelId
                                +"; model="+lm
                );
                getLogger().warn("REFUSE:" + "                  "+channelId);
                return;
            }

            // The StreamConnector takes over the streams received from the request handler and
            // becomes the forwarder for the new session.
            forwarder = new StreamConnector( inputStream, outputStream);

        } catch (Exception ex){
            forwarder = null;
            getLogger().error("Problem in showModel", ex );
            return;
        }

        // Called outside the try, so exceptions from the kernel are not caught here and end the
        // thread that runs this method.
        _serviceKernel.showModel(sessionManager, userInterface, lm, forwarder, channelId, props);
    }

    /**
     * Text before the first dot, or the whole id when there is no dot; "a.b.c" gives "a".
     */
    private static String getUserInterfaceNameFromModelId(String modelId) {
        int indexOfDot = modelId.indexOf(".");
        if(indexOfDot >= 0) {
            return modelId.substring(0,indexOfDot);
        }
        return modelId;
    }

    /**
     * Text after the first dot, or null without a dot; "a.b.c" gives "b.c".
     */
    private static String getModelNameFromModelId(String modelId) {
        int indexOfDot = modelId.indexOf(".");
        if(indexOfDot >= 0) {
            return modelId.substring(indexOfDot+1);
        }
        return null;
    }

    private class OiRequestHandler implements RequestHandler {

        public String getSupportedRequest() {
            return "OIRequest";
        }

        public void handleRequest(InputStream inputStream, OutputStream outputStream) throws IOException {
            // try to react on request
            DataInputStream input = new DataInputStream(new BufferedInputStream(inputStream));
            // The first UTF string selects the operation; the buffered data streams created here
            // are the ones all later steps read and write.
            String request = input.readUTF();

            DataOutputStream output = new DataOutputStream(new BufferedOutputStream(outputStream));

            if (request.equals("ShowModel")) {
                showModel(input, output);
            } else if(request.equals("GetResources")) {
                _resourceProvider.handleGetResources(input, output);
            } else {
                // signal that the service ist not supported by the server
                output.writeUTF("ERROR");
                output.writeUTF("Request not supported: " + request);
                // Closing flushes the buffered error reply; this is the only branch in which the
                // handler closes the output itself.
                output.close();
            }
        }
    }

    /**
     * thread for showing a (zmodel) model
     */
    private class Th_ShowModel extends Thread {
        // input for running show model
        private SessionManager _sessionManager;
        private final UserInterface _userInterface;
        private ModelEntry _model;
        private String _channel;
        private final InputStream _inputStream;
        private final OutputStream _outputStream;
        private Properties _props;

        public Th_ShowModel( SessionManager sessionManager,
                             UserInterface userInterface,
                             ModelEntry model,
                             String channel,
                             InputStream inputStream,
                             OutputStream outputStream,
                             Properties props )
        {

            _userInterface=userInterface;
            _inputStream=inputStream;
            _outputStream=outputStream;

            // The name includes the entry only when it wraps a non-null model, e.g.
            // "OI_ShowModel_shop_" followed by the entry's string form.
            if(model!=null && model.getModel()!= null) {
                this.setName("OI_ShowModel_"+userInterface.getName()+"_"+model);
            } else {
                this.setName("OI_ShowModel_"+userInterface.getName());
            }

            _sessionManager = sessionManager;
            _model=model;
            _channel=channel;
            _props=props;

        }
        public void run() {

            // requireSession reports whether it opened a session; only then is the session
            // confirmed in finally, so it is confirmed by the call that started it, even when
            // _showModel throws.
            boolean startedSession= ZPersSessionHelper.requireSession();
            try {
                _showModel(_sessionManager, _userInterface, _model, _channel, _inputStream, _outputStream, _props);
            }
            finally {
                if(startedSession) { ZPersSessionHelper.confirmSession(); }
            }
        }
    }

    private static void printVersion(){
        // getPackage returns null when the package is unknown to the class loader; a package
        // without a manifest version logs "null" as its version.
        Package oiPackage= Package.getPackage("de.melletor.opint");
        if(oiPackage!=null) {
            getLogger().info("OI App Kernel "+oiPackage.getImplementationVersion());
        } else {
            getLogger().info("OI App Kernel unknown version");
        }
    }
    private static void logInetInfo(){
        try {
            InetAddress addr=InetAddress.getLocalHost();
            getLogger().info("  local host is "+addr.getHostName()+"/"+addr.getHostAddress());
            // All addresses for the local host name are logged, numbered from 1; any failure is
            // logged as a warning and does not stop construction.
            InetAddress[] addrs=InetAddress.getAllByName(addr.getHostName());
            for(int i=0;i<addrs.length;i++)
                getLogger().info("  local name/addr "+(i+1)+" of "+addrs.length+" is "+addrs[i].getHostName()+"/"+addrs[i].getHostAddress());
        } catch (Exception e){
            getLogger().warn("  WARNING:OI-Server: reading Inet Addresses raised:",e);
        }
    }
    private static void logSystemInfo(){
        try {
            Properties p=System.getProperties();
            // The property reads are skipped entirely when info logging is off.
            if(getLogger().isInfoEnabled()) {
                getLogger().info("  java version is "+p.get("java.version"));
                getLogger().info("  java class format version is "+p.get("java.class.version"));
                getLogger().info("  os name/version is "+p.get("os.name")+"/"+p.get("os.version"));
                getLogger().info("  user is "+p.get("user.name"));
                getLogger().info("  current working dir is "+p.get("user.dir"));
                getLogger().info("  class path is "+p.get("java.class.path"));
            }
        } catch (Exception e){
            getLogger().warn("  WARNING:OI-Server: reading System properties raised:",e);
        }
    }
    public static void setCmdArgs(String[] newVal) {
        args=newVal;
    }
    /**
     * Logs usage text at info level; called when an option is given without its value.
     */
    private void printArgHelp() {
        _logger.info("Usage: java ois.Server [options]");
        _logger.info("options:");

        _logger.info("-c(lasspath) <path1> .. <pathN> :For Windows: mask backslashes, e.g. c:\\\\classes\\\\");
        _logger.info("-h(elp) : Print this help and exit.");
        _logger.info("-(deprecated, use oi_verbose) verbose <level>");
        _logger.info("-oi_verbose <level> : possible levels:");

        _logger.info(" 0 no debug output");
        _logger.info(" 1 (default) output on errors");
        _logger.info(" 2 output on errors and warnings");
        _logger.info(" 3 output on errors,warnings, and minimum trace output");
        _logger.info(" 8 output on errors,warnings, and maximum trace output");

        _logger.info("-viewpath <path1> <path2> .. : directory paths where to search view classes");


        _logger.info("");
        _logger.info("Alternatively all options can be specified in a property file,i.e. an ASCII file with option and parameter(s) in every line.");
        _logger.info("The file might look like:");
        _logger.info("");

        _logger.info("nowin    true");
        _logger.info("verbose  3");

        _logger.info("The path to the property file can be specified with the -D option, e.g. "+
                "-Dde.melletor.util.PropertyHelper.fileName=c:\\sprops.txt");
        _logger.info("Note that the command line arguments have priority to the options given in the property file.");
    }

    public UserInterfaceManager getUserInterfaceManager() {
        return _userInterfaceManager;
    }

    public ServiceKernel getServiceKernel() {
        return _serviceKernel;
    }

    public String getName() {
        return _name;
    }

    public OiModelLifecycleManager getOiModelLifecycleManager() {
        return _modelLifecycleManager;
    }
}
