package de.melletor.opint.oic.viewinterfaces;

/**
 * interface for long views
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */

public interface LongView extends BasicDataView {

    /**
     * sets the long value in this long view
     * @param value long value to be set
     */

    public void setLongValue(long value);
    /**
     * returns the long value set in this long view
     * @return the long value set
     */

    public long getLongValue();
}
