/*
 * Carries one client-side list or table event back to the server. It holds an operation code from
 * the O_ constants, plus the row, column, selection, inserted element or filter set that the
 * operation concerns. The sender sets these plain fields before the instruction is written out,
 * and which fields matter depends on the operation; any int field left unset stays 0.
 */
package de.melletor.opint.instructions.c2s;

/**
 * This class represents values as they are put back from the client to the 
 * server when the association of objects to this attribute has been changed.
 */

public class SInstr_HomogeneousList extends SInstruction {

  public SInstr_HomogeneousList() {
    super(T_HOMOGENEOUS_LIST);
  }

  public byte getOperation() {
    return (op);
  }

  public void setOperation(byte newVal) {
    op = newVal;
  }

  public int getSelection() {
    return selection;
  }

  public void setSelection(int newSelection) {
    this.selection = newSelection;
  }

  public int getSelectedRow() {
    return selectedRow;
  }

  public void setSelectedRow(int newSelection) {
    this.selectedRow = newSelection;
  }

  public int getActionRow() {
    return actionRow;
  }

  public void setActionRow(int newActionRow) {
    this.actionRow = newActionRow;
  }

  public int getActionColumn() {
    return actionColumn;
  }

  public void setActionColumn(int newActionColumn) {
    this.actionColumn = newActionColumn;
  }

  public int getSelectedColumn() {
    return selectedColumn;
  }

  public void setSelectedColumn(int newSelection) {
    this.selectedColumn = newSelection;
  }

  /**
   * Casts the stored element to String, so a non-String value passed to setInsertedElement makes
   * this call throw ClassCastException; null passes through.
   */
  public String getInsertedElement() {
    return ((String)insertedElement);
  }

  public void setInsertedElement(Object newElement) {
    insertedElement = newElement;
  }

  /**
   * Stores the caller's array itself rather than a copy, so later changes the caller makes to that
   * array show through.
   */
  public void setSelectedRows(int[] selectedRows) {
    _selectedRows = selectedRows;
  }

  public int[] getSelectedRows() {
    return _selectedRows;
  }

  public String getFilterSetName() {
    return _filterSetName;
  }
  
  public void setFilterSetName(String filterSetName) {
    _filterSetName = filterSetName;  
  }

  /**
   * Every position field defaults to 0, the same value as the first row or column.
   */
  private int        actionColumn = 0;
  private int        actionRow = 0;
  private Object     insertedElement = null;
  private byte       op = 0;
  private int        selectedColumn = 0;
  private int        selectedRow = 0;
  private int        selection = 0;
  /**
   * Both of these fields stay null until their setters run, unlike the int fields above.
   */
  private int[]      _selectedRows;
  private String     _filterSetName;

  // possible operations
  public static final byte O_DEFAULT  = 0;
  /**
   * O_DEFAULT is also the initial op value, so an instruction whose setOperation was never called
   * reports 0.
   */
  public static final byte O_CLIENT_UP = 1;
  public static final byte O_LISTFILLED = 2;
  public static final byte O_SELECTED = 3;
  public static final byte O_INSERT  = 4;
  public static final byte O_FOCUSGAINED= 5;
  public static final byte O_FOCUSLOST = 6;
  public static final byte O_SELECT_ROW = 7;
  public static final byte O_SELECT_COLUMN = 8;
  public static final byte O_SELECT_CELL = 9;
  public static final byte O_ACTION_ROW = 10;
  public static final byte O_SELECT_MULTIPLE_ROWS = 11;
  public static final byte O_DRAG_MULTIPLE_ROWS = 12;
  public static final byte O_DROP_MULTIPLE_ROWS = 14;
  public static final byte O_ACTION_CELL = 15;
  public static final byte O_FILTER_SET_CHANGED = 16;
}
