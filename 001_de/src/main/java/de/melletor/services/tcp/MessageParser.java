/*
 * Reads delimited messages from a socket and reports them to one connection listener.
 */
package de.melletor.services.tcp;

import java.net.Socket;

public interface MessageParser
{
	public void startReading ( final Socket socket );

	public void setConnectionListener ( final ConnectionListener listener );

	public byte[] getDefaultMessageDelimiter ();
}
