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
     * Notifies about the one message this task was started for, then drops that message's entry
     * from the handler.
     */
    @Override
    public void timeoutOccurred() {
        getLog().info(getTHandle().getName() + ": T3 timeout occured "+_message.getTransactionId());
        _listener.t3TimeoutOccurred(_message);
        // Runs after the listener, so the entry is gone even if the listener re-sent the message.
        getTHandle().stopT3Timer(_message);
    }

    public interface T3TimeoutListener {

        public void t3TimeoutOccurred(SecsMessage message);
    }
}
