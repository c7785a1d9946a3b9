package de.melletor.services.udp;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

/**
 * Basic service for UDP communication but without handling receiving data.
 * @see UdpServerService - For receiving data
 * @see UdpClientService - Only for sending data
 *
 */
public interface UdpService extends ExternalService {

	/**
	 * Sends one datagram to its own address, or else to the service's configured remote target.
	 */
	void send( Datagram message) throws ServiceException;
	
}
