/*
 * Concrete S1F13 request sent by equipment, bound to the S1F14 acknowledge-by-host reply. It is
 * built from prepared Data, starts empty, or is filled by parsing a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F13EstablishCommunicationsRequestByEquipment
extends S1F13EstablishCommunicationsRequestByEquipmentDto<S1F14EstablishCommunicationsRequestAcknowledgeByHost>
	{
	public S1F13EstablishCommunicationsRequestByEquipment(S1F13EstablishCommunicationsRequestByEquipmentDto.Data data)
		{
		super(data);
		}

	public S1F13EstablishCommunicationsRequestByEquipment()
		{
		}

	public S1F13EstablishCommunicationsRequestByEquipment(SecsMessage message)
	  throws ServiceException
		{
		parseMessage(message);
		}
	}
