/*
 * Called by a tester at the end of each stop(), after its listeners.
 */
package de.melletor.services.jhdnc;

public interface JhDncConnectionTesterTerminateListener {
	public void terminated();
}
