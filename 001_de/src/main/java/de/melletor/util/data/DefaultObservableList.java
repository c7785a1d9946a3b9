package de.melletor.util.data;

import de.melletor.util.data.event.EventListenerList;
import de.melletor.util.data.event.EventListeners;
import de.melletor.util.data.event.WeakEventListenerList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a basic implementation of the {@link ObservableList}
 * interface. This implementation can be backed by any {@link List}
 * implementation and allows to register {@link ListEventListener} objects
 * for events in this list. Similar to {@link Property} this implementation
 * allows to use {@link EventListenerList} and {@link WeakEventListenerList}
 * objects.
 * 
 * @param <E>
 *            The type of the elements in this list.
 */
public class DefaultObservableList<E> extends AbstractList<E> implements
		ObservableList<E>
{
	/**
	 * The list of elements.
	 */
	private final List<E> _list;

	/**
	 * The list of listeners.
	 */
	private final EventListeners<ListEvent> _listeners;

	/**
	 * Creates a new, empty instance of {@link DefaultObservableList} backed by a
	 * {@link ArrayList} using {@link EventListenerList} objects to handle the
	 * corresponding {@link ListEvent} objects.
	 */
	public DefaultObservableList()
	{
		this(new ArrayList<E>(), false);
	}

	/**
	 * Creates a new, empty instance of {@link DefaultObservableList} backed by a
	 * {@link ArrayList}.
	 * 
	 * @param weakListeners
	 *            Specifies whether to use {@link WeakEventListenerList} objects
	 *            to handle the corresponding {@link ListEvent} objects or not.
	 *            For more details see the description of
	 *            {@link WeakEventListenerList}.
	 */
	public DefaultObservableList(final boolean weakListeners)
	{
		this(new ArrayList<E>(), weakListeners);
	}

	/**
	 * Creates a new instance of {@link DefaultObservableList} backed by the
	 * given {@code List} using {@link EventListenerList} objects to handle the
	 * corresponding {@link ListEvent} objects.
	 * 
	 * @param list
	 *            The list of elements.
	 */
	public DefaultObservableList(final List<E> list)
	{
		this(list, false);
	}

	/**
	 * Creates a new instance of {@link DefaultObservableList} backed by the
	 * given {@code List}.
	 * 
	 * @param list
	 *            The list of elements.
	 * @param weakListeners
	 *            Specifies whether to use {@link WeakEventListenerList} objects
	 *            to handle the corresponding {@link ListEvent} objects or not.
	 *            For more details see the description of
	 *            {@link WeakEventListenerList}.
	 */
	public DefaultObservableList(final List<E> list, final boolean weakListeners)
	{
		this._list = list;
		if (weakListeners)
		{
			this._listeners = new WeakEventListenerList<ListEvent>();
		}
		else
		{
			this._listeners = new EventListenerList<ListEvent>();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addListener(final ListEventListener listener)
	{
		this._listeners.addListener(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeListener(final ListEventListener listener)
	{
		this._listeners.removeListener(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int size()
	{
		return this._list.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public E get(final int index)
	{
		return this._list.get(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public E set(final int index, final E element)
	{
		final E oldElement = this._list.set(index, element);
		this._listeners.notifyListeners(new ListEvent(this,
				ListEvent.ListEventType.REPLACED, index));
		return oldElement;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void add(final int index, final E element)
	{
		this._list.add(index, element);
		this._listeners.notifyListeners(new ListEvent(this,
				ListEvent.ListEventType.ADDED, index));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public E remove(final int index)
	{
		final E oldElement = this._list.remove(index);
		this._listeners.notifyListeners(new ListEvent(this,
				ListEvent.ListEventType.REMOVED, index));
		return oldElement;
	}
}
