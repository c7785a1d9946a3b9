/*
 * Base for prioritised error handlers; compareTo orders them by ascending priority, which
 * ErrorManager uses to sort them and to call them from highest to lowest.
 */
package de.melletor.util.error;

public abstract class ErrorHandler implements Comparable 
{
	private int priority;
	

	public ErrorHandler (int priority)
	{
		this.priority = priority;
	}

	public int compareTo (Object o)
	{
		Integer i1 = new Integer (((ErrorHandler) o).getPriority());
		Integer i2 = new Integer (priority);
		return i2.compareTo (i1);
	}


	protected int getPriority() {return priority;}


	public abstract boolean handleError (Object source, Throwable th);

}
