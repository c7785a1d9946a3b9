/*
 * Callback through which a dialog reports a pressed button: idx is 0 on cancel, 1 to 3 otherwise.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;

public interface B3DialogListener
{
	public void buttonPressed(String key, ZMethodInvoker invoker, int idx);
}
