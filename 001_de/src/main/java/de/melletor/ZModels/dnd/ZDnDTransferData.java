/*
 * Carries the model rows moved in one drag-and-drop transfer.
 */
package de.melletor.ZModels.dnd;

import java.util.List;

public interface ZDnDTransferData
{
   public List<ZModelRow> getTransferData ();
}
