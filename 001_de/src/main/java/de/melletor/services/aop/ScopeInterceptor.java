/*
 * Publishes, for each service, how many files sit in its local failed and save directories, as two
 * scope parameters named FailedFiles and SavedFiles. Counting runs when the interceptor is
 * initialized and again in afterFinally; before, after and afterThrowing do nothing. Both paths
 * come from a working directory plus dat and the service name. The working directory defaults to
 * the user.home property read through PropertyHelper. Every count starts from scratch with a new
 * LocalFileHandler and ServiceScopeAdapter.
 */
package de.melletor.services.aop;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.base.ZObject;
import de.melletor.services.util.LocalFileHandler;
import de.melletor.services.util.LocalFileHandlerIf;
import de.melletor.services.util.ServiceScopeAdapter;
import de.melletor.util.PropertyHelper;

import java.io.File;

public class ScopeInterceptor extends ZObject implements OperationInterceptor {
	
	private static final long serialVersionUID = 1283248938597021496L;
	private String _fileSeparator;
	private String _workingDirectory;
		
	/**
	 * The injector calls this overload after adding the interceptor. The factory has already
	 * called the InterceptableOperation overload, so the counts are published twice during
	 * injection.
	 */
	public void initialize(ServiceOperation operation) {
		monitorService(operation.getService());
	}
	
	public void initialize(InterceptableOperation operation) {
		monitorService(operation.getService());
	}
	
	public void before(ServiceOperation operation, ZListModel params) {
	}
	
	public void after(ServiceOperation operation, ZListModel params, ServiceOperationResult result) {
	}
	
	public void afterThrowing(ServiceOperation operation, ZListModel params, Throwable cone) {
	}
	
	/**
	 * A null operation is only logged, so afterFinally does not raise for it.
	 */
	public void afterFinally(ServiceOperation operation, ZListModel params) {
		if (operation == null) {
			logError("Cannot intercept null operation!");
			return;
		}
		monitorService(operation.getService());
	}

	/**
	 * A service without a name source is logged and skipped; otherwise both counts are recomputed
	 * and pushed through a fresh adapter.
	 */
	private void monitorService(ServiceInterface service) {
		if (service == null) {
			logError("Cannot monitor operation, no service set at operation!");
			return;
		}
		String serviceName = service.getName();
		// For example, working directory /home/u, separator / and service Orders give
		// /home/u/dat/Orders, then /home/u/dat/Orders/failed and /home/u/dat/Orders/save.
		String serviceDirectory = getWorkingDirectory() + getFileSeparator() + "dat" + getFileSeparator() + serviceName; 
		String failDir = serviceDirectory + getFileSeparator() + S_FAILED_DIR;
		String saveDir = serviceDirectory + getFileSeparator() + S_SAVE_DIR;
		int localFailedFileCount = getLocalFileCount(failDir);
		int localSavedFileCount = getLocalFileCount(saveDir);
		ServiceScopeAdapter serviceScopeAdapter = new ServiceScopeAdapter();
		// Each count is passed with the bounds 0 and Long.MAX_VALUE, together with a short label
		// and a description.
		serviceScopeAdapter.setScopeParameter(
				serviceName, 
				"FailedFiles", 
				localFailedFileCount, 
				0L, 
				Long.MAX_VALUE, 
				"fail count", 
				"count of failed transmissions stored locally"
			);
		serviceScopeAdapter.setScopeParameter(
				serviceName, 
				"SavedFiles", 
				localSavedFileCount, 
				0L, 
				Long.MAX_VALUE, 
				"save count", 
				"count of successful transmissions still stored locally"
			);
	}	
	
	private int getLocalFileCount(String dirToCheck) {
		logInfo("Count files in: "+dirToCheck);
		// The result is simply the length of the array returned for this directory, with both
		// listing flags false.
		LocalFileHandlerIf localFileHandler = new LocalFileHandler(dirToCheck, 30, "*");
		File files[] = localFileHandler.getFilesLocally(dirToCheck, false, false);
		int count = files.length;
		logInfo("Directory ["+dirToCheck+"] contains "+count+" file(s).");
		return count;
	}

	/**
	 * The system file.separator value, such as / or \, is read once and cached.
	 */
	private String getFileSeparator() {
		if (_fileSeparator == null) {
			_fileSeparator = System.getProperty("file.separator");
		}
		return _fileSeparator;
	}

	/**
	 * Lazily defaults to user.home through the setter, so the value is cached after the first
	 * call; calling setWorkingDirectory earlier overrides the default.
	 */
	public String getWorkingDirectory() {
		if (_workingDirectory == null) {
			setWorkingDirectory(PropertyHelper.getProperty("user.home"));
		}
		return _workingDirectory;
	}

	public void setWorkingDirectory(String workingDirectory) {
		_workingDirectory = workingDirectory;
	}

}
