/*
 * Runs a task on the Vaadin UI that a component is attached to and returns the UI's future. When
 * there is no UI, the UI is detached, or access throws, it logs, passes any exception to
 * ErrorManager and returns a future that is already done and cancelled, whose get returns null at
 * once.
 */
package de.melletor.pac.ui.vaadin;

import com.vaadin.ui.Component;
import com.vaadin.ui.UI;

import de.melletor.util.error.ErrorManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PacUI {

	public static Future<Void> access(Component component, Runnable runnable) {
		Log _logger = LogFactory.getLog(PacUI.class);

		UI ui = component.getUI();

		// In this case the task is never run; callers only get the completed future.
		if (ui == null || !ui.isAttached()) {
			if (ui == null) {
				_logger.info("Don't refresh container - there is no UI associated with " + component);
			} else {
				_logger.info("Don't refresh container - the UI " + ui + " is not attached for component " + component);
			}
			return new FailedFuture();
		}

		try {
			// UI.access runs the task while holding the session lock, possibly later and from
			// another thread.
			return ui.access(runnable);
		} catch (Exception ex) {
			_logger.debug("Failed to access UI for " + ui + " of component " + component);
			ErrorManager.handleError(ex, component);
		}
		return new FailedFuture();
	}

	/** Stellt ein Future dar, auf dass nicht gewartet werden kann */
	private static final class FailedFuture implements Future<Void> {
		/**
		 * The future reports cancelled and done, and both get variants return null at once,
		 * so a caller waiting on it never blocks.
		 */
		@Override
		public boolean cancel(boolean mayInterruptIfRunning) {
			// Reports success even though nothing was ever running.
			return true;
		}

		@Override
		public boolean isCancelled() {
			return true;
		}

		@Override
		public boolean isDone() {
			return true;
		}

		@Override
		public Void get() throws InterruptedException, ExecutionException {
			return null;
		}

		@Override
		public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
			return null;
		}
	}
}
