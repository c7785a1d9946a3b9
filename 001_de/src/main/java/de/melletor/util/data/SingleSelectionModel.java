package de.melletor.util.data;

import de.melletor.util.data.event.Event;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.data.event.EventListenerList;
import de.melletor.util.data.event.EventListeners;
import de.melletor.util.data.event.WeakEventListenerList;

/**
 * Model to handle the selection of a single element within a list of selectable
 * elements. Optionally this model can be connected with an
 * {@link ObservableList} with its elements in order to update the selection
 * accordingly when elements are added or removed.
 */
public class SingleSelectionModel
{
	/**
	 * This class contains all information about what changed when the selected
	 * item in a selectable list changed.
	 */
	public class SelectionChangedEvent extends Event
	{
		/**
		 * Serializable UID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The old selected index of this event.
		 */
		private final int _oldSelectedIndex;

		/**
		 * The new selected index of this event.
		 */
		private final int _newSelectedIndex;

		/**
		 * Creates a new instance of {@link SelectionChangedEvent}.
		 * 
		 * @param oldSelectedIndex
		 *            The old selected index.
		 * @param newSelectedIndex
		 *            The new selected index.
		 */
		private SelectionChangedEvent(final int oldSelectedIndex,
				final int newSelectedIndex)
		{
			super(SingleSelectionModel.this);

			this._oldSelectedIndex = oldSelectedIndex;
			this._newSelectedIndex = newSelectedIndex;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @return The selection model whose selection has changed.
		 */
		@Override
		public SingleSelectionModel getSource()
		{
			return SingleSelectionModel.this;
		}

		/**
		 * Returns the old selected index in the list.
		 * 
		 * @return The old selected index in the list.
		 */
		public int getOldSelectedIndex()
		{
			return this._oldSelectedIndex;
		}

		/**
		 * Returns the new selected index in the list.
		 * 
		 * @return The new selected index in the list.
		 */
		public int getNewSelectedIndex()
		{
			return this._newSelectedIndex;
		}
	}

	/**
	 * The selected index.
	 */
	private int _selectedIndex = -1;

	/**
	 * The selection listeners.
	 */
	private EventListeners<SelectionChangedEvent> _selectionChangedListeners;

	/**
	 * Creates a new instance of {@link SingleSelectionModel}.
	 */
	public SingleSelectionModel()
	{
		this(null, false);
	}

	/**
	 * Creates a new instance of {@link SingleSelectionModel}.
	 * 
	 * @param weakListeners
	 *            Specifies whether the registered selection listeners are stored
	 *            as hard references (using an {@link EventListenerList}) or
	 *            weak references (using an {@link WeakEventListenerList}).
	 */
	public SingleSelectionModel(final boolean weakListeners)
	{
		this(null, weakListeners);
	}

	/**
	 * Creates a new instance of {@link SingleSelectionModel} connected to the
	 * given {@code list}.
	 * 
	 * @param list
	 *            The {@link ObservableList} whose single selection will be
	 *            managed by this selection model. The selection model will
	 *            register a {@link ObservableList.ListEventListener} to the
	 *            {@link ObservableList} to adjust the selection accordingly
	 *            when elements are added or removed.
	 */
	public SingleSelectionModel(final ObservableList<?> list)
	{
		this(list, false);
	}

	/**
	 * Creates a new instance of {@link SingleSelectionModel}.
	 * 
	 * @param list
	 *            The {@link ObservableList} whose single selection will be
	 *            managed by this selection model. The selection model will
	 *            register a {@link ObservableList.ListEventListener} to the
	 *            {@link ObservableList} to adjust the selection accordingly
	 *            when elements are added or removed.
	 * @param weakListeners
	 *            Specifies whether the registered selection listeners are stored
	 *            as hard references (using an {@link EventListenerList}) or
	 *            weak references (using an {@link WeakEventListenerList}).
	 */
	public SingleSelectionModel(final ObservableList<?> list,
			final boolean weakListeners)
	{
		if (weakListeners)
		{
			this._selectionChangedListeners =
					new WeakEventListenerList<SingleSelectionModel.SelectionChangedEvent>();
		}
		else
		{
			this._selectionChangedListeners =
					new EventListenerList<SingleSelectionModel.SelectionChangedEvent>();
		}

		if (list != null)
		{
			list.addListener(new ObservableList.ListEventListener()
			{
				/**
				 * {@inheritDoc}
				 */
				@Override
				public void handle(final ObservableList.ListEvent event)
				{
					switch (event.getType())
					{
						case ADDED:
							if (event.getIndex() <= SingleSelectionModel.this
									.getSelectedIndex())
							{
								SingleSelectionModel.this._selectedIndex++;
							}
							break;
						case REMOVED:
							if (SingleSelectionModel.this.isSelected())
							{
								if (event.getIndex() == SingleSelectionModel.this
										.getSelectedIndex())
								{
									// Selected element is deleted
									if (list.isEmpty())
									{
										// Empty list => clear selection
										SingleSelectionModel.this
												.clearSelection();
									}
									else
									{
										// Adjust selection to first entry
										SingleSelectionModel.this
												.setSelectedIndex(0);
									}
								}
								else if (event.getIndex() < SingleSelectionModel.this
										.getSelectedIndex())
								{
									SingleSelectionModel.this._selectedIndex--;
								}
							}
							break;
						default:
							break;
					}
				}

			});
		}
	}

	/**
	 * Returns the selected index.
	 * 
	 * @return The selected index.
	 */
	public int getSelectedIndex()
	{
		return this._selectedIndex;
	}

	/**
	 * Sets the selected index.
	 * 
	 * @param selectedIndex
	 *            The selected index.
	 */
	public void setSelectedIndex(final int selectedIndex)
	{
		if (this._selectedIndex != selectedIndex)
		{
			final SelectionChangedEvent selectionChangedEvent =
					new SelectionChangedEvent(this._selectedIndex,
							selectedIndex);
			this._selectedIndex = selectedIndex;
			this._selectionChangedListeners.notifyListeners(selectionChangedEvent);
		}
	}

	/**
	 * Clears the selection, i.e. {@link #setSelectedIndex(int)} is called with a
	 * value of {@code -1}.
	 */
	public void clearSelection()
	{
		this.setSelectedIndex(-1);
	}

	/**
	 * Checks whether there is a selected element.
	 * 
	 * @return {@code true}, if there is a selected element, {@code false}
	 *         otherwise.
	 */
	public boolean isSelected()
	{
		return this.getSelectedIndex() >= 0;
	}

	/**
	 * Adds a selection listener to the selection model.
	 * 
	 * @param listener
	 *            The selection listener to add.
	 */
	public void addListener(final SelectionListener listener)
	{
		this._selectionChangedListeners.addListener(listener);
	}

	/**
	 * Removes a selection listener of the selection model.
	 * 
	 * @param listener
	 *            The selection listener to remove.
	 */
	public void removeListener(final SelectionListener listener)
	{
		this._selectionChangedListeners.removeListener(listener);
	}

	/**
	 * Interface for listeners interested in selection changes.
	 */
	public static interface SelectionListener extends
			EventListener<SelectionChangedEvent>
	{

	}
}
