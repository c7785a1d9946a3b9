/*
 * Deprecated short-array model. The whole array is read at once, or one element by index.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZShortArrayModel extends ZArrayModel{
	
	public short[] getShortArray();
	
	public short getShortValue(int index) throws ArrayIndexOutOfBoundsException;
	
	public void setShortValue(short value, int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Replaces the whole array under an invoker. It can fail on locking or on a rejected value,
	 * unlike the indexed setter.
	 */
	public void setNewValue(ZMethodInvoker invoker, short[] value) throws ZLockingException, ValueNotAllowedException;

}
