/*
 * Marks a SECS failure as a timeout. Both constructors only pass the message and optional cause up
 * to SecsServiceException.
 */
package de.melletor.services.secs;

public class SecsTimeoutException extends SecsServiceException
{
	private static final long serialVersionUID = 1L;

	/**
	 * @see SecsServiceException#SecsServiceException(String, Throwable)
	 */
	public SecsTimeoutException(String message, Throwable cause) 
	{
		super(message, cause);	
	}
	
	/**
	 * @see SecsServiceException#SecsServiceException(String)
	 */
	public SecsTimeoutException(String message) 
	{
		super(message);
	}
}
