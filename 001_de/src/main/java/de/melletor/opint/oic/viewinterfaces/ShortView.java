package de.melletor.opint.oic.viewinterfaces;

/**
 * interface for short views
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */


public interface ShortView extends BasicDataView {

    /**
     * sets short value in this short view
     * @param value short value to be set
     */

    public void setShortValue(short value);

    /**
     * returns the short value set in this short view
     * @return the short value set
     */

    public short getShortValue();
}
