/*
 * Describes a list selection change: model, parents and new selected indices.
 */
package de.melletor.uiControl.interceptor;

public interface ListSelectionChangeInfo {

	public Object getModel();

	public Object[] getParents();

	public int[] getNewSelection();
	
}
