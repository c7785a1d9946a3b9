/*
 * Pairs a model with a row index for drag-and-drop transfers.
 */
package de.melletor.ZModels.dnd;

import de.melletor.ZModels.ZModel;

public interface ZModelRow
{
   public ZModel getZModel ();

   public int getRow ();
}
