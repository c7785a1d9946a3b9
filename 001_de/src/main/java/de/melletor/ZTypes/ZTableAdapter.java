/*
 * Shows a ZListModel as a read-only table. The row count is the list size and the column count is
 * the header array length. Each cell comes from the elements of the ZTableRowComposition at that
 * row.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZTableRowComposition;

public class ZTableAdapter
    extends ZComplexType
    implements ZTableModel
{
    public ZTableAdapter(ZListModel<?> list, ZModel[] header)
    {
        super(list.getZIdentifier());
        this.list = list;
        this.header = header;
    }

    @Override
    public ZModel getElementAt(int row, int column)
    {
        // Every list element must be a ZTableRowComposition. A column past the row's element array
        // throws ArrayIndexOutOfBoundsException.
        ZTableRowComposition model = (ZTableRowComposition) list.getElementAt(row);
        ZModel rowElements[] = model.getTableRowElements();
        return rowElements[column];
    }

    @Override
    public ZModel getHeaderAt(int column)
    {
        return header[column];
    }

    @Override
    public int getRowCount()
    {
        return list.getElementCount();
    }

    private ZListModel<?> list;
    private ZModel[] header;
    private static final long serialVersionUID = -7342515953895961152L;

    @Override
    public int getColumnCount()
    {
        return header.length;
    }

}
