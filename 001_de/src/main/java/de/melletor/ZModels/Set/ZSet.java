/*
 * Root of the setter interfaces; it re-declares model locking and unlocking so that both take an
 * invoker and may throw ZLockingException.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

public interface ZSet extends ZModel {

	@Override
	public void lockModel(ZMethodInvoker invoker) throws ZLockingException;

	@Override
	public void unlockModel(ZMethodInvoker invoker) throws ZLockingException;
}
