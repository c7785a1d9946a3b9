/*
 * Pairs a row index with the ZModel element found at that row. Both values are set only in the
 * constructor and are returned unchanged by the getters.
 */
package de.melletor.ZStandardDialogs.tablelist.dnd;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZModelRow;

/**
 * Default implementation of a ZModelRow.
 */
public class ZModelRowImpl
  implements ZModelRow
{
  private int _row;
  private ZModel _model;
  
  public ZModelRowImpl(int row, ZModel model)
  {
      _row = row;
      _model = model;
  }
  
  /**
   * 
   * @see de.melletor.ZModels.dnd.ZModelRow#getZModel()
   */
  public ZModel getZModel()
  {
    return _model;
  }
  
  /**
   * 
   * @see de.melletor.ZModels.dnd.ZModelRow#getRow()
   */
  public int getRow()
  {
    return _row;
  }
}
