/*
 * Checked exception for a refused state change, and the no-argument form uses an empty message.
 */
package de.melletor.pac;

public class InvalidStateTransitionException extends Exception
{
  public InvalidStateTransitionException()
  {
    this("");
  }

  public InvalidStateTransitionException(String info)
  {
    super(info);
  }
}
