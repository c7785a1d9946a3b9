/*
 * Checked exception for a duplicate item, carrying only a message.
 */
package de.melletor.util.exception;

public class DuplicateItemException extends Exception 
{
	private static final long serialVersionUID = 1L;

	public DuplicateItemException (String info)
	{
		super (info);
	}
}
