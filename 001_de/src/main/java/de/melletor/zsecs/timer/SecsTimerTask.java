/*
 * Base for the timer tasks that TimeoutHandler schedules: it holds the handler that subclasses use
 * for log names and for clearing their timer slots, and routes each run into timeoutOccurred.
 */
package de.melletor.zsecs.timer;

import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SecsTimerTask implements Runnable{

    protected TimeoutHandler _tHandle = null;

    private Log _log;

    public SecsTimerTask(TimeoutHandler tHandle) {
        if (tHandle == null) {
            throw new IllegalArgumentException();
        }
        this._tHandle = tHandle;
    }

    public TimeoutHandler getTHandle() {
        return _tHandle;
    }

    @Override
    public void run() {
        // Catching every Exception keeps the fixed-rate link test alive, since a scheduled
        // executor stops a periodic task after a run throws.
        try {
            timeoutOccurred();
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
        }

    }

    protected abstract void timeoutOccurred();

    protected Log getLog() {
        // Created on first use and keyed by the runtime subclass, so entries name the concrete
        // timer type.
        if (_log == null) {
            _log = LogFactory.getLog(this.getClass());
        }
        return _log;
    }
}
