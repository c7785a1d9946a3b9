/*
 * Static registry that fans each list selection notification out to every registered
 * ListSelectionChangeInterceptor. All reads and writes of the set lock on the set itself. The
 * notify methods work on an array copy taken under that lock, so interceptors run without holding
 * it and may change registrations meanwhile without affecting the loop in progress. Only the
 * before step can end early, by AbortException. The other steps log failures and keep going, so
 * each remaining interceptor still hears about them.
 */
package de.melletor.uiControl.interceptor;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ListSelectionChangeInterceptorRegistry {

	private static final Log LOGGER = LogFactory.getLog(ListSelectionChangeInterceptorRegistry.class);
	
	/**
	 * Static and shared by all threads, guarded by its own monitor. Membership uses equals and
	 * hashCode, so two equal interceptors count as one entry.
	 */
	private static final Set<ListSelectionChangeInterceptor> INTERCEPTORS = new HashSet<ListSelectionChangeInterceptor>();
	
	public static void register(ListSelectionChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.add(interceptor);
		}
	}

	public static void unregister(ListSelectionChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.remove(interceptor);
		}
	}

	/**
	 * Holds the lock only for the lookup, so the answer can be out of date as soon as another
	 * thread registers or unregisters.
	 */
	public static boolean isRegistered(ListSelectionChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.contains(interceptor);
		}
	}
	
	/**
	 * If there are interceptors A and B and A throws AbortException, B is never called and the
	 * exception reaches the caller. If A throws any other RuntimeException, it is logged at warn
	 * level and B still runs.
	 */
	public static void notifyInterceptorsBeforeSelectionChange(ListSelectionChangeInfo info) throws AbortException {
		ListSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ListSelectionChangeInterceptor i : interceptors) {
				try {
					i.beforeSelectionChange(info);
				} catch (AbortException e) {
					throw e;
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " before list selection on " + info + " throwed " + e, e);
				}
			}
		}
	}
		
	public static void notifyInterceptorsAfterSelectionChange(ListSelectionChangeInfo info) {
		ListSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ListSelectionChangeInterceptor i : interceptors) {
				try {
					i.afterSelectionChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " after value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	public static void notifyInterceptorsFailedSelectionChange(ListSelectionChangeInfo info, Throwable cause) {
		ListSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ListSelectionChangeInterceptor i : interceptors) {
				try {
					i.failedSelectionChange(info, cause);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about failed value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	/**
	 * Exceptions from one interceptor are logged so that the others still receive the finish call.
	 */
	public static void notifyInterceptorsFinishedSelectionChange(ListSelectionChangeInfo info) {
		ListSelectionChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (ListSelectionChangeInterceptor i : interceptors) {
				try {
					i.finishSelectionChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about finished selection change on " + info + " throwed " + e, e);
				}
			}
		}
	}
	
	/**
	 * A null return means nothing is registered. A fresh array is built on each call, so
	 * concurrent changes to the set cannot disturb the caller's iteration.
	 */
	private static ListSelectionChangeInterceptor[] getInterceptors() {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.isEmpty() ? null : INTERCEPTORS.toArray(new ListSelectionChangeInterceptor[INTERCEPTORS.size()]);
		}
	}
	
	
}
