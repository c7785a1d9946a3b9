/*
 * Button shadow with only the common fields, tagged GUIMODEL_BUTTON for Sh.readSh.
 */
package de.melletor.opint.shadows;

/**
 * Shadow of a GuiModelButton
 *
 */
public class ShGuiModelButton extends ShGuiModel{
    public ShGuiModelButton(){
          super();
          type=TypesSh.GUIMODEL_BUTTON;
      }
}
