/*
 * Deprecated float model. Through ZNumberModel it also gives its value as a Number, and
 * setNewValue replaces it under an invoker.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZFloatModel extends ZNumberModel{
	
	public float getFloatValue();
	
	public void setNewValue(ZMethodInvoker invoker, float value) throws ZLockingException, ValueNotAllowedException;

}
