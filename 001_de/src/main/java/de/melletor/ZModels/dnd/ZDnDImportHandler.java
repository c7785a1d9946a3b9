/*
 * Checks whether transfer data may be dropped at a row, and imports it there.
 */
package de.melletor.ZModels.dnd;

public interface ZDnDImportHandler
{
   public boolean importData (ZDnDTransferData pData, int pRow);

   public boolean isImportAllowed (ZDnDTransferData pData, int pRow);
}
