package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

/**
 * @deprecated
 * shall be used by declarative or computed non-editable ZModels only
 * use 'ZFloatArrayModel' instead !!!
 */
@Deprecated
public interface ZIntegerModel extends ZNumberModel{
	
	public int getIntValue();
	
	/**
	 * Checked int write; lock refusal and disallowed values come back as the declared exceptions.
	 */
	public void setNewValue(ZMethodInvoker invoker, int value) throws ZLockingException, ValueNotAllowedException;

}
