package de.melletor.util.data.event;

import de.melletor.util.data.ObservableValue;

/**
 * Listener for receiving events on changes of a {@link ObservableValue}.
 *
 * @param <T> Typ of the change value
 * @see de.melletor.util.data.ObservableValue
 */
public interface ChangeListener<T> {

   /**
    * Called on the notifying thread, after the listener list's lock is released.
    */
   void changed(ObservableValue<? extends T> observable, T oldValue, T newValue);
}
