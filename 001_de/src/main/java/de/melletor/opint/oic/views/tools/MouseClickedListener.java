package de.melletor.opint.oic.views.tools;

import java.awt.event.MouseEvent;

/**
 * Listener that only receives mouse clicked events,
 * for example forwarded by a ViewMouseAdapter.
 */
public interface MouseClickedListener {
    /**
     * Single-method listener so ViewMouseAdapter can forward clicks alone.
     */
    public void mouseClicked (MouseEvent e);
}
