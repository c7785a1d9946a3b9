package de.melletor.util.data.event;

import java.util.EventObject;

/**
 * Base class that must be extended by all internal events.
 * <p>A simple subclass looks the following:</p>
 *
 * <pre>
 * public class SimpleEvent extends Event {
 *    private static final long serialVersionUID = 1L;
 *
 *    public SimpleEvent(Object source) {
 *       super(source);
 *    }
 * }
 * </pre>
 */
public class Event extends EventObject {

   private static final long serialVersionUID = 1L;


   /**
    * EventObject rejects a null source with an IllegalArgumentException.
    */
   public Event(Object source) {
      super(source);
   }
}
