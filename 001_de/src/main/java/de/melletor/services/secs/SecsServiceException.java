package de.melletor.services.secs;

import de.melletor.services.base.ServiceException;

/**
 * Carries a second, operator-facing message besides the developer message and the cause.
 */
public class SecsServiceException extends ServiceException
{
	private static final long serialVersionUID = 1L;

	/**
	 * May be null. In that case getLocalizedMessage falls back to the standard message.
	 */
	private final String _operatorMessage;

	/**
	 * Constructs a new SecsServiceException with an exception message.
	 * 
	 * @param message Exception message.
	 */
	public SecsServiceException(String message)
	{
		// All constructors delegate to the three-argument form, so the operator message is set in
		// one place only.
		this(message, null, null);
	}

	/**
	 * Constructs a new SecsServiceException with an exception message and an exception information of another exception.
	 * 
	 * @param message Exception message.
	 * @param cause Original exception to rethrow.
	 */
	public SecsServiceException(String message, Throwable cause)
	{
		// No operator message is given here, so getLocalizedMessage returns the standard message.
		this(message, null, cause);
	}

	/**
	 * Constructs a new SecsServiceException with an exception message.
	 * Additionally a localized message can be given that can be shown in the gui.
	 * 
	 * @param message Exception message.
	 * @param operatorMessage Message for the operater, should be a localized message and can be null
	 */
	public SecsServiceException(String message, String operatorMessage)
	{
		// No cause is attached.
		this(message, operatorMessage, null);
	}

	/**
	 * Constructs a new SecsServiceException with an exception message and an exception information of another exception.
	 * Additionally a localized message can be given that can be shown in the gui.
	 * 
	 * @param message Exception message.
	 * @param operatorMessage Message for the operater, should be a localized message and can be null
	 * @param cause Original exception to rethrow.
	 */
	public SecsServiceException(String message, String operatorMessage, Throwable cause)
	{
		// Passes the message and cause to the superclass. The operator message is stored here.
		super(message, cause);

		_operatorMessage = operatorMessage;
	}

	/**
	 * @return Returns the operator message that is the description of the problem for the normal operator and not for a
	 *         developer. It is used to shown in the gui. It can be null
	 */
	public final String getOperatorMessage()
	{
		return _operatorMessage;
	}

	/**
	 * Returns the operatorMessage if it not null, otherwise it returns super.getLocalizedMessage()
	 */
	@Override
	public String getLocalizedMessage()
	{
		// A non-null operator message takes precedence over the developer message.
		if (_operatorMessage != null)
		{
			return _operatorMessage;
		}
		return super.getLocalizedMessage();
	}
}
