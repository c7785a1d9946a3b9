/*
 * Presents the headers of a source table as a one-column table whose row i holds the header of
 * source column i. Values are read from the source on each call, no headers of its own are
 * offered, and change notifications are re-fired as a plain change event.
 */
package de.melletor.ZTypes.projections.table;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZKeyedList;

public class ZTableFromHorizontalTableHeaders extends ZComplexType
	implements ZTableModel,ModelChangedListener
{
	public ZTableFromHorizontalTableHeaders(ZTableModel srcTable)
	{
		super(srcTable.getZIdentifier());
		this.srcTable=srcTable;
	}

	public ZTableFromHorizontalTableHeaders(ZIdentifierModel id,ZTableModel srcTable)
	{
		super(id);
		this.srcTable=srcTable;
	}

	/** get element at specified row,col */
	public ZModel getElementAt(int row,int column)
	{
		// The column argument is ignored; for example, row 2 returns the source's header for
		// column 2 whatever column is asked for.
		return srcTable.getHeaderAt(row);
	}

	public ZModel getHeaderAt(int column)
	{
		return null;
	}

	public int getRowCount()
	{
		// One row per source column, so a source with 4 columns gives 4 rows here.
		return srcTable.getColumnCount();
	}

	public int getColumnCount()
	{
		return 1;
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

	/**
	 * Static, so the class properties are shared by every instance of this class.
	 */
	private static ZKeyedList<ZModel> classProperties=null;
	private ZTableModel srcTable=null;

	private static final long serialVersionUID = -6080714280175626217L;
}
