package de.melletor.zutil.activity.error;

import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.activity.Activity;
import de.melletor.zutil.activity.ActivityContext;

/**
 * Fatal error handler for activity node errors. All errors get
 * transformed into a fatal exception to stop immediate execution of activity flow.
 */
public class FatalErrorHandler implements ErrorHandler
{
	/**
	 * Creates a new error handler instance.
	 */
	public FatalErrorHandler()
	{
		// empty constructor!
	}

	/**
	 * {@inheritDoc}<br>
	 * The activity error policy throws a {@link ActivityFatalException}.
	 *
	 * @throws ActivityFatalException
	 *             if an error occurs during activity execution.
	 */
	@Override
	public void handleError(final Throwable t,
				final ActivityContext execService,
				final Activity n)
			throws ActivityException, ActivityNodeException, ActivityFatalException
	{
		ErrorManager.handleError(t, n);
		// Non-activity causes get "". An ActivityException without an operator message yields
		// null.
		String msg = "";
		if(t instanceof ActivityException)
		{
			ActivityException ae = (ActivityException)t;
			msg = ae.getOperatorMessage();
		}
		// The third argument is ignored by this constructor. The resulting message is
		// t.toString(), and t is kept as the cause.
		throw new ActivityFatalException(n, t, t.getMessage(), msg);
	}
}
