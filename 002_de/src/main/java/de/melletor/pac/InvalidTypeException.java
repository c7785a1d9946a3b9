package de.melletor.pac;

/**
 * InvalidTypeException is thrown when a wrong type is encountered
 */

public class InvalidTypeException extends Exception
{
  /**
   * Checked exception; callers must catch it or declare it.
   */
  public InvalidTypeException(String info)
  {
    super(info);
  }
}
