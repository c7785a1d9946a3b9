/*
 * A tree selection contract that sets the selected path as a ZModel array and reports a mode,
 * SMT_NONE or SMT_SINGLE.
 */
package de.melletor.opint.models;

import de.melletor.ZModels.ZModel;

public interface SelectionTreeModel1
{

	public final static byte SMT_NONE = 0;

	public final static byte SMT_SINGLE = 1;
	public void setSelectedPath(ZModel[] path);
	
	public byte getTreeSelectionMode();

}
