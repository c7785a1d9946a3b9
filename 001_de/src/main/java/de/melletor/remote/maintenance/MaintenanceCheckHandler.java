package de.melletor.remote.maintenance;

import de.melletor.remote.AbortException;
import de.melletor.remote.TimeoutException;

/**
 * Lets a readiness check report its outcome: ready, aborted, or not yet ready with a wait before
 * checking again.
 */
public interface MaintenanceCheckHandler {
	void readyForMaintenance();

	void abortMaintenance();

	void notYetReady(long timeToWaitMS) throws TimeoutException, AbortException;
}
