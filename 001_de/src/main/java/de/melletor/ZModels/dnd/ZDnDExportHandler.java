/*
 * Supplies the data for a drag-and-drop export and exports given transfer data.
 */
package de.melletor.ZModels.dnd;

public interface ZDnDExportHandler
{
   public ZDnDTransferData getExportData ();

   public void exportData (ZDnDTransferData pData);
}
