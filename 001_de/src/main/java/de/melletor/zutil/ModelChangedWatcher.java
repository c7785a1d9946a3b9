package de.melletor.zutil;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Blocks a caller until the watched model reports a change, using the model object itself as the
 * monitor.
 */
public class ModelChangedWatcher implements ModelChangedListener {

	
	private static final int TIMEOUT_NOT_SET = -1;
	private final ZModel _model;
	
	public ModelChangedWatcher(ZModel model) {
		_model = model;
	}
	
	/**
	 * Wakes every thread waiting on this model; notifyAll needs the model's lock, which is taken
	 * here.
	 */
	public void modelChanged(ModelChangedEvent e) {
		synchronized (_model) {
			_model.notifyAll();
		}
	}

	public void waitForChangedModel() {
		waitForChangedModel(TIMEOUT_NOT_SET);
	}
	
	public void waitForChangedModel(long timeout) {
		String id;
		if (_model.getZIdentifier() == null) {
			id = "NoIdentifier";
		} else {
			id = _model.getZIdentifier().getZID();
		}
		getLogger().info("Waiting for model("+id+") to be changed; timeout = "+timeout);
		// The listener is registered while holding the lock. A change raised by another thread
		// before wait blocks on this lock until wait releases it, so it is not missed.
		synchronized (_model) {
			_model.addModelChangedListener(this);
			try {
				//TODO: make a test if this is really needed
				ZPersSessionHelper.checkPoint();
				// -1 means wait without limit.
				if (timeout == TIMEOUT_NOT_SET) {
					_model.wait();
				} else {
					_model.wait(timeout);
				}
			} catch (InterruptedException e) {
				ErrorManager.handleError(e, this);
			} finally {
				// Removed in finally so the listener lasts for one wait only, even after an
				// interrupt.
				_model.removeModelChangedListener(this);
			}
		}
		getLogger().info("Model ("+id+") changed.");
	}
	
	private Log getLogger() {
		return LogFactory.getLog(getClass());
	}
}
