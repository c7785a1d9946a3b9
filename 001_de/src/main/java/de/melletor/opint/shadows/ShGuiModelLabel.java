/*
 * Label shadow with only the common fields, tagged GUIMODEL_LABEL so readSh can recreate it.
 */
package de.melletor.opint.shadows;

/**
 * Shadow of a GuiModelLabel
 *
 */
public class ShGuiModelLabel extends ShGuiModel{
        public ShGuiModelLabel(){
            super();
            type=TypesSh.GUIMODEL_LABEL;
        }
}
