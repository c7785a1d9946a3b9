/*
 * Declares writes to a boolean array model, either one element by index or the whole array, each
 * in a plain form and in a form that takes an invoker.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZBooleanArraySet extends ZSet {

	public void setBooleanValue(boolean booleanValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setBooleanArray(boolean[] booleanArray);

	/**
	 * Unlike the plain overload, this one declares locking and value-rejection exceptions besides
	 * the index error.
	 */
	public void setBooleanValue(ZMethodInvoker invoker, boolean booleanValue,
			int index) throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setBooleanArray(ZMethodInvoker invoker, boolean[] booleanArray)
			throws ZLockingException, ValueNotAllowedException;
}
