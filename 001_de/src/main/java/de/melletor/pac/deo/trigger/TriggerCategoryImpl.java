/*
 * Keeps one category's triggers sorted by id and unique by id, and relays trigger state changes to
 * the category's own listeners. A single TriggerStateListener is attached to each trigger on add
 * and detached on remove, so any trigger's change reaches every category listener.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TriggerCategoryImpl extends ZLoggableComposite implements TriggerCategory
{
	private static final long serialVersionUID = 1L;
	/**
	 * Synchronized list; iteration and copies still take its lock explicitly.
	 */
	private final List<Trigger> _triggers = Collections.synchronizedList(new ArrayList<Trigger>());
	private final List<StateListener> _stateListener = Collections.synchronizedList(new ArrayList<StateListener>());
	
	private final TriggerStateListener _triggerStateListener = new TriggerStateListener();
	
	public TriggerCategoryImpl(String id)
	{
		super(id);
	}

	/**
	 * Inner class so it can reach the category's informStateListeners; one instance serves all
	 * triggers.
	 */
	class TriggerStateListener implements StateListener
	{
		@Override
		public void stateChanged()
		{
			informStateListeners();
		}		
	}
	
	@Override
	public boolean hasInvalidTriggers()
	{
		// Checks a snapshot so trigger calls run without holding the list lock; returns true at
		// the first trigger with invalid wirings.
		ArrayList<Trigger> copy = new ArrayList<Trigger>();
		synchronized (_triggers)
		{
			copy.addAll(_triggers);
		}
		for (Trigger trigger : copy)
		{
			if (trigger.hasInvalidWirings())
				return true;				
		}			
		return false;
	}

	public final void removeAllTriggers()
	{
		ArrayList<Trigger> copy = new ArrayList<Trigger>();
		synchronized (_triggers)
		{
			copy.addAll(_triggers);
		}
		for (Trigger trigger : copy) 
		{
			// Detaches the relay before clearing so removed triggers stop notifying this category.
			trigger.removeStateListener(_triggerStateListener);
		}
		_triggers.clear();
		
	}

	
	public final void addTrigger(Trigger trigger) throws DuplicateItemException
	{
		// The duplicate check uses the trigger's id; on success the list is re-sorted, and only
		// then is the relay attached.
		if (getTrigger(trigger.getId()) != null)
			throw new DuplicateItemException("Trigger with ID "+ trigger.getId() +" already exist (details: " + trigger.toString() + ")!");

		_triggers.add(trigger);
		Collections.sort(_triggers, new TriggerIdComparator());
		trigger.addStateListener(_triggerStateListener);		
	}
	
	
	public final List<Trigger> getTriggers()
	{
		return _triggers;
	}

	
	public final void removeTrigger(Trigger trigger)
	{
		// Detaches the relay even when the trigger was not in the list.
		_triggers.remove(trigger);
		trigger.removeStateListener(_triggerStateListener);
	}

	@Override
	public Trigger getTrigger(String triggerId)
	{
		synchronized (_triggers)
		{
			for (Iterator<Trigger> iterator = _triggers.iterator(); iterator.hasNext();)
			{
				Trigger trigger = iterator.next();
				
				// A null triggerId matches nothing, since String.equals(null) is false.
				if(trigger.getId().equals(triggerId))
				{
					return trigger;
				}
			}
		}
		return null;
	}
	
	
	@Override
	public void addStateListener(StateListener listener)
	{
		_stateListener.add(listener);		
	}

	@Override
	public void removeStateListener(StateListener listener)
	{
		_stateListener.remove(listener);		
	}
	
	@Override
	public void sortTriggersByName()
	{
	}
	
	private void informStateListeners()
	{
		// Listeners are copied under the lock and called outside it; each failure goes to
		// ErrorManager so later listeners still run.
		List<StateListener> copy = new ArrayList<StateListener>();
		
		synchronized (_stateListener) 
		{
			copy.addAll(_stateListener);
		}
		
		for(StateListener stateListener:copy)
		{
			try
			{
				stateListener.stateChanged();
			}
			catch(Throwable th)
			{
				ErrorManager.handleError(th, this);
			}
		}
	}
	
}
