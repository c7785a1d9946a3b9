package de.melletor.uiControl.interceptor;

/**
 * Four callbacks for a single value change. Only beforeValueChange declares AbortException, which
 * the registry passes up.
 */
public interface ValueChangeInterceptor {

	public void beforeValueChange(ValueChangeInfo info) throws AbortException;

	public void afterValueChange(ValueChangeInfo info);
	
	public void failedValueChange(ValueChangeInfo info, Throwable t);

	public void finishedValueChange(ValueChangeInfo info);
	
}
