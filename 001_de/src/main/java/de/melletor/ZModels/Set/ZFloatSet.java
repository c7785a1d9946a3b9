/*
 * Declares how a single float value is set, plainly or through an invoker that may hit locking or
 * rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZFloatSet extends ZSet {

	public void setFloatValue(float floatValue);

	public void setFloatValue(ZMethodInvoker invoker, float floatValue)
			throws ZLockingException, ValueNotAllowedException;
}
