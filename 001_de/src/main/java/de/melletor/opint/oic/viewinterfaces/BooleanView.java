package de.melletor.opint.oic.viewinterfaces;

/**
 * This class represents views that can display boolean values.
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */

public interface BooleanView extends BasicDataView {

    /**
     * sets the boolean value for this view
     * @param value new boolean value to set
     */
    public void setBooleanValue(boolean value);
    /**
     * returns the boolean value currently displayed in this view
     * @return the boolean value currently displayed
     */
    public boolean getBooleanValue();
    /**
     * depending on the boolean value displayed, it will display ths message in this view
     * @param message message to be displayed depending on boolean value
     */
    public void setText(final String message);
}
