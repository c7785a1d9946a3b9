/*
 * Service that sends datagrams through one UdpConnection. Its connection has no local port, so
 * nothing is read.
 */
package de.melletor.services.udp;

import de.melletor.services.base.ServiceException;

import org.apache.commons.logging.LogFactory;

public class UdpClientService implements UdpService {

	private final String _name;
	private final UdpConnection _connection;
	
	public UdpClientService( String name, String remoteHost, int remotePort) throws ServiceException {
		this( name, new UdpConnection( name + "-Connection", new DefaultMessageParser(), remoteHost, remotePort));
	}
	
	public UdpClientService( String name) throws ServiceException {
		// This connection has no default target, so only datagrams carrying their own remote
		// address have a destination.
		this( name, new UdpConnection( name + "-Connection", new DefaultMessageParser()));
	}

	public UdpClientService( String name, UdpConnection udpConnection) throws ServiceException {
		_name = name;
		_connection = udpConnection;
	}

	protected UdpConnection getConnection() {
		return _connection;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public void initialize() throws ServiceException {
	}

	@Override
	public boolean isConnected() {
		// Reports true whatever the state of the socket.
		return true;
	}

	@Override
	public void terminate() throws ServiceException {
		// Closes the socket and stops the listener thread; the connection can only be used again
		// after reconnect.
		getConnection().disconnect();
	}

	@Override
	public void testConnection() throws ServiceException {
		LogFactory.getLog( getClass()).warn( "Test a UDP connection is not possible (at protocol level)");
	}

	@Override
	public void send( Datagram message) throws ServiceException {
		_connection.send( message);
	}

}
