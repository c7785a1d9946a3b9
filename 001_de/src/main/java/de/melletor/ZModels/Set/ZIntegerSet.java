/*
 * Declares how a single int value is set, plainly or through an invoker that may hit locking or
 * rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZIntegerSet extends ZSet {

	public void setIntValue(int intValue);

	public void setIntValue(ZMethodInvoker invoker, int intValue)
			throws ZLockingException, ValueNotAllowedException;
}
