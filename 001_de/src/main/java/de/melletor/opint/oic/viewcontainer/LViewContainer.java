package de.melletor.opint.oic.viewcontainer;

import java.awt.Container;

/**
 * View container that gives access to
 * its underlying AWT container.
 *
 */
public interface LViewContainer extends ViewContainer
{
	/**
	 * For PanelViewContainer this is the same panel that getRepresentation returns.
	 */
	public Container getContainer();
}
