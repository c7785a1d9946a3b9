package de.melletor.util.data;

import de.melletor.util.data.event.Event;
import de.melletor.util.data.event.EventListener;

import java.util.List;

/**
 * This interface extends the {@link List} interface with the ability to
 * register {@link ListEventListener} objects for events in this list.
 * 
 * @param <E>
 *            The type of the elements in this list.
 */
public interface ObservableList<E> extends List<E>,
		ObservableObject<ObservableList.ListEvent, ObservableList.ListEventListener>
{
	/**
	 * The event class for events in an {@link ObservableList}.
	 */
	public static class ListEvent extends Event
	{
		/**
		 * Enumeration of all types of events, which can occur in an
		 * {@link ObservableList}.
		 */
		public enum ListEventType
		{
			/**
			 * Indicates that a new element was added as given by the index.
			 */
			ADDED,

			/**
			 * Indicates that an existing element was replaced as given by the
			 * index.
			 */
			REPLACED,

			/**
			 * Indicates that an existing element was removed as given by the
			 * index.
			 */
			REMOVED
		};

		/**
		 * Serializable UID of {@link ListEvent}.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The list's event type.
		 */
		private final ListEventType _type;

		/**
		 * the index of the element concerning this event.
		 */
		private final int _index;

		/**
		 * Creates a new instance of {@link ListEvent}.
		 * 
		 * @param source
		 *            The {@link ObservableList}, which is the source of this
		 *            event.
		 * @param type
		 *            The {@link ListEventType} of this event.
		 * @param index
		 *            The index of the element being added, removed or replaced.
		 */
		public ListEvent(final ObservableList<?> source,
				final ListEventType type, final int index)
		{
			super(source);
			this._type = type;
			this._index = index;
		}

		/**
		 * Returns the type of this event.
		 * 
		 * @return The type of this event, which is one of {@link ListEventType}.
		 */
		public ListEventType getType()
		{
			return this._type;
		}

		/**
		 * Returns the index of the element in the list.
		 * 
		 * @return The index of the element in the list.
		 */
		public int getIndex()
		{
			return this._index;
		}
	}

	/**
	 * The list change listener interface for handling list events.
	 */
	public interface ListEventListener extends EventListener<ListEvent>
	{
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see DefaultObservableList#addListener(ListEventListener)
	 */
	@Override
	void addListener(final ListEventListener listener);

	/**
	 * {@inheritDoc}
	 * 
	 * @see DefaultObservableList#removeListener(ListEventListener)
	 */
	@Override
	void removeListener(final ListEventListener listener);
}
