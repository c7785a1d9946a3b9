package de.melletor.zsecs.timer;

import de.melletor.zsecs.SecsMessage;

public class T3TimerTask extends SecsTimerTask {

    private final SecsMessage _message;

    private final T3TimeoutListener _listener;

    public T3TimerTask(SecsMessage messsage, T3TimeoutListener listener, TimeoutHandler tHandle) {
        super(tHandle);
        this._listener = listener;
        getLog().info(getTHandle().getName() + ": T3 timer started " + messsage.getTransactionId());
        this._message = messsage;
    }

    /**
     * Drops the entry of the one message this task was started for from the handler, then
     * notifies about that message.
     */
    @Override
    public void timeoutOccurred() {
        getLog().info(getTHandle().getName() + ": T3 timeout occured "+_message.getTransactionId());
        // Runs before the listener, so a T3 that the listener starts again for the message stays.
        getTHandle().stopT3Timer(_message);
        _listener.t3TimeoutOccurred(_message);
    }

    public interface T3TimeoutListener {

        public void t3TimeoutOccurred(SecsMessage message);
    }
}
