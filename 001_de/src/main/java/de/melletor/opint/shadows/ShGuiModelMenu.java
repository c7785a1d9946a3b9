/*
 * Menu shadow with only the common fields, tagged with the GUIMODEL_MENU type byte.
 */
package de.melletor.opint.shadows;

public class ShGuiModelMenu extends ShGuiModel{
	public ShGuiModelMenu(){
		super();
		type=TypesSh.GUIMODEL_MENU;
	}
}
