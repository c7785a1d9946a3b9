package de.melletor.opint.oic.viewcontainer.eventadapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dispatches action events of registered sources to methods of a target
 * object, looked up by name via reflection.
 */

public class GenericActionAdapter implements ActionListener {

    private static final Log _logger = LogFactory.getLog(GenericActionAdapter.class);
    protected Object target;
    protected Class targetClass;
    protected Hashtable mappingTable = new Hashtable();

    /**
     * target must not be null; its runtime class is where handler methods are looked up.
     */
    public GenericActionAdapter(Object target) {
        this.target = target;
        targetClass = target.getClass();
    }

    public void actionPerformed(ActionEvent ae) {
        Method tm; //target method
        Object tg; //target object
        // The lock makes the lookup see either the full table or the null set by clearAll. The
        // handler itself runs outside the lock.
        synchronized (this) {
            // A null table means clearAll has run, so late events are logged and ignored.
            if (mappingTable == null) {
                _logger.warn("WARNING:GenericActionAdapter: got event but my status is KILLED" + " /source:" + ae.getSource());
                return;
            }
            tm = (Method) mappingTable.get(ae.getSource());
            tg = target;
        }
        if (tm == null) {
            _logger.error("ERROR:GenericActionAdapter: unregistered action event source:" + ae.getSource());
            return;
        }
        // The parameter count reflects the hasParam choice made when the handler was registered.
        if (tm.getParameterTypes().length > 0) {
            try {
                Object[] tParams = new Object[1];
                tParams[0] = ae;
                // Exceptions thrown by the handler arrive wrapped in InvocationTargetException and
                // are logged, not passed on to the event source.
                tm.invoke(tg, tParams);
            } catch (IllegalAccessException e) {
                _logger.error("ERROR:GenericActionAdapter: invoking:" + tm + " on:" + target + "raised:" + e, e);
            } catch (InvocationTargetException e) {
                _logger.error("ERROR:GenericActionAdapter: Error 4 transmitting Event:" + e, e);
            }
        } else {
            try {
                Object[] tParams = new Object[0];
                tm.invoke(tg, tParams);
            } catch (IllegalAccessException e) {
                _logger.error("ERROR:GenericActionAdapter: invoking:" + tm + " on:" + target + "(without params) raised:" + e);
            } catch (InvocationTargetException e) {
                _logger.error("ERROR:GenericActionAdapter: Error 5 transmitting Event:" + e, e);
            }
        }
    }

    /**
     * @throws NoSuchMethodException
     *             if meth. removeActionListener was not found
     */
    public void clearAll() throws NoSuchMethodException {
        // A source without a public removeActionListener(ActionListener) makes getMethod throw
        // NoSuchMethodException out of this method, after the table has been set to null.
        Hashtable sourceTable;
        synchronized (this) {
            sourceTable = mappingTable;
            mappingTable = null;
        }
        target = null;
        targetClass = null;
        Class[] sourcePClasses = new Class[1];
        sourcePClasses[0] = ActionListener.class;
        _logger.info("GenericActionAdapter: kill(): removing from:" + sourceTable.size() + " event sources");
        Enumeration sources = sourceTable.keys();
        while (sources.hasMoreElements()) {
            Object source = sources.nextElement();
            try {
                Method sm = source.getClass().getMethod("removeActionListener", sourcePClasses);
                Object[] sParams = new Object[1];
                sParams[0] = this;
                sm.invoke(source, sParams);
            } catch (IllegalAccessException e) {
                _logger.error("ERROR:GenericActionAdapter: kill():" + e, e);
            } catch (InvocationTargetException e) {
                _logger.error("ERROR:GenericActionAdapter: kill():" + e, e);
            }
        }
    }

    /**
     * register methods to event sources
     * @param source
     *                the source to register to
     * @param targetMethod
     *                method name in target class
     * @throws NoSuchMethodException
     *             if one of the methods (target, addActionListener) was not
     *             found
     */
    public void registerEventHandler(Object source, String targetMethod)
            throws NoSuchMethodException {
        registerEventHandler(source, targetMethod, true);
    }

    /**
     * register methods to event sources
     * @param source
     *                the source to register to
     * @param targetMethod
     *                method name in target class
     * @param hasParam
     *                whether the handler shall get the event
     * @throws NoSuchMethodException
     *             if one of the methods (target, addActionListener) was not
     *             found
     */
    public void registerEventHandler(Object source, String targetMethod,
            boolean hasParam) throws NoSuchMethodException {
        Class[] tParams;
        if (hasParam) {
            tParams = new Class[1];
            tParams[0] = ActionEvent.class;
        } else {
            tParams = new Class[0];
        }
        // Looked up first, so a missing public handler throws before the adapter is attached to
        // the source.
        Method tm = targetClass.getMethod(targetMethod, tParams);
        Class[] sourcePClasses = new Class[1];
        sourcePClasses[0] = ActionListener.class;
        if (mappingTable.containsKey(source)) {
            mappingTable.put(source, tm);
            return;
        }
        Method sm;
        try {
            sm = source.getClass().getMethod("addActionListener", sourcePClasses);
            Object[] sParams = new Object[1];
            sParams[0] = this;
            sm.invoke(source, sParams);
        } catch (IllegalAccessException e) {
            _logger.error("ERROR:GenericActionAdapter: while reg.event handler:" + e);
        } catch (InvocationTargetException e) {
            _logger.error("ERROR:GenericActionAdapter: while reg.event handler:" + e);
        }
        // Stored even if addActionListener failed with a logged exception. Registering the same
        // source again replaces its method.
        mappingTable.put(source, tm);
    }

}
