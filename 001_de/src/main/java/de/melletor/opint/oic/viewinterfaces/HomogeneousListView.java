package de.melletor.opint.oic.viewinterfaces;

import java.util.Map;

/**
 * A HomogeneousListView may be used by controllers or representors
 * to display homogeneous items serverside.
 * A specific display format is determined by the controller implementing
 * the list view logic.
 *
 */

public interface HomogeneousListView extends MultipleView {

    /** None of these type of selections supported */
    public static final byte NO_SELECTION = 0;
    /** Selection of complete row supported with this  */
    public static final byte ROW_SELECTION = 1;
    /** Selection of complete column supported with this */
    public static final byte COLUMN_SELECTION = 2;
    /** Selection of single cells supported with this  */
    public static final byte CELL_SELECTION = 4;



    /**
     * Moves the current element to the given index to allow editing a particular element
     * @throws IndexOutOfBoundsException
     */
    public void moveTo(int index) throws IndexOutOfBoundsException;

    /**
     * Shifts x elements up from the current index
     */
    public void shiftUp(int x);

    /**
     * Shifts x elements down from the current index
     */
    public void shiftDown(int x);

    /**
     * Sets the current row
     */
    public void setRow(Object row[]);

    /**
     * Adds rendering info
     */
    public void addRenderingInfo(Map<Integer, String> map);

    /**
     * Starts a batch-set-row (lock and performance)
     */
    public void startBatchSetRow();

    /**
     * Finishes a batch-set-row (unlock for gui refreshes,etc)
     */
    public void finishBatchSetRow();

    /**
     * Sets a cell in the current row
     */
    public void setCell(Object cell,int idx);

    /**
     * Confirms the current row or shifts to the next row (possibly 'new row')
     */
    public void confirmRow();

    /**
     * Sets the number of rows (contains also header lines)
     */
    public void setNoOfRows( int rows );

    public void setNoOfColumns( int cols);

    public void setDataTypes( int[] cnts);

    /**
     * selectionTypes may have there own static fields
     */
    public void setSupportedSelectionTypes( byte selectionTypes );

    public void initHeaders( Object[] names,int[] rightTableColumnAllignments, Map<?, ?> hints );

    public void setCellEditable(boolean editable);

    /**
     * Row, column and cell selection use the distinct bits 1, 2 and 4. A byte such as
     * ROW_SELECTION | CELL_SELECTION = 5 can therefore name several supported types in one
     * setSupportedSelectionTypes call.
     */
    public int getSelectedRow();

    /**
     * Multi-row counterpart of getSelectedRow. It returns every selected row as an array rather
     * than a single index.
     */
    public int[] getSelectedRows();

    public int getSelectedColumn();

    public int getEditRow();

    public int getEditColumn();

    public Object getNewValue();

    public void setSelectedColumnFromModel( int column );

    public void setSelectedRowFromModel(int row);

    /**
     * Array counterpart of setSelectedRowFromModel, in the same int[] form that getSelectedRows
     * returns.
     */
    public void setSelectedRowsFromModel(int[] rows);

    public void notifyInitialized();

    public void reinitialize();

    /** returns whether dropping is allowed */
    public boolean isDropAllowed();

    /**
     * Pairs with isDropAllowed, which reads this flag back.
     */
    public void setDropAllowed(boolean dropAllowed);

    public int getActionRow();

    public int getActionColumn();

    public void refreshRow(int row);

    public int getDropRow();

    /// Server is up again (needed e.g. by lists to refill them)
    public void serverUp();

    public String getFilterSetName();

    public void selectFilteredRows();

    public void scrollToRow(int row);

    public int[] getClientSelectedRows();

    public void sort();
}
