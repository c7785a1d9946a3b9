/*
 * Deprecated boolean-array model with whole-array and per-index access. Only the whole-array
 * replacement goes through an invoker.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 */
@Deprecated
public interface ZBooleanArrayModel extends ZArrayModel{
	
	public boolean[] getBooleanArray();
	
	public boolean getBooleanValue(int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * This setter takes no invoker and declares no locking or value check. It declares only an
	 * index outside the array.
	 */
	public void setBooleanValue(boolean value, int index) throws ArrayIndexOutOfBoundsException;
	
	public void setNewValue(ZMethodInvoker invoker, boolean[] value) throws ZLockingException, ValueNotAllowedException;

}
