/*
 * Tracks the current and previous selected view row and the selected column, and on each new row
 * computes, through the parent table, the model rows lying between the two. setParentTable and
 * setOldSelectedRow must come before setSelectedRow, since the interval is built from them at that
 * moment.
 */
package de.melletor.opint.oic.views.templates.table;

/**
 * Holds the row and column selection made on server side
 */
public class ServerSelectionModel {
  private int _selectedRow = -1;
  private int _oldSelectedRow = -1;
  private int[] _selectionInterval;
  private int _selectedColumn;

  private JTableViewImpl _parentTable;

  public void setSelectedRow(int row) {
    _selectedRow = row;

    _selectionInterval = calculateSelectionInterval();
  }

  public int getSelectedRow() {
    return _selectedRow;
  }
  
  public void setOldSelectedRow(int lastSelectedRow) {
    _oldSelectedRow = lastSelectedRow;
  }
  
  public int getOldSelectedRow() {
    return _oldSelectedRow;
  }
  
  public int[] getSelectionInterval() {
    return _selectionInterval;
  }
  
  private int[] calculateSelectionInterval() {
    if (_oldSelectedRow == _selectedRow) {
      return new int[] {_parentTable.getModelRow(_selectedRow)};
    }

    int min = Math.min(_oldSelectedRow, _selectedRow);
    int max = Math.max(_oldSelectedRow, _selectedRow);
    
    // Example: old row 2 and new row 5 give a 4-element array holding the model rows of view rows
    // 2 to 5; with the initial old row of -1, getModelRow also receives -1.
    int[] result = new int[max - min + 1];
    
    /* calculate model row index of the difference interval */
    for(int i = min; i <= max; ++i) {
      result[i - min] = _parentTable.getModelRow(i);
    }
    return result;
  }
  
  public void setSelectedColumn(int col) {
    _selectedColumn = col;
  }

  public int getSelectedColumn() {
    return _selectedColumn;
  }

  public void setParentTable(JTableViewImpl table) {
    _parentTable = table;
  }
}
