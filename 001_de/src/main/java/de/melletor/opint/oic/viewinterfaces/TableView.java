package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;

/**
 * This interface defines a view providing access to cell views.
 * @see de.melletor.opint.oic.viewinterfaces.View
 */

public interface TableView extends View {

    /**
     * no selection is active
     */

    public static final int NO_SELECTION = 0;
    /**
     * only single row selection is supported
     */

    public static final int SINGLE_ROW_SELECTION = 1;
    /**
     * only single Cell selection is supported (ambigous).
     * if no cell is selected in a row it will be the first cell by default (without additional events)
     */

    public static final int SINGLE_SELECTION = 2;

    /**
     * triggers the table that the column views will now contain something
     * @param col number of columns containing something
     */

    public void colHasContents(int col);
    /**
     * returns the view container for the table cell
     * @param x x coordinate for accessing the containter view
     * @param y y coordinate for accessing the containter view
     * @return the view container at the given position
     */

    public ViewContainer getViewContainerAt(int x,int y);
    /**
     * sets the number of rows
     * @param num number of rows to set
     */

    public void resetRowCount(int num);
    /**
     * sets the number of columns
     * @param num number of columns to set
     */

    public void resetColumnCount(int num);

    /**
     * gets the number of columns in this table view
     * @return number of columns
     */

    public int getColumnCount();
    /**
     * gets the header container at the colum position
     * @param col column position to access the header container
     * @return header container at given column position
     */

    public ViewContainer getHeaderContainerAt(int col);
    /**
     * inserts a row at the given position
     * @param at position of row to insert
     */

    public void insertRow(int at);
    /**
     * inserts a column at the given position
     * @param at position of column to insert
     */

    public void insertColumn(int at);
    /**
     * delete row at given position
     * @param at position of row to delete
     */

    public void deleteRow(int at);
    /**
     * delete column at given position
     * @param at position of column to delete
     */

    public void deleteColumn(int at);
    /**
     * add listener for any table view selection
     * @param vsl listener for any table selection
     */

    public void addViewSelectionListener(ViewSelectionListener vsl);
    /**
     * get number of row;
     * @return row count
     */

    public int getRowCount();
    /**
     * returns selected elements of this table view
     * @return selected elements
     */

    public int[] getSelectedElements();
    /**
     * sets the selection in this table view by the given row and columns coordinates
     * @param path row + columns coordinates
     */

    public void setSelectionCoords(int[] path);
    /**
     * sets a selection mode for this table view
     * @param mode selection mode to set
     */

    public void setSelectionMode(int mode);
}
