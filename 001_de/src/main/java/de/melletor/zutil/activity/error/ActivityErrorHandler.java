package de.melletor.zutil.activity.error;

import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.activity.Activity;
import de.melletor.zutil.activity.ActivityContext;

/**
 * Error handler for {@link ActivityException}s. All errors get transformed
 * into an {@link ActivityException} that keeps the operator message of the cause.
 */
public class ActivityErrorHandler implements ErrorHandler
{
	/**
	 * Creates a new error handler instance.
	 */
	public ActivityErrorHandler()
	{
		// empty constructor!
	}

	/**
	 * {@inheritDoc}<br>
	 * The activity error policy throws a {@link ActivityException}.
	 *
	 * @throws ActivityException
	 *             if an error occurs during activity execution.
	 */
	@Override
	public void handleError(final Throwable t,
				final ActivityContext execService,
				final Activity n)
			throws ActivityException, ActivityNodeException, ActivityFatalException
	{
		// The cause is reported before it is wrapped, because every path below ends in a throw.
		ErrorManager.handleError(t, n);
		// Non-activity causes get an empty operator message. An ActivityException without one
		// passes on null here.
		String msg = "";
		if(t instanceof ActivityException)
		{
			ActivityException ae = (ActivityException)t;
			msg = ae.getOperatorMessage();
		}
		// Only the message text of t is carried over; t itself is not attached as the cause.
		throw new ActivityException(n, t.getMessage(), msg);
	}
}
