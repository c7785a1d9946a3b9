/*
 * Declares writes to a byte array model, per element by index or as a whole array, each offered
 * plainly and with an invoker.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZByteArraySet extends ZSet {

	public void setByteValue(byte byteValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setByteArray(byte[] byteArray);

	/**
	 * A bad index surfaces as ArrayIndexOutOfBoundsException here as in the plain form; only the
	 * invoker forms declare checked exceptions.
	 */
	public void setByteValue(ZMethodInvoker invoker, byte byteValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setByteArray(ZMethodInvoker invoker, byte[] byteArray)
			throws ZLockingException, ValueNotAllowedException;
}
