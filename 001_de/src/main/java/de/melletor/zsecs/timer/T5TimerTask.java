/*
 * One-shot T5 timer task: on expiry it clears the handler's T5 slot and then notifies the
 * listener.
 */
package de.melletor.zsecs.timer;

public class T5TimerTask extends SecsTimerTask {

    private final T5TimeoutListener _listener;

    public T5TimerTask(T5TimeoutListener listener, TimeoutHandler tHandle) {
        super(tHandle);
        this._listener = listener;
        getLog().info(getTHandle().getName() + ": T5 timer started");
    }

    @Override
    public void timeoutOccurred() {
        getLog().info(getTHandle().getName() + ": T5 timeout occured");
        // Clearing before the callback means a new T5 started by the listener keeps its slot.
        getTHandle().stopT5Timer();
        _listener.t5TimeoutOccurred();
    }

    public interface T5TimeoutListener {

        public void t5TimeoutOccurred();
    }
}
