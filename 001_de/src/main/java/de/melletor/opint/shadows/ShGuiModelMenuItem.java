/*
 * Menu item shadow with only the common fields, tagged GUIMODEL_MENU_ITEM.
 */
package de.melletor.opint.shadows;

public class ShGuiModelMenuItem extends ShGuiModel{
    public ShGuiModelMenuItem(){
        super();
        type=TypesSh.GUIMODEL_MENU_ITEM;
	}
}
