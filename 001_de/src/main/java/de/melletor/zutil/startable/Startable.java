/*
 * Callback for components entering and leaving numbered run levels.
 */
package de.melletor.zutil.startable;

public interface Startable {
    void enterRunLevel(short runLevel) throws Exception;
	void leaveRunLevel(short runLevel) throws Exception;
}
