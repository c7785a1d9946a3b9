/*
 * Contract for a service that sends one-way messages with send or waits for a reply with
 * sendRequest.
 */
package de.melletor.services.tcp;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

public interface TcpService extends ExternalService
{
	public void send ( final TcpMessage message ) throws ServiceException;

	public TcpMessage sendRequest ( final TcpMessage message ) throws ServiceException;
}
