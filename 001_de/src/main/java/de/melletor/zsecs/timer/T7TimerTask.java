/*
 * One-shot T7 timer task: on expiry it clears the handler's T7 slot, then notifies the listener.
 */
package de.melletor.zsecs.timer;

public class T7TimerTask extends SecsTimerTask {

    private final T7TimeoutListener _listener;

    public T7TimerTask(T7TimeoutListener listener, TimeoutHandler tHandle) {
        super(tHandle);
        this._listener = listener;
        getLog().info(getTHandle().getName() + ": T7 timer started");
    }

    @Override
    public void timeoutOccurred() {
        getLog().info(getTHandle().getName() + ": T7 timeout occured");
        // Done before the callback, so a T7 that the listener restarts stays registered.
        getTHandle().stopT7Timer();
        _listener.t7TimeoutOccurred();
    }

    public interface T7TimeoutListener {

        public void t7TimeoutOccurred();
    }
}
