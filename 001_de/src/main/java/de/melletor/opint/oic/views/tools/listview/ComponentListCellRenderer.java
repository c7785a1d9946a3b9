/*
 * Renders each list cell by returning the list value itself as the cell component. It restyles
 * that component for the selection state, using the global table selection colors. It falls back
 * to an empty JLabel when the value is null or when casting or styling fails.
 */
package de.melletor.opint.oic.views.tools.listview;

import de.melletor.opint.oic.views.settings.TableSettings;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComponentListCellRenderer implements ListCellRenderer {

	private static final Log _logger = LogFactory
			.getLog(ComponentListCellRenderer.class);

	public ComponentListCellRenderer() {
		super();

	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component component = null;
		try {
			// A value that is not a Component throws ClassCastException here, and the catch below
			// turns it into an empty label.
			component = (Component) value;
			
			if (component instanceof JTextField) {
				((JTextField)component).setScrollOffset(0);
				
				// Text fields are shown scrolled to their start, with a 1-pixel empty border in
				// place of their own border.
				EmptyBorder emptyBorder = new EmptyBorder(1, 1, 1, 1);	
				((JTextField)component).setBorder(emptyBorder);
			}
			
			if (component != null) {

				Color selectionBackground = TableSettings
						.getGlobalSelectionBackgroundColor();
				Color selectionForeground = TableSettings
						.getGlobalSelectionForegroundColor();

				// Selected cells take the global selection colors; unselected cells take the
				// list's own background and foreground.
				component.setBackground(isSelected ? selectionBackground
						: list.getBackground());
				component.setForeground(isSelected ? selectionForeground
						: list.getForeground());
				component.setFont(list.getFont());
				component.setEnabled(list.isEnabled());

			}
		} catch (Exception e) {
			_logger.error("ComponentListCellRenderer.getLCR-Component():", e);
			component = new JLabel("");
		}

		// Only a null list value reaches this point; the warning logs its index.
		if (component == null) {
			_logger.warn("ComponentListCellRenderer.getLCR-Component():"
					+ index);
			component = new JLabel("");
		}
		return component;
	}

}
