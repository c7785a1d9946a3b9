package de.melletor.opint.oic.views.tools;

import java.awt.event.ComponentEvent;

/**
 * Listener that only receives component resized events.
 */
public interface ComponentResizedListener {
	/**
	 * Single-method counterpart of ComponentListener for code that only needs resize events.
	 */
	public void componentResized(ComponentEvent e);
}
