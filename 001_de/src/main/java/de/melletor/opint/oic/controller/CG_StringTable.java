/*
 * Controller for a two-dimensional string table. Once its view has been inserted, the controller
 * keeps that view and fills it from the shadow's row count, column count and data.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.viewinterfaces.StringTableView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.shadows.ShStringTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * eigentlich für Strings in 2D
 */
public class CG_StringTable extends CController {
  private static final Log _logger = LogFactory.getLog(CG_StringTable.class);

  public Log getLogger() {
    return _logger;
  }

  private StringTableView view;

  public CG_StringTable(ClientKernel kernel) {
    super(kernel);
  }


  public void removeColumns(int[] columns) {
  }

  protected void setView_afterInsert(View v) {
    super.setView_afterInsert(v);

    view = (StringTableView) v;

    shadowHasChanged(); // ab jetzt als View existiert

  }

  public byte getType() {
    return 17;
  }

  /**
   * Resizes the view to the shadow's dimensions before handing over the data, then makes it
   * visible. The view field is assigned only in setView_afterInsert, so this expects an insert to
   * have happened first.
   */
  protected void shadowHasChanged() {
    ShStringTable sh = (ShStringTable) shadow;
    int rowCount = sh.getRowCount();
    int colCount = sh.getColCount();

    view.setSize(rowCount, colCount);
    view.setData(sh.data);
    view.setVisible(true);
  }

}
