package de.melletor.services.base;

import de.melletor.ZModels.ZModel;

/**
 * a connection's states:<br>
 * Connected,<br>
 * AttemptConnection,<br>
 * NotConnected,<br>
 * Disconnected
 */
public interface ServiceConnection extends ZModel {

	/**
	 * getConnectionState returns one of the state names above as text. isConnected is expected to
	 * return false whenever testConnect would throw.
	 */
	String getName();

	/**
	 * Every Connection belongs to a service. This is the method to get this
	 * service
	 *
	 * @return the serviceInterface which owns this connection or null if it has
	 *         not been assigned
	 */
	ServiceInterface getService();

	/**
	 * Every Connection belongs to a service. This is the method to set this
	 * service
	 *
	 * @param service
	 */
	void setService(ServiceInterface service);

	/**
	 * Connect the connection
	 */
	void connect() throws ServiceException;

	/**
	 * Disconnect a connections
	 */
	void disconnect() throws ServiceException;

	/**
	 * Reconnect the connection
	 */
	void reconnect() throws ServiceException;

	/**
	 * Check if a connection is established correctly.
	 *
	 * @throws ServiceException
	 *             if not connected
	 */
	void testConnect() throws ServiceException;

	/**
	 * Check if a connection is established.
	 *
	 * @return true if this connection is connected
	 *
	 * @see ServiceConnection#testConnect()
	 */
	boolean isConnected();

	/**
	 * Result code
	 *
	 * @return state
	 */
	String getConnectionState();

	/**
	 * Set the last error to an user readable String
	 *
	 * @param msg
	 */
	void setLastError(String msg);

	/**
	 * Get the last error as an readable user String
	 *
	 * @return last connection error message
	 */
	String getLastError();

}
