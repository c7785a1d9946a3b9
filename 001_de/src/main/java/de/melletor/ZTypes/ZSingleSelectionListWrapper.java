/*
 * Wraps a list model and keeps one selected index on top of it, with -1 meaning no selection.
 * Change events from the target list are copied to this wrapper and re-fired, and the index is
 * shifted or clamped when elements are inserted, removed or replaced. The wrapper subscribes to
 * the target only while it has listeners of its own and the target is editable, and it
 * re-subscribes when the target is swapped. Each selection change locks the model, then fires a
 * SingleSelectionChangedEventImpl with the old and new index. It also adds two virtual models,
 * itself as a node and ZVirtualTree as a tree.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Exception.ZModelNotCompatibleException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleSelectionListModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.SingleSelectionChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

import java.util.Enumeration;

public class ZSingleSelectionListWrapper< T extends ZModel > extends ZComplexType implements ZSingleSelectionListModel< T >, ModelChangedListener
{
	public ZSingleSelectionListWrapper( ZListModel< T > list )
	{
		super();
		setTarget( list );
	}

	public ZSingleSelectionListWrapper( ZIdentifierModel id, ZListModel< T > list )
	{
		super( id );
		setTarget( list );
	}

	public void setTarget( ZListModel< T > list )
	{
		// Asks for the first element; on an empty or null list the clamp in setTargetAndSelection
		// turns 0 into -1, because 0 >= count 0.
		setTargetAndSelection( list, 0 );
	}

	public void setTargetAndSelection( ZListModel< T > list, int selection )
	{
		lockModel();
		int oldSelection;
		synchronized ( this )
		{
			// The listener is moved only when the list object really changes; passing the same
			// list just re-clamps and re-applies the selection.
			if ( _target != list )
			{
				// With no listeners on this wrapper the target is left unsubscribed;
				// addModelChangedListener subscribes it when the first listener arrives.
				if ( areModelChangedListenersRegistered() )
				{
					if ( ( _target != null ) && _target.isEditable() )
					{
						try
						{
							_target.removeModelChangedListener( this );
						}
						catch ( ClassCastException e )
						{
							throw new ZModelNotCompatibleException( _target.getZIdentifier().getZID() );
						}
					}
					if ( ( list != null ) && list.isEditable() )
					{
						try
						{
							list.addModelChangedListener( this );
						}
						catch ( ClassCastException e )
						{
							throw new ZModelNotCompatibleException( list.getZIdentifier().getZID() );
						}
					}
				}
				_target = list;
			}
			oldSelection = _selection;
			// Clamping uses the count of the new target, because _target is already assigned: -5
			// becomes -1, and 7 on a 5-element list becomes 4.
			if ( selection < -1 )
			{
				selection = -1;
			}
			else if ( selection >= getElementCount() )
			{
				selection = getElementCount() - 1;
			}
			if ( selection != _selection )
			{
				_selection = selection;
			}
		}
		// The general change event is always fired, outside the synchronized block, while the
		// selection event fires only if the clamped index differs from the old one.
		fireModelChangedEvent();
		if ( selection != oldSelection )
		{
			fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, oldSelection, _selection ) );
		}
	}

	final public ZListModel< T > getTarget()
	{
		return _target;
	}

	public T getElementAt( int index ) throws ArrayIndexOutOfBoundsException
	{
		try
		{
			// A null target surfaces as NullPointerException and is turned into
			// ArrayIndexOutOfBoundsException with the requested index.
			return getTarget().getElementAt( index );
		}
		catch ( NullPointerException e )
		{
			throw new ArrayIndexOutOfBoundsException( index );
		}
	}

	/**
	 * return enumeration over elements in list
	 * 
	 * @return list to iterate over elements;
	 *         null if no target is set
	 * @see Enumeration
	 */
	public Enumeration< T > elements()
	{
		try
		{
			return getTarget().elements();
		}
		catch ( NullPointerException e )
		{
			return null;
		}
	}

	final public int getElementCount()
	{
		try
		{
			// A null target counts as an empty list, so all range checks treat it like zero
			// elements.
			return getTarget().getElementCount();
		}
		catch ( NullPointerException e )
		{
			return 0;
		}
	}

	public void setSelection( int selection ) throws ArrayIndexOutOfBoundsException
	{
		// Unlike setTargetAndSelection, an out-of-range index is rejected, not clamped; -1 is
		// accepted to clear the selection, and the same index returns without a check or event.
		lockModel();
		int oldSelection = _selection;
		if ( selection != _selection )
		{
			if ( ( selection < -1 ) || ( selection >= getElementCount() ) )
			{
				throw new ArrayIndexOutOfBoundsException();
			}
			_selection = selection;
			fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, oldSelection, selection ) );
		}
	}

	public int getSelection()
	{
		return _selection;
	}

	public T getSelectedElement()
	{
		T selectedElement;
		// Gives null for an empty list and whenever the lookup at the current index, such as -1,
		// throws ArrayIndexOutOfBoundsException.
		if ( getElementCount() == 0 )
		{
			selectedElement = null;
		}
		else
		{
			try
			{
				selectedElement = getElementAt( getSelection() );
			}
			catch ( ArrayIndexOutOfBoundsException e )
			{
				selectedElement = null;
			}
		}
		return selectedElement;
	}

	public boolean contentEquals( ZSingleSelectionListModel< ? > obj )
	{
		try
		{
			// Compares the selected elements by identity, not by content; a failed lookup on
			// either side yields false.
			return getElementAt( getSelection() ) == obj.getElementAt( obj.getSelection() );
		}
		catch ( NullPointerException e )
		{
			return false;
		}
		catch ( ArrayIndexOutOfBoundsException e )
		{
			return false;
		}
	}

	@Override
	public void setNewSelection( ZMethodInvoker invoker, int newSelection ) throws ZLockingException, ArrayIndexOutOfBoundsException
	{
		// The invoker is not used; the call goes to the unchecked-invoker setSelection.
		setSelection( newSelection );
	}

	@Override
	public void actionOnElement( int index ) throws ZLockingException
	{
		// Sets the index even when it is unchanged and always fires an event with the action flag
		// true.
		lockModel();
		int oldSelection = _selection;
		if ( ( index < -1 ) || ( index >= getElementCount() ) )
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		_selection = index;
		fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, oldSelection, index, true ) );
	}

	@Override
	synchronized public void addModelChangedListener( ModelChangedListener listener )
	{
		// Only the first listener subscribes the wrapper to an editable target, so target events
		// flow only while someone listens here.
		if ( !areModelChangedListenersRegistered() && ( getTarget() != null ) && getTarget().isEditable() )
		{
			try
			{
				getTarget().addModelChangedListener( this );
			}
			catch ( ClassCastException e )
			{
				throw new ZModelNotCompatibleException( getTarget().getZIdentifier().getZID() );
			}
		}
		super.addModelChangedListener( listener );
	}

	@Override
	synchronized public void removeModelChangedListener( ModelChangedListener listener )
	{
		super.removeModelChangedListener( listener );
		// Once the last listener is gone, the wrapper detaches from the target again.
		if ( !areModelChangedListenersRegistered() && ( getTarget() != null ) && getTarget().isEditable() )
		{
			try
			{
				getTarget().removeModelChangedListener( this );
			}
			catch ( ClassCastException e )
			{
				throw new ZModelNotCompatibleException( getTarget().getZIdentifier().getZID() );
			}
		}
	}

	public void modelChanged( ModelChangedEvent e )
	{
		if ( e instanceof ListModelChangedEvent )
		{
			ListModelChangedEvent le = ( ListModelChangedEvent )e;
			switch ( le.getTypeList() )
			{
				case ListModelChangedEvent.typeReplace :
					fireModelChangedEvent( e.getCopy( this ) );
					// A replaced selected element fires a selection event whose old and new index
					// are equal, telling listeners the selected element itself changed.
					if ( le.getIndex() == getSelection() )
					{
						fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, le.getIndex(), getSelection() ) );
					}
					break;
				case ListModelChangedEvent.typeInsert :
					// A count of 1 after an insert means the list was empty, so the selection
					// moves from -1 to 0.
					if ( getElementCount() == 1 )
					{ // ersten Eintrag angefügt:  neue Auswahl setzen
						lockModel();
						_selection = 0;
						fireModelChangedEvent( e.getCopy( this ) );
						fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, -1, getSelection() ) );
					}
					else
					{
						// An insert at or before the selection shifts it by one, e.g. insert at 1 with
						// selection 3 gives 4.
						if ( le.getIndex() <= getSelection() )
						{ // vor Auswahlnummer eingefügt:  Index der Auswahl erhöhen
							lockModel();
							_selection++;
							fireModelChangedEvent( e.getCopy( this ) );
							fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, getSelection() - 1, getSelection() ) );
						}
						else
						{ // Auswahl in Liste unverändert
							fireModelChangedEvent( e.getCopy( this ) );
						}
					}
					break;
				case ListModelChangedEvent.typeRemove :
					{
						fireModelChangedEvent( e.getCopy( this ) );
						// Removing before the selection shifts it down, e.g. remove 1 with
						// selection 3 gives 2; removing at the selected index keeps it, so the
						// next element becomes selected.
						int oldSelection = getSelection();
						if ( le.getIndex() < oldSelection )
						{
							lockModel();
							_selection--;
						}
						else if ( oldSelection >= getElementCount() )
						{ // am Ende entfernen
							lockModel();
							_selection = getElementCount() - 1;
						}
						fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, oldSelection, getSelection() ) );
					}
			}
		}
		else
		{
			// Any other event resets the selection to index 0, or -1 on an empty list, and reports -1 as the old selection.
			if ( getElementCount() >= 0 )
			{
				lockModel();
				_selection = ( getElementCount() > 0 ) ? 0 : -1;
				fireModelChangedEvent( e.getCopy( this ) );
				fireModelChangedEvent( new SingleSelectionChangedEventImpl( this, -1, getSelection() ) );
			}
		}
	}

	@Override
	public byte getModelType()
	{
		return ZModelTypes.zList;
	}

	@Override
	protected int getNrOfVirtualModels()
	{
		// Two virtual models are appended after those of the superclass.
		return super.getNrOfVirtualModels() + 2;
	}

	@Override
	protected Class< ? > getVirtualModelClass( int index ) throws ArrayIndexOutOfBoundsException
	{
		// With a superclass count of 3, index 3 maps to this class as USAGE_NODE and index 4 to
		// ZVirtualTree as USAGE_TREE; anything higher throws.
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

	private int _selection = -1; // selected element; -1 = no selection
	/**
	 * May be null; the read accessors then behave as if the list were empty.
	 */
	private ZListModel< T > _target;

	private static final long serialVersionUID = 1L;
}
