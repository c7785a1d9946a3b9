/*
 * A reusable worker thread that registers itself with its home as idle, waits on a private monitor
 * until a task is set, runs the task, clears it and repeats forever. Errors thrown by a task go to
 * the error manager, so the loop keeps running.
 */
package de.melletor.services.event.threadpool;

import de.melletor.util.error.ErrorManager;

public class EventThread extends Thread {

    private Runnable _runnable;
    
    private Object _monitor = new Object();
    
    /* home */
    private final EventThreadHome _home;
    
    EventThread(EventThreadHome home) {
        _home = home;
    }
    
    public void run() {
        while (true) {
            waitForTask();
            
            try {
                _runnable.run();
            }
            catch (Throwable th) {
                ErrorManager.handleError(th, this);
            }
            
            setTask(null);
        }
    }

    void setTask(Runnable runnable) {
        synchronized (_monitor) {            
            _runnable = runnable;
            _monitor.notifyAll();
        }
    }
        
    /**
     * registers this thread at its home and blocks until a task is set.
     */
    private void waitForTask() {
        synchronized (_monitor) {
            // Registering while holding the monitor means a following setTask cannot notify before
            // this thread is waiting, so no task is lost.
            _home.comingHome(this);
            while (_runnable == null) {
                try {
                    _monitor.wait();
                }
                catch (Exception ex) {
                    ErrorManager.handleError(ex, this);
                }
            }
        }
    }
}
