/*
 * Table model holding one selected index. Changing it needs an invoker and can fail on locking or
 * an out-of-range index.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * realizes a 1 dimensional array of ZModels
 */
public interface ZSingleRowSelectionTableModel extends ZTableModel{
	
	public int getSelection();
	
	public void setNewSelection(ZMethodInvoker invoker, int value) throws ZLockingException, ArrayIndexOutOfBoundsException;

}
