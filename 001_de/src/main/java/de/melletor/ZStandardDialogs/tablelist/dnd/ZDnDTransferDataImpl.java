/*
 * Builds drag-and-drop transfer data from a table's current selection by pairing each selected row
 * index with the list-model element at that index. The table comes from the one-argument
 * constructor, and getTransferData needs it to be set.
 */
package de.melletor.ZStandardDialogs.tablelist.dnd;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDTransferData;
import de.melletor.ZModels.dnd.ZModelRow;
import de.melletor.ZStandardDialogs.tablelist.TableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of ZDnDTransferData for a TableList.
 */
public class ZDnDTransferDataImpl
  implements ZDnDTransferData
{
  private TableList _table;
  
  /**
   * Create empty object (for test and mock-objects) 
   */
  public ZDnDTransferDataImpl()
  {}
  
  public ZDnDTransferDataImpl(TableList table)
  {
    _table = table;
  }
  
  /**
   * 
   * @see de.melletor.ZModels.dnd.ZDnDTransferData#getTransferData()
   */
  public List<ZModelRow> getTransferData()
  {
    int[] selectedRows = _table.getSelectedRows();
    // A null selection yields null rather than a list. An empty selection array yields an empty
    // list.
    if( selectedRows == null )
      return null;
    
    List<ZModelRow> trData = new ArrayList<>();
    for( int i=0; i<selectedRows.length; i++ )
    {
      int currentRow = selectedRows[i];
      ZModel currentListElement = _table.getListModel().getElementAt(currentRow);
      // The row index is kept so the receiver knows each element's position. The list follows the
      // order returned by getSelectedRows.
      ZModelRow currentModelRow = 
        new ZModelRowImpl(selectedRows[i], currentListElement);
      trData.add(currentModelRow);
    }
    return trData;
  }
}
