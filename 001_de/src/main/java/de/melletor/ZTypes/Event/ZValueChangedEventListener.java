/*
 * Receives each value-change event that a multicaster delivers to its registered listeners.
 */
package de.melletor.ZTypes.Event;

/** 
 * Listener for 'ZValueChangedEvent's.
 *
 */
public interface ZValueChangedEventListener {
	public void zValueChanged(ZValueChangedEvent event);
}
