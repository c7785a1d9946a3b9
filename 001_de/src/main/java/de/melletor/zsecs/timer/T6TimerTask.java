/*
 * One-shot T6 timer task: on expiry it clears both the T6 and T7 slots of its handler, then calls
 * the listener.
 */
package de.melletor.zsecs.timer;

public class T6TimerTask extends SecsTimerTask {

    /**
     * Used only to label the log messages.
     */
    private final String _usage;
    private final T6TimeoutListener _listener;

    public T6TimerTask(T6TimeoutListener listener, TimeoutHandler tHandle, String usage) {
        super(tHandle);
        this._listener = listener;
        this._usage = usage;
        getLog().info(getTHandle().getName() + ": T6 timer started for " + _usage);
    }

    @Override
    public void timeoutOccurred() {
        getLog().info(getTHandle().getName() + ": T6 timeout occured for " + _usage);
        getTHandle().stopT6Timer();
        // T7 is ended along with T6, so a T7 still waiting in the queue no longer fires.
        getTHandle().stopT7Timer();
        _listener.t6TimeoutOccurred();
    }

    public interface T6TimeoutListener {

        public void t6TimeoutOccurred();
    }
}
