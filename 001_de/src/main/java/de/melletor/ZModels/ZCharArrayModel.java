/*
 * Deprecated char-array model. The whole array is read at once, or one element by index.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZCharArrayModel extends ZArrayModel{
	
	public char[] getCharArray();
	
	public char getCharValue(int index) throws ArrayIndexOutOfBoundsException;
	
	public void setCharValue(char value, int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Replaces the whole array under an invoker. It can fail on locking or on a rejected value,
	 * unlike the indexed setter.
	 */
	public void setNewValue(ZMethodInvoker invoker, char[] value) throws ZLockingException, ValueNotAllowedException;

}
