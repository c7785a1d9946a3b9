/*
 * Parameterless state-change callback; receivers re-read whatever state they need.
 */
package de.melletor.pac.deo.trigger;

public interface StateListener 
{
	public void stateChanged();
}
