package de.melletor.zutil.activity.error;

import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.activity.Activity;
import de.melletor.zutil.activity.ActivityContext;

/**
 * Error handler for activity node errors.
 * <br>
 * The node error handler does not cancel the activity execution, but cancels
 * the single activity that caused the error by throwing an
 * {@link ActivityNodeException}.
 */
public class CancelNodeErrorHandler implements ErrorHandler
{
	/**
	 * Creates a new error handler instance.
	 */
	public CancelNodeErrorHandler()
	{
		// empty constructor!
	}

	/**
	 * {@inheritDoc}<br>
	 * The activity error policy throws a {@link ActivityNodeException}.
	 *
	 * @throws ActivityNodeException
	 *             in each case.
	 */
	@Override
	public void handleError(final Throwable t, final ActivityContext context,
                            final Activity n)
			throws ActivityException, ActivityNodeException,
			ActivityFatalException
	{
		// The error is reported before wrapping, so it is recorded even though the method always
		// throws.
		ErrorManager.handleError(t, n);

		// Non-activity causes get "". An ActivityException without an operator message yields
		// null.
		String msg = "";
		if(t instanceof ActivityException)
		{
			ActivityException ae = (ActivityException)t;
			msg = ae.getOperatorMessage();
		}
		// t is kept as the cause, so getMessage becomes t.toString().
		throw new ActivityNodeException(n, t, msg);
	}

}
