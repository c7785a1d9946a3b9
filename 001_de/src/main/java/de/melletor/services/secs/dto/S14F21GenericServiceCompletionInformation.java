package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 *
 * SECS-II generic service complete information (S14F21)
 *   The service completed information transmitted to the host by the equipment when the DRB
is completed and has a return response requested. The reason or nature of the reply is
determined by the specific service interpretation.
 */
public class S14F21GenericServiceCompletionInformation extends S14F21GenericServiceCompletionInformationDto<
			S14F22GenericServiceCompletionAcknowledge> {


public S14F21GenericServiceCompletionInformation(DATA dATA)
{
	super(dATA);
}

public S14F21GenericServiceCompletionInformation()
{
}

/**
 * Parses at once; throws ServiceException unless the message is S14F21, since the implicit
 * superclass constructor has already set stream 14 and function 21.
 */
public S14F21GenericServiceCompletionInformation(SecsMessage message) throws ServiceException
{
	parseMessage(message);
}


}
