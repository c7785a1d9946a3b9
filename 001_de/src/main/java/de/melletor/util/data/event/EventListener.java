package de.melletor.util.data.event;

/**
 * Listener for receiving internal events.
 *
 * @param <T> Typ of the event
 */
public interface EventListener<T extends Event> extends java.util.EventListener {

   /**
    * Called on the notifying thread, in registration order, outside the list's lock.
    */
   void handle(T event);
}
