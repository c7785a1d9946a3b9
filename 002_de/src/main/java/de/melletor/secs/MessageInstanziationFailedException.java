package de.melletor.secs;

/**
 * Exception that is thrown if a message could not be instantiated.
 */
public class MessageInstanziationFailedException extends Exception
{
  public MessageInstanziationFailedException(String txt)
  {
    super(txt);
  }

  /**
   * Keeps the underlying failure as the cause.
   */
  public MessageInstanziationFailedException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
