/*
 * Keeps change listeners in a synchronized list with strong references. It calls each listener, in
 * the order it was added, with the observable and its old and new values. Adding and removing lock
 * the list. Notification copies the list under that lock and calls the listeners outside it.
 */
package de.melletor.util.data.event;

import de.melletor.util.data.ObservableValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation of a {@link ChangeListeners<T>}. This implementation uses a simple
 * {@link java.util.List<T>} with strong references.
 *
 * @param <T> type of the observed value
 * @see WeakChangeListenerList
 */
public class ChangeListenerList<T> implements ChangeListeners<T> {

   private final List<ChangeListener<? super T>> _listeners = new ArrayList<>();

   public ChangeListenerList() {
   }

   @Override
   public void addListener(ChangeListener<? super T> listener) {
      synchronized (_listeners) {
         _listeners.add(listener);
      }
   }

   @Override
   public boolean removeListener(ChangeListener<? super T> listener) {
      synchronized (_listeners) {
         return _listeners.remove(listener);
      }
   }

   @Override
   public void notifyListeners(ObservableValue<? extends T> observable, T oldValue, T newValue) {
      ChangeListener<? super T>[] listeners = null;


      synchronized (_listeners) {
         int listenerCount = _listeners.size();

         if (listenerCount > 0) {
            // Because listeners are called on this copy, a listener may add or remove listeners
            // while it is being called without a ConcurrentModificationException. Such changes
            // take effect from the next notification.
            listeners = _listeners.toArray(new ChangeListener[listenerCount]);
         }
      }

      if (listeners != null) {
         for (ChangeListener<? super T> listener : listeners) {
            listener.changed(observable, oldValue, newValue);
         }
      }
   }
}
