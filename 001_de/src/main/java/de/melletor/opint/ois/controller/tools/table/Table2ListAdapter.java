/*
 * Presents a table's columns as a list. The constructor builds one TableColAdapter per column, and
 * list element i is the adapter for column i. The column set is fixed when the adapter is built.
 * The adapter also listens to the table and re-fires row add, insert and remove events as list
 * events, and it declares one virtual model with usage "LINE".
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
import de.melletor.opint.ois.virtualmodels.basic.ZModelImpl;

import java.util.Enumeration;
import java.util.Vector;

/**
 * provides the colums of this table as rows in a list.
 */
public class Table2ListAdapter extends ZModelImpl
        implements ZListModel, ModelChangedListener {

    @Override
    public ZModel getElementAt(int col) {
        // The raw Vector needs a cast. An index outside 0 to size minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return (ZModel) columns.elementAt(col);
    }

    @Override
    public int getElementCount() {
        return columns.size();
    }

    @Override
    public Enumeration elements() {
        return null;
    }

    @Override
    public byte getModelType() {
        return ZModelTypes.zList;
    }

    public Table2ListAdapter(ZTableModel _table) {
        super(null);
        // The listener is registered before the columns are built, and _table must be non-null
        // because both setTable and getColumnCount dereference it.
        setTable(_table);
        // The column count is read only once. Columns added to the table later are not reflected
        // in this list.
        int colCount = _table.getColumnCount();
        columns = new Vector(colCount);
        for (int i = 0; i < colCount; i++) {
            // Each TableColAdapter registers on the table and creates its own Col2ListAdapter,
            // which registers too. For a 3-column table that makes 1 + 3 + 3 = 7 listeners added
            // through this constructor.
            columns.addElement(new TableColAdapter(_table, i));
        }
    }

    public void setTable(ZTableModel _table) {
        table = _table;
        table.addModelChangedListener(this);
    }
    
    /**
     * translates table changes to list changes. *
     */
    @Override
    public void modelChanged(ModelChangedEvent e) {
        // The list event carries the table row index unchanged. For example, removing row 2 fires
        // typeRemove at index 2; other event types are ignored.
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
        // Only index 0 is accepted, and it returns the runtime class of this adapter.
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

    @Override
    public String toString() {
        return "Table2ListAdapter [" + columns.size() + " cols]";
    }

    private ZTableModel table;
    private Vector columns;
}
