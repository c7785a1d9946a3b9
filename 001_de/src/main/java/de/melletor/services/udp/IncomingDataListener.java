/*
 * Receives each datagram that a connection has read.
 */
package de.melletor.services.udp;

public interface IncomingDataListener
{

	void onIncomingData( Datagram message);
}
