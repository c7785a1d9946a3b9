/*
 * Presents a source table transposed: this view's rows are the source's columns and its columns
 * are the source's rows. Cells are read from the source on each call rather than copied. No column
 * headers are offered. Change notifications are re-fired as a plain change event.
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

public class ZTableFromHorizontalTableContents extends ZComplexType
	implements ZTableModel,ModelChangedListener
{
	public ZTableFromHorizontalTableContents(ZTableModel srcTable)
	{
		super(srcTable.getZIdentifier());
		this.srcTable=srcTable;
	}

	public ZTableFromHorizontalTableContents(ZIdentifierModel id,ZTableModel srcTable)
	{
		super(id);
		this.srcTable=srcTable;
	}

	/** get element at specified row,col */
	public ZModel getElementAt(int row,int column)
	{
		// Row and column swap places: element (1,0) is source row 0, column 1.
		return srcTable.getElementAt(column,row);
	}

	public ZModel getHeaderAt(int column)
	{
		return null;
	}

	public int getRowCount()
	{
		// Dimensions swap as well, so a source with 3 rows and 5 columns appears here as 5 rows
		// and 3 columns.
		return srcTable.getColumnCount();
	}

	public int getColumnCount()
	{
		return srcTable.getRowCount();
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

	private static final long serialVersionUID = 295516851822513242L;
}
