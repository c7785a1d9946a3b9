/*
 * Presents rows of ZModel cells as a table with a fixed column count. Headers and the row data
 * (ZTableRowComposition objects in a keyed list) are held through persistent references. The cell
 * grid is a transient list of column lists that is never written: after the DataInput constructor
 * or readExternal it is null, and getColumns rebuilds it as colCount columns holding one null cell
 * per data row. Cell reads fill a null cell lazily by taking the elements of the row composition
 * at that index and writing them into every column. Adding and removing rows updates the columns
 * and the data list together and fires TableModelChangedEventImpl events: addElement passes 1 as
 * the first argument and the removal methods pass 64.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZTableRowComposition;
import de.melletor.ZModels.tools.KeyComparator;
import de.melletor.ZTypes.Event.TableModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;

public class ZTable
    extends ZType
    implements ZTableModel, ZPersObjectInterface, Externalizable
{
    public ZTable()
    {
        // An empty table with zero columns.
        this(0);
    }

    public ZTable(int cc)
    {
        // Each of the cc columns gets an empty column list and an empty ZString header. The data
        // list here is a plain ZKeyedList, while the keyed lookups below cast it to
        // ZExtendedKeyedList, which among the constructors only the KeyComparator one creates.
        super(ZConstantString.getConstant("ZTable"));
        columns = new ZList(ZConstantString.getConstant("ZTableColums"));
        headers = getNewReference(new ZList(ZConstantString.getConstant("ZTableHeaders")));
        data = getNewReference(new ZKeyedList(ZConstantString.getConstant("ZTableData")));
        for(int i = 0; i < cc; i++)
        {
            columns.addElement(new ZList(ZConstantString.getConstant("ZTableColumn")));
            getHeaders().addElement(new ZString());
        }

        colCount = cc;
    }

    public ZTable(int cc, ZModel headerArray[], KeyComparator kc)
    {
        // Headers are padded or cut to cc and must not be null. For example, with cc 3 and two
        // headers, the third header is an empty ZString. Header entries past cc are ignored.
        super(ZConstantString.getConstant("ZTable"));
        columns = new ZList(ZConstantString.getConstant("ZTableColums"));
        headers = getNewReference(new ZList(ZConstantString.getConstant("ZTableHeaders")));
        data = getNewReference(new ZExtendedKeyedList(ZConstantString.getConstant("ZTableData"), kc));
        for(int i = 0; i < cc; i++)
        {
            columns.addElement(new ZList(ZConstantString.getConstant("ZTableColumn")));
            if(i < headerArray.length)
                getHeaders().addElement(headerArray[i]);
            else
                getHeaders().addElement(new ZString());
        }

        colCount = cc;
    }

    protected ZTable(DataInput _in)
        throws IOException
    {
        // Only colCount and the two references are read. columns stays null until getColumns first
        // rebuilds it.
        super(_in);
        colCount = _in.readInt();
        headers = getReferenceFromDB(_in);
        data = getReferenceFromDB(_in);
    }

    public static ZPersObjectInterface getNewInstance(DataInput _in)
        throws IOException
    {
        return new ZTable(_in);
    }

    public void freeInstance()
    {
    }

    public void writeContent(DataOutput _out)
        throws IOException
    {
        super.writeContent(_out);
        // The order of colCount, headers and data must match readContent and the DataInput
        // constructor. The cell grid is not written.
        _out.writeInt(colCount);
        headers.writeContent(_out);
        data.writeContent(_out);
    }

    @Override
    protected void readContent(DataInput in)
        throws IOException
    {
        super.readContent(in);
        colCount = in.readInt();
        headers = getReferenceFromDB(in);
        data = getReferenceFromDB(in);
    }

    @Override
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        super.writeExternal(out);
        synchronized(this)
        {
            out.writeInt(colCount);
            out.writeObject(headers);
            out.writeObject(data);
        }
    }

    @Override
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        super.readExternal(in);
        colCount = in.readInt();
        headers = (ZPersObjectReference) in.readObject();
        data = (ZPersObjectReference) in.readObject();
        // The grid is dropped so getColumns rebuilds it from colCount and the data row count.
        columns = null;
    }

    private ZKeyedList getData()
    {
        return (ZKeyedList) getReferenceContent(data);
    }

    private ZList getHeaders()
    {
        return (ZList) getReferenceContent(headers);
    }

    private ZList getColumns()
    {
        // The data row count is read even when the grid already exists. A missing grid is rebuilt
        // with one null cell per data row, so every cell of a restored table starts empty and is
        // filled on demand. For example, colCount 2 and 3 data rows give two columns of three
        // nulls each.
        int nrOfRows = getData().getElementCount();

        if(this.columns == null)
        {
            columns = new ZList(ZConstantString.getConstant("ZTableColums"));
            for(int j = 0; j < colCount; j++)
            {
                ZList _col = new ZList(ZConstantString.getConstant("ZTableColumn"));
                columns.addElement(_col);

                for(int i = 0; i < nrOfRows; i++)
                {
                    _col.addElement(null);
                }
            }
        }
        return columns;
    }

    private boolean fillTableFromData(int n)
    {
        // Returns false when the data entry at n is null. An index outside the data list throws
        // from getDataAt. Otherwise the row's elements are copied into the columns and true is
        // returned.
        ZTableRowComposition trc = getDataAt(n);
        if(trc == null)
            return false;

        ZModel e[] = trc.getTableRowElements();

        replaceElementAt(e, n);

        return true;

    }

    public void replaceElementAt(ZModel[] elements, int n)
    {

        // Element nr goes into column nr at row n. Missing elements become empty ZStrings and
        // extra ones are ignored, so three columns given {a,b} hold a, b and an empty ZString. No
        // event is fired.
        Enumeration eCols = getColumns().elements();

        int nr = 0;
        while(eCols.hasMoreElements())
        {
            ZModel data = null;

            if(nr < elements.length)
                data = elements[nr];
            else
                data = new ZString();

            ZList col = (ZList) eCols.nextElement();

            col.replaceElement(data, n);
            nr++;
        }

    }

    @Override
    public int getRowCount()
    {
        // The data count wins when it is non-zero. Otherwise the length of the first column is
        // used, which counts rows added by addElement(ZModel[]) alone. With no columns at all, the
        // lookup throws and 0 is returned.
        int nrOfRows = getData().getElementCount();
        if(nrOfRows != 0)
            return nrOfRows;

        ZList col;
        try
        {
            col = (ZList) getColumns().getElementAt(0);
        } catch(ArrayIndexOutOfBoundsException e)
        {
            return 0;
        }

        return col.getElementCount();
    }

    @Override
    public int getColumnCount()
    {
        return colCount;
    }

    @Override
    public ZModel getElementAt(int row, int column)
    {
        ZList col;
        try
        {
            // A row or column out of range returns null, and a present cell is returned at once.
            // An empty cell is filled from its row composition and read again, and stays null when
            // there is no composition.
            col = (ZList) getColumns().getElementAt(column);
            ZModel cell = col.getElementAt(row);

            if(cell != null)
                return cell;
        } catch(ArrayIndexOutOfBoundsException e)
        {
            return null;
        }

        if(fillTableFromData(row))
        {
            return col.getElementAt(row);
        }
        return null;
    }

    public ZModel[] getElementAt(int row)
        throws ArrayIndexOutOfBoundsException
    {
        // Null cells are filled from the data row before they are read. A row outside a column
        // propagates as ArrayIndexOutOfBoundsException.
        ZModel retVal[] = new ZModel[getColumns().getElementCount()];
        Enumeration eCols = getColumns().elements();
        int nr = 0;
        while(eCols.hasMoreElements())
        {
            ZList col = (ZList) eCols.nextElement();
            ZModel el = col.getElementAt(row);
            if(el == null)
            {
                fillTableFromData(row);
                el = col.getElementAt(row);
            }
            retVal[nr] = el;
            nr++;
        }
        return retVal;
    }

    /**
     * Liefert das Objekt aus der Datenliste.
     *
     * @throws ArrayIndexOutOfBoundsException wenn es keine zum Index passendes Objekt gibt.
     */
    public ZTableRowComposition getDataAt(int n)
        throws ArrayIndexOutOfBoundsException
    {
        return (ZTableRowComposition) getData().getElementAt(n);
    }

    public ZTableRowComposition getDataWithKey(Object key)
    {
        // Needs data to be a ZExtendedKeyedList.
        return (ZTableRowComposition) ((ZExtendedKeyedList) getData()).getElementExtended(key);
    }

    public boolean containsKey(Object key)
    {
        return ((ZExtendedKeyedList) getData()).containsExtended(key);
    }

    public void addElement(ZModel[] val)
    {
        // Appends one cell to every column, with missing values padded by empty ZStrings. The data
        // list is not touched here. The event index getRowCount()-1 is the new last row.
        int nr = 0;
        Enumeration eCols = getColumns().elements();
        while(eCols.hasMoreElements())
        {
            ZModel data = null;

            ZList col = (ZList) eCols.nextElement();
            if(nr < val.length)
                data = val[nr];
            else
                data = new ZString();

            col.addElement(data);

            nr++;
        }
        fireModelChangedEvent(new TableModelChangedEventImpl(1, getRowCount() - 1));

    }

    public void addElement(ZModel[] val, ZTableRowComposition data)
    {
        // The columns are built first, then the composition is put into data, and then the row is
        // added to the columns, so the event names the new row.
        getColumns();
        // Because getColumns() has already run, a grid rebuilt there counts only the old data
        // rows. If it were rebuilt after this put, it would already hold a null cell for the new
        // row, and addElement would append a second one.
        getData().put(data);
        addElement(val);
    }

    public ZTableRowComposition removeElementAt(int n)
        throws ArrayIndexOutOfBoundsException
    {
        // Cell n is removed from every column first, and a row outside the columns throws here
        // before the data is touched. A data index that is out of range only makes the return
        // value null. The event carries n.
        Enumeration eCols = getColumns().elements();
        while(eCols.hasMoreElements())
        {

            ZList col = (ZList) eCols.nextElement();

            col.removeElementAt(n);
        }

        ZTableRowComposition retVal;
        try
        {
            retVal = (ZTableRowComposition) getData().removeElementAt(n);
        } catch(ArrayIndexOutOfBoundsException e)
        {
            retVal = null;
        }

        fireModelChangedEvent(new TableModelChangedEventImpl(64, n));

        return retVal;

    }

    public ZModel removeElementWithKey(Object key)
    {
        // The row is removed from the column lists at its data index; fired after the removal and
        // without a row index.
        Object row = ((ZExtendedKeyedList) getData()).getElementExtended(key);
        if(row != null)
        {
            // The column lists are positional, so the composition's data index is found by an
            // identity (==) scan. Only the first match is removed from the columns. For an unknown
            // key, no column changes, yet the keyed removal and the event still happen.
            for(int i = 0; i < getData().getElementCount(); i++)
            {
                if(getData().getElementAt(i) == row)
                {
                    Enumeration eCols = getColumns().elements();
                    while(eCols.hasMoreElements())
                        ((ZList) eCols.nextElement()).removeElementAt(i);
                    break;
                }
            }
        }
        ZModel retVal = ((ZExtendedKeyedList) getData()).removeElementAtExtended(key);
        fireModelChangedEvent(new TableModelChangedEventImpl(64));
        return retVal;
    }

    @Override
    public ZModel getHeaderAt(int n)
        throws ArrayIndexOutOfBoundsException
    {
        return (ZModel) getHeaders().getElementAt(n);
    }

    public void setHeaderAt(ZModel desc, int n)
    {
        getHeaders().replaceElement(desc, n);
    }

    public void setHeaders(ZModel[] _headers)
    {
        // Only the existing header slots are replaced, so the header count never changes. Extra
        // entries in _headers are ignored, and missing ones become empty ZStrings.
        for(int i = 0; i < getHeaders().getElementCount(); i++)
        {
            if(i < _headers.length)
            {
                getHeaders().replaceElement(_headers[i], i);
            }
            else
            {
                getHeaders().replaceElement(new ZString(), i);
            }
        }
    }

    public Enumeration elements()
    {
        // Enumerates the row compositions, not the cells, so rows added without a composition are
        // not included.
        return getData().elements();
    }

    public ZKeyedList getAllElements()
    {
        return getData();
    }

    public int size()
    {
        return getRowCount();
    }

    public void copy(ZModel src)
    {
        // src must be a ZTable. The columns, headers and data are copied, but colCount is not.
        getColumns().copy(((ZTable) src).getColumns());
        getHeaders().copy(((ZTable) src).getHeaders());
        getData().copy(((ZTable) src).getData());
    }

    @Override
    public String toString()
    {
        return "ZTable";
    }

    @Override
    public int getNrOfVirtualModels()
    {
        return 1;
    }

    @Override
    public Class getVirtualModelClass(int n)
        throws IndexOutOfBoundsException
    {
        switch(n)
        {
            case 0: // this Table
                return getClass();
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public ZModelUsage getVirtualModelUsage(int n)
        throws IndexOutOfBoundsException
    {
        switch(n)
        {
            case 0: // this Table
                return ZModelUsage.USAGE_NODE;
            default:
                throw new IndexOutOfBoundsException();
        }
    }
    
    private ZPersObjectReference headers; // ZList,
    private ZPersObjectReference data; // ZKeyedList

    private int colCount = 0; // Anzahl der Spalten

    /**
     * Transient, so Java serialization skips it. It is rebuilt from colCount and the data row
     * count.
     */
    private transient ZList columns; // ZList(ZList()), Anordnung der Daten

    static final long serialVersionUID = 1;

}
