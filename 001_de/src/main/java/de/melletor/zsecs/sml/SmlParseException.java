package de.melletor.zsecs.sml;

/**
 * Checked exception thrown when an SML text can't be parsed into a SECS message.
 */
public class SmlParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SmlParseException(String message)
	{
		super(message);
	}

	public SmlParseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
