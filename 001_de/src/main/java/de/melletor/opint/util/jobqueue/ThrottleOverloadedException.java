/*
 * Signals that a Throttle stayed overloaded past its timeout; as a TimeoutException it is checked.
 */
package de.melletor.opint.util.jobqueue;

import java.util.concurrent.TimeoutException;

public class ThrottleOverloadedException extends TimeoutException
{
  private static final long serialVersionUID = 6153174847590302221L;

  public ThrottleOverloadedException(final String message)
  {
    super(message);
  }
}
