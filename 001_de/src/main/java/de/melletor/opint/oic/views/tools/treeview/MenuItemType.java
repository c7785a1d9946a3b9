/*
 * Kinds of menu entries: submenus, plain items, check items and separators.
 */
package de.melletor.opint.oic.views.tools.treeview;

public enum MenuItemType {
	MENU, MENU_ITEM, CHECK_MENU_ITEM, SEPARATOR
}
