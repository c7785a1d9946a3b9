/*
 * Lets a table cell show a view container's own component, coloured for selection and using the
 * table's font. If the container has no component, or the value is not a container, the default
 * text rendering is used. The container's component is itself the renderer, so its colours and
 * font are set again on every call.
 */
package de.melletor.opint.oic.views.tools.tableview;

import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.settings.TableSettings;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders table cells whose values are view containers by their own representation, recolored for
 * the selection; other values are shown as text.
 */
public class ViewContainerTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ViewContainerTableCellRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (value instanceof ViewContainer) {
			Component component = ((ViewContainer) value).getRepresentation();
			if (component != null) {
				// Selected cells take the global selection colours; other cells take the table's
				// own colours. Without this, a component would keep the colours of the last cell
				// it painted.
				component.setBackground(isSelected ? TableSettings.getGlobalSelectionBackgroundColor()
						: table.getBackground());
				component.setForeground(isSelected ? TableSettings.getGlobalSelectionForegroundColor()
						: table.getForeground());
				component.setFont(table.getFont());
				return component;
			}
			// A container without a component is shown as an empty default cell instead of its
			// toString text.
			value = null;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
