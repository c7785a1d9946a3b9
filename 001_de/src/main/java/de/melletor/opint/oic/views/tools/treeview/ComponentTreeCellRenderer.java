package de.melletor.opint.oic.views.tools.treeview;

import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.settings.TableSettings;
import de.melletor.opint.oic.views.templates.composite.TreeLineView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TreeCellRenderer, um ImageIcons, Texte und Components wie z.B. JTextFields,
 * JComboBoxes oder Panel anzuzeigen.
 */
public class ComponentTreeCellRenderer extends DefaultTreeCellRenderer {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** Das Hauptpanel */
	private JPanel panel = new JPanel();

	/** Das Component, welches angezeigt werden soll */
	private Component component = null;

	private static final Log _logger = LogFactory
			.getLog(ComponentTreeCellRenderer.class);

	/**
	 * Konstruktor, um den ComponentTreeCellRendeder zu initialisieren
	 */
	public ComponentTreeCellRenderer() {
		super();

		// This FlowLayout is replaced by a GridBagLayout on every render.
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		// .. Vorgabewerte fuer Schrift und Farben ueberschreiben
		panel.setFont(new java.awt.Font("Dialog", 0, 12));
		panel.setForeground(new java.awt.Color(0));
		panel.setBackground(new java.awt.Color(-3355444));
	}

	/**
	 * Liefert das Panel zurueck, das auf dem Baum angezeigt werden soll
	 * 
	 * @param tree
	 *            dieser Tree; JTree
	 * @param value
	 *            der Knoten, fuer den das Panel benoetigt wird
	 * @param selected
	 *            ist dieser Knoten gerade selektiert?; boolean
	 * @return das Component, welches angezeigt werden soll; JPanel
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// Komponenten des Rendererobjektes entfernen
		panel.removeAll();
		// One panel is shared by all cells and cleared on each call, so a returned panel is valid
		// only until the next call.
		panel.setLayout(new GridBagLayout());

		if (value instanceof Component) {
			component = (Component) value;
		}

		// Ist das Objekt ein Baumknoten?
		if (value instanceof TreeViewNode) {
			// ..zum entsprechenden Typ casten

			TreeViewNode node = (TreeViewNode) value;

			// .. wenn Icon definiert ist, dieses laden und dem Panel hinzufuegen

			if (node.getIconPath() != null) {

				// The icon is loaded again on every render of the node.
				ImageIcon icon = node.loadImageIcon(node.getIconPath());

				// ..ein Label mit dem Icon erzeugen
				JLabel label = new JLabel(icon);

				// .. Label dem Panel hinzufuegen
				panel.add(label);
			}

			// Handle a given tooltip of the view
			handleTooltip(node);

			// The node's collapsed container representation follows the icon label, if any, in the
			// panel.
			component = node.getCollapsedContainer().getRepresentation();
		} else if (!(value instanceof Component)) {
			// ..fuer die anderen Objekte wird die Objektbeschreibung verwendet
			component = new JLabel(value.toString());
		}
		// Scroll offset 0 shows the start of the text, and a one-pixel empty border replaces the
		// field's border.
		if (component instanceof JTextField) {
			((JTextField)component).setScrollOffset(0);
			
			EmptyBorder emptyBorder = new EmptyBorder(1, 1, 1, 1);	
			((JTextField)component).setBorder(emptyBorder);
		}
		// Must not be null here; a value that is neither a tree node nor a Component falls back to its toString(), so
		// a null value already failed above.
		component.setSize(component.getPreferredSize());

		// .. das Component der Content Area des Renderers hinzufuegen
		panel.add(component);

		// .. Farben setzen und Panel zurueckliefern
		try {
			// Colors are applied after all children are added so the icon label and nested
			// components get them too. Errors are only logged, and the panel is still returned.
			if (selected) {
				setBackgroundForAll(panel, TableSettings
						.getGlobalSelectionBackgroundColor());
				setForegroundForAll(panel, TableSettings
						.getGlobalSelectionForegroundColor());
			} else {
				setBackgroundForAll(panel, Color.white);
				setForegroundForAll(panel, Color.black);
			}

		} catch (Throwable th) {
			_logger.error("Error when setting background or foreground", th);
		}
		return panel;
	}

	/**
	 * If there is a specific tooltip given, the one will be showed in the
	 * hierarchy.
	 * 
	 * @param node
	 */
	private void handleTooltip(TreeViewNode node) {
		// Takes the tooltip of the first child of each JComponent in the line view; when several
		// match, the last one wins.
		try {
			View insertedView = node.getCollapsedContainer().getInsertedView();
			if (insertedView instanceof TreeLineView) {
				TreeLineView treeLineView = (TreeLineView) insertedView;
				Component[] components = treeLineView.getRepresentation().getComponents();
				for (Component currentComponent : components) {
					if (currentComponent instanceof JComponent) {
						if (((JComponent) currentComponent)
								.getComponentCount() > 0) {
							Component firstComponent = ((JComponent) currentComponent)
									.getComponent(0);
							if (firstComponent instanceof JComponent) {
								panel
										.setToolTipText(((JComponent) firstComponent)
												.getToolTipText());
							}
						}

					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Sets background color for all contained components
	 * 
	 * @param component
	 * @param bkg
	 */
	private void setBackgroundForAll(Component component, Color bkg) {
		// Recurses through the whole component tree, so deeply nested children are recolored as
		// well.
		component.setBackground(bkg);

		if (component instanceof Container) {
			Container cont = (Container) component;
			int count = cont.getComponentCount();
			/*
			 * Sets background colours of all children.
			 */
			for (int i = 0; i < count; i++) {
				Component c = cont.getComponent(i);
				c.setBackground(bkg);
				setBackgroundForAll(c, bkg);
			}
		}

	}

	/**
	 * Sets foreground color for all contained components
	 */
	private void setForegroundForAll(Component component, Color fg) {
		component.setForeground(fg);

		if (component instanceof Container) {
			Container cont = (Container) component;
			int count = cont.getComponentCount();

			/*
			 * Sets foreground colours of all children.
			 */
			for (int i = 0; i < count; i++) {
				Component c = cont.getComponent(i);
				c.setForeground(fg);
				setForegroundForAll(c, fg);
			}
		}

	}
}
