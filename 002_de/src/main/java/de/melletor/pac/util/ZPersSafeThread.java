/*
 * Runs a thread's work inside a ZPers session and opens one first if none is active yet. Any
 * throwable from the work is logged and passed to the error manager.
 */
package de.melletor.pac.util;

import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersSafeThread extends Thread {

	private static final Log _logger = LogFactory.getLog(ZPersSafeThread.class);

	public ZPersSafeThread(){
	}

	public ZPersSafeThread(Runnable runnable) {
		super(runnable);
	}

	public ZPersSafeThread(String name) {
		super(name);
	}

	public ZPersSafeThread(Runnable runnable, String name) {
		super(runnable, name);
	}

	/**
	 * Final so that subclasses cannot skip the session handling; they override run2 instead.
	 */
	public final void run() {
		boolean startedSession = ZPersSessionHelper.requireSession();
		try {
			run2();
		}
		catch (Throwable e) {
			_logger.error("unexpected thread death of thread " + Thread.currentThread());
			ErrorManager.handleError(e, this);
		}
		finally {
			// Only a session opened by this call is confirmed here.
			if (startedSession) {
				ZPersSessionHelper.confirmSession();
			}
		}

	}

	protected void run2() {
		// By default this runs the Runnable that was given to the constructor.
		super.run();
	}
}
