/*
 * Deprecated char model extending ZSimpleModel, not ZNumberModel, so it has no Number view. Its
 * setter needs an invoker.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZCharModel extends ZSimpleModel{
	
	public char getCharValue();
	
	public void setNewValue(ZMethodInvoker invoker, char value) throws ZLockingException, ValueNotAllowedException;

}
