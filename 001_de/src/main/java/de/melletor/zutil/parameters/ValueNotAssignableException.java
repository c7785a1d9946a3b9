/*
 * Checked exception for a value that a ValueHolder refused. It keeps that holder so callers can
 * inspect it, and it can carry a cause or not.
 */
package de.melletor.zutil.parameters;

public class ValueNotAssignableException extends Exception
{
  /**
   * Set once by either constructor; it may be null if a caller passes null.
   */
  private final ValueHolder _valueHolder;

  public ValueNotAssignableException(String message, ValueHolder valueHolder)
  {
    super(message);
    _valueHolder = valueHolder;
  }

  public ValueNotAssignableException(String message, Throwable cause,
      ValueHolder valueHolder)
  {
    super(message, cause);
    _valueHolder = valueHolder;
  }

  public ValueHolder getValueHolder()
  {
    return _valueHolder;
  }
}
