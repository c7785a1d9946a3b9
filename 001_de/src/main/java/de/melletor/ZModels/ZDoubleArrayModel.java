/*
 * Deprecated double-array model with whole-array and per-index access. Only the whole-array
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
public interface ZDoubleArrayModel extends ZArrayModel{
	
	public double[] getDoubleArray();
	
	public double getDoubleValue(int index) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Takes no invoker and declares no locking or value check. It declares only an index outside
	 * the array.
	 */
	public void setDoubleValue(double value, int index) throws ArrayIndexOutOfBoundsException;
	
	public void setNewValue(ZMethodInvoker invoker, double[] value) throws ZLockingException, ValueNotAllowedException;

}
