/*
 * Keeps change listeners only through weak references, so being registered does not by itself keep
 * a listener reachable. Live listeners are called in the order they were added. Every operation
 * locks the list and drops entries whose referent has been cleared, so a stale entry lasts only
 * until the next call. Notification copies the live listeners under the lock and calls them
 * outside it.
 */
package de.melletor.util.data.event;

import de.melletor.util.data.ObservableValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Default implementation of a {@link ChangeListeners<T>}. This implementation uses a
 * {@link java.util.List<T>} with {@link WeakReference}s in order to prevent memory leaks that might be caused by strong
 * references.
 *
 * @param <T> type of the observed value
 * @see ChangeListenerList
 */
public class WeakChangeListenerList<T> implements ChangeListeners<T> {

   private final List<WeakReference<ChangeListener<? super T>>> _listeners = new ArrayList<>();

   public WeakChangeListenerList() {
   }

   @Override
   public void addListener(ChangeListener<? super T> listener) {
      synchronized (_listeners) {
         Iterator<WeakReference<ChangeListener<? super T>>> iterator = _listeners.iterator();

         while (iterator.hasNext()) {
            WeakReference<ChangeListener<? super T>> weakReference = iterator.next();

            if (weakReference.get() == null) {
               iterator.remove();
            }
         }
         // There is no duplicate check, so adding the same listener twice registers it twice. A
         // null listener becomes an entry that the next pass drops.
         _listeners.add(new WeakReference<>(listener));
      }
   }

   @Override
   public boolean removeListener(ChangeListener<? super T> listener) {
      synchronized (_listeners) {
         boolean removed = false;
         Iterator<WeakReference<ChangeListener<? super T>>> iterator = _listeners.iterator();

         while (iterator.hasNext()) {
            WeakReference<ChangeListener<? super T>> weakReference = iterator.next();
            ChangeListener<? super T> element = weakReference.get();

            if (element == null) {
               iterator.remove();
               continue;
            }

            // Matching is by identity, not equals, and only the first match is removed. The loop
            // still runs to the end so that cleared entries after the match are pruned too.
            if (!removed && element == listener) {
               removed = true;
               iterator.remove();
            }
         }

         return removed;
      }
   }

   @Override
   public void notifyListeners(ObservableValue<? extends T> observable, T oldValue, T newValue) {
      List<ChangeListener<? super T>> listeners = null;

      synchronized (_listeners) {
         if (!_listeners.isEmpty()) {
            listeners = new ArrayList<>();

            for (Iterator<WeakReference<ChangeListener<? super T>>> iterator = _listeners.iterator(); iterator.hasNext();) {
               WeakReference<ChangeListener<? super T>> weakReference = iterator.next();
               ChangeListener<? super T> listener = weakReference.get();

               if (listener == null) {
                  iterator.remove();
               } else {
                  // Holding strong references in this local copy keeps these listeners from being
                  // collected while the change is delivered.
                  listeners.add(listener);
               }
            }
         }
      }

      if (listeners != null) {
         for (ChangeListener<? super T> listener : listeners) {
            listener.changed(observable, oldValue, newValue);
         }
      }
   }
}
