package de.melletor.opint.oic.viewinterfaces;

/**
 * Editable byte array view.
 * @see de.melletor.opint.oic.viewinterfaces.ByteArrayView
 */

public interface EditableByteArrayView extends ByteArrayView {
    /**
     * get edited byte array
     * @return the edited byte array
     */
    public byte[] getByteArray();

}
