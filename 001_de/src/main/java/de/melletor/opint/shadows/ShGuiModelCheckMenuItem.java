/*
 * Check menu item shadow with only the common fields, tagged GUIMODEL_CHECK_MENU_ITEM.
 */
package de.melletor.opint.shadows;

public class ShGuiModelCheckMenuItem extends ShGuiModel{
    public ShGuiModelCheckMenuItem(){
        super();
        type=TypesSh.GUIMODEL_CHECK_MENU_ITEM;
    }
}
