/*
 * Declares how a single long value is set, plainly or through an invoker that may hit locking or
 * rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZLongSet extends ZSet {

	public void setLongValue(long longValue);

	public void setLongValue(ZMethodInvoker invoker, long longValue)
			throws ZLockingException, ValueNotAllowedException;
}
