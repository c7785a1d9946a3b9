package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 * shall be used by ZModels[] providing an easy access to the elements
 * they represent
 */
@Deprecated
public interface ZIntegerArrayModel extends ZArrayModel {

	public int[] getIntArray();
	
	/**
	 * Index must lie in 0 to getArrayLength() minus 1, or ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public int getIntValue(int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Takes no invoker and declares no locking exception, unlike the checked setNewValue.
	 */
	public void setIntValue(int value, int index) throws ArrayIndexOutOfBoundsException;
	
	public void setNewValue(ZMethodInvoker invoker, int[] value) throws ZLockingException, ValueNotAllowedException;

}
