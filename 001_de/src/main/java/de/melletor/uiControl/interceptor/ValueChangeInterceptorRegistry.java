/*
 * Process-wide registry that broadcasts value change notifications to every registered
 * ValueChangeInterceptor. The set is static, and each method locks it only briefly to add, remove,
 * test or copy. Notifications iterate over the copied array, so interceptors run unlocked and a
 * change to registrations made during a callback has no effect until the next notification. Order
 * among interceptors is undefined because the set is a HashSet.
 */
package de.melletor.uiControl.interceptor;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValueChangeInterceptorRegistry {

	private static final Log LOGGER = LogFactory.getLog(ValueChangeInterceptorRegistry.class);
	
	/**
	 * Guarded by its own monitor for every access. Registering an equal interceptor twice stores
	 * it once.
	 */
	private static final Set<ValueChangeInterceptor> INTERCEPTORS = new HashSet<ValueChangeInterceptor>();
	
	public static void register(ValueChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.add(interceptor);
		}
	}

	public static void unregister(ValueChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.remove(interceptor);
		}
	}

	public static boolean isRegistered(ValueChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.contains(interceptor);
		}
	}
	
	/**
	 * Rethrows the first AbortException, skipping every later interceptor. Other RuntimeExceptions
	 * are logged at warn level so one faulty interceptor does not block the rest.
	 */
	public static void notifyInterceptorsBeforeValueChange(ValueChangeInfo info) throws AbortException {
		ValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ValueChangeInterceptor i : interceptors) {
				try {
					i.beforeValueChange(info);
				} catch (AbortException e) {
					throw e;
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " before value change on " + info + " throwed " + e, e);
				}
			}
		}
	}
		
	public static void notifyInterceptorsAfterValueChange(ValueChangeInfo info) {
		ValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ValueChangeInterceptor i : interceptors) {
				try {
					i.afterValueChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " after value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	public static void notifyInterceptorsFailedValueChange(ValueChangeInfo info, Throwable cause) {
		ValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ValueChangeInterceptor i : interceptors) {
				try {
					i.failedValueChange(info, cause);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about failed value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	/**
	 * As in the after and failed steps, RuntimeExceptions from interceptors are logged and
	 * swallowed, so this method does not throw them.
	 */
	public static void notifyInterceptorsFinishedValueChange(ValueChangeInfo info) {
		ValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ValueChangeInterceptor i : interceptors) {
				try {
					i.finishedValueChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about finished value change on " + info + " throwed " + e, e);
				}
			}
		}
	}
	
	/**
	 * Returns null when the set is empty, or a fresh array copied while holding the lock.
	 */
	private static ValueChangeInterceptor[] getInterceptors() {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.isEmpty() ? null : INTERCEPTORS.toArray(new ValueChangeInterceptor[INTERCEPTORS.size()]);
		}
	}
	
	
}
