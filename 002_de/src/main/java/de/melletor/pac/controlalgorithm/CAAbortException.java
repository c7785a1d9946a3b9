/*
 * Checked exception that a control algorithm's calculate throws when its calculation cannot be
 * completed.
 */
package de.melletor.pac.controlalgorithm;

public class CAAbortException extends Exception {
  public static final String VERSION = "";

  public CAAbortException( String message ) {
    super( message);
  }
  
  public CAAbortException (String message, Throwable cause) {
    super (message, cause);
  }
}
