package de.melletor.zsecs;

/**
 * One connection between a host and a SECS device. It covers opening and closing, sending requests
 * and data messages, and registering message and connection listeners.
 */
public interface SecsSession {

	/**
	 * Opens the connection to a secs device. openSession() is nonblocking. So
	 * the function call returns imediatly, the connectionListener is notified
	 * if the connection is established.
	 * 
	 * @throws SecsException
	 */
	public void openSession() throws SecsException;
	
	/**
	 * Open connection to the Secs Device. Wail maximal for timeout milliseconds
	 * unitl the connection is established.
	 * 
	 * @param timeout
	 *            maximal wait time in milliseconds
	 * @throws SecsException
	 *             if an error occur or connection can't be established after
	 *             the time elapsed.
	 */
	public void openSession(int timeout) throws SecsException;

	/**
	 * In SecsSessionImpl this disables the connection, which also ends a running connect-request
	 * retry loop.
	 */
	public void closeSession();

	public SecsConnectionConfig getConnectionSettings();

	/**
	 * Is the session open?
	 * 
	 * @return whether the session is open or closed.
	 */
	public boolean isOpen();

	/**
	 * Sends a Request Message and waits for an reply.
	 * 
	 * @param msg
	 *            Request Message to send to the equipment
	 * @return The reply message
	 * @throws SecsException
	 *             if an error has occur like t3timeout of equipment not found
	 */
	public SecsMessage requestMessage(SecsMessage msg) throws SecsException;

	/**
	 * Sends a data message to the equipment.
	 * 
	 * @param msg
	 * @throws SecsException
	 */
	public void sendMessage(SecsMessage msg) throws SecsException;

	/**
	 * Adds a listener for all SecsMessages.
	 * 
	 * @param listener
	 *            Listener to add.
	 */
	public void addMessageListener(SecsMessageListenerOnEquipment listener);

	/**
	 * Removes a SecsMessageListener from the session.
	 * 
	 * @param listener
	 *            Listener to remove.
	 */
	public void removeMessageListener(SecsMessageListenerOnEquipment listener);

	/**
	 * Add a Connection Listener.
	 */
	public void addConnectionListener(SecsConnectionListener listener);

	/**
	 * Remove a Connection Listener.
	 */
	public void removeConnectionListener(SecsConnectionListener listener);

}
