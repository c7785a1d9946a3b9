package de.melletor.services.udp;

import java.net.DatagramSocket;

/**
 * Hands the datagrams read from a socket to a single listener; UdpConnection registers itself as
 * that listener.
 */
public interface MessageParser
{

	/**
	 * Start reading all data from the socket. Each received datagram is passed to the incoming data listener.
	 * 
	 * @param socket
	 */
	void startReading( DatagramSocket socket);

	/**
	 * Listener who should be informed about incoming data.
	 * 
	 * @param listener
	 */
	void setIncomingDataListener( IncomingDataListener listener);

}
