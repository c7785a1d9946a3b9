package de.melletor.zpers;

/**
 * Checked exception carrying a message and optionally its cause.
 */
public class ZPersException extends Exception {
   /** Alle Versionen dieser Klasse sind zueinander kompatibel. */
   private static final long serialVersionUID = 1L;

   public ZPersException(String message) {
      super(message);
   }

   public ZPersException(String message, Throwable cause) {
      super(message,cause);
   }
}
