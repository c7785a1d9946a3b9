/*
 * List getter with one selected index. setNewSelection changes it under an invoker.
 * actionOnElement acts on an index without an invoker but can still fail on locking.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * realizes a 1 dimensional array of ZModels
 */
public interface ZSingleSelectionListModel<T extends ZModel> extends ZListGet<T> {

	public int getSelection();
		
	public void setNewSelection(ZMethodInvoker invoker, int value) throws ZLockingException, ArrayIndexOutOfBoundsException;
	
	public void actionOnElement(int index) throws ZLockingException;
}
