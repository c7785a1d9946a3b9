/*
 * Supplies the SMBv1 pieces of the jcifs service: a connection built from the given host,
 * credentials, root directory and timeout, a timer listener that polls for a poller subject, and
 * the operations registered on the service. initializeServiceOperations adds copy, write, read,
 * attribute, delete and directory-listing operations, so those six are what the service offers
 * after it runs.
 */
package de.melletor.services.jcifs.smbv1;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.jcifs.JcifsPath;
import de.melletor.services.jcifs.JcifsPollerSubject;
import de.melletor.services.jcifs.SmbConfigurator;
import de.melletor.util.timer.TimeEventListener;

/**
 * configures an SMBv1 service
 * 
 */
public class Smbv1Configurator implements SmbConfigurator {

    @Override
    public ServiceConnection createServiceConnection(String connectionName, String host, String user,
            String password, String rootDir, int timeoutinMillis) {
        return new Smbv1ServiceConnectionImpl(connectionName, host, user, password, rootDir, timeoutinMillis);
    }

    @Override
    public String getRelativeDir(String relativeDir) {
        // Relative directories come back with a trailing separator added by JcifsPath, so file
        // names can be appended to them directly.
        return JcifsPath.addTrailingSeparator(relativeDir);
    }

    @Override
    public TimeEventListener getTimeEventListener(JcifsPollerSubject pollerBase) {
        return new Smbv1PollerTimeEventListener(pollerBase);
    }

    @Override
    public void initializeServiceOperations(ServiceBase jcifsService) {
        // base operations
        jcifsService.addOperation(new Smbv1CopyOperationImpl());
        jcifsService.addOperation(new Smbv1WriteOperationImpl());
        jcifsService.addOperation(new Smbv1ReadOperationImpl());
        jcifsService.addOperation(new Smbv1FileAttributeOperationImpl());
        jcifsService.addOperation(new Smbv1DeleteOperationImpl());
        jcifsService.addOperation(new Smbv1ReadDirectoryOperationImpl());
    }
}
