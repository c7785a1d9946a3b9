/*
 * Date model held as one long time value. setTime needs an invoker and can fail on locking or a
 * rejected value.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZDateModel extends ZSimpleModel {

	public long getTime();
	
	public void setTime(ZMethodInvoker invoker, long time) throws ZLockingException, ValueNotAllowedException;
}
