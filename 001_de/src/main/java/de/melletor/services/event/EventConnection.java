/*
 * Gives the event service a named connection whose disconnect, reconnect and connection test all
 * return at once without doing any work; whatever connecting itself does comes from the base
 * class.
 */
package de.melletor.services.event;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;

public class EventConnection extends ServiceConnectionImpl {

	private static final long serialVersionUID = 1L;

	public EventConnection(String name) {
		super(name);
	}

	/**
	 * @see de.melletor.services.base.ServiceConnection#disconnect()
	 */
	public void disconnect() throws ServiceException {
	}

	/**
	 * @see de.melletor.services.base.ServiceConnection#reconnect()
	 */
	public void reconnect() throws ServiceException {
	}

	/**
	 * @see de.melletor.services.base.ServiceConnection#testConnect()
	 */
	public void testConnect() throws ServiceException {
	}
}
