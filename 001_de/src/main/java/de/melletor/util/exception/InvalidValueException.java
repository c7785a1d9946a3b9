package de.melletor.util.exception;

/**
 * Unchecked exception thrown when a value is not valid where it is used.
 */
public class InvalidValueException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public InvalidValueException(String info)
	{
		super(info);
	}

	public InvalidValueException(Throwable cause)
	{
		super(cause);
	}

	public InvalidValueException(String info, Throwable cause)
	{
		super(info, cause);
	}
}
