package de.melletor.service;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.opint.ois.Server;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionManager;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.util.exithandler.ExitHandler;
import de.melletor.util.exithandler.ExitHandlerModel;
import de.melletor.util.scope.ScopeCheckConnectInterface;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersDb;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *       Base class for services. It keeps the models of the
 *       service per user interface, publishes general
 *       information on the service in the scope tree and
 *       takes part in the exit handling.
 */
public abstract class ZServiceDefault  implements ExitHandlerModel
                 {
 /**
  * Name and description as given to the constructor or set later; only the constructor's values
  * are published in the scope tree.
  */
 private String _name;
    private String _description;

    /**
     * 	 * Create a new ZServiceDefault. The created service will have no name
     *	 * nor  description, you have to set it with setName() oder setDescription()
     */
    public ZServiceDefault() {
        // Publishes null for Name and Description. Calling setName or setDescription later changes
        // the fields only, not the published scope values.
        this(null, null);
    }

    /**
     * Create a new ZService with name and description. Name, description, host
     * and start time are published in the scope tree, then _internalStartup()
     * is called.
     */
    public ZServiceDefault(String name, String description) {
        _name = name;
        _description = description;
        // Registers this service with ExitHandler before anything else, so the shutdown callbacks
        // below are wired even if a later step throws.
        ExitHandler.connect(this);
        String serviceHost;
        try {
            // A failed host lookup does not stop startup; the host is then published as
            // "#unknown#".
            serviceHost = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            serviceHost = "#unknown#";
        }
        ScopeControl scopeControl = ScopeControl.getScopeControl("zservice", new ScopeCheckConnectInterface() {
            // A null return accepts the connection; any other return is the reason for rejecting
            // it. Only the user "zservice" with the matching password gets through.
            public String checkConnect(String username, String password) {
                if (!"zservice".equals(username)) {
                    return "Username <" + username + "> is not a valid username to connect to this server";
                }
                if (!"<SCOPE_PASSWORD>".equals(password)) {
                    return "Illegal password for username <" + username + ">";
                }
                return null;
            }
        });
        // Every constructed service replaces the static _scopeRoot. getScopeRoot therefore returns
        // the tree of the most recently constructed instance.
        _scopeRoot = ValueCompound.getValue("ZService", scopeControl.getRoot().getProgramTree(), "General information on the ZService", "General information on the ZService", (byte) 4, 4);
        ValueString.getValue("Name", _scopeRoot, "Name of the ZService", "Name of the ZService", (byte) 4, 1, false, null, _name, null);
        ValueString.getValue("Description", _scopeRoot, "Description of the ZService", "Description of the ZService", (byte) 4, 1, false, null, _description, null);
        ValueString.getValue("Host", _scopeRoot, "Host on which this ZService is running", "Host on which this ZService is running", (byte) 4, 1, false, null, serviceHost, null);
        // StartTime is published in milliseconds since the epoch, within the range 0 to
        // Long.MAX_VALUE.
        ValueLong.getValue("StartTime", _scopeRoot, "Date this ZService was started", "Date this ZService was started", (byte) 4, 13, false, null, System.currentTimeMillis(), 0L, Long.MAX_VALUE);
        _logger.info("ZServiceDefault V." + VERSION + " "
                + " --> startup on host " + serviceHost);
        // Runs inside the superclass constructor. Field initialisers of a subclass have not run
        // yet, so an override must not rely on its own fields.
        _internalStartup();
    }

    /**
     * @param in_name the new root name
     */
    public void setRootName(String in_name) {
        // Throws NullPointerException if in_name is null.
        if (in_name.equals(_root)) {
            return;
        }
        _root = in_name;
    }

    /**
     * Hook for registering the service with a directory service,
     * which makes it visible for clients. This variant does nothing.
     */
    protected void registerMe() {
        // nothing yet
    }

    /**
     * Removes the service from a directory service, the same service, which was used
     * for the registering.
     * Is called in doSoftShutdown().
     */
    protected void unregisterMe() {
        // nothing yet
    }

    /**
     * Called by ExitHandler, do all your shutdown stuff here
     *         that is dependent on running threads or the allocated services
     */
    public void prepareSoftShutdown() {
        // Shutdown runs in three phases: prepareSoftShutdown, then doSoftShutdown, then
        // finishSoftShutdown.
        _beforeInternalShutdown();
    }

    /**
     * Called by ExitHandler when almost all threads stopped
     */
    public void doSoftShutdown() {
        unregisterMe();
    }

    /**
     * Called by ExitHandler, do all your shutdown stuff here
     *         that is independent of running threads
     */
    public void finishSoftShutdown() {
        _afterInternalShutdown();
        // The database is closed after the subclass hook, so _afterInternalShutdown can still use
        // it.
        ZPersDb.closeDb();
    }

    /**
     * Called by ExitHandler in very rare circumstances, maybe never.
     */
    public void doHardShutdown() {
        _logger.info("Hardshutdown of service " + getName());
        // A hard shutdown skips all subclass hooks and unregisterMe, and only closes the database.
        ZPersDb.closeDb();
    }

    protected void setName(String name) {
        _name = name;
    }

    protected void setDescription(String description) {
        _description = description;
    }

    /**
     * True only when getModel finds an entry; this also writes getModel's info log lines.
     */
    public boolean isElement(String modelid) {
        ZModel model = getModel(modelid);
        if (model != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The model id is split at its first dot into user interface and model name. The user
     * interface is created on first use. Listeners are notified while this service's lock is still
     * held.
     */
    public synchronized void addModel(String modelid, Object model, boolean modal) {
        if (_logger.isInfoEnabled()) {
            _logger.info(Thread.currentThread().getName() + " Add model " + modelid + " modal " + modal);
        }
        String uiName = getUserInterfaceNameFromModelId(modelid);
        UserInterface ui = _uiManager.getUserInterface(uiName);
        if (ui == null) {
            ui = _uiManager.createUserInterface(uiName);
            _uiManager.addUserInterface(ui);
        }

        ui.getContent().addModel(getModelNameFromModelId(modelid), model, modal);
        _fireContainerChangedEvent(true, modelid);
    }

    public synchronized void addModel(String modelid, Object model) {
        addModel(modelid, model, false);
    }

    public synchronized ZModel getModel(String modelId) {
        _logger.info(Thread.currentThread().getName() + " GetModel called with modelId " + modelId);
        UserInterface userInterface = _uiManager.getUserInterface(getUserInterfaceNameFromModelId(modelId));
        if (userInterface == null) {
            // Fallback when the part before the first dot does not name a user interface, for
            // example an id without a dot.
            userInterface = _uiManager.getUserInterfaceForModel(modelId);
        }
        _logger.info(Thread.currentThread().getName() + " GetModel founds UI " + userInterface);
        if (userInterface == null) {
            return null;
        }
        String modelName = getModelNameFromModelId(modelId);
        ModelEntry modelEntry = userInterface.getContent().getModelEntry(modelName);
        if (modelEntry == null) {
            _logger.info(Thread.currentThread().getName() + "Get Model for model id  " + modelId + "  returns  " + null);
            return null;
        } else {
            // Throws ClassCastException if the stored object is not a ZModel, because addModel
            // accepts any Object.
            ZModel ret = (ZModel) modelEntry.getModel();
            _logger.info(Thread.currentThread().getName() + "Get Model for model id  " + modelId + "  returns  " + ret);
            return ret;
        }
    }

    public synchronized String getModelId(ZModel model) {
        return _uiManager.getModelId(model);
    }

    public void setUserInterfaceManager(UserInterfaceManager uiManager) {
        _uiManager = uiManager;
    }

    public UserInterfaceManager getUserInterfaceManager() {
        return _uiManager;
    }

    /**
     * Returns the part before the first dot: "main.orders.list" gives "main". Without a dot the
     * whole id is returned, so "main" gives "main".
     */
    private static String getUserInterfaceNameFromModelId(String modelId) {
        int indexOfDot = modelId.indexOf(".");
        if (indexOfDot >= 0) {
            return modelId.substring(0, indexOfDot);
        } else {
            return modelId;
        }
    }

    /**
     * Returns the part after the first dot: "main.orders.list" gives "orders.list". Without a dot
     * the whole id is returned, which is then also the user interface name.
     */
    private static String getModelNameFromModelId(String modelId) {
        int indexOfDot = modelId.indexOf(".");
        if (indexOfDot >= 0) {
            return modelId.substring(indexOfDot + 1);
        } else {
            return modelId;
        }
    }

    /**
     * @param modelId the id of the model
     * @return a copy of the sessions of the model's user interface, or null if there is no such user interface
     */
    public Vector<Session> getInvokerList(String modelId) {
        _logger.debug("GetInvokerList called for model " + modelId);
        SessionManager sessionManager = _uiManager.getSessionManager();
        UserInterface ui = _uiManager.getUserInterfaceForModel(modelId);
        Vector<Session> v = null;

        if (ui != null) {
            _logger.debug("GetUserInterface for model returns " + ui.getName());

            List<Session> sessions = sessionManager.getSessions(ui.getName());

            if (sessions != null) {
                // Copies the list while holding its monitor, so the caller can iterate the copy
                // without that lock.
                synchronized (sessions) {
                    v = new Vector<Session>();
                    v.addAll(sessions);
                }
            }

            if (sessions == null) {
                _logger.debug("Found no session for " + ui.getName());
            } else {
                _logger.debug("Found" + sessions.size() + " sessions  for  " + ui.getName());
            }
        }

        return v;
    }

    /**
     * Not synchronized, unlike addModel and getModel. No event is fired when the user interface
     * does not exist.
     */
    public void removeModel(String modelid) {
        UserInterface userInterface = _uiManager.getUserInterface(getUserInterfaceNameFromModelId(modelid));
        _logger.info(Thread.currentThread().getName() + " Remove Model " + modelid + " UI = " + userInterface);
        if (userInterface != null) {
            userInterface.getContent().removeModel(getModelNameFromModelId(modelid));
            _fireContainerChangedEvent(false, modelid);
        }
    }

    public void addModelContainerListener(ZModelContainerListener listener) {
        _modelContainerListeners.add(listener);
    }

    public void removeModelContainerListener(ZModelContainerListener listener) {
        _modelContainerListeners.remove(listener);
    }

    private void _fireContainerChangedEvent(boolean added, String modelId) {
        // Listeners are called in registration order, on the thread that changed the container.
        for (int i = 0; i < _modelContainerListeners.size(); i++) {
            ZModelContainerListener listener = _modelContainerListeners.get(i);
            listener.containerChanged(added, modelId);
        }
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Final, so every shutdown request goes through ExitHandler.
     */
    public final void shutdownRequest() {
        _logger.info("Shutdown request for service");
        ExitHandler.shutdown(true, "ZService: shutdown request for service");
    }

    /**
     * Allows subclasses to register some more start up
     * code. This method is called at the end
     * of the constructor. This variant does nothing.
     */
    protected void _internalStartup() {
    }

    /**
     * Allows subclass to register some more shut down
     * code. This method is called by prepareSoftShutdown.
     * This variant does nothing.
     */
    protected void _beforeInternalShutdown() {
    }

    /**
     * Allows subclass to register some more shut down
     * code. This method is called by finishSoftShutdown,
     * before the database is closed.
     * This variant does nothing.
     */
    protected void _afterInternalShutdown() {
    }

    protected void startupInternalIOR(int port) throws Exception {
    }

    /**
     * Sessions are grouped by client host and service name. The first invoker in array order is
     * kept and later ones are closed. For example, two sessions from host "pc1" for service "Main"
     * share the key "pc1#Main", and the second one is closed.
     */
    public static void cleanDuplicateClients() {
        ZMethodInvoker[] allMethodInvokers = Server.getAllSessionsRootInvokers();

        if ((allMethodInvokers == null) || (allMethodInvokers.length == 0)) {
            return;
        }

        HashMap<String, ZMethodInvoker> allClients = new HashMap<String, ZMethodInvoker>();
        int allSessions = allMethodInvokers.length;

        getLogger().debug("There are currently  " + allSessions + " sessions opened");

        for (int i = 0; i < allSessions; i++) {
            ZMethodInvoker currentInvoker = allMethodInvokers[i];
            String hostName = currentInvoker.getClientHostName();
            String modelName = currentInvoker.getServiceName();
            String key = hostName + "#" + modelName;
            if (allClients.containsKey(key)) {
                getLogger().info("Found duplicate open session on host " + hostName + " with startModel " + modelName + " Close it.");
                currentInvoker.closeSession();
            } else {
                getLogger().debug("Found open session on host " + hostName + " with startModel " + modelName);
                allClients.put(key, currentInvoker);
            }
        }
    }

    /**
     * An empty array closes nothing. Each session is closed in array order.
     */
    public static void closeAllSessions() {
        ZMethodInvoker[] allMethodInvokers = Server.getAllSessionsRootInvokers();

        if (allMethodInvokers == null) {
            return;
        }

        ZMethodInvoker invoker = null;

        for (int i = 0; i < allMethodInvokers.length; i++) {
            invoker = allMethodInvokers[i];
            getLogger().info("Closing invoker from host  " + invoker.getClientHostName() + " start model " + invoker.getServiceName());
            invoker.closeSession();
        }
    }

    /**
     * Used by the static methods, which cannot reach the instance field _logger.
     */
    private static Log getLogger() {
        return LogFactory.getLog(ZServiceDefault.class);
    }

    public ValueCompound getScopeRoot() {
        return _scopeRoot;
    }

    private String _root = "root";
    private Vector<ZModelContainerListener> _modelContainerListeners = new Vector<ZModelContainerListener>();
    private UserInterfaceManager _uiManager;
    /**
     * Static, shared by all instances and overwritten by each constructor.
     */
    private static ValueCompound _scopeRoot;

    private static final String VERSION = "2.1.1";
    private final Log _logger = LogFactory.getLog(ZServiceDefault.class);

}
