package de.melletor.services.event.threadpool;

public class EventThreadPool implements EventThreadHome {
    
    /**
     * the number of extra threads started so far
     */
    private static long _count = 0;   
    
    /* use one thread allways; it is set here by comingHome each time it is idle */
    private EventThread _thread = null;

    public EventThreadPool() {
        EventThread thread = new EventThread(this);
        thread.setDaemon(true);
        thread.start();
    }
    
    /**
     * The pool keeps at most one worker. While it is busy, each runnable gets a new unpooled
     * thread, e.g. EventThreadPool0, EventThreadPool1.
     */
    public synchronized void startRunnable(Runnable runnable) {
        
        if (_thread == null) {
            new Thread(runnable, "EventThreadPool" + nextCount()).start();
        }
        else {
            EventThread thread = _thread;
            // Clearing this before the handoff keeps a second call from giving the busy worker
            // another task.
            _thread = null;
            thread.setTask(runnable);
        }
    }

    private static synchronized long nextCount() {
        return _count++;
    }

    public synchronized void comingHome(EventThread eventThread) {
        
        _thread = eventThread;
    }
}
