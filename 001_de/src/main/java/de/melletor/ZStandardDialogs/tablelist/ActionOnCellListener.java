/*
 * Callback receiving a cell's row and column plus a useModelIndex flag.
 */
package de.melletor.ZStandardDialogs.tablelist;

public interface ActionOnCellListener
{
	public void actionOnCellPerformed(int row, int col, boolean useModelIndex);
}
