package de.melletor.opint.oic.viewinterfaces;

/**
 * View for byte arrays.
 * @see de.melletor.opint.oic.viewinterfaces.BasicDataView
 */

public interface ByteArrayView extends BasicDataView {
    /**
     * sets a byte array in this byte array view
     * @param value byte array to be set
     */
    public void setByteArray(byte[] value);

}
