/*
 * Registers event listeners through weak references, so a listener that is otherwise unreachable
 * can be collected and then quietly drops out of the list. Adding, removing and notifying all lock
 * the list and prune entries whose referent is gone. Events go to the live listeners in
 * registration order, from a copy taken under the lock.
 */
package de.melletor.util.data.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Default implementation of a {@link EventListeners<E>}. This implementation uses a
 * {@link java.util.List<T>} with {@link WeakReference}s in order to prevent memory leaks that might be caused by strong
 * references.
 *
 * @param <E> type of the event
 * @see EventListenerList
 */
public class WeakEventListenerList<E extends Event> implements EventListeners<E> {

   private final List<WeakReference<EventListener<E>>> _listeners = new ArrayList<>();

   public WeakEventListenerList() {
   }

   @Override
   public void addListener(EventListener<E> listener) {
      synchronized (_listeners) {
         Iterator<WeakReference<EventListener<E>>> iterator = _listeners.iterator();

         while (iterator.hasNext()) {
            WeakReference<EventListener<E>> weakReference = iterator.next();

            if (weakReference.get() == null) {
               iterator.remove();
            }
         }
         // Duplicates are kept: a listener added twice receives each event twice until it has been
         // removed twice.
         _listeners.add(new WeakReference<>(listener));
      }
   }

   @Override
   public boolean removeListener(EventListener<E> listener) {
      synchronized (_listeners) {
         boolean removed = false;
         Iterator<WeakReference<EventListener<E>>> iterator = _listeners.iterator();

         while (iterator.hasNext()) {
            WeakReference<EventListener<E>> weakReference = iterator.next();
            EventListener<E> element = weakReference.get();

            if (element == null) {
               iterator.remove();
               continue;
            }

            // The comparison is by identity, so a different but equal listener is not removed. For
            // example, with entries [a, cleared, a], removing a drops the first a and the cleared
            // entry and leaves the second a.
            if (!removed && element == listener) {
               removed = true;
               iterator.remove();
            }
         }

         return removed;
      }
   }

   @Override
   public void notifyListeners(E event) {
      List<EventListener<? super E>> listeners = null;

      synchronized (_listeners) {
         if (!_listeners.isEmpty()) {
            listeners = new ArrayList<>();

            for (Iterator<WeakReference<EventListener<E>>> iterator = _listeners.iterator(); iterator.hasNext();) {
               WeakReference<EventListener<E>> weakReference = iterator.next();
               EventListener<E> listener =  weakReference.get();

               if (listener == null) {
                  iterator.remove();
               } else {
                  listeners.add(listener);
               }
            }
         }
      }

      // Delivery happens after the lock is released, so a handler may add or remove listeners
      // without blocking or disturbing this pass.
      if (listeners != null) {
         for (EventListener<? super E> listener : listeners) {
            listener.handle(event);
         }
      }
   }
}
