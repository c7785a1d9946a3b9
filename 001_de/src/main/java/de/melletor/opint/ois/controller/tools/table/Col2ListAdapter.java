/*
 * Presents one column of a ZTableModel as a list model. Element i is the table cell at row i in
 * column colIndex, and the element count is the table's row count. The adapter registers itself as
 * a listener on the table and re-fires row add, insert and remove events as list add, insert and
 * remove events at the same index. It declares exactly one virtual model: its own class, with
 * usage "LINE".
 */
package de.melletor.opint.ois.controller.tools.table;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.TableModelChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.ois.virtualmodels.basic.ZModelImpl;

import java.util.Enumeration;

public class Col2ListAdapter extends ZModelImpl implements ZListModel, ModelChangedListener {

    @Override
    public ZModel getElementAt(int row) {
        // The row index goes straight to the table; any bounds checking happens in the table's
        // getElementAt.
        return table.getElementAt(row, colIndex);
    }

    @Override
    public int getElementCount() {
        return table.getRowCount();
    }

    @Override
    public Enumeration elements() {
        return null;
    }

    @Override
    public byte getModelType() {
        return ZModelTypes.zList;
    }

    /**
     * colIndex is set before setTable registers the listener, so the column is already known when
     * events start to arrive.
     */
    public Col2ListAdapter(ZTableModel _table, int _colIndex) {
        super(null);
        setColIndex(_colIndex);
        setTable(_table);
    }

    public void setColIndex(int newVal) {
        colIndex = newVal;
    }

    /**
     * Each call registers this adapter on the given table, and a null table fails with
     * NullPointerException.
     */
    public void setTable(ZTableModel _table) {
        table = _table;
        table.addModelChangedListener(this);
    }

    @Override
    public String getViewDesign() {
        return "COL2LISTADAPTER";
    }

    /**
     * translates table row changes to list element changes.
     */
    @Override
    public void modelChanged(ModelChangedEvent e) {
        // The list index equals the table row index because list elements are indexed by row. For
        // example, typeInsertRow at row 3 becomes typeInsert at index 3. Any other table event
        // type is dropped.
        if (e instanceof TableModelChangedEvent) {
            TableModelChangedEvent tme = (TableModelChangedEvent) e;
            switch (tme.getType()) {
                case TableModelChangedEvent.typeAddRow:
                    fireModelChangedEvent(new ListModelChangedEventImpl(
                            ListModelChangedEvent.typeAdd, tme.getRowIndex()));
                    break;
                case TableModelChangedEvent.typeInsertRow:
                    fireModelChangedEvent(new ListModelChangedEventImpl(
                            ListModelChangedEvent.typeInsert, tme.getRowIndex()));
                    break;
                case TableModelChangedEvent.typeRemoveRow:
                    fireModelChangedEvent(new ListModelChangedEventImpl(
                            ListModelChangedEvent.typeRemove, tme.getRowIndex()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String toString() {
        return "ColListAdapter [col=" + colIndex + "]";
    }

    /**
     * returns how many virtual models are held by this model (at least one)
     */
    @Override
    public int getNrOfVirtualModels() {
        return 1;
    }

    /**
     * returns the class of the indexed virtual model
     */
    @Override
    public Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
        // Only index 0 is valid. For example, index 1 throws IndexOutOfBoundsException.
        if (index == 0) {
            return getClass();
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * returns the usage of the indexed virtual model
     */
    @Override
    public ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
        if (index == 0) {
            return new ZModelUsage("LINE");
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * returns the property-list shared by all instances of this class
     */
    @Override
    public ZKeyedList getClassProperties() {
        return classProperties;
    }

    @Override
    public void setClassProperties(ZKeyedList properties) {
        classProperties = properties;
    }
    /**
     * Static, so setClassProperties on any instance changes the value seen by every
     * Col2ListAdapter. It starts as null.
     */
    private static ZKeyedList classProperties = null;
    private int colIndex;
    private ZTableModel table;
}
