/*
 * Runs one startable's leaveRunLevel on a separate thread so that the caller can wait for it with
 * a timeout. run opens a session, logs, calls leaveRunLevel and sets a completion flag only if
 * that call returns normally. Exceptions are passed to ErrorManager. The finally block logs the
 * elapsed time and confirms the session.
 */
package de.melletor.zutil.startable;

import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RunLevelShutdownThread extends Thread {
    private final Startable _startable;
    private final short _runLevel;
    private final Log _logger;
    /**
     * Set only after leaveRunLevel returns normally; it stays false on an exception or while the
     * call is still running.
     */
    private boolean _runLevelComplete = false;

    public RunLevelShutdownThread(Startable startable, short runLevel) {
        this(startable, runLevel, LogFactory.getLog(RunLevelShutdownThread.class));
    }

    public RunLevelShutdownThread(Startable startable, short runLevel, Log logger) {
        // Every instance gets this same thread name.
        super("RunLevelShutdownThread");
        _startable = startable;
        _runLevel = runLevel;
        _logger = logger;
    }

    public void run() {
        long enterTime = System.currentTimeMillis();
        // Starts false so that, if requireSession itself throws, confirmIfTrue in the finally
        // block receives false.
        boolean sessionStarted = false;
        try {
        	sessionStarted = ZPersSessionHelper.requireSession();
            String msg = _startable.toString() + " leaves run level " + _runLevel;
            String detailMsg = _startable.getClass().getName() + "\nRun level: " + _runLevel + "\n" + msg;
            _logger.info(msg + "|" + detailMsg);
            _startable.leaveRunLevel(_runLevel);
            _runLevelComplete = true;
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
        } finally {
            long leaveTime = System.currentTimeMillis() - enterTime;
            String msg = _startable.toString() + " left run level " + _runLevel + " after " + leaveTime + "ms";
            String detailMsg = _startable.getClass().getName() + "\nRun level: " + _runLevel + "\nConsumed time: " + leaveTime + "ms\n" + msg;
            _logger.info(msg + "|" + detailMsg);
            ZPersSessionHelper.confirmIfTrue(sessionStarted);
        }
    }

    public boolean isRunLevelComplete() {
        return _runLevelComplete;
    }
}
