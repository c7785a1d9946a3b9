/*
 * Builds a menu for showing and hiding table columns, anew on each request. Index 0 holds an "All"
 * checkbox, index 1 an entry hiding the column under the mouse, and each later index one checkbox
 * per header. The listeners write the displayed flag into the shared Header objects and then ask
 * the table to reinitialize its model, so the Header array is the state the table rebuilds from.
 * The "All" box only toggles the enabled checkboxes, whose own listeners do the work.
 */
package de.melletor.opint.oic.views.templates.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class offers displaying or hiding of selected columns via context sensitive popup menu
 * parameter headers tells about all available Headers in a table view
 */
public class ColumnOperations implements ContextMenuProvider {
	/**
	 * When true, each column checkbox gets a UI that keeps the menu open, set at creation and
	 * again on every state change.
	 */
	private boolean _stickyDialog = false;
	private final ZJTable _parent;
	/**
	 * The Header instances the table reads; menu actions change them in place, and their order
	 * fixes the checkbox order.
	 */
	Header[] _headers;

	/**
	 * Logging.
	 */
	private static final Log _logger = LogFactory.getLog(ColumnOperations.class);

	public Log getLogger() {
		return _logger;
	}

	/**
	 * This constructor takes the table-view parent and the headers used to build the column
	 * popup menu and to set Header Properties
	 * 
	 * @param parent JTable view
	 * @param headers of the table
	 * @param sticky Dialog or not
	 */
	public ColumnOperations(ZJTable parent, Header[] headers, boolean sticky) {
		_parent = parent;
		_headers = headers;
		_stickyDialog = sticky;
	}

	private ZJTable getParent() {
		return _parent;
	}

	/**
	 * A non-hideable header gets a disabled checkbox forced to checked, whatever its displayed
	 * flag. The listener is added after the state is set, so building the menu never shows or
	 * hides a column.
	 */
	private MyCheckBoxMenuItem createColumnItemForPopupMenu(final Header header) {
		HeaderMenuListener listener = new HeaderMenuListener();
		MyCheckBoxMenuItem menuItem = new MyCheckBoxMenuItem(header);

		menuItem.setState(header.isDisplayed());
		if (!header.isHideable()) {
			menuItem.setEnabled(false);
			menuItem.setState(true);
		}
		menuItem.addItemListener(listener);
		return menuItem;
	}

	private MyJMenuItem createDefaultColumnItemForPopupMenu(final Header header) {
		DefaultHeaderMenuListener listener = new DefaultHeaderMenuListener();
		MyJMenuItem menuItem = new MyJMenuItem(header);

		// add listener to the menu-item
		menuItem.addActionListener(listener);
		return menuItem;
	}

	/**
	 * The column under the mouse is converted to a model column and matched against each header's
	 * view index; with no match, index 1 is a "--" item with no listener.
	 */
	public JMenuItem[] createPopupMenu(MouseEvent mouseEvent) {
		final JMenuItem[] menuItems = new JMenuItem[_headers.length + 2];

		// create default popup entry for hide column
		int selectedViewColumn = getParent().columnAtPoint(mouseEvent.getPoint());
		int swingModelColumn = getParent().convertColumnIndexToModel(selectedViewColumn);
		Header header = getModelHeader(swingModelColumn);
		if (header != null) {
			MyJMenuItem menuItem = createDefaultColumnItemForPopupMenu(header);
			menuItem.setName("DEFAULT_POPUP_ENTRY");
			menuItem.setText(TableConstants.HIDE_THIS_COLUMN);
			menuItems[1] = menuItem;
		} else
			menuItems[1] = new JMenuItem("--");

		// Index i holds the checkbox for header i - 2.
		for (int i = 2; i < _headers.length + 2; i++)
			menuItems[i] = createColumnItemForPopupMenu(_headers[i - 2]);

		menuItems[0] = new JCheckBoxMenuItem("All");
		// Disabled checkboxes are ignored, so non-hideable columns never keep "All" unchecked; its
		// listener is attached afterwards, so this preset fires nothing.
		if (areAllHeadersDisplayed(menuItems))
			menuItems[0].setSelected(areAllHeadersDisplayed(menuItems));

		menuItems[0].addItemListener(new ItemListener() {
			// Each enabled checkbox whose state actually changes fires its HeaderMenuListener, so
			// the table model is rebuilt once per changed column.
			public void itemStateChanged(ItemEvent evt) {
				for (int i = 2; i < _headers.length + 2; i++)
					if (menuItems[i].isEnabled())
						menuItems[i].setSelected(evt.getStateChange() == ItemEvent.SELECTED);
			}
		});
		return menuItems;
	}

	/**
	 * Returns true when no enabled checkbox is unchecked, including when there are no headers.
	 */
	private boolean areAllHeadersDisplayed(final JMenuItem[] menuItems) {
		// from index 2 only because the first two are the "All" and the hide-column items
		for (int i = 2; i < menuItems.length; i++)
			if (!menuItems[i].isSelected() && menuItems[i].isEnabled())
				return false;
		return true;
	}

	/**
	 * Linear search returning the first header with that view index, or null.
	 */
	private Header getModelHeader(int selectedViewColumn) {
		for (int i = 0; i < _headers.length; i++) {
			if (_headers[i].getViewIndex() == selectedViewColumn) {
				if (getLogger().isInfoEnabled()) {
					getLogger().info("View Selected header " + selectedViewColumn);
					getLogger().info("Model Selected header " + i);
				}
				return _headers[i];
			}
		}

		return null;
	}

	/**
	 * Copies the new checked state into the header's displayed flag, then has the table rebuild
	 * its model from the headers.
	 */
	class HeaderMenuListener implements ItemListener {
		public void itemStateChanged(final ItemEvent evt) {
			if (evt.getSource() instanceof MyCheckBoxMenuItem) {
				final MyCheckBoxMenuItem menuItem = (MyCheckBoxMenuItem) evt.getSource();
				if (_stickyDialog) {
					menuItem.setUI(new StayOpenCheckBoxMenuItemUI());
				}
				final int state = evt.getStateChange();

				if (state == ItemEvent.SELECTED) {
					menuItem.setHeaderDisplayed(true);
					if (getLogger().isInfoEnabled())
						getLogger().info("Item " + menuItem.getHeaderName() + " selected ");
				} else {
					menuItem.setHeaderDisplayed(false);
					if (getLogger().isInfoEnabled())
						getLogger().info("Item " + menuItem.getHeaderName() + " deselected ");
				}
				getParent().reinitializeTableModel();
			}
		}
	}

	/**
	 * Only hides; the table model is rebuilt even when the header refused.
	 */
	class DefaultHeaderMenuListener implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			if (evt.getSource() instanceof MyJMenuItem) {
				final MyJMenuItem menuItem = (MyJMenuItem) evt.getSource();
				menuItem.setHeaderDisplayed(false);
				getParent().reinitializeTableModel();
			}
		}
	}

	/**
	 * The label is the header's name at the time the menu is built.
	 */
	private class MyCheckBoxMenuItem extends JCheckBoxMenuItem {
		private static final long serialVersionUID = 1L;

		private final Header _header;

		public MyCheckBoxMenuItem(final Header header) {
			super(header.getName());
			_header = header;
			if (_stickyDialog) {
				setUI(new StayOpenCheckBoxMenuItemUI());
			}
		}

		public void setHeaderDisplayed(boolean displayed) {
			_header.setDisplayed(displayed);

		}

		public String getHeaderName() {
			return _header.getName();
		}
	}

	private class MyJMenuItem extends JMenuItem {
		private static final long serialVersionUID = 1L;

		private final Header _header;

		public MyJMenuItem(final Header header) {
			super(header.getName());
			_header = header;
		}

		/**
		 * A non-hideable header keeps its state and the refusal is only logged.
		 */
		public void setHeaderDisplayed(boolean displayed) {
			if (_header.isHideable())
				_header.setDisplayed(displayed);
			else {
				getLogger().info("Header" + _header.getName() + "is not hideable");
			}
		}

		public String getHeaderName() {
			return _header.getName();
		}
	}

	/**
	 * Each call builds new items, so the menu reflects the headers' current flags.
	 */
	public JMenuItem[] getContextMenuItems(MouseEvent mouseEvent) {
		return createPopupMenu(mouseEvent);
	}
}
