/*
 * Declares writes to a float array model, either one element by index or the whole array, each in
 * a plain form and an invoker form.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZFloatArraySet extends ZSet {

	public void setFloatValue(float floatValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setFloatArray(float[] floatArray);

	/**
	 * This overload declares locking and rejection exceptions on top of the index error that the
	 * plain element setter declares.
	 */
	public void setFloatValue(ZMethodInvoker invoker, float floatValue,
			int index) throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setFloatArray(ZMethodInvoker invoker, float[] floatArray)
			throws ZLockingException, ValueNotAllowedException;
}
