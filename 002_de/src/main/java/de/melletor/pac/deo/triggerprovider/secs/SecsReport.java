/*
 * Read-only view of a report: name, numeric report id and its property container.
 */
package de.melletor.pac.deo.triggerprovider.secs;

import de.melletor.zutil.container.ReadablePropertyContainer;

public interface SecsReport {

	public String getName();

	public int getRptId();

	public ReadablePropertyContainer getPropertyContainer();

}
