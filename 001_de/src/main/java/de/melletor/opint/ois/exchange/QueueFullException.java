/*
 * Checked exception with no added fields, so callers must declare or catch it.
 */
package de.melletor.opint.ois.exchange;

public class QueueFullException extends Exception
  {
  
  }
