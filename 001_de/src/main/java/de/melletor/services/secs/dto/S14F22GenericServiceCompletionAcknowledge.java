package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 *
 * Information request acknowledge (S14F22)
 *   Acknowledge of information request sent to host defining the level or result of completion.
 */
public class S14F22GenericServiceCompletionAcknowledge extends S14F22GenericServiceCompletionAcknowledgeDto{


public S14F22GenericServiceCompletionAcknowledge(SecsBinary dATAACK)
{
	super(dATAACK);
}

public S14F22GenericServiceCompletionAcknowledge()
{
}

/**
 * Parses at once; throws ServiceException unless the message is S14F22, checked against the stream
 * and function the superclass sets.
 */
public S14F22GenericServiceCompletionAcknowledge(SecsMessage message) throws ServiceException
{
	parseMessage(message);
}
}
