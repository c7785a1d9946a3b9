/*
 * Declares writes of a single String value: a plain setter, and one that takes an invoker and may
 * raise locking or rejection exceptions.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZStringSet extends ZSet {

	public void setStringValue(String stringValue);

	public void setStringValue(ZMethodInvoker invoker, String stringValue)
			throws ZLockingException, ValueNotAllowedException;
}
