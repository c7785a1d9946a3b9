package de.melletor.util.exception;

/**
 * Unchecked exception thrown when a value has not the type that is asked for.
 */
public class InvalidTypeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public InvalidTypeException(String info)
	{
		super(info);
	}

	public InvalidTypeException(Throwable cause)
	{
		super(cause);
	}

	public InvalidTypeException(String info, Throwable cause)
	{
		super(info, cause);
	}
}
