package de.melletor.zutil.activity.error;

import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.activity.Activity;
import de.melletor.zutil.activity.ActivityContext;

/**
 * Simple default error handler implementation.<br>
 * Activity exceptions are rethrown unchanged; other errors are only reported
 * to the {@link ErrorManager}.
 */
public class DefaultErrorHandler implements ErrorHandler
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleError(final Throwable t, final ActivityContext context,
                            final Activity n)
			throws ActivityException, ActivityNodeException, ActivityFatalException
	{
		ErrorManager.handleError(t, n);

		// Each branch rethrows the same object unchanged. Any other Throwable, including runtime
		// exceptions and errors, is only reported, and the method returns normally.
		if(t instanceof ActivityFatalException)
		{
			throw (ActivityFatalException)t;
		}
		else
			if(t instanceof ActivityNodeException)
			{
				throw (ActivityNodeException)t;
			}
			else
				if(t instanceof ActivityException)
				{
					throw (ActivityException)t;
				}
	}
}
