/*
 * Declares how a single char value is set, plainly or through an invoker that may hit locking or
 * rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZCharSet extends ZSet {

	public void setCharValue(char charValue);

	public void setCharValue(ZMethodInvoker invoker, char charValue)
			throws ZLockingException, ValueNotAllowedException;
}
