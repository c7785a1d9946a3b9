/*
 * Declares how a single short value is set, plainly or through an invoker that may hit locking or
 * rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZShortSet extends ZSet {

	public void setShortValue(short shortValue);

	public void setShortValue(ZMethodInvoker invoker, short shortValue)
			throws ZLockingException, ValueNotAllowedException;
}
