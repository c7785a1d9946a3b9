package de.melletor.opint.oic.views.templates.table;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * Interface to provide context menu items for a table
*/
public interface ContextMenuProvider {
	/**
	 * @param mouseEvent
	 * @return the context menu items
	 */
	public JMenuItem[] getContextMenuItems(MouseEvent mouseEvent);
}
