/*
 * Callbacks for parsed incoming messages and for a connection opening or closing.
 */
package de.melletor.services.tcp;

public interface ConnectionListener
{
	public void onIncomingData ( TcpMessage message );

	public void onConnectionEstablished ();

	public void onConnectionClosed ();
}
