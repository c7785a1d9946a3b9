package de.melletor.zgui.models;

/**
 * Listener interface for spinner change events.
 */
public interface ZSpinnerChangeListener {

    /**
     * The method is invoked if the spinner has changed its value
     * 
     * @param obj
     *            The object where the change event occurred.
     */
    public void stateChanged(Object obj);

}
