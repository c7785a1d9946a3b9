/*
 * Spools each operation request to disk and replays other spooled requests. before writes the
 * params as XML into dat/<service name> under the working directory, then resends spooled files
 * through their operations and moves each one to the save or failed directory by outcome. after
 * moves every file still listed there to save or failed, according to the current result. The
 * working directory defaults to user.home and the history day count to 10;
 * SpoolFileInterceptorFactory can set both per service.
 */
package de.melletor.services.aop;

import de.melletor.ZDataInterface.BinaryToXML.BinaryToXML;
import de.melletor.ZDataInterface.XMLtoBinary.XMLParseException;
import de.melletor.ZDataInterface.XMLtoBinary.XMLtoBinary;
import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.base.ZObject;
import de.melletor.services.util.LocalFileHandler;
import de.melletor.services.util.LocalFileHandlerIf;
import de.melletor.util.PropertyHelper;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SpoolFileInterceptor extends ZObject implements OperationInterceptor {
	private static final long serialVersionUID = 1L;
	private String _workingDirectory;
	/**
	 * Passed as the second argument of every LocalFileHandler created here; the factory can
	 * replace it per service.
	 */
	private int _historyDays = 10;
	private String _fileSeparator;
	
	/**
	 * Lists the store directory with getFilesLocally(true) and replays every entry except the last
	 * one returned, so with zero or one file nothing is replayed. A ServiceException rethrown by
	 * handleSpooledFile stops the loop and leaves the remaining files unsent.
	 */
	private void sendSpooledFiles(ServiceOperation operation, LocalFileHandlerIf restoreHandler) throws ServiceException {
		File[] files = restoreHandler.getFilesLocally(true);
		logInfo("AOPSpoolInterceptor.before() count of spooled files: " + files.length);
		if (files.length>1) {
			for (int fileIndex=0; fileIndex < files.length-1; fileIndex++) {
				String operationName = files[fileIndex].getName();
				logInfo("AOPSpoolInterceptor.before() send spooled file: " + operation);
				// The operation name is the text between the first underscore and the first .xml.
				// For a.b_Order.xml, sindex is 3, eindex is 9 and the name is Order; a_x_y.xml
				// gives x_y.
				int sindex=operationName.indexOf("_");
				int eindex=operationName.indexOf(".xml");
				// Names without an underscore, or without .xml after it, are skipped and stay in
				// the directory.
				if(isValidFile(sindex, eindex)) {
					operationName = operationName.substring(sindex+1, eindex);
					handleSpooledFile(operation, restoreHandler, files[fileIndex], fileIndex, operationName);
				}
			}
		}
	}

	private void handleSpooledFile(ServiceOperation operation,
			LocalFileHandlerIf restoreHandler, File file, int fileIndex,
			String operationName) throws ServiceException {
		try {
			ZListModel params = loadFileContent(file);
			logInfo("AOPSpoolInterceptor.before() send spooled file(" + operation + ") data:" + params);
			// Resends through the named operation of the same service. The cast requires that
			// operation to be a ServiceOperationImpl; if the cast fails, the generic handler below
			// catches it.
			ServiceOperationResult result = ((ServiceOperationImpl)operation.getService().getOperation(operationName)).startOperationThread(params);
			if(result.isSuccessFul()) {
				restoreHandler.moveFileLocally(file, S_SAVE_DIR, true);
			} else {
				restoreHandler.moveFileLocally(file, S_FAILED_DIR, true);
			}

		} catch (FileNotFoundException e) {
			// Only reported; the file is not moved.
			ErrorManager.handleError(e, this);
		} catch (ServiceException e) {
			// If the cause chain holds a DataCreationException, the error counts as a per-file
			// failure: the file goes to failed and the loop goes on. Any other ServiceException is
			// reported and rethrown, which aborts the replay and the before call.
			if(!isDataCreationException(e)) {
				ErrorManager.handleError(e, this);
				throw e;
			} 
			restoreHandler.moveFileLocally(file, S_FAILED_DIR, true);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
			restoreHandler.moveFileLocally(file, S_FAILED_DIR, true);
		}
	}

	/**
	 * The stream is closed in finally whether parsing succeeds or throws; the parsed root must be
	 * a ZListModel or the cast throws.
	 */
	private ZListModel loadFileContent(File file)
			throws XMLParseException, FileNotFoundException {
		FileInputStream fi = new FileInputStream(file);
		try {
			return (ZListModel)XMLtoBinary.parse(fi);
		} finally { 
			closeInputStream(fi);
		}
	}

	private boolean isValidFile(int sindex, int eindex) {
		return sindex >= 0 && eindex > sindex;
	}

	private void closeInputStream(FileInputStream fi) {
		if(fi != null) { 
			try {
				fi.close();
			} catch (IOException e) {
				ErrorManager.handleError(e, this);
			}
		}
	}
	/**
	 * Walks only the causes, not e itself. ServiceException -> RuntimeException ->
	 * DataCreationException gives true, and a chain that ends without one gives false.
	 */
	private boolean isDataCreationException(Throwable e) {
		Throwable cause = e.getCause();
		if(cause != null) {
			if(cause instanceof DataCreationException) {
				return true;
			} else {
				return isDataCreationException(cause);
			}
		}
		return false;
	}
	/**
	 * Nothing to set up; each callback rebuilds its file handler from the store directory.
	 */
	public void initialize(ServiceOperation operation) {}
	public String getStoreDir(ServiceOperation operation) {
		return getWorkingDirectory()+ getFileSeparator() + "dat" + getFileSeparator() +operation.getService().getName();
	}
	/**
	 * The current params are saved first, named from the operation's ZID plus .xml. Spooled files
	 * are replayed only after that, so the current request is on disk even if the replay throws.
	 */
	public void before(ServiceOperation operation, ZListModel params) throws ServiceException {
		LocalFileHandlerIf restoreHandler = new LocalFileHandler(getStoreDir(operation), _historyDays, "*");
		restoreHandler.saveFileLocally(restoreHandler.getFormatedFileName(operation.getZIdentifier().getZID()+".xml"), BinaryToXML.getString(params), null, false);
		logInfo("AOPSpoolInterceptor.before() send spooled files:");
		sendSpooledFiles(operation, restoreHandler); 
	}

	/**
	 * Moves every listed file, not only the one saved by before, and sends all of them to the same
	 * directory based on this one result.
	 */
	public void after(ServiceOperation operation, ZListModel params, ServiceOperationResult result) {
		
		LocalFileHandlerIf restoreHandler = new LocalFileHandler(getStoreDir(operation), _historyDays, "*");
		File[] files = restoreHandler.getFilesLocally(true);
		if (files.length>0) {
			
			for (int i=0; i<files.length; i++) {
				if(result.isSuccessFul()) {
					restoreHandler.moveFileLocally(files[i], S_SAVE_DIR, true);
				} else {
					restoreHandler.moveFileLocally(files[i], S_FAILED_DIR, true);
				}
			}
		}
	}

	/**
	 * Both are no-ops, so if the operation throws, the file written by before is not moved here.
	 */
	public void afterThrowing(ServiceOperation operation, ZListModel params, Throwable cone) {
	}

	public void afterFinally(ServiceOperation operation, ZListModel params) {
	}


	/**
	 * The user.home fallback is not stored, so it is read through PropertyHelper on every call
	 * until a directory is set.
	 */
	public String getWorkingDirectory() {
		if (_workingDirectory == null) {
			return PropertyHelper.getProperty("user.home");
		}
		return _workingDirectory;
	}

	public void setWorkingDirectory(String workingDirectory) {
		_workingDirectory = workingDirectory;
	}
	
	public int getHistoryDays() {
		return _historyDays;
	}

	public void setHistoryDays(int historyDays) {
		_historyDays = historyDays;
	}
	private String getFileSeparator() {
		if (_fileSeparator==null) {
			_fileSeparator = System.getProperty("file.separator");
		}
		return _fileSeparator; 
	}
	
}
