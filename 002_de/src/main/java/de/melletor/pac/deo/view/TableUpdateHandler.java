/*
 * Ties one row of a table's list to the wiring set it belongs to. On modelChanged it first marks
 * the set dirty and revalidates and redraws the selected wiring, if there is one, then fires a
 * change event for its fixed row index.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZList;

/**
 *  table update handler which marks the wiring set as dirty and refreshes the changed row
 */
public class TableUpdateHandler<T>
{
   private final ZList<?> _tableContent;
   private final int _index;
   private final DeoWiringSetModel _deoWiringSetModel;
   
   public TableUpdateHandler(ZList<?> tableContent, int index, DeoWiringSetModel deoWiringSetModel)
   {
      _tableContent = tableContent;
      _index = index;
      _deoWiringSetModel = deoWiringSetModel;
   }

   public void modelChanged()
   {
      updateWiringSet();
      _tableContent.fireElementChanged(_index);
   }
   
   private void updateWiringSet()
   {
      // Without a wiring set, only the row refresh happens.
      if (_deoWiringSetModel == null)
         return;
      _deoWiringSetModel.getDirtyFlag().setDirty();
      DeoWiringModel wiringModel = _deoWiringSetModel.getAttrSelectedDeoWiring();
      if (wiringModel != null)
      {
         wiringModel.validateWiring();
         wiringModel.redrawSelectedDeoReferenceTable();
      }
   }
}
