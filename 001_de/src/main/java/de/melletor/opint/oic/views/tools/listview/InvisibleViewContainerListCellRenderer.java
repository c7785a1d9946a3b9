package de.melletor.opint.oic.views.tools.listview;

import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Returns the representation of each InvisibleViewContainer unchanged; selection and focus flags
 * are ignored, so colors stay as the representation has them.
 */
public class InvisibleViewContainerListCellRenderer implements ListCellRenderer {
	/**
	 * Returns a component that has been configured to display the specified
	 * value. That component's <code>paint</code> method is then called to
	 * "render" the cell. If it is necessary to compute the dimensions of a list
	 * because the list cells do not have a fixed size, this method is called to
	 * generate a component on which <code>getPreferredSize</code> can be
	 * invoked.
	 * 
	 * @param list
	 *            the JList we're painting
	 * @param value
	 *            the value returned by list.getModel().getElementAt(index).
	 * @param index
	 *            the cells index
	 * @param isSelected
	 *            true if the specified cell was selected
	 * @param cellHasFocus
	 *            true if the specified cell has the focus
	 * @return A component whose paint() method will render the specified value.
	 */
		public Component getListCellRendererComponent(JList list,
				java.lang.Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The value must be an InvisibleViewContainer, or this throws ClassCastException; the
			// representation is returned as is.
			Component component = ((InvisibleViewContainer)value).getRepresentation();
			return component;
		}
}
