/*
 * Deprecated long model. Through ZNumberModel it also gives its value as a Number, and setNewValue
 * replaces it under an invoker.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZLongModel extends ZNumberModel{
	
	public long getLongValue();
	
	public void setNewValue(ZMethodInvoker invoker, long value) throws ZLockingException, ValueNotAllowedException;

}
