/*
 * Declares writes to a char array model, per element by index or as a whole array, each offered
 * plainly and with an invoker.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZCharArraySet extends ZSet {

	public void setCharValue(char charValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setCharArray(char[] charArray);

	/**
	 * Adds ZLockingException and ValueNotAllowedException to the index error that the plain
	 * element setter also declares.
	 */
	public void setCharValue(ZMethodInvoker invoker, char charValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setCharArray(ZMethodInvoker invoker, char[] charArray)
			throws ZLockingException, ValueNotAllowedException;
}
