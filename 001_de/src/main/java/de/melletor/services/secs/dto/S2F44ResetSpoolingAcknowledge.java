/*
 * Concrete S2F44 acknowledge that is built empty, from a Data tree, or by parsing a SecsMessage,
 * which throws ServiceException on a stream or function mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S2F44ResetSpoolingAcknowledge extends S2F44ResetSpoolingAcknowledgeDto
{
	public S2F44ResetSpoolingAcknowledge(Data data)
	{
		super(data);
	}
	public S2F44ResetSpoolingAcknowledge() {}
	public S2F44ResetSpoolingAcknowledge(SecsMessage message) throws ServiceException { parseMessage(message); }
}
