package de.melletor.zpers.data;

import de.melletor.zpers.ZPersException;

import java.io.IOException;

/**
 * The Class ZPersRuntimeException wraps a checked exception as an unchecked one.
 */
public class ZPersRuntimeException extends RuntimeException
	{
	private static final long serialVersionUID = 7562612423645444910L;

	/**
	 * Instantiates a new ZPersRuntimeException.
	 * 
	 * @param cause the cause of this exception
	 */
	public ZPersRuntimeException(ZPersException cause)
		{
		// Only these three checked types can be wrapped; the original exception stays available
		// through getCause().
		super(cause);
		}

	/**
	 * Instantiates a new ZPersRuntimeException.
	 * 
	 * @param cause the cause of this exception
	 */
	public ZPersRuntimeException(ClassNotFoundException cause)
		{
		super(cause);
		}

	/**
	 * Instantiates a new ZPersRuntimeException.
	 * 
	 * @param cause the cause of this exception
	 */
	public ZPersRuntimeException(IOException cause)
		{
		super(cause);
		}
	}
