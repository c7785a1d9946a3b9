/*
 * Deprecated byte-array model. The whole array is read at once, or one element by index.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZByteArrayModel extends ZArrayModel{
	
	public byte[] getByteArray();
	
	public byte getByteValue(int index) throws ArrayIndexOutOfBoundsException;
	
	public void setByteValue(byte value, int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Replaces the whole array under an invoker. It can fail on locking or on a rejected value,
	 * unlike the indexed setter.
	 */
	public void setNewValue(ZMethodInvoker invoker, byte[] value) throws ZLockingException, ValueNotAllowedException;

}
