/*
 * Callback receiving the name of a selected filter set.
 */
package de.melletor.ZStandardDialogs.tablelist;

public interface FilterSetChangedListener
{
	public void filterSetSelected(String filterSetName);
}
