package de.melletor.opint.oic.viewinterfaces;

/**
 * View for byte elements.
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */

public interface ByteView extends BasicDataView {

    /**
     * sets a byte value in this byte view
     * @param value byte value to be set
     */

    public void setByteValue(byte value);

    /**
     * returns the byte value displayed in this view
     * @return the byte value displayed
     */

    public byte getByteValue();
}
