/*
 * Checked exception that carries only a caller-supplied message and has a fixed serialization
 * version.
 */
package Moka7;

public class InvalidParameterException extends Exception
{
  private static final long serialVersionUID = 100L;

  public InvalidParameterException(String message)
  { super(message);
  }
    
}
