/*
 * Routes pushed events to methods of a target object by reflection. addCommandListener maps an
 * event type to a public method of the target that takes one Event, and push looks up the method
 * for the incoming event's type and invokes it on the target, so each type must be registered
 * before its events arrive, or those events are only logged and dropped.
 */
package de.melletor.pac.event;

import de.melletor.util.error.ErrorManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class PushConsumerAdapter extends Adapter {
    public static final String VERSION = "$Header";
    private final Log LOG;
    private Object theTarget;
    private Class theTargetClass;
    /**
     * Registered methods must declare exactly one parameter of type Event.
     */
    private static final java.lang.Class[] paramClasses =
            {Event.class};
    private Hashtable sourceTable;
    private ProxyPushSupplier supplier;


    public PushConsumerAdapter(Object target) {
        super();
        LOG = LogFactory.getLog(getClass());
        sourceTable = new Hashtable(10, (float) 0.75);
        theTarget = target;
        theTargetClass = theTarget.getClass();
    }

    public void addCommandListener(Integer eventType, String methodName) {
        Method m = null;
        try {
            // getMethod finds only public methods, inherited ones included; if none matches, the
            // error goes to ErrorManager and nothing is registered.
            m = theTargetClass.getMethod(methodName, paramClasses);
        } catch (java.lang.NoSuchMethodException e) {
            ErrorManager.handleError(e, this);
            return;
        }
        // Registering the same type again replaces the earlier method.
        sourceTable.put(eventType, m);
    }

    public void push(Event event) {
        Method m = null;
        m = (Method) sourceTable.get(event.getType());
        if (m == null) {
            LOG.info("PushConsumerAdapter: No such EventType registered !");
            return;
        }
        Object[] params = {event};
        try {
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException and is handled here, so it never reaches the pushing
            // caller.
            m.invoke(theTarget, params);
        } catch (java.lang.IllegalAccessException e) {
            ErrorManager.handleError(e, this);
        } catch (java.lang.reflect.InvocationTargetException e) {
            ErrorManager.handleError(e, this);
        }
    }

    public void disconnectPushConsumer(String eventChannelName) {
    }
}
