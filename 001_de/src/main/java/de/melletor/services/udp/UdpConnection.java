/*
 * Owns a UDP socket, sends datagrams through it and fans received datagrams out to registered
 * listeners. When a local port is given, the message parser reads the socket and calls
 * onIncomingData on its reader thread, which hands each datagram to a single-thread executor so
 * the listeners run one after another, apart from that reader thread. Sends without an explicit
 * target go to the configured remote host and port. disconnect, reconnect and send share the
 * object lock, so the socket is not swapped out during a send.
 */
package de.melletor.services.udp;

import de.melletor.services.base.ServiceException;
import de.melletor.util.metrics.Metrics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class UdpConnection implements IncomingDataListener
{

	private MessageParser _messageParser;
	/**
	 * Listeners are held weakly, so one that nothing else references can vanish from the map; the
	 * values are always null.
	 */
	private final WeakHashMap<IncomingDataListener, Void> _incomingDataListeners = new WeakHashMap<IncomingDataListener, Void>();
	/**
	 * A single thread calls the listeners one after another. The queue has no bound, so
	 * notifyListeners enforces the limit. Shut down by disconnect; reconnect makes a new one.
	 */
	private ThreadPoolExecutor _incomingDataExecutor = new ThreadPoolExecutor( 1, 1, 0, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	private int _timeout = 10000;
	private DatagramSocket _socket;
	private final String _remoteHost;
	private final Integer _remotePort;
	private int _maximumQueueSize = 1000;
	private final String _name;

	/**
	 * Connection without a local port, no incoming data is read
	 */
	public UdpConnection( String name, MessageParser messageParser) throws ServiceException
	{
		this( name, messageParser, null, null, null);

	}

	public UdpConnection( String name, MessageParser messageParser, int localPort) throws ServiceException
	{
		this( name, messageParser, localPort, null, null);

	}

	public UdpConnection( String name, MessageParser messageParser, String remoteHost, int remotePort)
			throws ServiceException
	{
		this( name, messageParser, null, remoteHost, remotePort);
	}

	public UdpConnection( String name, MessageParser messageParser, Integer localPort, String remoteHost,
			Integer remotePort) throws ServiceException
	{
		_name = name;
		_remoteHost = remoteHost;
		_remotePort = remotePort;
		// The parser gets this connection as its listener before createSocket starts reading,
		// since the reader would otherwise have no listener to call.
		setMessageParser( messageParser);
		_socket = createSocket( localPort);
	}

	public void addIncomingDataListener( IncomingDataListener listener)
	{
		synchronized (_incomingDataListeners)
		{
			_incomingDataListeners.put( listener, null);
		}
	}

	protected String getName()
	{
		return _name;
	}

	public int getMaximumQueueSize()
	{
		return _maximumQueueSize;
	}

	public void setMaximumQueueSize( int maximumQueueSize)
	{
		_maximumQueueSize = maximumQueueSize;
	}

	/**
	 * Creates a socket for sending and receiving data. If a port is given, the socket is bound to it and reading is started,
	 * otherwise a free port will be chosen by the operating system.
	 * 
	 * @param localPort
	 *            null or port number for receiving data
	 * @return created socket which can be used for sending and receiving data.
	 * @throws ServiceException
	 */
	protected DatagramSocket createSocket( Integer localPort) throws ServiceException
	{
		try
		{
			if (localPort != null)
			{
				final DatagramSocket socket = new DatagramSocket( localPort);
				_messageParser.startReading( socket);
				return socket;
			}

			return new DatagramSocket();
		}
		catch (SocketException e)
		{
			throw new ServiceException( "creating socket failed", e);
		}
	}

	public synchronized void disconnect() throws ServiceException
	{
		Logger.getLogger( getClass()).debug( "Disconnect socket");
		getSocket().close();
		_incomingDataExecutor.shutdown();
	}

	public synchronized void reconnect() throws ServiceException
	{
		Logger.getLogger( getClass()).debug( "Reconnect socket");
		// a closed socket no longer reports its port
		final int localPort = _socket.getLocalPort();
		disconnect();
		// The old executor was shut down by disconnect, and a shut-down executor rejects new
		// tasks.
		_incomingDataExecutor = new ThreadPoolExecutor( 1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

		// The port is passed as a non-null value, so the new socket is always bound to the old
		// port and reading is started, even when the first socket had an operating-system-chosen
		// port and no reader.
		_socket = createSocket( localPort);
	}

	public void testConnect() throws ServiceException
	{
		// Passes only while the socket is bound and open; a disconnected connection fails here.
		if (getSocket().isBound() && !getSocket().isClosed())
		{
			return;
		}
		throw new ServiceException( "Socket not bound");
	}

	public int getTimeout()
	{
		return _timeout;
	}

	protected DatagramSocket getSocket()
	{
		return _socket;
	}

	public void setTimeout( int timeout)
	{
		_timeout = timeout;
	}

	protected void setMessageParser( MessageParser messageParser)
	{
		_messageParser = messageParser;
		// Registers this connection as the parser's only listener, replacing any earlier one.
		_messageParser.setIncomingDataListener( this);
	}

	@Override
	public void onIncomingData( final Datagram message)
	{
		notifyListeners( message);
	}

	protected void notifyListeners( final Datagram message)
	{

		// Example: 250 queued tasks and a maximum of 1000 give a fill level of 0.25, reported
		// under this service's name.
		final double fillLevel = _incomingDataExecutor.getQueue().size() / (double) getMaximumQueueSize();
		Metrics.set( fillLevel, "in.buffer.fillLevel", "pac.services." + getName());

		// Once the queue holds the maximum, further datagrams are dropped and nothing is queued
		// for them.
		if (_incomingDataExecutor.getQueue().size() >= getMaximumQueueSize())
		{
			Logger.getLogger( getClass()).warn( "Incoming data queue is full. Discard data");
		}
		else
		{
			this._incomingDataExecutor.submit( new Runnable()
			{

				@Override
				public void run()
				{
					final List<IncomingDataListener> listeners;
					synchronized (_incomingDataListeners)
					{
						// Copying under the lock lets listeners be added while the loop runs
						// without disturbing it.
						listeners = new ArrayList<IncomingDataListener>( _incomingDataListeners.keySet());
					}
					for (final IncomingDataListener listener : listeners)
					{
						listener.onIncomingData( message);
					}
				}

			});
		}
	}

	public synchronized void send( Datagram message) throws ServiceException
	{
		try
		{
			DatagramPacket packet = message.getPacket();

			// Only a packet with neither port nor address gets the default target.
			if (packet.getPort() <= 0 && packet.getAddress() == null)
			{
				packet.setSocketAddress( new InetSocketAddress( _remoteHost, _remotePort));
			}

			getSocket().send( packet);
		}
		catch (IOException e)
		{
			throw new ServiceException( "sending message failed", e);
		}
	}
}
