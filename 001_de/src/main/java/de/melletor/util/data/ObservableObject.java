package de.melletor.util.data;

import de.melletor.util.data.event.Event;
import de.melletor.util.data.event.EventListener;

/**
 * Interface for observable objects. This interface can be used to allow
 * {@link EventListener} objects to listen on changes in objects of this kind.
 * 
 * @param <E>
 *            The event type for the corresponding object.
 * @param <EL>
 *            The event listener type for the corresponding object. For more
 *            details see {@link EventListener}.
 */
public interface ObservableObject<E extends Event, EL extends EventListener<E>>
{
	/**
	 * Adds the given {@code listener} to the notification list of this
	 * {@link ObservableObject} object.
	 * 
	 * @param listener
	 *            The listener to add.
	 */
	void addListener(final EL listener);

	/**
	 * Removes the given {@code listener} from the notification list of this
	 * {@link ObservableObject} object.
	 * 
	 * @param listener
	 *            The listener to remove.
	 */
	void removeListener(final EL listener);
}
