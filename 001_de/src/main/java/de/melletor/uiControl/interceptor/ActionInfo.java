/*
 * Names one action and carries the action object and its handler.
 */
package de.melletor.uiControl.interceptor;

public interface ActionInfo {

	public String getActionName();
	
	public Object getAction();

	public Object getHandler();
	
}
