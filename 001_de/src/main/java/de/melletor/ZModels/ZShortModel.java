/*
 * Deprecated short model. Through ZNumberModel it also gives its value as a Number, and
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
public interface ZShortModel extends ZNumberModel{

	public short getShortValue();

	public void setNewValue(ZMethodInvoker invoker, short value) throws ZLockingException, ValueNotAllowedException;
}
