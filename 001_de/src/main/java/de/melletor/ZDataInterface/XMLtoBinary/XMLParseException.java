package de.melletor.ZDataInterface.XMLtoBinary;

/**
 * Checked exception thrown when an XML text can't be read into a model.
 */
public class XMLParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public XMLParseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
