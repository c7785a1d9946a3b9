/*
 * Outbound connection to a remote host and port, using the inherited connect logic.
 */
package de.melletor.services.tcp;

public class ClientConnection extends ReuseableSocketConnection
{
	public ClientConnection ( String name, MessageParser messageParser, String remoteHost, int remotePort )
	{
		super ( name, messageParser, remoteHost, remotePort );
	}
}
