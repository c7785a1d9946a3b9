/*
 * Declares how a single byte value is set, plainly or through an invoker that may hit locking or
 * rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZByteSet extends ZSet {

	public void setByteValue(byte byteValue);

	public void setByteValue(ZMethodInvoker invoker, byte byteValue)
			throws ZLockingException, ValueNotAllowedException;
}
