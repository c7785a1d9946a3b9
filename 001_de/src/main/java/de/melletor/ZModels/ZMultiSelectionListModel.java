package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZMultiSelectionListModel<T extends ZModel> extends ZListGet<T> {

	/**
	 * used to clone the selections as it is transferred as int[]
	 */
	public int[] getSelections();
		
	/**
	 * Sets all selected indexes at once; may fail with ZLockingException.
	 */
	public void setNewSelections(ZMethodInvoker zMI, int[] selections) throws ZLockingException;
	
	/**
	 * Takes no invoker, unlike setNewSelections.
	 */
	public void actionOnElement(int index) throws ZLockingException;
}
