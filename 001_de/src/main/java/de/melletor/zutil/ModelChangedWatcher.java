/*
 * Blocks the calling thread until a given model reports a change or a timeout runs out. The model
 * object itself is the shared lock. modelChanged sets a flag and calls notifyAll while holding it.
 * waitForChangedModel resets the flag, registers this watcher as a listener, waits on the model
 * and finally unregisters, so the watcher listens only while a wait is in progress.
 */
package de.melletor.zutil;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModelChangedWatcher implements ModelChangedListener {

	
	/**
	 * Sentinel for waiting without limit; a timeout of 0 is treated the same way.
	 */
	private static final int TIMEOUT_NOT_SET = -1;
	private final ZModel _model;
	// Set when the watched model reports a change; guarded by the model's lock.
	private boolean _changed;
	
	public ModelChangedWatcher(ZModel model) {
		_model = model;
	}
	
	public void modelChanged(ModelChangedEvent e) {
		synchronized (_model) {
			_changed = true;
			_model.notifyAll();
		}
	}

	public void waitForChangedModel() {
		waitForChangedModel(TIMEOUT_NOT_SET);
	}
	
	/**
	 * Timeout is in milliseconds. Any negative value other than -1 gives a remaining time of zero
	 * or less, so the loop is skipped and the method returns at once without a change.
	 */
	public void waitForChangedModel(long timeout) {
		String id;
		if (_model.getZIdentifier() == null) {
			id = "NoIdentifier";
		} else {
			id = _model.getZIdentifier().getZID();
		}
		getLogger().info("Waiting for model("+id+") to be changed; timeout = "+timeout);
		boolean changed = false;
		synchronized (_model) {
			// Resetting the flag and registering in the same locked block means a change made
			// before this call is not counted. A change fired after registration cannot be lost,
			// because modelChanged needs the lock that wait releases.
			_changed = false;
			_model.addModelChangedListener(this);
			try {
				//TODO: make a test if this is really needed
				ZPersSessionHelper.checkPoint();
				if (timeout == TIMEOUT_NOT_SET || timeout == 0) {
					while (!_changed) {
						_model.wait();
					}
				} else {
					// With a timeout of 500, the deadline is 500 ms ahead. After a spurious wakeup
					// at 200 ms, remaining becomes 300 and the wait resumes. Recomputing from
					// nanoTime keeps wakeups from stretching the total wait.
					long deadline = System.nanoTime() + timeout * 1000000L;
					long remaining = timeout;
					while (!_changed && remaining > 0) {
						_model.wait(remaining);
						remaining = (deadline - System.nanoTime()) / 1000000L;
					}
				}
			} catch (InterruptedException e) {
				// Restores the interrupt status before reporting the error, so callers can still
				// see the interruption.
				Thread.currentThread().interrupt();
				ErrorManager.handleError(e, this);
			} finally {
				// The flag is read while the lock is still held, so the result matches the last
				// state set by modelChanged.
				changed = _changed;
				_model.removeModelChangedListener(this);
			}
		}
		if (changed) {
			getLogger().info("Model ("+id+") changed.");
		} else {
			getLogger().info("Stopped waiting for model ("+id+") without a change.");
		}
	}
	
	private Log getLogger() {
		return LogFactory.getLog(getClass());
	}
}
