package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Stream 6.
 * 
 * Formatted Variable Acknowledge.
 * 
 * <pre>
 * 6 10 S6F10 FORMATTED VARIABLE ACKNOWLEDGE
 * 
 * <code>
 *  
 * ACKC6      acknowledge code 
 * </code>
 * </pre>
 */
public class S6F10FormattedVariableAcknowledge extends S6F10FormattedVariableAcknowledgeDto
{

	public S6F10FormattedVariableAcknowledge(SecsBinary ackc6)
	{
		super(ackc6);
	}

	public S6F10FormattedVariableAcknowledge()
	{
		super();
	}
	
	/**
	 * Fills the acknowledge from a received message; the parent's parseMessage decides which
	 * messages are accepted.
	 */
	public S6F10FormattedVariableAcknowledge(SecsMessage message) throws ServiceException
	{
		super();
		parseMessage(message);
	}
	
}
