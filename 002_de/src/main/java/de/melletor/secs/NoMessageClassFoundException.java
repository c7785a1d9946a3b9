package de.melletor.secs;

/**
 * Exception that is thrown if no message class was found.
 */
public class NoMessageClassFoundException extends Exception
{
  public NoMessageClassFoundException(String txt)
  {
    super(txt);
  }

  /**
   * Keeps the underlying failure as the cause.
   */
  public NoMessageClassFoundException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
