/*
 * Deprecated string model. Its setter replaces the value under an invoker and can fail on locking
 * or a rejected value.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

@Deprecated
public interface ZStringModel extends ZSimpleModel{
	
	public String getStringValue();
	
	public void setNewValue(ZMethodInvoker invoker, String value) throws ZLockingException, ValueNotAllowedException;

}
