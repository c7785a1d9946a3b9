/*
 * Dispatches errors to handlers kept sorted by ascending priority, calling them from highest to
 * lowest until one returns true. A shared instance with a priority-0 DefaultErrorHandler is
 * created on first use unless setErrorManager set one.
 */
package de.melletor.util.error;

import java.util.Vector;

public class ErrorManager 
{

	private static ErrorManager _instance;
	
	private Vector errorHandlers = new Vector();
	
	public ErrorManager (ErrorHandler defaultHandler)
	{
		errorHandlers.add (defaultHandler);
	}
	
	public static ErrorManager getInstance()
	{
		if (_instance == null)
		{
			ErrorManager errorManager = new ErrorManager(new DefaultErrorHandler(0));
			setErrorManager(errorManager);
		}
		return _instance;
	}
	
	public static void setErrorManager (ErrorManager em)
	{
		_instance = em;
	}
	
	/**
	 * The argument order here is the reverse of the instance method's.
	 */
	public static void handleError (Throwable th, Object source)
	{
		getInstance().handleError (source, th);
	}

	
	/**
	 * Removes only the first handler with this priority.
	 */
	public void removeErrorHandler (int priority)
	{
		synchronized (errorHandlers)
		{
			for (int i=0; i<errorHandlers.size(); i++)
			{
				if (((ErrorHandler) errorHandlers.get (i)).getPriority() == priority)
				{
					errorHandlers.remove (i);
					break;
				}
			}
		}
	}
	
	public void addErrorHandler (ErrorHandler handler)
	{
		synchronized (errorHandlers)
		{
			// Inserts before the first handler of higher priority, so equal priorities keep
			// insertion order; for example, [0, 10] plus 5 gives [0, 5, 10], dispatched as 10, 5,
			// 0.
			int index = errorHandlers.size();
			for (int i=0; i<errorHandlers.size(); i++)
			{
				if (handler.compareTo (errorHandlers.get (i)) < 0)
				{
					index = i;
					break;
				}
			}
			errorHandlers.add (index, handler);
		}
	}

	public void handleError (Object source, Throwable th)
	{
		try
		{
			// Iterating a copied array keeps additions or removals during dispatch out of this
			// pass; a handler that throws is printed and the next one still runs.
			Object[] errHandlers = getErrorHandlers();
			for (int i=errHandlers.length-1; i>=0; i--)
			{
				try
				{
					ErrorHandler handler = (ErrorHandler) errHandlers [i];
					if (handler.handleError (source, th)) return;
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
	
	protected ErrorHandler[] getErrorHandlers()
	{
		return (ErrorHandler[]) errorHandlers.toArray (new ErrorHandler[0]);	
	}
	

}
