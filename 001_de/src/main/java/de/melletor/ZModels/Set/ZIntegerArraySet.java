/*
 * Declares writes to an int array model, per element by index or as a whole array, each offered
 * plainly and with an invoker.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZIntegerArraySet extends ZSet {

	public void setIntValue(int intValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setIntArray(int[] intArray);

	/**
	 * Adds ZLockingException and ValueNotAllowedException to the index error that the plain
	 * element setter also declares.
	 */
	public void setIntValue(ZMethodInvoker invoker, int intValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setIntArray(ZMethodInvoker invoker, int[] intArray)
			throws ZLockingException, ValueNotAllowedException;
}
