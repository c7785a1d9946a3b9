/*
 * Exposes file operations on an SMB share (copy, move, read, write, delete, list, attributes) and
 * directory polling by fetching a named operation object with getOperation, casting it to its
 * implementation class and delegating to it. The constructor picks a shared SmbConfigurator for
 * the protocol type; that configurator sets up the operations and later builds the connection in
 * initializeConnection from the host, user, password and root directory fields. Poller subjects
 * are kept per directory key through getSubject and addSubject, and are initialized when they are
 * created or set. The reconnect settings are read by JcifsServiceOperationImpl to decide whether a
 * failed call is retried.
 */
package de.melletor.services.jcifs;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JcifsServiceImpl extends ServiceBase implements JCifsService {

	private static final long serialVersionUID = 1L;

	private String _host = "";
	private String _user = "";
	private String _password = "";
	private String _rootDir = "";


	private Log _logger = LogFactory.getLog(getClass());

	private JCifsServiceType _serviceType = JCifsServiceType.Smbv1;
	private SmbConfigurator _smbConfigurator;
	private boolean _supportDfs = true;

	/**
	 * Off by default. When it is true and the connection is SMBv2, JcifsServiceOperationImpl
	 * retries a failed operation once after reconnecting, if the root cause matches
	 * _reconnectAtErrorExceptions.
	 */
	private boolean _reconnectAtError = false;
	private List<String> _reconnectAtErrorExceptions = new ArrayList<>();

	public JcifsServiceImpl(String name) {
		this(name, JCifsServiceType.Smbv1);
	}

	/**
	 * The configurator instance is shared per type by SmbConfiguratorFactory. Every delegating
	 * method below fetches an operation by name, such as "FileCopyOperation", and casts it to a
	 * Jcifs*OperationImpl class, so those methods rely on the operations set up by
	 * initializeServiceOperations here.
	 */
	public JcifsServiceImpl(String name, JCifsServiceType serviceType) {
		super(name);
		_serviceType = serviceType;
		_smbConfigurator = SmbConfiguratorFactory.getSmbConfigurator(serviceType);
		_smbConfigurator.initializeServiceOperations(this);
	}

	protected void initializeConnection() throws ServiceException {

		// getTimeout() is in milliseconds, as everywhere in ServiceBase; zero or a negative value
		// falls back to 60 s.
		int timeoutInMilliseconds = getTimeout() > 0 ? getTimeout() : 60000;

		// The connection name is built from the service name: a service "share" gives
		// "share-Connection". The timeout passed is the already defaulted value, so a getTimeout()
		// of 0 passes 60000.
		ServiceConnection connection = _smbConfigurator.createServiceConnection(getName() + "-Connection", getHost(),
				getUser(), getPassword(), getRootDir(), timeoutInMilliseconds); // connection timeout

		// The connection is stored before connect(), so if connect() throws it is still reachable
		// through getConnection() for terminate() or testConnect().
		setConnection(connection);
		connection.connect();

	}


	/**
	 * The third argument to copyFileRemoteLocal and copyFileLocalRemote is the move flag: false in
	 * these copy methods and true in the move methods below. The three-argument forms leave target
	 * directory creation to the operation's own overload.
	 */
	public void copyFileRemoteToLocal(String relativePathSource, String relativePathDestination, boolean overwriteDestination) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileRemoteLocal(relativePathSource, relativePathDestination, false, overwriteDestination);
	}
	public void copyFileRemoteToLocal(String relativePathSource, String relativePathDestination, boolean overwriteDestination, boolean createTargetDirectory) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileRemoteLocal(relativePathSource, relativePathDestination, false, overwriteDestination, createTargetDirectory);
	}

	public void copyFileLocalToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileLocalRemote(relativePathSource, relativePathDestination, false, overwriteDestination);
	}
	public void copyFileLocalToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination, boolean createTargetDirectory) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileLocalRemote(relativePathSource, relativePathDestination, false, overwriteDestination, createTargetDirectory);
	}

	/**
	 * Remote-to-remote copies call the general copyFile with the mode string "COPY_REMOTE_REMOTE"
	 * and move set to false; this overload also passes createTargetDirectory as false.
	 */
	public void copyFileRemoteToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFile(relativePathSource, relativePathDestination, "COPY_REMOTE_REMOTE", false, overwriteDestination, false);
	}
	public void copyFileRemoteToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination, boolean createTargetDirectory) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFile(relativePathSource, relativePathDestination, "COPY_REMOTE_REMOTE", false, overwriteDestination, createTargetDirectory);
	}

	public void moveFileRemoteToLocal(String relativePathSource, String relativePathDestination, boolean overwriteDestination) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileRemoteLocal(relativePathSource, relativePathDestination, true, overwriteDestination);
	}

	public void moveFileLocalToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileLocalRemote(relativePathSource, relativePathDestination, true, overwriteDestination);
	}

	/**
	 * Makes the same call as moveFile below: both copy within the share with the move flag set.
	 */
	public void moveFileRemoteToRemote(String relativePathSource, String relativePathDestination, boolean overwriteDestination) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileRemoteRemote(relativePathSource, relativePathDestination, true, overwriteDestination);
	}

	public byte[] readFile(String relativePath) throws ServiceException {
		byte[] result = ((JcifsReadOperationImpl) getOperation("FileReadOperation")).readFile(relativePath);
		return result;
	}

	public JcifsFileAttributes getAttributes(String relativePath) throws ServiceException {
		JcifsFileAttributes result = ((JcifsFileAttributeOperationImpl) getOperation("FileAttributeOperation")).getAttributes(relativePath);
		return result;
	}

	public String[] readDirectory(String relativePath, String pattern, boolean listDirs) throws ServiceException {
		String[] result = ((JcifsReadDirectoryOperationImpl) getOperation("ReadDirectoryOperation")).readDirectory(relativePath, pattern, listDirs);
		return result;
	}

	public void moveFile(String relativePathSource, String relativePathDestination, boolean overwrite) throws ServiceException {
		((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileRemoteRemote(relativePathSource, relativePathDestination, true, overwrite);

	}

	public void deleteFile(String relativePath) throws ServiceException {
		((JcifsDeleteOperationImpl) getOperation("FileDeleteOperation")).deleteFile(relativePath);
	}

	public void writeFile(String relativePath, byte[] content, boolean overwrite) throws ServiceException {
		((JcifsWriteOperationImpl) getOperation("FileWriteOperation")).writeFile(relativePath, content, overwrite);
	}

	public void writeFile(String relativePath, byte[] content, boolean overwrite, boolean createTargetDirectories) throws ServiceException {
		((JcifsWriteOperationImpl) getOperation("FileWriteOperation")).writeFile(relativePath, content, overwrite, createTargetDirectories);
	}

	/**
	 * Every subject in the list must be a JcifsPollerBase, or the cast throws ClassCastException
	 * after super.setSubjects has already stored the list. The subjects are initialized in list
	 * order.
	 */
	public void setSubjects(List<ServiceSubject> subjects) throws ServiceException {
		super.setSubjects(subjects);

		// initialize the subjects, when available
		Iterator iter = subjects.iterator();
		while (iter.hasNext()) {
			JcifsPollerBase subject = (JcifsPollerBase) iter.next();
			subject.initialize();
		}

	}

	public void terminate() throws ServiceException {
		getConnection().disconnect();
	}

	public void testConnect() throws ServiceException {
		getConnection().testConnect();
	}

	/**
	 * Subjects are keyed by relativeDir, so a second listener for the same directory joins the
	 * existing subject and its period is ignored. Only a new subject is registered with addSubject
	 * and initialized before the listener is added.
	 */
	public void addFilePollerListener(String relativeDir, JcifsPollerListener listener, int period) throws ServiceException {
		JcifsPollerBase subject = (JcifsPollerBase) getSubject(relativeDir);
		if (subject == null) {
			subject = new JcifsPollerSubject(relativeDir, period, relativeDir);
			addSubject(subject);
			subject.initialize();
		}
		subject.addFilePollerListener(listener);
	}

	public void addFilePollerListener(String relativeDir, JcifsPollerListener listener, int period, String pattern) throws ServiceException {
		// Here an existing subject is cast to JcifsPollerSubject, so a JcifsLocalPollerSubject
		// already registered for relativeDir throws ClassCastException. Like period, pattern only
		// takes effect when a new subject is created.
		JcifsPollerSubject subject = (JcifsPollerSubject) getSubject(relativeDir);
		if (subject == null) {
			subject = new JcifsPollerSubject(relativeDir, period, relativeDir, pattern);
			addSubject(subject);
			subject.initialize();
		}
		subject.addFilePollerListener(listener);
	}

	/**
	 * Local and remote pollers share the same subject keys. If a remote subject already exists for
	 * relativeDir, it receives this listener and no local subject is created.
	 */
	public void addLocalFilePollerListener(String relativeDir, JcifsPollerListener listener, int period) throws ServiceException {
		JcifsPollerBase subject = (JcifsPollerBase) getSubject(relativeDir);
		if (subject == null) {
			subject = new JcifsLocalPollerSubject(relativeDir, period, relativeDir);
			addSubject(subject);
			subject.initialize();
		}
		subject.addFilePollerListener(listener);
	}

	public void addLocalFilePollerListener(String relativeDir, JcifsPollerListener listener, int period, String pattern) throws ServiceException {
		JcifsPollerBase subject = (JcifsPollerBase) getSubject(relativeDir);
		if (subject == null) {
			subject = new JcifsLocalPollerSubject(relativeDir, period, relativeDir, pattern);
			addSubject(subject);
			subject.initialize();
		}
		subject.addFilePollerListener(listener);
	}

	public String getHost() {
		return _host;
	}

	public void setHost(String host) {
		this._host = host;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		this._password = password;
	}

	public String getRootDir() {
		return _rootDir;
	}

	public void setRootDir(String rootDir) {
		this._rootDir = rootDir;
	}

	public String getUser() {
		return _user;
	}

	public void setUser(String user) {
		this._user = user;
	}

	/**
	 * An unknown path is not an error: the method only logs a warning and returns.
	 */
	public void removeFilePollerListener(String path, JcifsPollerListener listener) throws ServiceException {
		JcifsPollerBase subject = (JcifsPollerBase) getSubject(path);
		if (subject == null) {
			_logger.warn("removeFilePollerListener: no subject associated with the id/path '" + path + "'.");
			return;
		}
		subject.removeFilePollerListener(listener);
	}

	public JCifsServiceType getServiceType() {
		return _serviceType;
	}


	/**
	 * Returns whatever copyFileToSubfolder returns for the moved file.
	 */
	public String moveFileToSubfolder(String relativePathSource, String subFolder) throws ServiceException {
		return ((JcifsCopyOperationImpl) getOperation("FileCopyOperation")).copyFileToSubfolder(relativePathSource, subFolder);
	}

	public boolean isReconnectAtError() {
		return _reconnectAtError;
	}

	/**
	 * The three default exception class names are added only when enabling and only if the list is
	 * empty. A list set earlier through setReconnectAtErrorExceptions is therefore kept, while
	 * calling that setter afterwards replaces the defaults.
	 */
	public void setReconnectAtError(boolean reconnectAtError) {
		this._reconnectAtError = reconnectAtError;
		if ((reconnectAtError) && (getReconnectAtErrorExceptions().isEmpty())) {
			getReconnectAtErrorExceptions().add("java.lang.IllegalStateException");
			getReconnectAtErrorExceptions().add("java.net.UnknownHostException");
			getReconnectAtErrorExceptions().add("com.hierynomus.mssmb2.SMBApiException");
		}
	}

	/**
	 * Returns the field itself rather than a copy, so entries that callers add take part in the
	 * reconnect check.
	 */
	public List<String> getReconnectAtErrorExceptions() {
		return _reconnectAtErrorExceptions;
	}

	public void setReconnectAtErrorExceptions(List<String> reconnectAtErrorExceptions) {
		this._reconnectAtErrorExceptions = reconnectAtErrorExceptions;
	}

	public boolean isSupportDfs() {
		return _supportDfs;
	}

	public void setSupportDfs(boolean supportDfs) {
		this._supportDfs = supportDfs;
	}

}
