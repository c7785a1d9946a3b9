package de.melletor.uiControl.interceptor;

/**
 * Unchecked exception thrown by an interceptor to abort the action it intercepts.
 */
public class AbortException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public AbortException(String message)
	{
		super(message);
	}
}
