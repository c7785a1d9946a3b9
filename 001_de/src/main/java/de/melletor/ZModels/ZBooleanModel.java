package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 * basic implementation of an implementor must only use integer,
 * boolean, double or string for value transfer as it is expected 
 * by those methods
 */
@Deprecated
public interface ZBooleanModel extends ZSimpleModel{

	
	public boolean getBooleanValue();
	
	/**
	 * Checked write; callers must handle both a refused lock and a disallowed value.
	 */
	public void setNewValue(ZMethodInvoker invoker, boolean value) throws ZLockingException, ValueNotAllowedException;
	
}
