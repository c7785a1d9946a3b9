package de.melletor.opint.oic.viewinterfaces;

/**
 * View for stringtables
 * @see de.melletor.opint.oic.viewinterfaces.View
 */

public interface StringTableView extends View {

    /**
     * set size for stringtable both from rows and columns
     * @param rows size to set for rows
     * @param cols size to set for columns
     */
    public void setSize(int rows,int cols);

    /**
     * set a string value at given row and columns index
     * @param s string value to set
     * @param row row index
     * @param col column index
     */
    public void setStringAt(String s,int row,int col);

    /**
     * set a string matrix as new data set to this view
     * @param table table of string data to set
     */
    public void setData(String[][] table);

    /**
     * show/hide this string table view
     * @param visible if set true, string table view will be shown, otherwise not
     */
    @Override
    public void setVisible(boolean visible);
}
