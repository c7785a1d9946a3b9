/*
 * Declares writes to a double array model, either one element by index or the whole array, each in
 * a plain form and an invoker form.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZDoubleArraySet extends ZSet {

	public void setDoubleValue(double doubleValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setDoubleArray(double[] doubleArray);

	/**
	 * This overload declares locking and rejection exceptions on top of the index error that the
	 * plain element setter declares.
	 */
	public void setDoubleValue(ZMethodInvoker invoker, double doubleValue,
			int index) throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setDoubleArray(ZMethodInvoker invoker, double[] doubleArray)
			throws ZLockingException, ValueNotAllowedException;
}
