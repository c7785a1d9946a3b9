/*
 * Wraps a cz.dhl Ftp client as a named service connection that uploads, downloads, lists, deletes
 * and moves remote files. Each public file operation is synchronized and first calls reconnect(),
 * so it runs in a new session whose working directory is the configured _dir; it then calls
 * disconnect(). Uploads go to a hidden ".<name>.tmp" file that renameRemoteFile moves onto the
 * real name once the stream is closed. Incoming paths pass through convertBackslashes. Target
 * directories are made by ensurePath, which checks existence with directory listings unless
 * _mkdirBlind is set, then creates every prefix of the path.
 */
package de.melletor.services.ftp;

import cz.dhl.ftp.Ftp;
import cz.dhl.ftp.FtpFile;
import cz.dhl.ftp.FtpInputStream;
import cz.dhl.ftp.FtpOutputStream;
import cz.dhl.io.CoFile;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class FtpConnectionImpl extends ServiceConnectionImpl implements FtpConnection {
	private Ftp _ftp;
	private String _host;
	private String _user;
	private String _pwd;
	/**
	 * "." means stay in the login directory; connect() changes directory only for other non-empty
	 * values, and getFtpFile/writeFtpFile paths resolve against it.
	 */
	private String _dir = ".";
	/**
	 * Handed to setFileTransferMode right after login on every connect.
	 */
	private char _mode = 'i';
	private int _port = 21;
	private String _encoding = "ISO8859_1"; // default western
	/**
	 * When true, ensurePath skips the listing-based existence check and always runs
	 * createRemoteDir, relying on mkdir errors being swallowed there.
	 */
	private boolean _mkdirBlind = false;
	private static final long serialVersionUID = 1L;

	public FtpConnectionImpl(String name) {
		super(name);
	}

	/**
	 * Creates the Ftp client lazily and returns early, without calling super.connect(), when a
	 * session is already open. The steps run in order: open socket, log in, set transfer mode,
	 * change into _dir. A failed login disconnects before throwing. A failed directory change is
	 * only logged. Every exception, including the ServiceExceptions thrown inside, is rethrown as
	 * a ServiceException with the same message.
	 */
	@Override
	public void connect() throws ServiceException {
		if (_ftp == null) {
			_ftp = new Ftp();
		}
		if (_ftp.isConnected()) {
			return; // already connected
		}

		logInfo(getName() + " connecting: " + getConnectionInfo());
		synchronized (this) { // serialize connection setup
			try {
				// connect
				if (!_ftp.connect(_host, _port)) {
					throw new ServiceException(
							"FTP connection to host[" + _host + "], port[" + _port + "] failed!");
				}
				if (!_ftp.login(_user, _pwd)) {
					_ftp.disconnect();
					throw new ServiceException(
							"FTP login to FTP host[" + _host
									+ "] failed! Connection is OK but user["
									+ _user + "] and/or password seems to be wrong!");
				}
				_ftp.getContext().setFileTransferMode(_mode);
				if (_dir != null && _dir.length() > 0 && !_dir.equals(".")) {
					if (!_ftp.cd(_dir)) {
						logError("Change remote directory to: " + _dir + " failed!");
					}
				}
			} catch (Exception e) {
				logInfo(getName() + " exception:" + e.getMessage());
				throw new ServiceException(e.getMessage(), e);
			}
		} // end synchronized
		logInfo(getName() + " connected.");
		super.connect();
	}

	/**
	 * Does nothing when connect() was never called or the session is already closed.
	 */
	@Override
	public void disconnect() throws ServiceException {
		if ((_ftp != null) && _ftp.isConnected()) {
			logInfo(getName() + " disconnecting: " + getConnectionInfo());
			synchronized (this) { // serialize disconnection
				_ftp.disconnect();
			}
		}
	}

	/**
	 * Returns without error when connect() has never been called; only an existing but closed
	 * client throws.
	 */
	@Override
	public void testConnect() throws ServiceException {
		if (_ftp != null) {
			logInfo(getName() + " " + getConnectionInfo() + " test connection");
			if (!_ftp.isConnected()) {
				throw new ServiceException(
						"FTP connection [" + _user + "@" + _host + "] is not connected.");
			} else {
				logInfo(
						"FTP connection [" + _user + "@" + _host + "] is connected.");
			}
		}
	}

	/**
	 * Each public file operation calls this first, so every operation starts with a new login and
	 * the working directory reset to _dir.
	 */
	@Override
	public void reconnect() throws ServiceException {
		if (_ftp != null) {
			disconnect();
		}
		connect();
	}

	/**
	 * Uploads a local file into dirPath below _dir under the name returned by
	 * FtpServiceImpl.cutTimestampPrefix, creating dirPath on the server when needed.
	 */
	@Override
	public synchronized void writeFtpFile(File file, String dirPath) throws ServiceException {
		dirPath = convertBackslashes(dirPath);

		final String remoteFilename = FtpServiceImpl.cutTimestampPrefix(file.getName());

		// Used only in log messages; it is rebuilt below from the actual remote working directory.
		String fileNameUserRelative = getDirectory() + FtpConstants.REMOTE_DIR_SEP + dirPath + FtpConstants.REMOTE_DIR_SEP
				+ remoteFilename;

		logInfo(getName() + " " + getConnectionInfo() + ": write file [" + file.getAbsolutePath()
				+ "] to remote file [" + fileNameUserRelative + "].");

		reconnect();
		FileInputStream fis = null;
		FtpOutputStream fos = null;

		// write to a hidden temporary file first, renamed after the transfer
		String DOT = ".";
		FtpFile remoteFile = new FtpFile(DOT + remoteFilename + ".tmp", getFtp());

		try {
			// Recorded before the directory change, so the rebuilt log name starts from the
			// directory reconnect() entered.
			String currentDir = getFtp().pwd();

			ensurePath(dirPath);
			// The failed cd throws only for a non-empty dirPath; with null or "" the file is
			// written in the current directory.
			if (!getFtp().cd(dirPath) && dirPath != null && !dirPath.equals("")) {
				throw new ServiceException("Change remote directory to: " + dirPath + " failed!");
			}

			fileNameUserRelative = currentDir + FtpConstants.REMOTE_DIR_SEP + dirPath + FtpConstants.REMOTE_DIR_SEP
					+ remoteFilename;
			fis = new FileInputStream(file);

			fos = new FtpOutputStream(remoteFile);
			int byteCount = 0;
			byte[] bytes = new byte[DEFAULT_BYTE_ARRAY_SIZE];
			while ((byteCount = fis.read(bytes)) != -1) {
				fos.write(bytes, 0, byteCount);
			}

			// The output stream must be closed before the rename so that the transfer is complete;
			// a close failure propagates as ServiceException, past the IOException handlers below.
			closeStream(fos);
			fis.close();

			// remoteFilename has no separator, so the temporary and final names both resolve in
			// the directory just entered.
			renameRemoteFile(remoteFile, remoteFilename);
		} catch (FileNotFoundException e) {
			logInfo("FAILED: " + getName() + ": write file [" + file.getAbsolutePath()
					+ "] to remote file[" + fileNameUserRelative + "].");
			throw new ServiceException(" file [" + file.getAbsolutePath() + "] not found.", e);
		} catch (IOException e) {
			logInfo("FAILED: " + getName() + ": write file [" + file.getAbsolutePath()
					+ "] to remote file[" + fileNameUserRelative + "].");
			// The message names the temporary remote file, not the local one.
			throw new ServiceException(" file [" + remoteFile.getAbsolutePath() + "] not found.", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logDebug("FAILED: " + getName() + ": close local input stream.");
				}
			}
			disconnect();
		}

		logInfo(getName() + " " + getConnectionInfo() + ": wrote file [" + file.getAbsolutePath()
				+ "] to remote file[" + fileNameUserRelative + "] successfully.");
	}

	/**
	 * Makes every prefix of remotePath in turn. It reconnects first, so the path resolves against
	 * _dir, and the same Ftp object is reused.
	 */
	private void createRemoteDir(String remotePath) throws ServiceException, IOException {
		remotePath = convertBackslashes(remotePath);
		reconnect();
		Ftp ftp = getFtp();
		String remotePathToDivide = remotePath;
		String composedRemotePath = "";

		// e.g.: remoteDir  = "dir0/dir1/dir2/dir3"
		// combination:
		// 1. create: "dir0"
		// 2. create: "dir0/dir1"
		// 3. create: "dir0/dir1/dir2"
		// 4. create: "dir0/dir1/dir2/dir3"

		while (remotePathToDivide.indexOf(FtpConstants.REMOTE_DIR_SEP) >= 0) {
			// Trace for "a/b/c": first pass composes "a" and leaves "b/c"; second composes "a/b"
			// and leaves "c"; the tail after the loop gives "a/b/c". A leading "/" makes the first
			// prefix "".
			int firstSepPos = remotePathToDivide.indexOf(FtpConstants.REMOTE_DIR_SEP);
			composedRemotePath = composedRemotePath
					.concat(remotePathToDivide.substring(0, firstSepPos));
			remotePathToDivide = remotePathToDivide.substring(firstSepPos + 1);

			try {
				// Both the boolean result and any exception are ignored, so existing directories
				// don't stop the walk.
				ftp.mkdir(composedRemotePath);
			} catch (Exception e) {
				// in case of an already existing directory
				e.toString();
			}
			composedRemotePath = composedRemotePath.concat(FtpConstants.REMOTE_DIR_SEP);
		}

		composedRemotePath = composedRemotePath.concat(remotePathToDivide);
		try {
			// For a path ending in "/" this last call receives the path with that trailing
			// separator.
			ftp.mkdir(composedRemotePath);
		} catch (Exception e) {
			// in case of an already existing directory
			e.toString();
		}
	}

	/**
	 * Both overloads are synchronized on this object, so the nested call re-enters the same lock.
	 */
	@Override
	public synchronized void writeFtpFile(String fileName, String content) throws ServiceException {
		try {
			// Encodes with the connection's encoding (default ISO8859_1). If the encoding is
			// unsupported, the error goes to ErrorManager and is thrown, and nothing is written.
			writeFtpFile(fileName, content.getBytes(getEncoding()));
		} catch (UnsupportedEncodingException e) {
			ErrorManager.handleError(e, this); // should not occur
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Writes bytes to fileName relative to _dir; ensurePath is not called, so no directories are
	 * created here.
	 */
	@Override
	public synchronized void writeFtpFile(String fileName, byte[] data) throws ServiceException {
		fileName = convertBackslashes(fileName);

		logInfo(getName() + " " + getConnectionInfo() + ": write data to remote file[" + fileName
				+ "].");

		reconnect();

		// write to a hidden temporary file first, renamed after the transfer
		String DOT = ".";
		// The temporary name puts "." before the last segment of fileName and appends ".tmp". It
		// is renamed to fileName after the data is written and closed.
		int nameStart = fileName.lastIndexOf(FtpConstants.REMOTE_DIR_SEP) + 1;
		// Example: "out/data.txt" gives nameStart 4 and temporary name "out/.data.txt.tmp";
		// "data.txt" gives nameStart 0 and ".data.txt.tmp".
		FtpFile ftpFile = new FtpFile(fileName.substring(0, nameStart) + DOT
				+ fileName.substring(nameStart) + ".tmp", getFtp());
		FtpOutputStream fos = null;
		try {
			fos = new FtpOutputStream(ftpFile);
			fos.write(data);
			fos.flush();

			// Closed before the rename so that the upload is finished; the finally block calls
			// closeStream again.
			closeStream(fos);

			renameRemoteFile(ftpFile, fileName);

		} catch (IOException e) {
			logInfo("FAILED: " + getName() + ": write data to remote file[" + fileName + "].");
			// The IOException's cause is not attached here, only its message.
			throw new ServiceException(e.getMessage());
		} finally {
			closeStream(fos);
			disconnect();
		}

		logInfo(getName() + " " + getConnectionInfo() + ": wrote data to remote file[" + fileName
				+ "] sucessfully.");
	}

	// rename the remote temporary file to its real name after the transfer
	private void renameRemoteFile(FtpFile ftpFile, String fileName) throws ServiceException {
		// The temporary file lies in the directory part of fileName.
		String oldFilename = fileName.substring(0, fileName.lastIndexOf(FtpConstants.REMOTE_DIR_SEP) + 1)
				+ ftpFile.getName();
		// Both names resolve against the current remote directory. A server may refuse to rename
		// onto an existing file, so that file is removed first.
		new FtpFile(fileName, getFtp()).delete();
		// The directory prefix comes from lastIndexOf + 1: "out/data.txt" yields "out/", a bare
		// "data.txt" yields "". If mv fails, the temporary file stays on the server and the old
		// target has already been deleted.
		if (!getFtp().mv(oldFilename, fileName)) {
			// failed?
			throw new ServiceException("Rename file on target system  to '" + fileName + "' failed!");
		}
	}

	// try to close
	private void closeStream(FtpOutputStream fos) throws ServiceException {
		// A null stream is ignored. A close error is logged at debug level and rethrown as
		// ServiceException, which is not caught by the callers' IOException handlers.
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException e) {
				logDebug("FAILED: " + getName() + " close output stream.");
				throw new ServiceException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Reads the whole remote file into memory through readFileIntoByteArray. A close failure
	 * thrown from the finally block replaces the return value or any earlier exception.
	 */
	@Override
	public synchronized byte[] readFtpFile(String fileName) throws ServiceException {
		fileName = convertBackslashes(fileName);

		logInfo(getName() + " " + getConnectionInfo() + ": read data of remote file[" + fileName
				+ "].");

		reconnect();
		FtpFile ftpFile = new FtpFile(fileName, getFtp());
		FtpInputStream fis = null;

		try {
			fis = new FtpInputStream(ftpFile);

			byte[] trimmedBuffer = readFileIntoByteArray(fis);

			logInfo(getName() + " " + getConnectionInfo() + ": read data from remote file[" + fileName
					+ "] sucessfully.");

			return trimmedBuffer;
		} catch (IOException e) {
			logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": read data of remote file["
					+ fileName + "].");
			throw new ServiceException("file could not be read: remote file[" + fileName + "]", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logDebug("FAILED: " + getName() + ": close input stream after reading.");
					throw new ServiceException(e.getMessage(), e);
				}
			}
			disconnect();
		}
	}

	/**
	 * Passing a null remote directory makes the name resolve against _dir; the local copy keeps
	 * the same name.
	 */
	@Override
	public synchronized void getFtpFile(String fileName, String targetDirectory)
			throws ServiceException {
		getFtpFile(null, fileName, targetDirectory, fileName);
	}

	@Override
	public synchronized void getFtpFile(String remoteDirPath, String remoteFilename,
			String localDirPath, String localFilename) throws ServiceException {
		remoteDirPath = convertBackslashes(remoteDirPath);
		remoteFilename = convertBackslashes(remoteFilename);
		localDirPath = convertBackslashes(localDirPath);
		localFilename = convertBackslashes(localFilename);

		String remoteFilePath = remoteFilename;
		// Without a directory, the bare file name is used, relative to the current remote
		// directory.
		if (remoteDirPath != null) {
			remoteFilePath = remoteDirPath + FtpConstants.REMOTE_DIR_SEP + remoteFilename;
		}

		logInfo(getName() + " " + getConnectionInfo() + ": copy remote file[" + remoteFilename
				+ "].");

		reconnect();
		FtpFile remoteFile = new FtpFile(remoteFilePath, getFtp());

		FtpInputStream fis = null;
		FileOutputStream fos = null; // local file
		try {
			File localPath = new File(localDirPath);
			localPath.mkdirs();
			// REMOTE_DIR_SEP also joins the local path; java.io.File accepts "/" on every
			// platform.
			File localFile = new File(localDirPath + FtpConstants.REMOTE_DIR_SEP + localFilename);
			// The local file is created before the download starts, so a failed transfer can leave
			// an empty or partial local file.
			localFile.createNewFile();
			fis = new FtpInputStream(remoteFile);
			fos = new FileOutputStream(localFile);

			int byteCount = 0;
			byte[] bytes = new byte[DEFAULT_BYTE_ARRAY_SIZE];
			while ((byteCount = fis.read(bytes)) != -1) {
				fos.write(bytes, 0, byteCount);
			}

			fos.close();
			fis.close();

			logInfo(getName() + " " + getConnectionInfo() + ": copied remote file["
					+ remoteFilename + "] successfully.");
		} catch (IOException e) {
			logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": copy remote file["
					+ remoteFilename + "].");
			throw new ServiceException("file could not be read: remote file[" + remoteFilename + "]",
					e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					logDebug("FAILED: " + getName() + ": close local output stream.");
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logDebug("FAILED: " + getName() + ": close input stream after reading.");
					throw new ServiceException(e.getMessage(), e);
				}
			}
			disconnect();
		}
	}

	/**
	 * Opens a session only for the listing; callers that already hold a session use
	 * getFtpDirListWithoutReconnect.
	 */
	@Override
	public synchronized String[] getFtpDirList(String remoteDirPath, boolean includingDirs)
			throws ServiceException {
		remoteDirPath = convertBackslashes(remoteDirPath);

		logInfo(getName() + " " + getConnectionInfo() + ": read remote dir[" + remoteDirPath + "].");

		reconnect();
		// return content of directory
		String[] filenames = getFtpDirListWithoutReconnect(remoteDirPath, includingDirs);

		logInfo(getName() + " " + getConnectionInfo() + ": read remote file[" + remoteDirPath
				+ "] sucessfully.");
		disconnect();

		return filenames;
	}

	/**
	 * Lists through the current session without reconnecting, so checkRemotePathExists can call it
	 * repeatedly. It returns bare names in server order, and an empty array when listCoFiles
	 * yields null.
	 */
	private String[] getFtpDirListWithoutReconnect(String remoteDirPath, boolean includingDirs) {
		remoteDirPath = convertBackslashes(remoteDirPath);

		// read from remote
		FtpFile ftpFile = new FtpFile(remoteDirPath, getFtp());
		CoFile[] files = ftpFile.listCoFiles();

		// where we want to collect...
		Vector fileNames = new Vector();

		if (files == null) {
			return new String[0]; // no files
		}

		for (int i = 0; i < files.length; i++) {
			// skip directories unless they are requested
			if (!files[i].isDirectory() || includingDirs) {
				fileNames.add(files[i].getName());
			}
		}

		// now transform vector to String array
		String[] filenames = new String[fileNames.size()];
		for (int i = 0; i < filenames.length; i++) {
			filenames[i] = (String) fileNames.get(i);
		}

		return filenames;
	}

	/**
	 * The two-argument FtpFile combines dirPath and fileName. A failed delete disconnects before
	 * throwing.
	 */
	@Override
	public synchronized void removeFtpFile(String dirPath, String fileName) throws ServiceException {
		dirPath = convertBackslashes(dirPath);
		fileName = convertBackslashes(fileName);

		logInfo(getName() + " " + getConnectionInfo() + ": remove remote file[" + fileName + "].");

		reconnect();
		FtpFile ftpFile = new FtpFile(dirPath, fileName, getFtp());

		if (!ftpFile.delete()) {
			disconnect();
			throw new ServiceException(FtpConstants.ERR_MSG_REMOVE_FILE + "[" + fileName + "]");
		}

		logInfo(getName() + " " + getConnectionInfo() + ": removed remote file[" + fileName
				+ "] sucessfully.");
		disconnect();
	}

	/**
	 * Removes one directory; a false result from rmdir disconnects and throws with
	 * ERR_MSG_REMOVE_DIR.
	 */
	@Override
	public synchronized void removeFtpDir(String dirPath) throws ServiceException {
		dirPath = convertBackslashes(dirPath);
		logInfo(getName() + " " + getConnectionInfo() + ": remove remote dir[" + dirPath + "].");

		reconnect();
		if (!getFtp().rmdir(dirPath)) {
			disconnect();
			throw new ServiceException(FtpConstants.ERR_MSG_REMOVE_DIR + "[" + dirPath + "]");
		}

		logInfo(getName() + " " + getConnectionInfo() + ": removed remote dir[" + dirPath
				+ "] sucessfully.");

		disconnect();
	}

	/**
	 * Renames oldDir/oldFileName to newDir/newFileName on the server, creating newDir first.
	 */
	@Override
	public synchronized void moveFtpFile(String oldDir, String oldFileName, String newDir,
			String newFileName) throws ServiceException {
		oldDir = convertBackslashes(oldDir);
		newDir = convertBackslashes(newDir);
		oldFileName = convertBackslashes(oldFileName);
		newFileName = convertBackslashes(newFileName);

		String oldFile = oldDir + FtpConstants.REMOTE_DIR_SEP + oldFileName;
		String newFile = newDir + FtpConstants.REMOTE_DIR_SEP + newFileName;

		logInfo(getName() + " " + getConnectionInfo() + ": start moving remote file[" + oldFile
				+ "] to [" + newFile + "].");

		reconnect(); // open connection...
		// ensurePath may reconnect through createRemoteDir, but it reuses the same _ftp object, so
		// this reference stays valid for the mv.
		Ftp ftp = getFtp();

		// make sure the target dir exists on ftp server
		ensurePath(newDir);

		// now try to rename oldFile to newFile
		// returns true if rename is successful
		boolean movedSuccessfully = ftp.mv(oldFile, newFile); // rename file (move)

		if (!movedSuccessfully) {
			disconnect();
			throw new ServiceException(FtpConstants.ERR_MSG_MOVE_FILE + "[" + oldFile + "]");
		}

		logInfo(getName() + " " + getConnectionInfo() + ": moved remote file[" + oldFile + "] to ["
				+ newFile + "] successfully.");

		disconnect(); // try to close connection
	}

	/**
	 * Null, "" and "." mean the current remote directory and need no work. Otherwise the directory
	 * is created when _mkdirBlind is set or the existence check fails. An IOException from the
	 * check or creation becomes a ServiceException.
	 */
	private void ensurePath(String dirPath) throws ServiceException {
		String remotePath = "."; // current remote dir
		if (dirPath != null && !dirPath.equals("")) {
			remotePath = dirPath;
			remotePath = convertBackslashes(remotePath);
			try {
				if (!remotePath.equals(".") && (_mkdirBlind || !checkRemotePathExists(remotePath))) {
					// check if we need to create
					createRemoteDir(remotePath);
				}
			} catch (IOException ioe) {
				logInfo(
						"FAILED: " + getName() + " " + getConnectionInfo() + ": createRemoteDir '" + remotePath + "'.");
				throw new ServiceException(ioe.getMessage(), ioe);
			}
		}
	}

	/**
	 * Walks the elements of getPathArray: for each i it lists "." followed by elements 1..i and
	 * looks for element i+1. Element 0 is never searched. For an array {x, "a", "b"}, "." is
	 * searched for "a", then "./a" for "b". The loop does not stop at the first miss, and an array
	 * of one element returns true.
	 */
	private boolean checkRemotePathExists(String remotePath) throws IOException {
		boolean remotePathExists = true;

		String origDir = getFtp().pwd();

		FtpFile ftpFile = new FtpFile(remotePath, getFtp());
		String[] pathArray = ftpFile.getPathArray();
		String listedDir = ".";
		for (int i = 0; i < pathArray.length - 1; i++) {
			String neededDir = pathArray[i + 1];
			String[] ftpDirList;
			if (i == 0) {
				ftpDirList = getFtpDirListWithoutReconnect(".", true);
			} else {
				listedDir = listedDir + FtpConstants.REMOTE_DIR_SEP + pathArray[i];
				ftpDirList = getFtpDirListWithoutReconnect(listedDir, true);
			}
			if (ftpDirList.length == 0) { // directory is empty
				remotePathExists = false;
			} else if (!contains(ftpDirList, neededDir)) {
				remotePathExists = false;
			}
		}

		// Returns to the directory recorded at the start before reporting.
		getFtp().cd(origDir);

		return remotePathExists;
	}

	/**
	 * Exact, case-sensitive match.
	 */
	private boolean contains(String[] stringList, String searchString) {
		for (int i = 0; i < stringList.length; i++) {
			if (stringList[i].equals(searchString)) {
				return true;
			}
		}
		return false;
	}

	// converts incoming string with backslashes ('\') into '/' characters
	protected String convertBackslashes(String path) {
		// Null passes through. Logs only when a backslash is actually replaced.
		if (path != null && path.indexOf('\\') >= 0) {
			logDebug("before convertBackslashes() : " + path);
			path = path.replace('\\', FtpConstants.REMOTE_DIR_SEP.charAt(0));
			logDebug("after convertBackslashes() : " + path);
		}
		return path;
	}

	public Ftp getFtp() {
		return _ftp;
	}

	/**
	 * Appears in most log messages; it carries user, host, directory and mode, and leaves out the
	 * password.
	 */
	public String getConnectionInfo() {
		return "[" + _user + "@" + _host + ", dir=" + _dir + ", mode=" + _mode + "]";
	}

	/**
	 * The connection setters take effect at the next connect(), which every file operation
	 * triggers through reconnect().
	 */
	public void setHost(String host) {
		_host = host;
	}

	public String getHost() {
		return _host;
	}

	public void setUser(String user) {
		_user = user;
	}

	public String getUser() {
		return _user;
	}

	public void setPassword(String pwd) {
		_pwd = pwd;
	}

	public String getPassword() {
		return _pwd;
	}

	public void setDirectory(String dir) {
		_dir = dir;
	}

	public String getDirectory() {
		return _dir;
	}

	public void setMode(char mode) {
		_mode = mode;
	}

	public char getMode() {
		return _mode;
	}

	public void setPort(int port) {
		_port = port;
	}

	public int getPort() {
		return _port;
	}

	/**
	 * Package-private, unlike its public setter.
	 */
	boolean getMkdirBlind() {
		return _mkdirBlind;
	}

	public void setMkdirBlind(boolean mkdirBlind) {
		_mkdirBlind = mkdirBlind;
	}

	/**
	 * These getAttr methods expose the settings as ZConstantString models built from the same
	 * getters.
	 */
	public ZModel getAttrConnectionInfo() {
		return ZConstantString.getConstant(getConnectionInfo());
	}

	public ZModel getAttrHost() {
		return ZConstantString.getConstant(getHost());
	}

	public ZModel getAttrPort() {
		return ZConstantString.getConstant(String.valueOf(getPort()));
	}

	public ZModel getAttrDirectory() {
		return ZConstantString.getConstant(getDirectory());
	}

	public ZModel getAttrMode() {
		return ZConstantString.getConstant(String.valueOf(getMode()));
	}

	public ZModel getAttrUser() {
		return ZConstantString.getConstant(getUser());
	}

	/**
	 * Used in this class only by writeFtpFile(String, String), to turn text into bytes.
	 */
	@Override
	public String getEncoding() {
		return _encoding;
	}

	@Override
	public void setEncoding(String encoding) {
		_encoding = encoding;
	}
}
