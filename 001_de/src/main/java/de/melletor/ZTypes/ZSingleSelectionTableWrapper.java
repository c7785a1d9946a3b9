/*
 * Wraps a table model, passes cell, header and size queries straight through, and holds a single
 * selection as an int array of row then column. The wrapper subscribes to the table in its
 * constructor and again whenever the listener set goes from empty to non-empty, so table events
 * are re-fired unchanged. When an add or insert leaves exactly one row, it also fires a selection
 * event from {-1, -1} to the current selection. It adds the same two virtual models, itself as a
 * node and ZVirtualTree as a tree.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.TableModelChangedEvent;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleSelectionTableModel;
import de.melletor.ZModels.ZTableModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.SingleTableSelectionChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

public class ZSingleSelectionTableWrapper extends ZComplexType implements ZSingleSelectionTableModel, ModelChangedListener
{

	public ZSingleSelectionTableWrapper( ZTableModel table ) throws NullPointerException
	{
		// A null table already fails here in getZIdentifier, before the explicit null check of the
		// other constructor.
		this( table.getZIdentifier(), table );
	}

	public ZSingleSelectionTableWrapper( ZIdentifierModel id, ZTableModel table ) throws NullPointerException
	{
		super( id );
		if ( table == null )
		{
			throw new NullPointerException();
		}
		this.table = table;
		// Subscribes at once rather than waiting for the first listener of this wrapper.
		table.addModelChangedListener( this );
	}

	@Override
	public ZModel getElementAt( int row, int column ) throws ArrayIndexOutOfBoundsException
	{
		return table.getElementAt( row, column );
	}

	@Override
	public ZModel getHeaderAt( int column )
	{
		return table.getHeaderAt( column );
	}

	@Override
	final public int getRowCount()
	{
		return table.getRowCount();
	}

	@Override
	final public int getColumnCount()
	{
		return table.getColumnCount();
	}

	public void setSelection( int[] selection ) throws ArrayIndexOutOfBoundsException
	{
		// The caller's array is stored as is, without a range check or lock, and an event fires
		// only when length or some element differs.
		if ( selectionChanged( this.selection, selection ) )
		{
			int[] oldSelection = this.selection;
			this.selection = selection;
			fireModelChangedEvent( new SingleTableSelectionChangedEventImpl( this, oldSelection, selection ) );
		}
	}

	@Override
	public int getSelectedRow()
	{
		// Element 0 is the row and element 1 the column, so a selection array shorter than two
		// throws here.
		return selection[ 0 ];
	}

	@Override
	public int getSelectedColumn()
	{
		return selection[ 1 ];
	}

	private boolean selectionChanged( int[] oldSelection, int[] newSelection )
	{
		// Compares from the last element to the first, e.g. {2, 3} against {2, 4} differs at index
		// 1; arrays of different length count as changed without comparing.
		if ( oldSelection.length != newSelection.length )
		{
			return true;
		}
		int size = oldSelection.length;
		for ( int i = size - 1; i >= 0; i-- )
		{
			if ( oldSelection[ i ] != newSelection[ i ] )
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public int[] getSelection()
	{
		return selection;
	}

	@Override
	public void setNewSelection( ZMethodInvoker invoker, int[] newSelection ) throws ZLockingException, ArrayIndexOutOfBoundsException
	{
		setSelection( newSelection );
	}

	@Override
	synchronized public void addModelChangedListener( ModelChangedListener listener )
	{
		if ( !areModelChangedListenersRegistered() )
		{
			// Removing before adding keeps the wrapper registered once, since the constructor has
			// already subscribed it.
			table.removeModelChangedListener( this );
			table.addModelChangedListener( this );
		}
		super.addModelChangedListener( listener );
	}

	@Override
	synchronized public void removeModelChangedListener( ModelChangedListener listener )
	{
		super.removeModelChangedListener( listener );
		if ( !areModelChangedListenersRegistered() )
		{
			// After the last listener leaves, the table is detached; the next listener re-attaches
			// it.
			table.removeModelChangedListener( this );
		}
	}

	public void modelChanged( ModelChangedEvent e )
	{
		fireModelChangedEvent( e );
		// One row after an add or insert means the first row appeared; the stored selection is not
		// changed, only reported against {-1, -1}.
		if ( ( getRowCount() == 1 ) && ( e instanceof TableModelChangedEvent ) && ( ( ( TableModelChangedEvent )e ).getType() == TableModelChangedEvent.typeAddRow || ( ( TableModelChangedEvent )e ).getType() == TableModelChangedEvent.typeInsertRow ) )
		{
			int[] defSelection = new int[] { -1, -1 };
			fireModelChangedEvent( new SingleTableSelectionChangedEventImpl( this, defSelection, getSelection() ) );
		}
	}

	@Override
	public byte getModelType()
	{
		return ZModelTypes.zTable;
	}

	@Override
	protected int getNrOfVirtualModels()
	{
		return super.getNrOfVirtualModels() + 2;
	}

	@Override
	protected Class< ? > getVirtualModelClass( int index ) throws ArrayIndexOutOfBoundsException
	{
		if ( index < super.getNrOfVirtualModels() )
		{
			return super.getVirtualModelClass( index );
		}
		if ( index == super.getNrOfVirtualModels() )
		{
			return getClass();
		}
		else if ( index == super.getNrOfVirtualModels() + 1 )
		{
			return ZVirtualTree.class;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	@Override
	protected ZModelUsage getVirtualModelUsage( int index ) throws ArrayIndexOutOfBoundsException
	{
		if ( index < super.getNrOfVirtualModels() )
		{
			return super.getVirtualModelUsage( index );
		}
		if ( index == super.getNrOfVirtualModels() )
		{
			return ZModelUsage.USAGE_NODE;
		}
		else if ( index == super.getNrOfVirtualModels() + 1 )
		{
			return ZModelUsage.USAGE_TREE;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	private ZTableModel table;
	/**
	 * Starts on the first cell, row 0 and column 0.
	 */
	private int[] selection = new int[] { 0, 0 };

	static final long serialVersionUID = 1L;
}
