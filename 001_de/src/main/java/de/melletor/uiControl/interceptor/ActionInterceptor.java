/*
 * Four callbacks, each taking an ActionInfo. Only beforeAction declares AbortException, which the
 * registry passes on to its caller.
 */
package de.melletor.uiControl.interceptor;

public interface ActionInterceptor {

	public void beforeAction(ActionInfo info) throws AbortException;

	public void afterAction(ActionInfo info);
	
	public void failedAction(ActionInfo info, Throwable t);

	public void finishedAction(ActionInfo info);
	
}
