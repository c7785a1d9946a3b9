package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.ZModel;

/**
 * Interface providing a list object with attributes for columns of a
 * JTable.
 */
public interface TableColumnSetting{
    /**
     * Returns the header object for the requested index.
     *
     * @param index the index of the column starting with 0.
     * @return a ZModel derived object for the attributes (e.g. ZString)
     */
    public ZModel getHeader(final int index);

    /**
     * Number of columns; valid indexes for the other methods run from 0 to this count minus one.
     */
    public int getElementCount();

    public boolean isHideable(final int index);

    public boolean isEditable(final int index);

    public byte getHeaderSize(final int index);

    /**
     * Width in pixels, as opposed to the byte weight from getHeaderSize.
     */
    public int getHeaderPixelSize(final int index);

    /**
     * Returns whether the column should handle it's own width
     * if the user shrinks or expands another column.
     */
    public boolean isHandlingColumnChanges(final int index);
}
