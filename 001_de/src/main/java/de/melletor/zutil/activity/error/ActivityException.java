package de.melletor.zutil.activity.error;

import de.melletor.zutil.activity.Activity;

/**
 * Base class for all activity exceptions.<br>
 * <br>
 *
 *
 */
public class ActivityException extends Exception
{
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned only in the constructors. Nothing here rejects a null activity.
	 */
	private Activity _activity;
	private final String _operatorMessage;

	/**
	 * @param activity
	 *            the executed activity that caused this exception.
	 * @param detailedMessage
	 *            the exception message.
	 */
	public ActivityException(final Activity activity, final String detailedMessage)
	{
		// A null operator message makes getLocalizedMessage fall back to the detailed message.
		this(activity, detailedMessage, null);
	}


	/**
	 * @param activity
	 *            the executed activity that caused this exception.
	 * @param detailedMessage
	 *            detailed exception message.
	 * @param operatorMessage
	 *            exception message for the process executor.
	 */
	public ActivityException(final Activity activity,
				final String detailedMessage, final String operatorMessage)
	{
		super(detailedMessage);
		_activity = activity;
		_operatorMessage = operatorMessage;
	}

	/**
	 * @param activity
	 *            the  executed activity that caused this exception.
	 * @param detailedException
	 *            the detailed {@link Throwable}.
	 * @param operatorMessage
	 *            exception message for the process executor.
	 */
	public ActivityException(final Activity activity,
				final Throwable detailedException,
				final String operatorMessage)
	{
		super(detailedException);
		_activity = activity;
		_operatorMessage = operatorMessage;
	}

	/**
	 * @param activity
	 *            the  executed activity that caused this exception.
	 * @param detailedException
	 *            the detailed {@link Throwable}.
	 */
	public ActivityException(final Activity activity, final Throwable detailedException)
	{
		// An empty operator message counts as unset for isOperatorMessageSet. getLocalizedMessage
		// then falls back to the error message.
		this(activity, detailedException, "");
	}

	/**
	 * @return the activity that caused the exception.
	 */
	public Activity getActivity()
	{
		return _activity;
	}


	/**
	 * @return exception message, intended for the activity executor.
	 */
	public String getOperatorMessage()
	{
		return _operatorMessage;
	}


	/**
	 * @return true if an operator exception message was set, false otherwise.
	 */
	public boolean isOperatorMessageSet()
	{
		// Both null and "" count as unset here.
		return _operatorMessage != null && _operatorMessage.length() > 0;

	}


	/**
	 * @return operator message if set, else error message.
	 */
	@Override
	public String getLocalizedMessage()
	{
		// Both null and an empty operator message fall back to getMessage, matching
		// isOperatorMessageSet.
		if(isOperatorMessageSet())
			return _operatorMessage;
		else
			return getMessage();
	}

}
