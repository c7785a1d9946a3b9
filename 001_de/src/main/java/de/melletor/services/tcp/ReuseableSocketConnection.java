/*
 * Owns one TCP socket, writes outgoing messages to it and dispatches the messages parsed from it.
 * The MessageParser gets this object as its listener. Each parsed message is first offered to the
 * MessageClassifier as the reply to a pending sendRequest, and otherwise forwarded to registered
 * listeners. Listener callbacks run on a single-thread executor, so they arrive one at a time, in
 * submission order, off the reader thread. send reconnects when the socket is down, and
 * sendRequest blocks until a reply arrives or the timeout passes.
 */
package de.melletor.services.tcp;

import de.melletor.services.base.ServiceException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class ReuseableSocketConnection implements ConnectionListener
{
	private MessageParser                                        _messageParser;
	private MessageClassifier                                    _messageClassifier          = new DefaultMessageClassifier ();
	/**
	 * Weak keys let listeners drop out once nothing else references them; the map serves as a set
	 * with null values.
	 */
	private final WeakHashMap <ConnectionListener, Void>   _connectionListeners = new WeakHashMap <ConnectionListener, Void> ();
	private final ExecutorService                                _connectionListenerExecutor = Executors.newSingleThreadExecutor ();
	private Socket                                               _socket;
	/**
	 * Milliseconds, used both as the connect timeout and as the total wait for a reply.
	 */
	private int                                                  _timeout                    = 10000;
	private final String                                         _host;
	private final int                                            _port;

	/**
	 * @deprecated Named parameter is unused.
	 */
	@Deprecated
	public ReuseableSocketConnection ( final String name, final MessageParser messageParser, final String host, final int port )
	{
		// An unconnected placeholder, so isConnected and closeSocket work before the first
		// connect.
		_socket = new Socket ();
		_host = host;
		_port = port;
		setMessageParser ( messageParser );
	}

	/**
	 * Stores a null host and the given port; protected, so only subclasses build connections this
	 * way.
	 */
	protected ReuseableSocketConnection ( final String name, final MessageParser messageParser, final int localPort ) throws IOException
	{
		this ( name, messageParser, null, localPort );
	}

	public void addConnectionListener ( final ConnectionListener listener )
	{
		synchronized ( _connectionListeners )
		{
			_connectionListeners.put ( listener, null );
		}
	}

	/**
	 * Fails if a live socket already exists; otherwise dials host and port and wraps any
	 * IOException in a ServiceException.
	 */
	public synchronized void connect () throws ServiceException
	{
		// check if already connected
		if ( isConnected () == true )
		{
			throw new ServiceException ( "Socket already connected" );
		}

		Logger.getLogger ( getClass () ).info ( "Connect socket to address , host=" + getHost () + ", port=" + getPort () );

		try
		{
			openSocket ();
			Logger.getLogger ( getClass () ).info ( "Connected to socket using local address " + getSocket ().getLocalAddress () + " and local port " + getSocket ().getLocalPort () );
		}
		catch ( final IOException e )
		{
			throw new ServiceException ( "Cannot open socket connection: " + e.getMessage (), e );
		}
	}

	public boolean isConnected ()
	{
		// A socket that was connected and then closed still reports isConnected true, so isClosed
		// must be checked as well.
		return ! getSocket ().isClosed () && getSocket ().isConnected ();
	}

	/**
	 * The socket is stored before reading starts, so the reader and later sends use the same
	 * connection; only then are listeners told the connection is up.
	 */
	protected void openSocket () throws IOException
	{
		final Socket socket = new Socket ();
		socket.connect ( new InetSocketAddress ( getHost (), getPort () ), getTimeout () );
		socket.setKeepAlive ( true );

		setSocket ( socket );

		// start reading
		getMessageParser ().startReading ( socket );

		onConnectionEstablished ();
	}

	public void disconnect () throws ServiceException
	{
		Logger.getLogger ( getClass () ).debug ( "Disconnect socket" );
		closeSocket ();
	}

	protected synchronized void closeSocket () throws ServiceException
	{
		try
		{
			getSocket ().close ();
		}
		catch ( final IOException e )
		{
			throw new ServiceException ( "Cannot close socket connection: " + e.getMessage (), e );
		}
	}

	public synchronized void establishConnection () throws ServiceException
	{
		Logger.getLogger ( getClass () ).debug ( "Establish or re-establish connection" );
		// Disconnecting first makes connect's "already connected" check pass, so a live socket is
		// replaced rather than rejected.
		disconnect ();
		connect ();
	}

	public void testConnect () throws ServiceException
	{
		if ( isConnected () )
			return;

		throw new ServiceException ( "Socket not connected" );
	}

	public int getTimeout ()
	{
		return _timeout;
	}

	public String getHost ()
	{
		return _host;
	}

	public int getPort ()
	{
		return _port;
	}

	protected Socket getSocket ()
	{
		return _socket;
	}

	protected void setSocket ( final Socket socket )
	{
		_socket = socket;
	}

	public void setTimeout ( final int timeout )
	{
		_timeout = timeout;
	}

	protected MessageParser getMessageParser ()
	{
		return _messageParser;
	}

	protected void setMessageParser ( final MessageParser messageParser )
	{
		_messageParser = messageParser;
		_messageParser.setConnectionListener ( this );
	}

	public void setReplyHandler ( final MessageClassifier replyHandler )
	{
		_messageClassifier = replyHandler;
	}

	@Override
	public void onIncomingData ( final TcpMessage message )
	{
		// A message the classifier claims as a reply never reaches the listeners.
		if ( _messageClassifier.handleReply ( message ) == false )
		{
			onIncomingRequest ( message );
		}
	}

	protected void onIncomingRequest ( final TcpMessage message )
	{
		notifyListeners ( new Runnable ()
		{
			@Override
			public void run ()
			{
				for ( final ConnectionListener listener : getListenersSnapshot () )
					listener.onIncomingData ( message );
			}
		} );
	}

	@Override
	public void onConnectionEstablished ()
	{
		notifyListeners ( new Runnable ()
		{
			@Override
			public void run ()
			{
				for ( final ConnectionListener listener : getListenersSnapshot () )
					listener.onConnectionEstablished ();
			}
		} );
	}

	@Override
	public void onConnectionClosed ()
	{
		notifyListeners ( new Runnable ()
		{
			@Override
			public void run ()
			{
				for ( final ConnectionListener listener : getListenersSnapshot () )
					listener.onConnectionClosed ();
			}
		} );
	}

	protected void notifyListeners ( final Runnable task )
	{
		_connectionListenerExecutor.submit ( task );
	}

	/**
	 * Copies the keys under the lock, so listeners added during delivery don't disturb the loop.
	 */
	private ConnectionListener[] getListenersSnapshot ()
	{
		synchronized ( _connectionListeners )
		{
			return _connectionListeners.keySet ().toArray ( new ConnectionListener[0] );
		}
	}

	public void send ( final TcpMessage message ) throws ServiceException
	{
		send ( message, getMessageParser ().getDefaultMessageDelimiter () );
	}

	public synchronized void send ( final TcpMessage message, final byte[] messageDelimiter ) throws ServiceException
	{
		// A dropped connection is re-established before writing; failures from connect propagate
		// as ServiceException.
		if ( isConnected () == false )
		{
			// try to reconnect
			establishConnection ();
		}

		try
		{
			final OutputStream os = getSocket ().getOutputStream ();
			os.write ( message.getContent () );
			// The delimiter follows the content so the peer's parser can find the message end.
			os.write ( messageDelimiter );
		}
		catch ( final IOException e )
		{
			// Closing after a write failure makes the next send see a closed socket and reconnect.
			closeSocket ();
			throw new ServiceException ( "Sending data failed", e );
		}
	}

	public synchronized TcpMessage sendRequest ( final TcpMessage message ) throws ServiceException
	{
		// Registering before sending clears any old reply, so a reply arriving right after the
		// write is kept rather than discarded.
		_messageClassifier.registerActiveRequest ( message );
		send ( message, getMessageParser ().getDefaultMessageDelimiter () );
		return waitForReply ( message );
	}

	protected TcpMessage waitForReply ( final TcpMessage message ) throws ServiceException
	{
		Logger.getLogger ( getClass () ).debug ( "Wait for reply" );
		try
		{
			final long startWaiting = System.currentTimeMillis ();
			long remainingWaitingTime = getTimeout ();

			while ( remainingWaitingTime > 0 )
			{
				TcpMessage reply;
				// Locks the same object the default classifier notifies on, so the check and the
				// wait cannot miss a notify that falls between them.
				synchronized ( _messageClassifier )
				{
					reply = _messageClassifier.getReplyFor ( message );
					if ( reply == null )
					{
						_messageClassifier.wait ( remainingWaitingTime );
						reply = _messageClassifier.getReplyFor ( message );
					}
				}

				if ( reply != null )
				{
					Logger.getLogger ( getClass () ).debug ( "Received reply: " + reply );
					return reply;
				}

				// Measured from the first wait, so wakeups without a reply don't extend the total;
				// e.g. a 10000 ms timeout with 4000 ms elapsed leaves 6000 ms.
				remainingWaitingTime = getTimeout () - ( System.currentTimeMillis () - startWaiting );
			}
		}
		catch ( final InterruptedException e )
		{
			throw new ServiceException ( "Thread was interrupted.", e );
		}

		throw new ServiceException ( "Timout occours. No reply for request: " + message );
	}
}
