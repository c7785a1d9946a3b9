/*
 * Declares writes to a String array model, either one element by index or the whole array, each in
 * a plain form and an invoker form.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface ZStringArraySet extends ZSet {

	public void setStringValue(String stringValue, int index)
			throws ArrayIndexOutOfBoundsException;

	public void setStringArray(String[] stringArray);

	/**
	 * This overload declares locking and rejection exceptions on top of the index error that the
	 * plain element setter declares.
	 */
	public void setStringValue(ZMethodInvoker invoker, String stringValue,
			int index) throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException;

	public void setStringArray(ZMethodInvoker invoker, String[] stringArray)
			throws ZLockingException, ValueNotAllowedException;
}
