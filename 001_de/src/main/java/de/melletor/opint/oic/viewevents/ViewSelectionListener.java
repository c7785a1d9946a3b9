package de.melletor.opint.oic.viewevents;

/**
 * Interface for objects, that wish to be notified whenever a selection in some View changes.
 */

public interface ViewSelectionListener {

    /**
     * This is called when a selection is changed.
     */
    public void viewSelectionChanged();
}
