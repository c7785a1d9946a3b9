/*
 * Builds a SpoolFileInterceptor per operation and tunes it from two per-service properties,
 * SpoolFileInterceptor.<service>.HistoryDays and SpoolFileInterceptor.<service>.WorkingDirectory.
 * An empty or missing value keeps the interceptor's own default.
 */
package de.melletor.services.aop;

import de.melletor.services.base.ServiceInterface;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpoolFileInterceptorFactory implements OperationInterceptorFactory {
	protected static final String INTERCEPTOR_NAME = "SpoolFileInterceptor";
	private final Log _log;
	
	public SpoolFileInterceptorFactory() {
		super();
		_log = LogFactory.getLog(SpoolFileInterceptorFactory.class);
	}
	
	/**
	 * For example, a value of 30 gives 30, while "ten" fails parsing, is reported and logged, and
	 * the default 10 stays. parseInt also accepts negatives such as -5.
	 */
	private void setHistoryDays(SpoolFileInterceptor spoolFileInterceptor, ServiceInterface service) {
		String historyDays = PropertyHelper.getProperty("SpoolFileInterceptor." + service.getName() + ".HistoryDays", "");
		if (historyDays.length() > 0) {
			try {
				int historyDaysInt = Integer.parseInt(historyDays);
				spoolFileInterceptor.setHistoryDays(historyDaysInt);
			}
			catch (Exception e) {
				ErrorManager.handleError(e, this);
				_log.error("Wrong history days configured '" + historyDays + "', use default history days for the service '" + service + "'.");
			}
		}
	}
	
	/**
	 * An empty value leaves the working directory unset, so the interceptor falls back to
	 * user.home on each call.
	 */
	private void setWorkingDirectory(SpoolFileInterceptor spoolFileInterceptor, ServiceInterface service) {
		String workingDirectory = PropertyHelper.getProperty("SpoolFileInterceptor." + service.getName() + ".WorkingDirectory", "");
		if (workingDirectory.length() > 0) {
			spoolFileInterceptor.setWorkingDirectory(workingDirectory);
		}
	}

	/**
	 * The interceptor is not initialized here; the injector calls initialize afterwards, which
	 * does nothing for this class.
	 */
	public OperationInterceptor createInterceptor(InterceptableOperation operation) {
		SpoolFileInterceptor spoolFileInterceptor = new SpoolFileInterceptor();
		ServiceInterface service = operation.getService();
		
		setHistoryDays(spoolFileInterceptor, service);
		setWorkingDirectory(spoolFileInterceptor, service);
		
		return spoolFileInterceptor;
	}
		
	public String getName() {
		return INTERCEPTOR_NAME;
	}
}
