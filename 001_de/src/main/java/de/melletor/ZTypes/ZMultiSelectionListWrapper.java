/*
 * Wraps a list model and adds a selection of element indices: element access goes straight to the
 * target list, while selections are kept here and announced through MultiSelectionChangedEventImpl
 * events carrying old and new selection. Events of an editable target are forwarded to this
 * wrapper's listeners only while at least one listener is registered; addModelChangedListener and
 * removeModelChangedListener hook and unhook the wrapper on the target, and setTarget moves that
 * hook when the list is swapped.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Exception.ZModelNotCompatibleException;
import de.melletor.ZModels.Set.ZSet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZMultiSelectionListModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.MultiSelectionChangedEventImpl;

import java.util.Arrays;
import java.util.Enumeration;

public class ZMultiSelectionListWrapper<T extends ZModel>
   extends ZComplexType	
   implements ZMultiSelectionListModel<T>, ModelChangedListener
   {

	private static final long serialVersionUID = 1L;
	private ZListModel<T> _target;
	/**
	 * Selected indices as handed in, not copied; null means no selection.
	 */
	private int[] _selections;
	
	public ZMultiSelectionListWrapper(ZListModel<T> list)
		throws NullPointerException
	{
		// A null list fails here already, on getZIdentifier, before the other constructor's
		// explicit check.
		this(list.getZIdentifier(), list);
	}
	
	public ZMultiSelectionListWrapper(ZIdentifierModel id, ZListModel<T> list)
		throws NullPointerException
	{
		super(id);
		if(list == null)
			throw new NullPointerException();
		_target = list;
		_selections = null;
		// Editable lists are accepted only if they are also ZSet; a non-editable list is accepted
		// as is.
		if(list.isEditable() && !(list instanceof ZSet))
			throw new ZModelNotCompatibleException(list.getZIdentifier().getZID());
	}
	
	public void setTarget(ZListModel<T> list)
	{
		if(list == null)
			throw new NullPointerException();
		if(list.isEditable() && !(list instanceof ZSet))
			throw new ZModelNotCompatibleException(list.getZIdentifier().getZID());
		this.lockModel();
		synchronized(this)
		{
			// Setting the same list again returns without moving listeners or firing an event.
			if(_target == list)
				return;
			// Without own listeners the wrapper is not hooked on any target, so there is nothing
			// to move.
			if(this.areModelChangedListenersRegistered())
			{
				if(_target.isEditable())
					_target.removeModelChangedListener(this);
				if(list.isEditable())
					list.addModelChangedListener(this);
			}
			_target = list;
		}
		this.fireModelChangedEvent();
	}

	public T getElementAt(int index) throws ArrayIndexOutOfBoundsException
	{
		return _target.getElementAt(index);
	}

	public Enumeration<T> elements()
	{
		return _target.elements();
	}

	public final int getElementCount()
	{
		return _target.getElementCount();
	}
	
	public void setSelections(int[] selections)
	{
		this.lockModel();
		// The previous array is kept so the event can report both old and new selection.
		int[] oldSelections = _selections;
		_selections = selections;
		fireModelChangedEvent(
			new MultiSelectionChangedEventImpl(this, oldSelections, selections));
	}

	public int[] getSelections()
	{
		return _selections;
	}

	public boolean contentEquals(ZMultiSelectionListModel<?> obj)
	{
		boolean retVal = false;
		return retVal;
	}
	
	@Override
	public String toString()
	{
		try
		{
			// With no selection only the superclass text is returned.
			int[] selections = this.getSelections();
			return super.toString() + (selections == null ? "" : ": " + Arrays.toString(selections));
		}
		catch(NullPointerException e)
		{
			return super.toString();
		}
	}

	public void setNewSelections(ZMethodInvoker invoker, int[] newSelections)
		throws ZLockingException
	{
		// Refused with ZLockingException while another invoker holds the lock.
		lockModel(invoker);
		// Unlocking sits in finally so the invoker's lock is released even if setSelections or a
		// listener throws.
		try
		{
			setSelections(newSelections);
		}
		finally
		{
			unlockModel(invoker);
		}
	}

	public void actionOnElement(int index) throws ZLockingException
	{
		this.lockModel();
		int[] oldSelections = _selections;
		// An action replaces any selection with just the acted-on index; the event gets an extra
		// true argument, unlike in setSelections.
		_selections = new int[]{index};
		fireModelChangedEvent(
			new MultiSelectionChangedEventImpl(this, oldSelections, _selections, true));
	}

	@Override
	public synchronized void addModelChangedListener(ModelChangedListener listener)
	{
		// Only the first registration hooks the wrapper onto the target, so target events are
		// forwarded once however many listeners there are.
		if(!this.areModelChangedListenersRegistered()
			&& _target.isEditable())
		{
			try
			{
				_target.addModelChangedListener(this);
			}
			catch(ClassCastException e)
			{
				throw new ZModelNotCompatibleException(_target.getZIdentifier().getZID());
			}
		}
		super.addModelChangedListener(listener);
	}

	@Override
	public synchronized void removeModelChangedListener(ModelChangedListener listener)
	{
		super.removeModelChangedListener(listener);
		if(!this.areModelChangedListenersRegistered()
			&& _target.isEditable())
		{
			try
			{
				_target.removeModelChangedListener(this);
			}
			catch(ClassCastException e)
			{
				throw new ZModelNotCompatibleException(_target.getZIdentifier().getZID());
			}
		}
	}

	public void modelChanged(ModelChangedEvent e)
	{
		this.fireModelChangedEvent(e);
	}

    // Akzessor (Getter) zu dem Typ des Models
    public byte getModelType() {
    	return ZModelTypes.zList;
    }
}
