/*
 * Repeating task behind TimeoutHandler's fixed-rate link test; each run logs and calls the
 * listener, which does the actual link test work.
 */
package de.melletor.zsecs.timer;

public class LinkTestTimerTask extends SecsTimerTask {

    private final LinkTestEventListener _listener;

    public LinkTestTimerTask(LinkTestEventListener listener, TimeoutHandler tHandle) {
        super(tHandle);
        this._listener = listener;
        // Logged when the task is built, which TimeoutHandler does just before scheduling it.
        getLog().info(getTHandle().getName() + ": Link test timer started");
    }

    @Override
    public void timeoutOccurred() {
        getLog().info(getTHandle().getName() + ": Link test event occurred");
        _listener.linkTestEventOccurred();
    }

    public interface LinkTestEventListener {

        public void linkTestEventOccurred();
    }
}
