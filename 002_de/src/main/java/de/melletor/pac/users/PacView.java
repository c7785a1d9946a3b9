package de.melletor.pac.users;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.properties.ZObjectPropertiesImpl;
import de.melletor.opint.persistent.views.ViewLibraryEventListenerEvent;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.views.ViewModel;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base implementation of a business object using characteristics similar to UI objects,
 * that is "open" and "close" events and a "closed" state.<br/>
 * Consider derived class of this base class if you want to create a business object with these
 * UI characteristics, for example dialogs.
 * <p>
 * Hint: The class name has been chosen to denote that this is a "user view".<br/>
 * However, these objects are NOT necessarily part of the user interface.
 * <br>
 * It is recommended to use these model objects only for general purpose i.e. the class name
 * should denote the context.
 * <p>
 * Note: Derived classes may override the checkpoint method
 * {@link #hasViewSetting()}
 * to register the view at the {@link de.melletor.pac.PacConfig} class.
 */
public class PacView<T extends PacUser> extends PacUserProcess implements ViewModel {

    private static final long serialVersionUID = 1L;
    public static final String INFO_MESSAGE = "INFO_MESSAGE";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String WARN_MESSAGE = "WARN_MESSAGE";
    public static final String IGNORE_MESSAGE = "IGNORE_MESSAGE";

    private volatile boolean _closed;
    private Object _closeLock = new Object();
    /**
     * Set only by the constructor that takes a user object. While it is null, getUser() looks the
     * user up by name on every call.
     */
    private T _pacUser;

    /** (Re-)Sets the <tt>_closed</tt> flag to false */
    public void resetClosed() {
        synchronized (_closeLock) {
            _closed = false;
        }
    }

    /**
     * _pacUser is assigned only after the delegated constructor has finished, including
     * PacConfig.registerView. Until then getUser() resolves the user by name.
     */
    public PacView(T user, String modelName) {
        this(user.getName(), modelName);
        _pacUser = user;
    }

    public PacView(String userName, String modelName) {
        super(userName, modelName);
        _closed = false;
        ZObjectPropertiesImpl props = new ZObjectPropertiesImpl();
        props.setCancelMethodName("doMthdCancel");
        setObjectProperties(props);

        // This call runs inside the constructor, so an override executes before the subclass's own
        // fields are initialised and must not depend on them.
        if (hasViewSetting()) {
            // register view setting in PacConfig
            PacConfig.registerView(this);
        }
    }

    /** Checkpoint method to register a view at the PacConfig class.
     * Default returns true. Derived class may override this.
     * @return true
     */
    protected boolean hasViewSetting() {
        return true;
    }

    /**
     * This is NOT a controlled close.<br/>
     * It instead removes the view from the user.<br/>
     * It also marks the view as closed and wakes threads waiting in <tt>waitClose()</tt>.
     */
    @Override
    public void closeView() {
        // The view is removed from the user before the flag is set and waiters are woken. A thread
        // returning from waitClose() therefore finds the view already detached.
        getUser().removeModel(this);
        synchronized (_closeLock) {
            _closed = true;
            _closeLock.notifyAll();
        }
    }

    @Override
    public boolean isClosed() {
        return _closed;
    }

    /** Waits, until a previous call to <tt>closeView()</tt> has
     * taken place
     */
    @Override
    public void waitClose() {
        // Returns at once if the view is already closed. The loop rechecks the flag after every
        // wake-up, so a resetClosed() before the recheck keeps the caller waiting.
        synchronized (_closeLock) {
            while (!_closed) {
                try {
                    // checkpoint the persistence session before waiting
                    ZPersSessionHelper.checkPoint();
                    _closeLock.wait();

                } catch (InterruptedException ex) {
                    // An interrupt is reported, the interrupt status is restored and the wait
                    // ends, even though the view may not be closed.
                    ErrorManager.handleError(ex, this);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // virtual model support
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected int getNrOfVirtualModels() {
        // With zero virtual models the index-based accessors below have no valid index and throw
        // for any value.
        return 0;
    }

    @Override
    protected Class getVirtualModelClass(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public ZModel getVirtualModel(ZModelContext context) {
        // "STANDARD" yields this view, "NODE" and "TREELEMENT" yield its name as a constant
        // string, and any other context goes to the superclass.
        if (context.getContext().equals("STANDARD")) {
            return this;
        }
        if (context.getContext().equals("NODE")
            || context.getContext().equals("TREELEMENT")) {
            return de.melletor.ZTypes.ZConstantString.getConstant(getName());
        }
        return super.getVirtualModel(context);
    }

    //#########################################################################
    // *** Protected/Private Methods ***
    
    protected void setCloseMethod(String methodName) {
        // A new properties object replaces the previous one, so the default cancel method
        // "doMthdCancel" and any other earlier setting are not carried over.
        ZObjectPropertiesImpl props = new ZObjectPropertiesImpl();
        props.setCancelMethodName(methodName);
        setObjectProperties(props);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // methods for user notification
    ///////////////////////////////////////////////////////////////////////////////////////////////

    protected boolean isViewLibraryEventForMyModel(ViewLibraryEventListenerEvent ev) {
        String eventName = ev.getName();
        // A null view design never matches, because equals(null) returns false.
        if (eventName.equals(getViewDesign())) {
            return true;
        }
        return false;
    }

    /**
     * <p>Scans for all public methods in the implementing class with a name that begins
     * with the prefix "getAttr".<br>
     * The result is returned as a String[] containing the name of these methods without
     * the "getAttr" prefix.
     * 
     * @return String array of all GetAttr method names.
     */
    protected final String[] getAllAttrMethods() {
        final String getAttrPrefix = "getAttr";
        ArrayList<String> list = new ArrayList<String>();
        // getMethods() also returns inherited public methods, in no fixed order. For example,
        // getAttrUserConnection yields "UserConnection", and a method named exactly "getAttr"
        // yields an empty string.
        Method[] methods = getClass().getMethods();
        for (int index = 0; index < methods.length; index++) {
            if (methods[index].getName().startsWith(getAttrPrefix)) {
                list.add(methods[index].getName().substring(getAttrPrefix.length()));
            }
        }
        return list.toArray(new String[list.size()]);
    }

    protected final void updateAttrMethods(String[] methodNamesWithoutGetAttr) {
        // Names are expected without the "getAttr" prefix, the same form getAllAttrMethods()
        // returns, so its result can be passed straight in.
        fireModelChangedEvent(new CompositeModelChangedEventImpl(
                                this,
                                1,
                                methodNamesWithoutGetAttr));
    }
    
    /**
     * This method is provided so objects managing views
     * can fire external events to all registered objects with
     * a method having the annotation DeoTrigger matching the parameters provided.
     * @param provider
     * @param category
     * @param trigger
     * @param args
     * @return objects returned by the caller of the trigger or null.
     */
    protected Object notifyDeoEvent(String provider, String category, String trigger, Map<String, Object> args) {
        DeoManager deoManager = ProcessAutomationController.getProcessAutomationController().getDeoManager();
        // Without a DEO manager the result is null, the same as after a handled failure, so
        // callers cannot tell the two apart.
        if (deoManager == null) return null;
        
        DeoEventDispatcher triggerEventDispatcher = deoManager.getDeoEventDispatcher();

        try {
            return triggerEventDispatcher.notifyEvent(provider, category, trigger, args);
        }
        catch (DeoExecutionException e) {
            // The execution failure is reported and swallowed; the caller only sees null.
            ErrorManager.handleError(e, this);
        }
        return null;
    }


    /* (non-Javadoc)
     * @see de.melletor.pac.users.PacUserProcess#getUser()
     */
    @Override
    protected T getUser() {
        if (_pacUser != null) {
            return _pacUser;
        }
        // The cast is unchecked. A user of another type is not detected here and fails with
        // ClassCastException where the caller uses it as T.
        return (T) PacUserManager.getPacUserManager().getUser(getUserName());
    }

    @Override
    public void userLogout() {
        // The view is closed and its waiters released before the calling thread's session is
        // closed.
        closeView();
        Session session = SessionHelper.getThreadSession();
        session.closeSession();
    }


    @Override
    public String getUserInterfaceName() {
        // UserRegistration uses this value as the name of the PacUser it creates.
        return getUserName();
    }

}
