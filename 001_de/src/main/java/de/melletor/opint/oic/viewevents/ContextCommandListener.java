package de.melletor.opint.oic.viewevents;

/**
 * Interface for objects, that wish to be notified about context menu commands.
 */
public interface ContextCommandListener {

    /**
     * Signals, that a command was performed in a GUI context menu
     * 
     * @param command The context command that was performed
     */

    public void contextCommandPerformed(String command);
}
