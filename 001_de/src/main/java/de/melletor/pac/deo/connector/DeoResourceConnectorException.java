/*
 * A checked exception that the connectors use for resource access failures, with an optional
 * cause.
 */
package de.melletor.pac.deo.connector;

public class DeoResourceConnectorException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DeoResourceConnectorException(String message)
	{
		super(message);
	}

	public DeoResourceConnectorException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
