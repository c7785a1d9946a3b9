package de.melletor.opint.oic.viewinterfaces;

/**
 * interface for int views
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */

public interface IntView extends BasicDataView {

    /**
     * sets int value in this int view
     * @param value int value to be set
     */

    public void setIntValue(int value);

    /**
     * returns the int value displayed in this view
     * @return the int value displayed
     */

    public int getIntValue();

}
