/*
 * Declares writes to a long array model, per element by index or as a whole array, each offered
 * plainly and with an invoker.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZLongArraySet extends ZSet {

	public void setLongValue(long longValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setLongArray(long[] longArray);

	/**
	 * Adds ZLockingException and ValueNotAllowedException to the index error that the plain
	 * element setter also declares.
	 */
	public void setLongValue(ZMethodInvoker invoker, long longValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setLongArray(ZMethodInvoker invoker, long[] longArray)
			throws ZLockingException, ValueNotAllowedException;
}
