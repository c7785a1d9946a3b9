package de.melletor.pac.connection;

import de.melletor.services.base.ServiceException;

/**
 * General exception for ConnectionManager related errors
 *
 */
public class ConnectionException extends ServiceException{

	private static final long serialVersionUID = 1L;

	/**
	 * Base type for connection errors; info is passed unchanged to ServiceException.
	 */
	public ConnectionException(String info) {
		super(info);
	}
}
