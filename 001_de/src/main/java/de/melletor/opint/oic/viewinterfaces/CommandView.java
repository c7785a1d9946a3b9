package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.viewevents.ViewCommandListener;

/**
 * This type of view is specialized to handle commands.
 * Certain views might have to work on a command (e.g. a button) and choose to forward command events from other sources too.
 * Any listeners (registered with this interface) should be notified about a command performed.
 * <p>Listeners may act as they want on occurences of commands.
 * Views however should not depend on listener functionality.</p>
 */

public interface CommandView extends View {

    /**
     * Adds a listener as command listener, so that it gets notified arbitrary on command events
     * @param vcl view command listener which should be added
     */
    public void addViewCommandListener(ViewCommandListener vcl);
    /**
     * set enabled state for on command view
     * @param b if set true, command view will be enabled, otherwise it will be disabled
     */
    public void setEnabled(boolean b);
}
