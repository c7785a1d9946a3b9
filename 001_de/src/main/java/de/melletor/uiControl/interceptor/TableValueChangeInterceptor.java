package de.melletor.uiControl.interceptor;

/**
 * Four callbacks for a table cell value change. Only beforeValueChange declares AbortException,
 * and the registry rethrows it.
 */
public interface TableValueChangeInterceptor {

	public void beforeValueChange(TableValueChangeInfo info) throws AbortException;

	public void afterValueChange(TableValueChangeInfo info);
	
	public void failedValueChange(TableValueChangeInfo info, Throwable t);

	public void finishedValueChange(TableValueChangeInfo info);
	
}
