package de.melletor.pac.deo.internal;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps each dispatcher call in a persistence session, opening one only when none is active.
 */
public class DeoEventDispatcherInvocationHandler implements InvocationHandler {


	private final Log _log;

	private DeoEventDispatcher _target;
	
	public DeoEventDispatcherInvocationHandler(DeoEventDispatcher target) {
		_target = target;
		_log = LogFactory.getLog(target.getClass());
	}

	/**
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		_log.debug("Invoking method '" + method.getName()  + "' args: " + Arrays.toString(args));
		// True only when this call opened the session; only then does the finally block confirm
		// it, even when the target throws.
		boolean mySession = ZPersSessionHelper.requireSession();
		if (!mySession) {
			//-- a session is already available, do a check point if something is to store, otherwise the
			// confirm on the session opened above would store just data accessed/created within the below 
			// invoked method;
			ZPersSessionHelper.checkPoint();
		}
		long startTime = System.currentTimeMillis();
		Object result = null;
        try {
			// Exceptions from the target arrive wrapped in InvocationTargetException; the finally
			// block still logs, with result null.
			try {
				result = method.invoke(_target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
        } finally {        		
			long exectionTime = System.currentTimeMillis() - startTime;
			_log.debug("Method '" + method.getName()  + "' returns '" + result + "', execution took: " + exectionTime + " ms.");
			//-- commit session if opened by this method
			ZPersSessionHelper.confirmIfTrue(mySession);
        }
		return result;
	}

}
