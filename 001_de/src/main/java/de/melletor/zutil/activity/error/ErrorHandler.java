package de.melletor.zutil.activity.error;

import de.melletor.zutil.activity.Activity;
import de.melletor.zutil.activity.ActivityContext;

/**
 * A policy how to handle errors within an {@link ActivityContext}.
 */
public interface ErrorHandler
{
	/**
	 * Called, if an error occurred during activity execution.
	 *
	 * @param t
	 *            cause.
	 * @param executionService
	 *            the activity execution service.
	 * @param activity
	 *            the causing activity.
	 * @throws ActivityException
	 *             to stop or cancel the activity flow.
	 */
	public void handleError(final Throwable t, final ActivityContext executionService,
                            final Activity activity)
			throws ActivityException, ActivityNodeException,
			ActivityFatalException;
}
