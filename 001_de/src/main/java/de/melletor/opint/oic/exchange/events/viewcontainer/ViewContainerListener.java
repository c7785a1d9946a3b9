/*
 * Callback contract notified when a ViewContainer's properties change, when it is filled, and when
 * it is being destroyed.
 */
package de.melletor.opint.oic.exchange.events.viewcontainer;

import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.util.Properties;

public interface ViewContainerListener
{
	public void viewContainerPropsChanged(ViewContainer vc, Properties changedProps);
	public void viewContainerFilled(ViewContainerEvent e);
	public void viewContainerDestroying(ViewContainerEvent e);
}
