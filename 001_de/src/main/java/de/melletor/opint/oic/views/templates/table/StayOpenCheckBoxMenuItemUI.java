package de.melletor.opint.oic.views.templates.table;

import javax.swing.MenuSelectionManager;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * A check box menu item UI that toggles the item without closing the menu, so several items can
 * be toggled in a row.
 */
public class StayOpenCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI {

	@Override
	protected void doClick(MenuSelectionManager msm) {
		menuItem.doClick(0);
	}
}
