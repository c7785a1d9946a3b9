/*
 * Describes a table selection change: model, parents, new rows and columns.
 */
package de.melletor.uiControl.interceptor;

public interface TableSelectionChangeInfo {

	public Object getModel();

	public Object[] getParents();

	public int[] getNewSelectionRows();

	public int[] getNewSelectionColumns();
	
}
