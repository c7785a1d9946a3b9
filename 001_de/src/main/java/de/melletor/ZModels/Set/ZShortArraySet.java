/*
 * Declares writes to a short array model, either one element by index or the whole array, each in
 * a plain form and an invoker form.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZShortArraySet extends ZSet {

	public void setShortValue(short shortValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setShortArray(short[] shortArray);

	/**
	 * This overload declares locking and rejection exceptions on top of the index error that the
	 * plain element setter declares.
	 */
	public void setShortValue(ZMethodInvoker invoker, short shortValue,
			int index) throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setShortArray(ZMethodInvoker invoker, short[] shortArray)
			throws ZLockingException, ValueNotAllowedException;
}
