/*
 * Concrete S1F14 message sent by the host. Besides wrapping a Data or parsing a message, one
 * constructor takes a COMMACK byte and stores it as a one-byte binary item in the default Data.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F14EstablishCommunicationsRequestAcknowledgeByHost extends S1F14EstablishCommunicationsRequestAcknowledgeByHostDto {
 
	public S1F14EstablishCommunicationsRequestAcknowledgeByHost(Data data) {
		super(data);
	}

	public S1F14EstablishCommunicationsRequestAcknowledgeByHost() {
		super();
	}

	public S1F14EstablishCommunicationsRequestAcknowledgeByHost(byte commack) {
		super();
		getData().setCommAck(commack);
	}
	
	public S1F14EstablishCommunicationsRequestAcknowledgeByHost(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}

}
