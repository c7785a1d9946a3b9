/*
 * Receives notifications from a PausableClearableGrid's pause and clear-all buttons.
 */
package de.melletor.pac.ui.vaadin.component;

public interface PausableClearableGridButtonHandler {

	public void pauseClicked();

	public void clearAllClicked();
}
