/*
 * Wraps a tree model, forwards its root and keeps one selected node by reference, with null
 * meaning none. Plain selection fires an event only when a different node is chosen, while an
 * action selection always fires one with the action flag set. The invoker entry points run
 * proofManipulation on the node before changing anything. Tree events are re-fired unchanged, and
 * the wrapper is subscribed to the tree only while it has listeners of its own.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZSingleSelectionTreeModel;
import de.melletor.ZModels.ZTreeModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.SingleSelectionTreeChangedEventImpl;

public class ZSingleSelectionTreeWrapper extends ZComplexType implements ZSingleSelectionTreeModel, ModelChangedListener
{

	public ZSingleSelectionTreeWrapper( ZTreeModel tree ) throws NullPointerException
	{
		// A null tree fails already in getZIdentifier, before the explicit check in the other
		// constructor.
		this( tree.getZIdentifier(), tree );
	}

	public ZSingleSelectionTreeWrapper( ZIdentifierModel id, ZTreeModel tree ) throws NullPointerException
	{
		super( id );
		if ( tree == null )
		{
			throw new NullPointerException();
		}
		this.tree = tree;
	}

	@Override
	public ZModel getRoot()
	{
		return tree.getRoot();
	}

	@Override
	public ZListModel< ZModel > getExpandableNodeDefinitions()
	{
		// No expandable node definitions are offered; callers receive null.
		return null;
	}

	public void setSelection( ZModel selection ) throws IndexOutOfBoundsException
	{
		ZModel oldSelection = null;
		lockModel();
		// Nodes are compared by identity, so an equal but distinct node still counts as a change.
		if ( selection != this.selection )
		{
			oldSelection = this.selection;
			this.selection = selection;
			fireModelChangedEvent( new SingleSelectionTreeChangedEventImpl( this, oldSelection, selection ) );
		}
	}

	public void setActionSelection( ZModel selection ) throws IndexOutOfBoundsException
	{
		ZModel oldSelection = null;
		lockModel();
		// When the node is unchanged, oldSelection stays null, so the fired action event carries
		// null as the old node.
		if ( selection != this.selection )
		{
			oldSelection = this.selection;
			this.selection = selection;
		}
		// the action event is fired even if the selection stays the same
		fireModelChangedEvent( new SingleSelectionTreeChangedEventImpl( this, oldSelection, selection, true ) );
	}

	@Override
	public ZModel getSelection()
	{
		return selection;
	}

	public boolean contentEquals( ZSingleSelectionTreeModel obj )
	{
		try
		{
			// Identity of the selected nodes decides; a null argument yields false, and two empty
			// selections compare equal.
			return getSelection() == obj.getSelection();
		}
		catch ( NullPointerException e )
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		try
		{
			return super.toString() + ": " + getSelection();
		}
		catch ( NullPointerException e )
		{
			return super.toString();
		}
	}

	@Override
	public void setNewSelection( ZMethodInvoker invoker, ZModel newSelection ) throws ZLockingException, ValueNotAllowedException
	{
		// The node is checked before the state changes; setSelection then locks without the
		// invoker.
		proofManipulation( newSelection );
		setSelection( newSelection );
	}

	@Override
	public void actionOnNode( ZMethodInvoker invoker, ZModel newSelection ) throws ZLockingException, ValueNotAllowedException
	{
		proofManipulation( newSelection );
		setActionSelection( newSelection );
	}

	@Override
	synchronized public void addModelChangedListener( ModelChangedListener listener )
	{
		// The first listener attaches the wrapper to the tree and the removal of the last one
		// detaches it.
		if ( !areModelChangedListenersRegistered() )
		{
			tree.addModelChangedListener( this );
		}
		super.addModelChangedListener( listener );
	}

	@Override
	synchronized public void removeModelChangedListener( ModelChangedListener listener )
	{
		super.removeModelChangedListener( listener );
		if ( !areModelChangedListenersRegistered() )
		{
			tree.removeModelChangedListener( this );
		}
	}

	public void modelChanged( ModelChangedEvent e )
	{
		fireModelChangedEvent( e );
	}

	@Override
	public byte getModelType()
	{
		return ZModelTypes.zTree;
	}

	private ZTreeModel tree;
	private ZModel selection = null;

	static final long serialVersionUID = 1L;
}
