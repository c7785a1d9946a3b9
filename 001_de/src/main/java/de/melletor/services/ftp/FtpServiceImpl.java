/*
 * Implements an FTP service that hands each request to an operation object fetched by key with
 * getOperation and cast to the type it expects, such as "putContent", "putFile", "getFile" or
 * "moveFile". String content is encoded with the FtpConnection's encoding before it reaches an
 * operation, and the operation is told whether the bytes came from a string. The asynchronous
 * variants wrap the same synchronous calls in PutFileAsync or PutDirAsync and start a new thread
 * for each call. Failures on those threads are only reported to ErrorManager and never reach the
 * caller. Static helpers add and strip the timestamp prefix used for formatted file names.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FtpServiceImpl extends ServiceBase implements FtpService {

	private static final long serialVersionUID = 1L;

	/**
	 * Separates the timestamp prefix from the original name: getFormatedFileName inserts it, and
	 * cutTimestampPrefix expects it at index 17, the length of S_TIMESTAMP_FORMAT.
	 */
	public static final String S_FORMATED_FILE_SPLIT = "_";

	/**
	 * The pattern always formats to 17 digits (4 for the year, 2 each for month, day, hour, minute
	 * and second, 3 for milliseconds), and cutTimestampPrefix depends on that fixed length.
	 */
	public static final String S_TIMESTAMP_FORMAT = "yyyyMMddHHmmssSSS";

	/**
	 * Starts at 5 and is exposed through getDays/setDays and as the "DaysToKeep" attribute.
	 */
	private int _days = 5;

	private String _workingDirectory;

	boolean _deleteSaveFolderRecursive = false;

	/**
	 * Holds the most recently created async put task; each putFile(String, ...) or
	 * putTransferFiles call replaces it, so getFileContent sees only the latest task.
	 */
	PutFileAsync _putFileAsync;

	public FtpServiceImpl(String name) {
		// The default working directory is <user.home>/dat/<service name>, joined with '/' on
		// every platform; setWorkingDirectory can replace it.
		super(name);
		_workingDirectory = System.getProperty("user.home") + "/" + "dat"
				+ "/" + name;
	}

	@Override
    public void terminate()  throws ServiceException {
		getConnection().disconnect();
	}

	@Override
    protected void testConnect() throws ServiceException {
		getConnection().testConnect();
	}

	/**
	 * filedata as String to be put to the ftp-Server
	 * 
	 * @param fileName
	 * @param content
	 */
	@Override
    public void putFileSynchron(String fileName, String content) throws ServiceException {
		try {
			// true marks the bytes as coming from a string, and the "putContent" operation
			// receives that as isString.
			putFileSynchron(fileName, content.getBytes(getEncoding()), true);
		} catch (UnsupportedEncodingException e) {
			// If the encoding is unsupported, the error is reported and thrown, and nothing is uploaded.
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		}
	}

	private String getEncoding() {
		// Requires the base-class connection to be an FtpConnection; putFileSynchron, queueFile
		// and PutFileAsync all encode with this same value.
		return ((FtpConnection) getConnection()).getEncoding();
	}
	
	/**
	 * filedata as byte[]-arrays to be put to the ftp-Server
	 * 
	 * @param fileName
	 * @param content
	 */
	@Override
    public void putFileSynchron(String fileName, byte[] content) throws ServiceException {
		putFileSynchron(fileName, content, false);
	}

	/**
	 * Both public synchronous overloads and PutFileAsync.run end here, so sync and async uploads
	 * of strings and bytes reach the same operation call.
	 */
	private void putFileSynchron(String fileName, byte[] content, boolean isString)  throws ServiceException {
		((FtpPutContent) getOperation("putContent")).putFile(fileName, content,
				isString);
	}

	/**
	 * filedata as String to be asynchronically put to the ftp-Server
	 * 
	 * @param fileName
	 * @param content
	 */
	@Override
    public void putFile(String fileName, String content) {
		// Returns at once. The string is encoded in the PutFileAsync constructor on this thread,
		// then the upload runs on a new thread named PutFileAsynchron, and errors go only to
		// ErrorManager.
		_putFileAsync = new PutFileAsync(fileName, content);
		Thread t = new Thread(_putFileAsync, "PutFileAsynchron");
		t.start();
	}

	/**
	 * filedata as byte[]-array to be asynchronically put to the ftp-Server
	 * 
	 * @param fileName
	 * @param content
	 */
	@Override
    public void putFile(String fileName, byte[] content) {
		// The array is stored by reference, so changes the caller makes before the thread runs are
		// part of the upload.
		_putFileAsync = new PutFileAsync(fileName, content);
		Thread t = new Thread(_putFileAsync, "PutFileAsynchron");
		t.start();
	}
	
	/**
	 * local file to be synchronically put to the current remote directory
	 * 
	 * @param file
	 */
	@Override
    public void putFile(File file)  throws ServiceException {
		((FtpPutFile) getOperation("putFile")).putFile(file, ".");  
	}

	/**
	 * local file to be synchronically put to the given remote directory
	 * 
	 * @param file
	 * @param remoteDirPath
	 */
	@Override
    public void putFile(File file, String remoteDirPath)  throws ServiceException {
		((FtpPutFile) getOperation("putFile")).putFile(file, remoteDirPath);
	}

	@Override
    public void putDir(String localDirPath) {
		// Uploads asynchronously into the current remote directory "." through PutDirAsync.
		putDir(localDirPath, ".");
	}

	@Override
    public void putDirSynchron(String localDirPath, String remoteDirPath) throws ServiceException {		
		((FtpPutDir) getOperation("putDir")).putDir(localDirPath, remoteDirPath);
	}

	private void putDir(String localDirPath, String remoteDirPath) {
		// Runs putDirSynchron on its own thread, so the caller is never told of failures.
		Thread t = new Thread(new PutDirAsync(localDirPath, remoteDirPath),
				"PutDirAsynchron");
		t.start();
	}

	@Override
    public void queueFile(String fileName, String content, String remoteDirPath) throws ServiceException {
		// As in putFileSynchron, the string is encoded with the connection encoding and flagged
		// isString true, but it goes to the "queueContent" operation together with a target
		// directory.
		try {
			((FtpQueueContent) getOperation("queueContent")).queueFile(fileName,
					content.getBytes(getEncoding()), remoteDirPath, true);
		} catch (UnsupportedEncodingException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
    public void queueFile(String fileName, byte[] content, String remoteDirPath)
	throws ServiceException {
		((FtpQueueContent) getOperation("queueContent")).queueFile(fileName,
			content, remoteDirPath, false);
	}

	@Override
    public void queueFile(File file, String remoteDirPath) throws ServiceException {
		((FtpQueueFile) getOperation("queueFile")).queueFile(file, remoteDirPath);
	}

	@Override
    public String[] getFileList(String remoteDirPath)  throws ServiceException {
		// Directory names are left out by default; the two-argument overload can include them.
		return ((FtpGetDir) getOperation("getDir")).getFileList(remoteDirPath, false);
	}

	@Override
    public String[] getFileList(String remoteDirPath, boolean includeDirNames)
			throws ServiceException {
		return ((FtpGetDir) getOperation("getDir")).getFileList(remoteDirPath, includeDirNames);
	}

	/**
	 * The source is the current remote directory ".", and the file lands in newDirPath as
	 * newFileName.
	 */
	@Override
    public void moveFile(String fileName, String newDirPath, String newFileName)   throws ServiceException {
		((FtpMoveFile) getOperation("moveFile")).moveFile(".", fileName, newDirPath,
				newFileName);
	}

	@Override
    public void moveFile(String oldDirPath, String fileName, String newDirPath,
			String newFileName) throws ServiceException {
		((FtpMoveFile) getOperation("moveFile")).moveFile(oldDirPath, fileName,
				newDirPath, newFileName);
	}

	/**
	 * Runnable with two modes: with a file name it uploads one buffer through putFileSynchron, and
	 * without one (PutFileAsync(boolean)) it runs putTransferFilesSynchron.
	 */
	class PutFileAsync implements Runnable {

		private String _fileName;

		private byte[] _content;

		private boolean _isString;
		private boolean _moveFilesLocally;

		public PutFileAsync(String fileName, String content) {
			_fileName = fileName;
			try {
				// Encoding happens here on the calling thread. If it fails, _content stays null
				// and run() skips the upload.
				_content = content.getBytes(getEncoding());
			} catch (UnsupportedEncodingException e) {
				ErrorManager.handleError(e, this);
			}
			_isString = true;
			_moveFilesLocally = true;
		}

		public PutFileAsync(String fileName, byte[] content) {
			_fileName = fileName;
			_content = content;
			_isString = false;
			_moveFilesLocally = true;
		}

		/**
		 * Leaves _fileName null, so run() takes the transfer-files branch and uses only
		 * _moveFilesLocally.
		 */
		public PutFileAsync(boolean moveFilesLocally) {
			_moveFilesLocally = moveFilesLocally;
		}

		public void run() {
			try {
				// A null name selects transfer mode, in which _isString and _content are ignored.
				if (_fileName != null) {
					if (_isString && _content == null)
						return;
					putFileSynchron(_fileName, _content, _isString);
				} else
					putTransferFilesSynchron(_moveFilesLocally);
			} catch (Throwable e) {
				ErrorManager.handleError(e, this);
			}
		}

		protected byte[] getContent() {
			return _content;
		}

	}
	
	/**
	 * Runnable around putDirSynchron; a task built with the no-argument constructor does nothing
	 * when run, because _localDir stays null.
	 */
	class PutDirAsync implements Runnable {
	
		private String _localDir;

		private String _remoteDir;

		public PutDirAsync(String localDir, String remoteDir) {
			_localDir = localDir;
			_remoteDir = remoteDir;
		}

		public PutDirAsync() {
		}

		public void run() {
			try {
				if (_localDir != null) {
					putDirSynchron(_localDir, _remoteDir);
				}
			} catch (Throwable e) {
				ErrorManager.handleError(e, this);
			}
		}

	}

	/**
	 * put aligned files syhnchron
	 * 
	 * @throws ServiceException
	 * 
	 */
	@Override
    public void putTransferFilesSynchron()  throws ServiceException {
		putTransferFilesSynchron(true);
	}

	/**
	 * Uses the operation registered under "putFile", the same key as single-file uploads, but cast
	 * to FtpPutBase; moveFilesLocally is passed through unchanged.
	 */
	@Override
    public void putTransferFilesSynchron(boolean moveFilesLocally)
			throws ServiceException {
		((FtpPutBase) getOperation("putFile")).putTransferFiles(moveFilesLocally);
	}

	/**
	 * put aligned files in opened Tread asynchron
	 * 
	 */
	@Override
    public void putTransferFiles() {
		putTransferFiles(true);
	}

	@Override
    public void putTransferFiles(boolean moveFilesLocally) {
		// A PutFileAsync without a file name makes run() call
		// putTransferFilesSynchron(moveFilesLocally) on the new thread.
		_putFileAsync = new PutFileAsync(moveFilesLocally);
		Thread t = new Thread(_putFileAsync, "PutFileAsynchron");
		t.start();
	}

	/**
	 * gets the content of an file as String
	 * 
	 * @param fileName
	 * @return String
	 * @throws ServiceException 
	 */
	@Override
    public String getFileContentAsString(String fileName) throws ServiceException {
		return ((FtpGetFile) getOperation("getFile")).getFile(fileName);
	}

	/**
	 * gets the content of an file as byte-Array
	 * 
	 * @param fileName
	 * @return byte-array
	 * @throws ServiceException 
	 */
	@Override
    public byte[] getFileBytes(String fileName) throws ServiceException {
		return ((FtpGetFile) getOperation("getFile")).getFileBytes(fileName);
	}

	@Override
    public void getFile(String remoteFileName, String targetDirectory)
			throws ServiceException {
		((FtpGetFile) getOperation("getFile")).getFile(remoteFileName,
				targetDirectory);
	}

	@Override
    public void getFile(String remoteDirPath, String remoteFilename,
			String localDirPath, String localFilename)
			throws ServiceException {
		((FtpGetFile) getOperation("getFile")).getFile(remoteDirPath,
				remoteFilename, localDirPath, localFilename);
	}

	@Override
    public void removeFile(String fileName) throws ServiceException {
		((FtpRemoveFile) getOperation("removeFile")).removeFile(fileName);
	}

	@Override
    public void removeFile(String dirPath, String fileName)
			throws ServiceException {
		((FtpRemoveFile) getOperation("removeFile")).removeFile(dirPath,
				fileName);
	}
	
	@Override
    public void removeDir(String dirPath) throws ServiceException {
		((FtpRemoveDir) getOperation("removeDir")).removeDir(dirPath);
	}

	@Override
    public int getDays() {
		return _days;
	}
	
	@Override
    public void setDays(int days) {
		_days = days;
	}

	@Override
    public boolean getDeleteSaveFolderRecursive() {
		return _deleteSaveFolderRecursive;
	}
	
	@Override
    public void setDeleteSaveFolderRecursive(boolean recursive) {
		_deleteSaveFolderRecursive = recursive;
	}

	/**
	 * Starts the asynchronous transfer with moveFilesLocally true and reports any Throwable
	 * instead of passing it on.
	 */
	public void doMthdSendFailedCalls(ZMethodInvoker invoker) {
		try {
			putTransferFiles();
		} catch (Throwable th) {
			ErrorManager.handleError(th, this);
		}

	}

	@Override
    public String getWorkingDirectory() {
		return _workingDirectory;
	}
	@Override
    public void setWorkingDirectory(String workingDirectory) {
		_workingDirectory = workingDirectory;
	}

	public ZModel getAttrName() {
		return getZIdentifier();
	}

	public ZModel getAttrDays() {
		// Wraps the current days value in a ZInteger labelled with the constant "DaysToKeep".
		return new ZInteger(ZConstantString.getConstant("DaysToKeep"),
				getDays());
	}

	/**
	 * @see de.melletor.services.base.ServiceBase#initializeConnection()
	 */
	@Override
    protected void initializeConnection() throws ServiceException {
	}

	/**
	 * cuts the timestamp from the beginning of an file/filepath
	 * 
	 * @param fileName
	 * @return String
	 */
	static String cutTimestampPrefix(String fileName) {
		System.out.println("orig filename: " + fileName);
		// Strips only a prefix of exactly 17 digits followed by '_'. For example,
		// "12345678901234567_a.txt" has '_' at index 17 and an all-digit prefix, so "a.txt" is
		// returned. "ab_c" ('_' at 2) and "x.txt" (indexOf gives -1) come back unchanged.
		int ii = fileName.indexOf(S_FORMATED_FILE_SPLIT);
		if (ii != S_TIMESTAMP_FORMAT.length()) {
			return fileName;
		}
		String timestamp = fileName
				.substring(0, S_TIMESTAMP_FORMAT.length());
		// A 17-character prefix that is not all digits, such as "abcdefghijklmnopq_x", keeps the
		// whole name.
		if (timestamp.matches("[0-9]*")) {
			return fileName.substring(S_TIMESTAMP_FORMAT.length() + 1);
		}
		return fileName;
	}

	/**
	 * composes the pathDirs to form a path, e.g. "." and "dir" to "./dir"
	 * @param pathDirs
	 * @return String
	 */
	static String composePath(String[] pathDirs) {
		// Needs at least one element, since an empty array throws ArrayIndexOutOfBoundsException.
		// Parts are joined with File.separator, so {".", "dir"} gives "./dir" where the separator
		// is '/'.
		String path = pathDirs[0];
		for (int i = 1; i < pathDirs.length; i++) {
			path += File.separator + pathDirs[i];
		}
		return path;
	}

	/**
	 * prefixes the file name with the current timestamp
	 * @param fileName
	 * @return String
	 */
	static String getFormatedFileName(String fileName) {
		Date now = new Date();
		// A new formatter is created on each call and uses the JVM default time zone. "a.txt"
		// becomes "<17 digits>_a.txt", which cutTimestampPrefix turns back into "a.txt".
		SimpleDateFormat sdf = new SimpleDateFormat(S_TIMESTAMP_FORMAT);
		String dat = sdf.format(now);
		return dat + S_FORMATED_FILE_SPLIT + fileName;
	}
	
	public byte[] getFileContent() {
		// Returns the bytes of the latest async put task. A task must have been started; the
		// result is null for a transfer-mode task or a string whose encoding failed.
		return _putFileAsync.getContent();
	}

}
