/*
 * Describes a value change: model, parents and new value.
 */
package de.melletor.uiControl.interceptor;

public interface ValueChangeInfo {

	public Object getModel();

	public Object[] getParents();

	public Object getNewValue();
	
}
