/*
 * Binds the SMB2 variant of the jcifs service: it creates Smbv2ServiceConnectionImpl connections
 * and SMB2 poller listeners, and registers the SMB2 copy, write, read, attribute, delete and
 * directory-read operations on a service. Relative directories pass through unchanged.
 */
package de.melletor.services.jcifs.smbv2;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.jcifs.JcifsPollerSubject;
import de.melletor.services.jcifs.SmbConfigurator;
import de.melletor.util.timer.TimeEventListener;

public class Smbv2Configurator implements SmbConfigurator {

	@Override
	public ServiceConnection createServiceConnection(String connectionName, String host, String user, String password,
			String rootDir, int timeoutinMillis) {
		return new Smbv2ServiceConnectionImpl(connectionName, host, user, password, rootDir, timeoutinMillis);
	}
	
	@Override
	public String getRelativeDir(String relativeDir) {
		return relativeDir;
	}


	@Override
	public TimeEventListener getTimeEventListener(JcifsPollerSubject pollerBase) {
		return new Smbv2PollerTimeEventListener(pollerBase);
	}

	@Override
	public void initializeServiceOperations(ServiceBase service) {
		// These six operations are registered on every service this configurator initializes.
		service.addOperation(new Smbv2CopyOperationImpl());
		service.addOperation(new Smbv2WriteOperationImpl());
		service.addOperation(new Smbv2ReadOperationImpl());
		service.addOperation(new Smbv2FileAttributeOperationImpl());
		service.addOperation(new Smbv2DeleteOperationImpl());
		service.addOperation(new Smbv2ReadDirectoryOperationImpl());
	}
}
