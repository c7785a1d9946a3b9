/*
 * Global registry of TableSelectionChangeInterceptor objects, with one notify method per callback.
 * The interceptor set is static and guarded by its own monitor. Notifications first snapshot it
 * into an array under the lock, then call each interceptor with the lock released, so
 * registrations made during a callback wait for the next notification. Iteration order comes from
 * HashSet and is not defined, so interceptors must not depend on running before one another.
 */
package de.melletor.uiControl.interceptor;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableSelectionChangeInterceptorRegistry {

	private static final Log LOGGER = LogFactory.getLog(TableSelectionChangeInterceptorRegistry.class);
	
	/**
	 * Every access synchronizes on this set. Adding an interceptor equal to one already present
	 * leaves the set unchanged.
	 */
	private static final Set<TableSelectionChangeInterceptor> INTERCEPTORS = new HashSet<TableSelectionChangeInterceptor>();
	
	public static void register(TableSelectionChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.add(interceptor);
		}
	}

	public static void unregister(TableSelectionChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.remove(interceptor);
		}
	}

	public static boolean isRegistered(TableSelectionChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.contains(interceptor);
		}
	}
	
	/**
	 * Only this step lets an interceptor cut the sequence short. An AbortException is rethrown and
	 * skips the rest of the snapshot. Other runtime failures are logged with the interceptor and
	 * info, and the loop continues.
	 */
	public static void notifyInterceptorsBeforeSelectionChange(TableSelectionChangeInfo info) throws AbortException {
		TableSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableSelectionChangeInterceptor i : interceptors) {
				try {
					i.beforeSelectionChange(info);
				} catch (AbortException e) {
					throw e;
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " before table selection on " + info + " throwed " + e, e);
				}
			}
		}
	}
		
	public static void notifyInterceptorsAfterSelectionChange(TableSelectionChangeInfo info) {
		TableSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableSelectionChangeInterceptor i : interceptors) {
				try {
					i.afterSelectionChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " after value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	/**
	 * The cause is forwarded unchanged to each interceptor. A RuntimeException thrown while
	 * handling it is logged and does not hide the original cause from the remaining interceptors.
	 */
	public static void notifyInterceptorsFailedSelectionChange(TableSelectionChangeInfo info, Throwable cause) {
		TableSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableSelectionChangeInterceptor i : interceptors) {
				try {
					i.failedSelectionChange(info, cause);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about failed value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	/**
	 * Like the after and failed steps, this never throws a RuntimeException raised by an
	 * interceptor, so callers need no handling here.
	 */
	public static void notifyInterceptorsFinishedSelectionChange(TableSelectionChangeInfo info) {
		TableSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableSelectionChangeInterceptor i : interceptors) {
				try {
					i.finishSelectionChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about finished selection change on " + info + " throwed " + e, e);
				}
			}
		}
	}
	
	/**
	 * Gives null for an empty set instead of a zero-length array. The copy is made under the lock
	 * so the set is never iterated while another thread modifies it.
	 */
	private static TableSelectionChangeInterceptor[] getInterceptors() {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.isEmpty() ? null : INTERCEPTORS.toArray(new TableSelectionChangeInterceptor[INTERCEPTORS.size()]);
		}
	}
	
	
}
