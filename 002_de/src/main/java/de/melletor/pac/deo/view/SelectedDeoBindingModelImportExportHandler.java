/*
 * Drag-and-drop handler for the selected-parameters table list. Dropped rows whose model is a
 * DeoBindingModel are handed to the wizard view for insertion. Dragging out packages the table
 * list as transfer data, and exportData then removes the dragged rows from the list model. Imports
 * are accepted at any row without checks.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.dnd.ZDnDTransferData;
import de.melletor.ZModels.dnd.ZModelRow;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.dnd.ZDnDTransferDataImpl;
import de.melletor.ZTypes.ZList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *   DnD Handler to handle import and export of DeoBindingModels for the
 *   selected parameters table.
 */
public class SelectedDeoBindingModelImportExportHandler implements ZDnDImportHandler, ZDnDExportHandler
{
   private CreateDeoWizardView _view;
   private TableList<DeoBindingModel> _tableList;
   
   
   public SelectedDeoBindingModelImportExportHandler(TableList<DeoBindingModel> tableList,
         CreateDeoWizardView view)
   {
      _tableList = tableList;
      _view = view;
   }
   
   /**
    * Called if model is dropped into table list
    */
   public boolean importData(ZDnDTransferData transferData, int insertionRow)
   {
      List<ZModelRow> trData = transferData.getTransferData();
      // Null transfer data rejects the drop; otherwise the drop counts as accepted even if no row
      // held a DeoBindingModel.
      if(trData == null)
         return false;
      for (ZModelRow zModelRow : trData)
      {
         if(zModelRow.getZModel() instanceof DeoBindingModel)
         {
            // Each binding is passed the same insertionRow, so how several dropped rows end up
            // ordered depends on insertInSelectedParameters.
            _view.insertInSelectedParameters((DeoBindingModel)zModelRow.getZModel(), insertionRow);
         }
      }
      return true;
   }

   /**
    * Called to remove model from table list
    */
   @SuppressWarnings("unchecked")
   public void exportData(ZDnDTransferData transferData)
   {
      List<ZModelRow> trData = transferData.getTransferData();
      if (trData == null)
         return;
      // Rows are removed highest index first. Removing rows 2 then 5 would shift the old row 5
      // down to 4 and delete the wrong element; removing 5 then 2 leaves the lower index
      // untouched. Sorting a copy leaves the transfer data's own list in its original order.
      List<ZModelRow> rowsDescending = new ArrayList<ZModelRow>(trData);
      Collections.sort(rowsDescending, new Comparator<ZModelRow>()
      {
         public int compare(ZModelRow a, ZModelRow b)
         {
            return b.getRow() - a.getRow();
         }
      });
      for (ZModelRow zModelRow : rowsDescending)
      {
         if (zModelRow.getZModel() instanceof DeoBindingModel)
         {
            ((ZList<DeoBindingModel>) _tableList.getListModel()).removeElementAt(zModelRow.getRow());
         }
      }
   }
   /**
    * Called to deliver model to drop target
    */
   public ZDnDTransferData getExportData()
   {
      return new ZDnDTransferDataImpl(_tableList);
   }
   @Override
   public boolean isImportAllowed(ZDnDTransferData transferData, int insertRow)
   {
      return true;
   }
}
