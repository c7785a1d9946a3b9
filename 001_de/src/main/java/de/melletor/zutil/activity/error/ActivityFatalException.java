package de.melletor.zutil.activity.error;

import de.melletor.zutil.activity.Activity;

/**
 * Fatal exception class to mark a fatal activity graph error.<br>
 * <br>
 *
 *
 */
public class ActivityFatalException extends ActivityNodeException
{
	/**
	 * This type extends ActivityNodeException, so a catch for that type or for ActivityException
	 * also catches fatal errors; catch this one first to tell them apart.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fatal exception to abort current activity executing.
	 *
	 * @param n
	 *            the current activity.
	 * @param detailedMessage
	 *            cause.
	 */
	public ActivityFatalException(final Activity n, final String detailedMessage)
	{
		// The operator message stays null.
		super(n, detailedMessage);
	}

	/**
	 * Fatal exception to abort current activity executing.
	 *
	 * @param n
	 *            the current activity.
	 * @param detailedBaseException
	 *            base exception.
	 */
	public ActivityFatalException(final Activity n, final Throwable detailedBaseException)
	{
		// The operator message becomes "". The message becomes cause.toString(), as
		// Throwable(Throwable) sets it.
		super(n, detailedBaseException);
	}

	/**
	 * Fatal exception to abort current activity executing.
	 *
	 * @param n
	 *            the current activity.
	 * @param detailedMessage
	 *            cause.
	 * @param operatorMessage
	 *            user message.
	 */
	public ActivityFatalException(final Activity n,
					final String detailedMessage, final String operatorMessage)
	{
		super(n, detailedMessage, operatorMessage);
	}

	/**
	 * Fatal exception to abort current activity executing.
	 *
	 * @param activity
	 *            the current activity.
	 * @param detailedBaseException
	 *            base exception.
	 * @param detailedMessage
	 *            not used; the message is taken from the base exception.
	 * @param operatorMessage
	 *            the intended message for the user.
	 */
	public ActivityFatalException(final Activity activity,
					final Throwable detailedBaseException,
					final String detailedMessage,
					final String operatorMessage)
	{
		// detailedMessage is dropped. getMessage yields detailedBaseException.toString(), or null
		// if the base exception is null.
		super(activity, detailedBaseException, operatorMessage);
	}
}
