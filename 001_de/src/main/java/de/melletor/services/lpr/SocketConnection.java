/*
 * Wraps a TCP socket to a fixed host and port as a service connection. connect opens a fresh
 * keep-alive socket each time, since a closed Socket cannot be connected again. disconnect closes
 * the socket, and reconnect runs the two in order. send writes raw bytes to the socket's output
 * stream. The connect timeout is this connection's own value or, failing that, the owning
 * service's.
 */
package de.melletor.services.lpr;

import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class SocketConnection extends ServiceConnectionImpl
{
	private static final long serialVersionUID = 1L;

	private Socket _socket;

	private int _timeout = 0;

	private final String _host;

	private final int _port;

	/**
	 * Socket.
	 * 
	 * @param name name of the connection
	 * @param host The host.
	 * @param port The port.
	 */
	public SocketConnection(String name, String host, int port)
	{
		super( name );
		// An unconnected socket lets connect and testConnect query it before the first connect
		// without a null check.
		_socket = new Socket();
		_host = host;
		_port = port;
	}

	@Override
	public void connect() throws ServiceException
	{
		// Only a socket that is both open and connected is refused; a fresh or closed one passes,
		// so reconnect can call connect right after disconnect.
		if (!_socket.isClosed() && _socket.isConnected())
			throw new ServiceException("Socket already connected");

		logInfo("Connect socket to address , host=" + _host + ", port=" + _port);

		try
		{
			_socket = createSocket();
			_socket.connect(new InetSocketAddress(_host, _port), getTimeout());

			logInfo("Connected to socket using local address " + _socket.getLocalAddress() + " and local port "
					+ _socket.getLocalPort());
		}
		catch (IOException e)
		{
			throw new ServiceException("Cannot open socket connection: " + e.getMessage(), e);
		}
	}

	protected Socket createSocket() throws ServiceException
	{
		Socket socket = new Socket();
		try
		{
			socket.setKeepAlive(true);
		}
		catch (SocketException e)
		{
			throw new ServiceException("setKeepAlive() failed", e);
		}

		return socket;
	}

	public void setTimeout(int timeout)
	{
		_timeout = timeout;
	}

	public int getTimeout()
	{
		// A _timeout of 5000 is used as is. The default 0, or any negative value, falls back to
		// the service's timeout, which needs the service to be a ServiceBase.
		if (_timeout > 0)
			return _timeout;
		else
			return ((ServiceBase)getService()).getTimeout();
	}

	public String getHost()
	{
		return _host;
	}

	protected Socket getSocket()
	{
		return _socket;
	}

	public void disconnect() throws ServiceException
	{
		logDebug("Disconnect socket");

		try
		{
			_socket.close();
		}
		catch (IOException e)
		{
			throw new ServiceException("Cannot close socket connection: " + e.getMessage(), e);
		}
	}

	@Override
	public void reconnect() throws ServiceException
	{
		logDebug("Reconnect socket");

		disconnect();
		connect();
	}

	@Override
	public void testConnect() throws ServiceException
	{
		if (!_socket.isConnected())
			throw new ServiceException("Socket not connected");
	}

	// writes the given bytes to the socket
	public void send(byte data[]) throws ServiceException
	{
		try
		{
			OutputStream os = _socket.getOutputStream();
			os.write(data);
		}
		catch (IOException e)
		{
			throw new ServiceException("Cannot write into socket: " + e.getMessage(), e);
		}
	}

}
