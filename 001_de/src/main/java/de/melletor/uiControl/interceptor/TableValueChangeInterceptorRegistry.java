/*
 * Static registry that forwards table cell value notifications to every registered
 * TableValueChangeInterceptor. Register, unregister and isRegistered each lock the shared set. The
 * notify methods take an array snapshot under that lock and call the interceptors outside it, so a
 * slow or re-entrant interceptor does not block registration. Beyond the before step, an exception
 * from one interceptor is logged and never stops the others.
 */
package de.melletor.uiControl.interceptor;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableValueChangeInterceptorRegistry {

	private static final Log LOGGER = LogFactory.getLog(TableValueChangeInterceptorRegistry.class);
	
	/**
	 * Shared across threads and always accessed under its own lock. Set semantics mean duplicates
	 * by equals are kept once.
	 */
	private static final Set<TableValueChangeInterceptor> INTERCEPTORS = new HashSet<TableValueChangeInterceptor>();
	
	public static void register(TableValueChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.add(interceptor);
		}
	}

	public static void unregister(TableValueChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			INTERCEPTORS.remove(interceptor);
		}
	}

	public static boolean isRegistered(TableValueChangeInterceptor interceptor) {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.contains(interceptor);
		}
	}
	
	/**
	 * An AbortException from any interceptor leaves this method immediately, and the interceptors
	 * not yet reached are skipped. A plain RuntimeException is logged and the next interceptor is
	 * called.
	 */
	public static void notifyInterceptorsBeforeValueChange(TableValueChangeInfo info) throws AbortException {
		TableValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableValueChangeInterceptor i : interceptors) {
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
		
	public static void notifyInterceptorsAfterValueChange(TableValueChangeInfo info) {
		TableValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableValueChangeInterceptor i : interceptors) {
				try {
					i.afterValueChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " after value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	/**
	 * Passes the same cause to every interceptor, logging but swallowing any RuntimeException
	 * thrown by one of them.
	 */
	public static void notifyInterceptorsFailedValueChange(TableValueChangeInfo info, Throwable cause) {
		TableValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableValueChangeInterceptor i : interceptors) {
				try {
					i.failedValueChange(info, cause);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about failed value change on " + info + " throwed " + e, e);
				}
			}
		}
	}

	public static void notifyInterceptorsFinishedValueChange(TableValueChangeInfo info) {
		TableValueChangeInterceptor[] interceptors = getInterceptors();
		if (interceptors != null) {
			for (TableValueChangeInterceptor i : interceptors) {
				try {
					i.finishedValueChange(info);
				} catch (RuntimeException e) {
					LOGGER.warn("Notify interceptor " + i + " about finished value change on " + info + " throwed " + e, e);
				}
			}
		}
	}
	
	/**
	 * Null signals an empty registry. Otherwise the result is a new array whose length equals the
	 * set size at the moment of copying.
	 */
	private static TableValueChangeInterceptor[] getInterceptors() {
		synchronized (INTERCEPTORS) {
			return INTERCEPTORS.isEmpty() ? null : INTERCEPTORS.toArray(new TableValueChangeInterceptor[INTERCEPTORS.size()]);
		}
	}
	
	
}
