/*
 * Declares writes of a single double value: a plain setter, and one that takes an invoker and may
 * raise locking or rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZDoubleSet extends ZSet {

	public void setDoubleValue(double doubleValue);

	public void setDoubleValue(ZMethodInvoker invoker, double doubleValue)
			throws ZLockingException, ValueNotAllowedException;
}
