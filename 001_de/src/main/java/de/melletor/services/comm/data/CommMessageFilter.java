package de.melletor.services.comm.data;

/**
 * Decides whether a message is passed on. True means pass it on.
 */
public interface CommMessageFilter
{
	/**
	 * filters and process message
	 */
	public boolean processMessage( CommMessage message );
}
