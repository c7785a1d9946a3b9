/*
 * Declares the operations an Open Protocol connection offers: one-way sends of a message object or
 * a raw TCP string, and request calls that return the reply, either as a plain OPMessage or typed
 * through the RequestMessage's reply parameter. Every operation can fail with ServiceException.
 */
package de.melletor.services.openprotocol;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.openprotocol.message.GenericOPMessage;
import de.melletor.services.openprotocol.message.OPMessage;
import de.melletor.services.openprotocol.message.request.RequestMessage;

public interface OpenProtocolService extends ExternalService{
	OPMessage sendGenericRequest(GenericOPMessage request) throws ServiceException;
	void send(OPMessage message) throws ServiceException;
	void send(String tcpMessage) throws ServiceException;
	OPMessage sendRequest(OPMessage message) throws ServiceException;
	<Reply extends OPMessage> Reply sendRequest(RequestMessage<Reply> requestMessage) throws ServiceException;
}
