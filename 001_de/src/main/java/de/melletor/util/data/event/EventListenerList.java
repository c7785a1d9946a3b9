package de.melletor.util.data.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of a {@link EventListeners<T>}. This implementation uses a simple
 * {@link java.util.List<T>} with strong references.
 *
 * @param <E> type of the event
 * @see WeakEventListenerList
 */
public class EventListenerList<E extends Event> implements EventListeners<E> {

   /**
    * Guarded by its own monitor. The same listener may be registered more than once.
    */
   private final List<EventListener<E>> _listeners = new ArrayList<>();

   public EventListenerList() {
   }

   @Override
   public void addListener(EventListener<E> listener) {
      synchronized (_listeners) {
         _listeners.add(listener);
      }
   }

   @Override
   public boolean removeListener(EventListener<E> listener) {
      synchronized (_listeners) {
         // Removes only the first entry equal to the listener.
         return _listeners.remove(listener);
      }
   }

   @Override
   @SuppressWarnings( "unchecked" )
   public void notifyListeners(E event) {
      EventListener<? super E>[] listeners = null;

      // Take a snapshot under the lock, then notify without holding it. Listeners may change the
      // list while being notified.
      synchronized (_listeners) {
         int listenerCount = _listeners.size();

         if (listenerCount > 0) {
            listeners = _listeners.toArray(new EventListener[listenerCount]);
         }
      }

      if (listeners != null) {
         for (EventListener<? super E> listener : listeners) {
            listener.handle(event);
         }
      }
   }
}
