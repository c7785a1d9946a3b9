/*
 * Logs each error with its stack trace under the source object's class, or its own class when the
 * source is null, and returns false so dispatch goes on.
 */
package de.melletor.util.error;

import org.apache.commons.logging.LogFactory;

public class DefaultErrorHandler extends ErrorHandler 
{

	public DefaultErrorHandler(int priority) 
	{
		super(priority);
	}
	
	public boolean handleError (Object source, Throwable th)
	{
		Class loggerClass;
		if (source != null) loggerClass = source.getClass();
		else loggerClass = this.getClass();
		LogFactory.getLog(loggerClass).error(th.toString(), th);
		return false;
	}

}
