package de.melletor.services.opc;

import de.melletor.services.base.ServiceException;

/**
 * Service that reads items of an OPC server.
 */
public interface OpcService {

	/**
	 * @return the name of the service, the provider of its subjects' DEO triggers
	 */
	String getName();

	/**
	 * Reads the current value of one item.
	 * 
	 * @param itemId the OPC item id
	 * @return value and timestamp of the item
	 * @throws ServiceException if the item can't be read
	 */
	OpcReadItem read(String itemId) throws ServiceException;
}
