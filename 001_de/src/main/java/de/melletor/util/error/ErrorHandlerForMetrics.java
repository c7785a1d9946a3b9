/*
 * Counts each error as a metric named after the scope and exception class; for example, scope
 * "app.db" with an SQLException increments "count" under "app.db.java.sql.SQLException".
 */
package de.melletor.util.error;

import de.melletor.util.metrics.Metrics;

import org.apache.commons.logging.LogFactory;

public class ErrorHandlerForMetrics extends ErrorHandler
{
	private final String _scopePath;
	public ErrorHandlerForMetrics(String scopePath)
	{
		super(Integer.MAX_VALUE);
		_scopePath = scopePath;
	}


	public boolean handleError(Object source, Throwable throwableToBeHandled)
	{
		try
		{
			String exceptionName = throwableToBeHandled.getClass().getName();
			String path = _scopePath + "." + exceptionName;

			Metrics.increment("count", path);

		} catch (Throwable th)
		{
			// A metrics failure is only logged, and false is still returned so the other handlers
			// run.
			LogFactory.getLog(getClass()).error(th.toString(), th);
		}
		return false;
	} // ErrorHandlerForMetrics.handleError
}
