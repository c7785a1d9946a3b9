package de.melletor.zutil.activity.error;

import de.melletor.zutil.activity.Activity;

/**
 * Activity graph specific exceptions.
 *
 *
 */
public class ActivityNodeException extends ActivityException
{

	/**
	 * ActivityFatalException extends this class, so a catch for this type also receives fatal
	 * errors.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Activity exception.
	 *
	 * @param activity
	 *            the executed activity that caused this exception.
	 * @param detailedMessage
	 *            the exception message.
	 */
	public ActivityNodeException(final Activity activity, final String detailedMessage)
	{
		// The operator message is null, so getLocalizedMessage returns detailedMessage.
		super(activity, detailedMessage);
	}

	/**
	 * Activity exception.
	 *
	 * @param activity
	 *            the executed activity that caused this exception.
	 * @param detailedException
	 *            the base exception that caused that activity error.
	 */
	public ActivityNodeException(final Activity activity,
					final Throwable detailedException)
	{
		// The operator message is "", so getLocalizedMessage returns "" rather than the cause
		// text. getMessage is detailedException.toString().
		super(activity, detailedException);
	}

	/**
	 * Activity exception.
	 *
	 * @param activity
	 *            the executed activity that caused this exception.
	 * @param detailedMessage
	 *            the end result that caused the activity error.
	 * @param operatorMessage
	 *            the intended message for the user.
	 */
	public ActivityNodeException(final Activity activity,
					final String detailedMessage,
					final String operatorMessage)
	{
		// An operator message passed as null falls back to detailedMessage in getLocalizedMessage.
		super(activity, detailedMessage, operatorMessage);
	}

	/**
	 * Activity exception.
	 *
	 * @param activity
	 *            the executed activity that caused this exception.
	 * @param detailedException
	 *            the base exception that caused the activity error.
	 * @param operatorMessage
	 *            the intended message for the user.
	 */
	public ActivityNodeException(final Activity activity,
					final Throwable detailedException,
					final String operatorMessage)
	{
		super(activity, detailedException, operatorMessage);
	}

}
