/*
 * Menu bar shadow that inherits ShTree's content handling but is tagged GUIMODEL_MENU_BAR.
 */
package de.melletor.opint.shadows;

public class ShGuiModelMenuBar extends ShTree{
    public ShGuiModelMenuBar(){
        super();
        type=TypesSh.GUIMODEL_MENU_BAR;
    }
}
