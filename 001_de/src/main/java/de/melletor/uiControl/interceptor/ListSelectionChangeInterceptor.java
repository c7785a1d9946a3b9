package de.melletor.uiControl.interceptor;

/**
 * Four callbacks for a list selection change. Only beforeSelectionChange declares AbortException,
 * which the registry rethrows to whoever triggered the notification.
 */
public interface ListSelectionChangeInterceptor {

	public void beforeSelectionChange(ListSelectionChangeInfo info) throws AbortException;

	public void afterSelectionChange(ListSelectionChangeInfo info);
	
	public void failedSelectionChange(ListSelectionChangeInfo info, Throwable t);

	public void finishSelectionChange(ListSelectionChangeInfo info);
	
}
