/*
 * Keeps one process-wide set of ActionInterceptor objects and sends each notification to all of
 * them. Registration and lookup lock on the shared set. Each notify method copies the set into an
 * array while holding that lock, then calls the interceptors after releasing it. A callback can
 * therefore register or unregister without deadlock, and such a change only affects later
 * notifications. Interceptors are called in HashSet iteration order, which is unspecified.
 */
package de.melletor.uiControl.interceptor;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionInterceptorRegistry {

	private static final Log LOGGER = LogFactory.getLog(ActionInterceptorRegistry.class);
	
	/**
	 * Shared by every thread, and every access synchronizes on this set. Equal interceptors are
	 * stored once, so a second register is a no-op and one unregister removes the interceptor.
	 */
	private static final Set<ActionInterceptor> INTERCEPTORS = new HashSet<ActionInterceptor>();
	
	public static void register(ActionInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.add(interceptor);
		}
	}

	public static void unregister(ActionInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.remove(interceptor);
		}
	}

	public static boolean isRegistered(ActionInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.contains(interceptor);
		}
	}
	
	/**
	 * The first AbortException is rethrown at once, so interceptors later in the snapshot are not
	 * called. Any other RuntimeException is logged and the loop goes on. Errors are not caught and
	 * end the loop.
	 */
	public static void notifyInterceptorsBeforeAction(ActionInfo info) throws AbortException {
		ActionInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ActionInterceptor i : interceptors) {
				try {
					i.beforeAction(info);
				} catch (AbortException e) {
					throw e;
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " before action on " + info + " throwed " + e, e);
				}
			}
		}
	}
		
	public static void notifyInterceptorsAfterAction(ActionInfo info) {
		ActionInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ActionInterceptor i : interceptors) {
				try {
					i.afterAction(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " after action on " + info + " throwed " + e, e);
				}
			}
		}
	}

	/**
	 * The same cause is passed to every interceptor. One interceptor that throws is logged and
	 * does not stop the rest.
	 */
	public static void notifyInterceptorsFailedAction(ActionInfo info, Throwable cause) {
		ActionInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ActionInterceptor i : interceptors) {
				try {
					i.failedAction(info, cause);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " abouot failed action on " + info + " throwed " + e, e);
				}
			}
		}
	}

	public static void notifyInterceptorsFinishedAction(ActionInfo info) {
		ActionInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ActionInterceptor i : interceptors) {
				try {
					i.finishedAction(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about finished action on " + info + " throwed " + e, e);
				}
			}
		}
	}
	
	/**
	 * Returns null rather than an empty array when nothing is registered, so every caller checks
	 * for null before looping.
	 */
	private static ActionInterceptor[] getInterceptors() {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.isEmpty() ? null : INTERCEPTORS.toArray(new ActionInterceptor[INTERCEPTORS.size()]);
		}
	}
	
	
}
