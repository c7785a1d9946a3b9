/*
 * Defines what differs per SMB protocol version: setting up the service's operations, building its
 * connection with a millisecond timeout, deriving a relative directory string from a path, and
 * supplying a poller's timer listener.
 */
package de.melletor.services.jcifs;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceConnection;
import de.melletor.util.timer.TimeEventListener;

public interface SmbConfigurator {

	void initializeServiceOperations(ServiceBase service);
	ServiceConnection createServiceConnection(String name, String host, String user, String password, String rootDir, int timeoutInMilliseconds);
	String getRelativeDir(String relativePath);
	TimeEventListener getTimeEventListener(JcifsPollerSubject jcifsPollerSubject);

}
