package de.melletor.util.data;

import de.melletor.util.data.event.ChangeListener;

/**
 * Interface for observable values.
 * 
 * <p>
 * This interface can be used to create observable values for value retrieval or
 * property binding.
 * </p>
 * 
 * @param <T>
 *            The type of objects to create {@link ChangeListener} objects for.
 */
public interface ObservableValue<T>
{
	/**
	 * Returns the current value of this {@link ObservableValue} object.
	 * 
	 * @return The current value.
	 */
	T getValue();

	/**
	 * Adds the given {@code listener} to the notification list of this
	 * {@link ObservableValue} object.
	 * 
	 * @param listener
	 *            The listener to add.
	 * @throws NullPointerException
	 *             if {@code listener} is {@code null}.
	 */
	void addListener(final ChangeListener<? super T> listener)
			throws NullPointerException;

	/**
	 * Removes the given {@code listener} from the notification list of this
	 * {@link ObservableValue} object.
	 * 
	 * @param listener
	 *            The listener to remove.
	 * @throws NullPointerException
	 *             if {@code listener} is {@code null}.
	 */
	void removeListener(final ChangeListener<? super T> listener)
			throws NullPointerException;
}
