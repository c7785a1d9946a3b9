/*
 * Sends each FTP request to a list of linked FtpService instances and then to a master service.
 * Write-like calls loop over the linked services first, catching and reporting each failure so one
 * failing service doesn't stop the rest, then call the master last without catching, so only
 * master failures reach the caller. Reads, listings and the days, working-directory and
 * recursive-delete settings go to the master alone. File-based uploads read the local file once,
 * so linked services get bytes while the master gets the File. setMaster and setServices must be
 * called, then initialize(), so the master isn't called twice.
 */
package de.melletor.services.ftp;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Multicaster to activate multiple ftp-services and its subsequent connections
 *
 */

public final class FtpServiceMultiCaster extends ServiceBase implements
		FtpService {
	
	private static final long serialVersionUID = 1L;

	/**
	 * master ftp-service, always called last; getters delegate to it alone
	 *
	 */
	private FtpService _master;

	/**
	 * all-ftp-service linked to this multycaster
	 *
	 */
	private List _services;

	/**
	 * The master and the linked services are not set here; setMaster and setServices must run
	 * before any delegating method is used.
	 */
	public FtpServiceMultiCaster(String name) {
		super(name);
		logDebug("-->FtpServiceMultiCaster<--");
	}

	/**
	 * omits master from services-list
	 */
	public final void initialize() {
		// Removing the master keeps the loops from calling it once as a linked service and again
		// as master; List.remove drops only the first occurrence.
		if (getServices().contains(getMaster())) {
			getServices().remove(getMaster());
		}
	}

    public ZModel getAttrName() {
		return getZIdentifier();
	}

	@Override 
    public ZModel getVirtualModel(ZModelContext context) {
		// For the "NODE" context, the result is a ZList named after this service, holding the
		// master first and then each linked service. Any other context falls back to the base
		// model. Entries must be ZModel instances for the casts to succeed.
		if (context.getContext().equals("NODE")) {
			ZList elements = new ZList(ZConstantString.getConstant(getName()));
			elements.addElement(getMaster());
			for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
				elements.addElement((ZModel) iterator.next());
				
			}
			return elements;
		} else
		return super.getVirtualModel(context);
	}

	public final ZListModel getAttrLinkedServices() {
		return getAllLinkedServices(getMaster(), getServices());
	}

	/**
	 * Returns an empty ZList unless a master is given and the list has at least one entry; with
	 * linked services s1 and s2 the result is master, s1, s2.
	 */
	final ZListModel getAllLinkedServices(FtpService master, List services) {
		ZList linkedServices = new ZList();
		if (master != null && services != null && services.size() > 0) {
			linkedServices.addElement(master);
			Iterator servicesIter = services.iterator();
			while (servicesIter.hasNext()) {
				linkedServices.addElement((ZModel) servicesIter.next());
			}
		}
		return linkedServices;
	}

	/**
	 * @param master The master to set.
	 */
	public final void setMaster(FtpService master) {
		this._master = master;
	}

	/**
	 * @return Returns the master.
	 */
	public final FtpService getMaster() {
		return _master;
	}

	/**
	 * @param services The services to set.
	 */
	public final void setServices(List services) {
		// The list is stored as given, so initialize() removes the master from the caller's own
		// list.
		this._services = services;
	}

	/**
	 * @return Returns the services.
	 */
	public final List getServices() {
		return _services;
	}

	@Override
    public final void getFile(String remoteFileName, String targetDirectory) throws ServiceException {
		// Downloads come from the master only.
		getMaster().getFile(remoteFileName, targetDirectory);
	}

	@Override
    public final void getFile(String remoteDirPath, String remoteFilename, String localDirPath, String localFilename) throws ServiceException {
		getMaster().getFile(remoteDirPath, remoteFilename, localDirPath, localFilename);
	}

	@Override
    public final void moveFile(String fileName, String newDirPath, String newFileName)
	throws ServiceException {
		// Passes "." as the source directory, so the linked services and the master all move from
		// their current remote directory.
		moveFile(".", fileName, newDirPath, newFileName);
	}

	@Override
    public final void moveFile(String oldDirPath, String fileName, String newDirPath, String newFileName)
			throws ServiceException {
		// Every fan-out loop works the same way: service is reset to null each round, so a failed
		// cast is reported with null as its source. Each Throwable is reported and the loop goes
		// on, then the master runs and may throw.
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.moveFile(oldDirPath, fileName, newDirPath, newFileName);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().moveFile(oldDirPath, fileName, newDirPath, newFileName);
	}

	@Override
    public final void putDir(String localDirPath) {
		// Each linked putDir starts its own thread, so this returns before those uploads finish.
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.putDir(localDirPath);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putDir(localDirPath);
	}
	
	@Override
    public final void putDirSynchron(String localDirPath, String remoteDirPath) throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.putDirSynchron(localDirPath, remoteDirPath);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putDirSynchron(localDirPath, remoteDirPath);
	}	
	
	@Override
    public final void putFile(String fileName, String content) {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.putFile(fileName, content);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putFile(fileName, content);
	}

	@Override
    public final void putFile(String fileName, byte[] content) {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.putFile(fileName, content);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putFile(fileName, content);
	}

	@Override
    public final void putFile(File file) throws ServiceException {
		// Linked services receive the file's bytes under its bare name, while the master receives
		// the File itself.
		byte[] content = readFileBytes(file);
		// If the file can't be read, content is null and no linked service is called, but the
		// master still gets the File and reports its own error.
		if (content != null)
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.putFile(file.getName(), content);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putFile(file);
	}

	@Override
    public final void putFile(File file, String remoteFilePath) throws ServiceException {
		// The file is read once and the bytes are shared by all linked-service threads.
		byte[] content = readFileBytes(file);
		String fileName = file.getName();
		if (content != null)
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				// One thread per linked service, started without a join. The master call below can
				// run at the same time, and this method returns before these threads finish.
				PutFileThread putFileThread = new PutFileThread(fileName, content, remoteFilePath, service);
				putFileThread.start();
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putFile(file, remoteFilePath);
	}

	/**
	 * puts the content to one service and moves it to the remote path
	 */
	private class PutFileThread extends Thread {

		private final String _fileName;

		private final byte[] _content;

		private final String _remotePath;

		private final FtpService _ftpService;

		public PutFileThread(String fileName, byte[] content, String remotePath, FtpService ftpService) {
			super();
			_fileName = fileName;
			_content = content;
			_remotePath = remotePath;
			_ftpService = ftpService;
		}

		/**
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
				// Uploads into the service's current remote directory, then moves the file into
				// _remotePath under the same name through the three-argument moveFile, whose
				// source is ".". If the put throws, the move is skipped.
				_ftpService.putFileSynchron(_fileName, _content);
				_ftpService.moveFile(_fileName, _remotePath, _fileName);
			} catch (Throwable th) {
				ErrorManager.handleError(th, this);
			}
		}
		
	}

	@Override
    public final void putFileSynchron(String fileName, String content) throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				// Linked services get the asynchronous putFile, so when this returns only the
				// master upload has finished and only its errors are thrown.
				service.putFile(fileName, content);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putFileSynchron(fileName, content);
	}

	@Override
    public void queueFile(String fileName, String content, String remoteDirPath) 
	throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				// Linked services queue synchronously here, unlike the upload methods, so each
				// finishes before the master is called.
				service.queueFile(fileName, content, remoteDirPath);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().queueFile(fileName, content, remoteDirPath);
	}
	
	@Override
    public void queueFile(String fileName, byte[] content, String remoteDirPath) 
	throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.queueFile(fileName, content, remoteDirPath);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().queueFile(fileName, content, remoteDirPath);
	}
		
	@Override
    public void queueFile(File file, String remoteDirPath)  throws ServiceException {
		// Uses the same read-once pattern as putFile(File): linked services queue the bytes under
		// the bare file name and the master queues the File.
		byte[] content = readFileBytes(file);
		if (content != null)
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.queueFile(file.getName(), content, remoteDirPath);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().queueFile(file, remoteDirPath);
	}
		
	@Override
    public final void putFileSynchron(String fileName, byte[] content) throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				// As in the string overload, linked services upload asynchronously and only the
				// master upload is synchronous.
				service.putFile(fileName, content);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putFileSynchron(fileName, content);
	}

	@Override
    public final void putTransferFiles() {
		putTransferFiles(true);
	}
	
	@Override
    public final void putTransferFiles(boolean moveFilesLocally) {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.putTransferFiles(moveFilesLocally);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putTransferFiles(moveFilesLocally);
	}

	@Override
    public final void putTransferFilesSynchron() throws ServiceException {
		putTransferFilesSynchron(true);
	}

	@Override
    public final void putTransferFilesSynchron(boolean moveFilesLocally) throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				// Linked services only start their transfers asynchronously; only the master
				// transfer has finished when this returns.
				service.putTransferFiles(moveFilesLocally);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().putTransferFilesSynchron(moveFilesLocally);
	}	
	
	@Override
    public final void removeDir(String dirPath)  throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.removeDir(dirPath);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().removeDir(dirPath);
	}
	
	@Override
    public final void removeFile(String fileName) throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.removeFile(fileName);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().removeFile(fileName);
	}

	@Override
    public final void removeFile(String dirPath, String fileName) throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				service.removeFile(dirPath, fileName);
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().removeFile(dirPath, fileName);
	}

	@Override
    public final void terminate()  throws ServiceException {
		for (Iterator iterator = getServices().iterator(); iterator.hasNext();) {
			FtpService service = null;
			try {
				service = (FtpService) iterator.next();
				// Every linked service is terminated even if earlier ones fail; the master goes
				// last, so only its exception propagates.
				service.terminate();
			} catch (Throwable ex) {
				ErrorManager.handleError(ex, service);
			}
		}
		getMaster().terminate();
	}

	@Override
    public final int getDays() {
		// Settings are read from and written to the master only, and linked services are never
		// changed.
		return getMaster().getDays();
	}

	@Override
    public final boolean getDeleteSaveFolderRecursive() {
		return getMaster().getDeleteSaveFolderRecursive();
	}

	@Override
    public final byte[] getFileBytes(String fileName) throws ServiceException {
		return getMaster().getFileBytes(fileName);
	}

	@Override
    public final String getFileContentAsString(String fileName)  throws ServiceException {
		return getMaster().getFileContentAsString(fileName);
	}

	@Override
    public final String[] getFileList(String remoteDirPath) throws ServiceException {
		return getMaster().getFileList(remoteDirPath);
	}

	@Override
    public final String[] getFileList(String remoteDirPath, boolean includeDirNames)  throws ServiceException {
		return getMaster().getFileList(remoteDirPath, includeDirNames);
	}

	@Override
    public final String getWorkingDirectory() {
		return getMaster().getWorkingDirectory();
	}

	@Override
    public final void setDays(int days) {
		getMaster().setDays(days);
	}

	@Override
    public final void setDeleteSaveFolderRecursive(boolean recursive) {
		getMaster().setDeleteSaveFolderRecursive(recursive);
	}

	@Override
    public final void setWorkingDirectory(String workingDirectory) {
		getMaster().setWorkingDirectory(workingDirectory);
	}
	
	/**
	 * @see de.melletor.services.base.ServiceBase#initializeConnection()
	 */
	@Override
    protected void initializeConnection() throws ServiceException {
	}

	/**
	 * @see de.melletor.services.base.ServiceBase#testConnect()
	 */
	@Override
    protected void testConnect() throws ServiceException {
		// Tests this multicaster's own base-class connection, not the master's or the linked
		// services' connections.
		getConnection().testConnect();
	}

	/**
	 * reads the file-content as bytes; null if the file cannot be read
	 */
	private byte[] readFileBytes(File file) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		InputStream fis = null;
		try {
			fis = new FileInputStream(file);
			byte[] data = new byte[1024];
			int length=0;
			// Reads 1024-byte chunks until read returns -1; for example, a 2500-byte file may come
			// as 1024, 1024 and 452, then -1. A zero-length read writes nothing and the loop goes
			// on.
			while (length >=0) {
				length = fis.read(data);
				if (length > 0) {
					buffer.write(data, 0, length);
				}
			}
		} catch (FileNotFoundException e) {
			// If opening or reading fails, the error is reported and null is returned.
			ErrorManager.handleError(e, this);
			return null;
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
			return null;
		} finally {
			// The stream is closed on every path. After a successful read, a failure to close is
			// reported but the bytes are still returned.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					ErrorManager.handleError(e, this);
				}
			}
		}
		return buffer.toByteArray();
	}

	public byte[] getFileContent() {
		// The multicaster holds no async put task of its own, so this always returns null.
		return null;
	}
	
	
}
