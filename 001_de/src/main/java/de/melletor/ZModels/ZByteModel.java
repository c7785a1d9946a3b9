/*
 * Deprecated byte model. Through ZNumberModel it also gives its value as a Number, and setNewValue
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
public interface ZByteModel extends ZNumberModel{
	
	public byte getByteValue();
	
	public void setNewValue(ZMethodInvoker invoker, byte value) throws ZLockingException, ValueNotAllowedException;
	

}
