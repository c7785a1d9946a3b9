package de.melletor.util.data.event;

/**
 * List of listeners for receiving internal events.
 *
 * @param <E> Typ of the event
 * @see EventListenerList
 * @see WeakEventListenerList
 */
public interface EventListeners<E extends Event> {

   /**
    * Adds the given {@link EventListener<T>} to this list of event listeners.
    *
    * @param listener a listener to add
    */
   void addListener(EventListener<E> listener);

   /**
    * Removes the given {@link EventListener<T>} from this list of event listeners.
    * <p>
    * If the listener is not found then the method leaves the {@link EventListeners<T>} unchanged and returns
    * {@code false}.
    *
    * @param listener The listener to remove
    * @return {@code true} if this {@link EventListeners<E>} contained the specified element, and threrefor was modified,
    * {@code false} otherwise
    */
   boolean removeListener(EventListener<E> listener);

   /**
    * Notify all listeners in this list about a new event.
    *
    * @param event the published event
    */
   void notifyListeners(E event);
}
