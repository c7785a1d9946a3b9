/*
 * Receives a tester's started, state-change and stopped notifications.
 */
package de.melletor.services.jhdnc;

public interface JhDncConnectionTesterListener {
	public void started();
	public void stateChanged(JhDncConnectionTesterState state);
	public void stopped();
}
