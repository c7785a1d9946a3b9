/*
 * Describes one cell edit: model, parents, new value, row and column.
 */
package de.melletor.uiControl.interceptor;

public interface TableValueChangeInfo {

	public Object getModel();

	public Object[] getParents();

	public Object getNewValue();
	
	public int getRow();

	public int getColumn();
	
}
