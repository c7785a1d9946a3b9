package de.melletor.secs;

/**
 * Exception that is thrown if an interface is currently disabled.
 */
public class InterfaceDisabledException extends Exception
{
	private static final long serialVersionUID = 1L;

  public InterfaceDisabledException()
  {
    super();
  }

  public InterfaceDisabledException(String txt)
  {
    super(txt);
  }

  /**
   * The cause-taking constructors are package-private, so only de.melletor.secs classes can wrap a
   * cause.
   */
  InterfaceDisabledException(Throwable cause)
  {
    super(cause);
  }

  InterfaceDisabledException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
