package de.melletor.uiControl.interceptor;

/**
 * Four callbacks for a table selection change. Only beforeSelectionChange declares AbortException,
 * which the registry lets escape to its own caller.
 */
public interface TableSelectionChangeInterceptor {

	public void beforeSelectionChange(TableSelectionChangeInfo info) throws AbortException;

	public void afterSelectionChange(TableSelectionChangeInfo info);
	
	public void failedSelectionChange(TableSelectionChangeInfo info, Throwable t);

	public void finishSelectionChange(TableSelectionChangeInfo info);
	
}
