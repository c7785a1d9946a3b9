package de.melletor.opint.oic.viewinterfaces;

import java.util.Hashtable;

/**
 * Interface for column views.
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */


public interface ColumnView extends BasicDataView {

    /**
     * returns the index of the current value in this column view
     * @return the index of the current value
     */

    public int getCurrentIndex();

    /**
     * sets the currently selected index in this column view
     * @param index index of the currently selected value
     */

    public void setCurrentIndex(int index);

    /**
     * shifts currently selected values upwards by given amount
     * @param amount amount to shift upwards
     */

    public void shiftUp(int amount);

    /**
     * shifts currently selected values downwards by given amount
     * @param amount amount to shift downwards
     */

    public void shiftDown(int amount);

    /**
     * get value at given index in this column view
     * @param index index for value
     * @return the value at given index
     */

    public String getValueAt(int index);

    /**
     * sets a value at the current index in thie column view
     * @param value value to set at current index
     */

    public void setValue(String value);

    /**
     * initializes this column view with given values.
     * selectionmin and selectionmax of range will be selected by default.
     * @param values values to initialize this column view with
     * @param selectionmin lower range for the selection
     * @param selectionmax upper range for the selection
     */

    public void initialize(Hashtable values, int selectionmin, int selectionmax);
}
