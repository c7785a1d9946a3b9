/*
 * Concrete S1F13 request sent by host, bound to the S1F14 acknowledge-by-equipment reply. Its
 * constructors take Data, start empty, or parse a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F13EstablishCommunicationsRequestByHost
extends S1F13EstablishCommunicationsRequestByHostDto<S1F14EstablishCommunicationsRequestAcknowledgeByEquipment>
	{
	public S1F13EstablishCommunicationsRequestByHost(S1F13EstablishCommunicationsRequestByHostDto.Data data)
		{
		super(data);
		}

	public S1F13EstablishCommunicationsRequestByHost()
		{
		}

	public S1F13EstablishCommunicationsRequestByHost(SecsMessage message)
	  throws ServiceException
		{
		parseMessage(message);
		}
	}
