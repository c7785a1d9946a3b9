/*
 * Composite model for one table column, with two attributes. The header is read from the table
 * each time it is requested. The column is a Col2ListAdapter over the same column index. The
 * adapter registers on the table and re-fires row add, insert and remove events as list events at
 * the same row index, and it declares one virtual model with usage "LINE".
 */
package de.melletor.opint.ois.controller.tools.table;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.TableModelChangedEvent;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.ois.virtualmodels.basic.ZModelImpl;

public class TableColAdapter extends ZModelImpl implements ZCompositeModel, ModelChangedListener {

    /**
     * The order matters: the index and table are set first, then the column adapter is built. That
     * adapter registers its own table listener, so one row change produces list events from both
     * this adapter and its column.
     */
    public TableColAdapter(ZTableModel _table, int _colIndex) {
        super(null);
        setColIndex(_colIndex);
        setTable(_table);
        column = new Col2ListAdapter(_table, _colIndex);
    }

    public ZModel getAttrColumn() {
        return column;
    }

    public ZModel getAttrHeader() {
        // Not cached. The header reflects the table's current value and the current colIndex.
        return table.getHeaderAt(colIndex);
    }

    @Override
    public String getViewDesign() {
        return "TABLECOLADAPTER";
    }

    /**
     * Changing the index affects only the header lookup. The column adapter built in the
     * constructor keeps the original index.
     */
    public void setColIndex(int newVal) {
        colIndex = newVal;
    }

    /**
     * Every call adds this adapter as a listener on the table; a null table throws
     * NullPointerException.
     */
    public void setTable(ZTableModel _table) {
        table = _table;
        table.addModelChangedListener(this);
    }

    /**
     * translates table row changes to list element changes.
     */
    @Override
    public void modelChanged(ModelChangedEvent e) {
        // Row events map to list events one to one. For example, typeAddRow at row 5 fires typeAdd
        // at index 5, and other event types are ignored.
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
        // Index 0 yields this adapter's runtime class, and any other index throws
        // IndexOutOfBoundsException.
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
     * Static, so it is shared by all TableColAdapter instances and is separate from
     * Col2ListAdapter's own static field.
     */
    private static ZKeyedList classProperties = null;
    
    private Col2ListAdapter column;
    private int colIndex;
    private ZTableModel table;
    
    @Override
    public String toString() {
        return "TableColAdapter [col=" + colIndex + "]";
    }
}
