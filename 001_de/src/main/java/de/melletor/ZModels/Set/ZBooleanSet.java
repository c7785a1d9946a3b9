/*
 * Declares writes of a single boolean value: a plain setter, and one that takes an invoker and may
 * raise locking or rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZBooleanSet extends ZSet {

	public void setBooleanValue(boolean booleanValue);

	public void setBooleanValue(ZMethodInvoker invoker, boolean booleanValue)
			throws ZLockingException, ValueNotAllowedException;
}
