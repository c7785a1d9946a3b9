/*
 * Builds a table from a list by applying one structured path per column to every element. Each
 * column is a ZListFromStructuredList projection of the source list through that column's path.
 * Cell (row, column) is element row of that column's projection. The given identifiers serve as
 * column headers. When the source list is editable, the table listens on it and re-fires a plain
 * change event on each notification. It adds one virtual model with usage
 * "HORIZONTALLAYOUTEDTABLE" after those inherited from its base class.
 */
package de.melletor.ZTypes.projections.table;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZModelNotCompatibleException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.projections.ZListFromStructuredList;
import de.melletor.ZTypes.zLibrary.StructuredName;

public class ZTableFromStructuredList extends ZComplexType
	implements ZTableModel,ModelChangedListener
{
	public ZTableFromStructuredList(ZIdentifierModel id, ZListModel<?> srcList,
									StructuredName[] srcPaths,
									ZIdentifierModel[] columnHeaders)
		throws IllegalArgumentException
	{
		super(id);
		// Paths and headers are parallel arrays, one entry per column; a length mismatch throws
		// before any field is set.
		if (srcPaths.length!=columnHeaders.length)
		{
			throw new IllegalArgumentException("srcPaths.length!=columnHeaders.length");
		}
		this.srcList=srcList;
		this.columnHeaders=columnHeaders;
		columnProjections=new ZListFromStructuredList[srcPaths.length];
		for (int i=0;i<srcPaths.length;i++)
		{
			// Each column projection is identified by that column's header identifier.
			columnProjections[i]=new ZListFromStructuredList(columnHeaders[i],srcList,srcPaths[i]);
		}
		if (srcList.isEditable())
		{
			// A list that cannot accept this listener raises ClassCastException, which is rethrown
			// as ZModelNotCompatibleException carrying the list's ID.
			try { srcList.addModelChangedListener(this); }
			catch (ClassCastException e)
			{ throw new ZModelNotCompatibleException(srcList.getZIdentifier().getZID()); }
		}
	}

	/** get element at specified row,col */
	public ZModel getElementAt(int row,int column)
	{
		// The column picks the projection and the row indexes into it; for example, (2, 0) is
		// element 2 of the first path's projection.
		return columnProjections[column].getElementAt(row);
	}

	public ZModel getHeaderAt(int column)
	{
		return columnHeaders[column];
	}

	public int getRowCount()
	{
		// The row count comes from the source list itself, not from a column projection.
		return srcList.getElementCount();
	}

	public int getColumnCount()
	{
		return columnHeaders.length;
	}

	public ZKeyedList<ZModel> getClassProperties()
	{
		return classProperties;
	}

	public void setClassProperties(ZKeyedList<ZModel> properties)
	{
		classProperties=properties;
	}

	public byte getModelType()
	{
		return ZModelTypes.zTable;
	}

    public void modelChanged(ModelChangedEvent e)
    {
		fireModelChangedEvent();
    }

	protected int getNrOfVirtualModels()
	{
		// Exactly one virtual model is added after those inherited from the base class.
		return super.getNrOfVirtualModels()+1;
	}

	protected Class<?> getVirtualModelClass(int i)
		throws ArrayIndexOutOfBoundsException
	{
		// With k inherited virtual models, indexes 0 to k-1 go to the base class, index k is this
		// table's own class, and any other index throws.
		if (i<super.getNrOfVirtualModels())
		{
			return super.getVirtualModelClass(i);
		}
		else if (i==super.getNrOfVirtualModels())
		{
			return getClass();
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	protected ZModelUsage getVirtualModelUsage(int i)
		throws ArrayIndexOutOfBoundsException
	{
		if (i<super.getNrOfVirtualModels())
		{
			return super.getVirtualModelUsage(i);
		}
		else if (i==super.getNrOfVirtualModels())
		{
			return new ZModelUsage("HORIZONTALLAYOUTEDTABLE");
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Static, so the class properties are shared by every instance of this class.
	 */
	private static ZKeyedList<ZModel> classProperties=null;
	private ZListModel<?> srcList=null;
	private ZListFromStructuredList[] columnProjections=null;
	private ZIdentifierModel[] columnHeaders=null;

	private static final long serialVersionUID = 6391792299454279154L;
}
