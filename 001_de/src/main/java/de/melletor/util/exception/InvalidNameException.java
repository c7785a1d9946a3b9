package de.melletor.util.exception;

/**
 * Unchecked exception thrown when a name or path does not denote an existing item.
 */
public class InvalidNameException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public InvalidNameException(String info)
	{
		super(info);
	}
}
