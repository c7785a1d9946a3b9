package de.melletor.opint.oic.viewinterfaces;

import javax.swing.JComponent;

/**
 * Every view added in any view component must implement this interface.
 * It needs to provide methods to return a representation (graphical) and provide a destroyRequest method.
 */

public interface Containable {
    /**
     * Gets the graphical representation of this view.
     * @return The graphical representation of this view.
     * @see javax.swing.JComponent
     */

    public JComponent getRepresentation();

    /**
     * Notifies this view about a destroy request.
     * Containable implementations should at least dereference all their references.
     */

    public void destroyRequest();
}
