package de.melletor.util.data.event;

import de.melletor.util.data.ObservableValue;

/**
 * List of listeners for receiving events on changes of a {@link de.melletor.util.data.ObservableValue}.
 *
 * @param <T> Typ of the change value
 * @see de.melletor.util.data.ObservableValue
 * @see ChangeListenerList
 * @see WeakChangeListenerList
 */
public interface ChangeListeners<T> {

   /**
    * Adds the given {@link ChangeListener<T>} to this list of change listeners.
    *
    * @param listener a listener to add
    */
   void addListener(ChangeListener<? super T> listener);

   /**
    * Removes the given {@link ChangeListener<T>} from this list of change listeners.
    * <p>
    * If the listener is not found then the method leaves the {@link ChangeListeners<T>} unchanged and returns
    * {@code false}.
    *
    * @param listener The listener to remove
    * @return {@code true} if this {@link ChangeListeners<T>} contained the specified element, and threrefor was modified,
    * {@code false} otherwise
    */
   boolean removeListener(ChangeListener<? super T> listener);

   /**
    * Notify all listeners in this list about the changed observal.
    *
    * @param observable the changed object and publisher of the event.
    * @param oldValue   the old value of the changed object before the change
    * @param newValue   the new value of the changed object after the change
    */
   void notifyListeners(ObservableValue<? extends T> observable, T oldValue, T newValue);
}
