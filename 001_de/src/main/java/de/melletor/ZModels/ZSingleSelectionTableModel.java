/*
 * Table selection held as an int array, with separate row and column getters. Setting the
 * selection takes the array under an invoker.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZSingleSelectionTableModel extends ZTableModel {
	
	public int[] getSelection();
	
	public int getSelectedRow();
	
	public int getSelectedColumn();
	
	public void setNewSelection(ZMethodInvoker invoker, int[] value) throws ZLockingException, ArrayIndexOutOfBoundsException;

}
