/*
 * Listens on a local port and treats the most recently accepted client as the connection's socket.
 * connect binds the server socket and starts a ServerConnectionListener thread that calls
 * openSocket in a loop. Each accept closes the previous client socket, starts the parser reading
 * the new one and notifies listeners. Sends and replies go through the inherited logic using
 * whichever client is current. disconnect closes the server socket and the current client, which
 * ends the accept loop.
 */
package de.melletor.services.tcp;

import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;

public class ServerConnection extends ReuseableSocketConnection
{
	private ServerSocket _serverSocket;

	public ServerConnection ( final String name, final MessageParser messageParser, final int localPort ) throws IOException
	{
		super ( name, messageParser, localPort );
		// Unbound, so isServerSocketBound is false until connect binds a fresh socket.
		setServerSocket ( new ServerSocket () );
	}

	@Override
	public synchronized void connect () throws ServiceException
	{
		// check if already connected
		if ( isConnected () == true )
		{
			throw new ServiceException ( "Already connected" );
		}

		try
		{
			// open server socket if not already open
			if ( isServerSocketBound () == false )
			{
				openServerSocket ();
			}
		}
		catch ( final IOException e )
		{
			throw new ServiceException ( "Cannot open socket connection: " + e.getMessage (), e );
		}
	}

	protected boolean isServerSocketBound ()
	{
		return ! getServerSocket ().isClosed () && getServerSocket ().isBound ();
	}

	@Override
	public boolean isConnected ()
	{
		// Without a bound server socket there is no connection, even if an earlier client socket
		// is still open.
		if ( isServerSocketBound () == false )
			return false;

		return ! getSocket ().isClosed () && getSocket ().isConnected ();
	}

	protected synchronized void openServerSocket () throws IOException
	{
		Logger.getLogger ( getClass () ).info ( "Bind to port " + getPort () );
		setServerSocket ( new ServerSocket () );
		getServerSocket ().bind ( new InetSocketAddress ( getPort () ) );

		// listen for connections
		final ServerConnectionListener connectionListener = new ServerConnectionListener ( getServerSocket () );
		final String threadName = ServerConnectionListener.class.getSimpleName () + System.currentTimeMillis ();
		new Thread ( connectionListener, threadName ).start ();
	}

	@Override
	protected void openSocket () throws IOException
	{
		// accept blocks outside the monitor, so send and other synchronized calls are not held up
		// while no client has connected.
		final Socket socket = getServerSocket ().accept ();

		// perform sync on complete block
		synchronized ( this )
		{
			// close prior connection
			getSocket ().close ();

			socket.setKeepAlive ( true );
			socket.setReuseAddress ( true );

			// use the new connection
			setSocket ( socket );

			// start reading
			getMessageParser ().startReading ( socket );
		}

		onConnectionEstablished ();
	}

	@Override
	public void disconnect () throws ServiceException
	{
		Logger.getLogger ( getClass () ).debug ( "Disconnect socket" );

		try
		{
			getServerSocket ().close ();
			closeSocket ();
		}
		catch ( final IOException e )
		{
			throw new ServiceException ( "Cannot close socket connection: " + e.getMessage (), e );
		}
	}

	@Override
	public synchronized void establishConnection () throws ServiceException
	{
		// With the port already bound nothing is done, and waiting for a client is left to the
		// accept loop.
		if ( isServerSocketBound () == false )
		{
			// if not connected try to bind to port
			super.establishConnection ();
		}
	}

	protected ServerSocket getServerSocket ()
	{
		return _serverSocket;
	}

	protected void setServerSocket ( final ServerSocket serverSocket )
	{
		_serverSocket = serverSocket;
	}

	public class ServerConnectionListener implements Runnable
	{
		private final ServerSocket _serverSocket;

		public ServerConnectionListener ( final ServerSocket serverSocket )
		{
			_serverSocket = serverSocket;
		}

		@Override
		public void run ()
		{
			// Runs until the server socket is closed; accept errors are reported and the loop
			// tries again.
			while ( _serverSocket.isClosed () == false && _serverSocket.isBound () )
			{
				try
				{
					Logger.getLogger ( getClass () ).info ( "Open local port " + getPort () + ". Waiting for connection establish ..." );
					openSocket ();

					// Reads the socket just stored by openSocket to log the accepted peer.
					final String remoteAddress = getSocket ().getInetAddress ().getHostAddress ();
					Logger.getLogger ( getClass () ).info ( "Accepted connection from " + remoteAddress + " port " + getSocket ().getPort () );
				}
				catch ( final IOException e )
				{
					ErrorManager.handleError ( e, this );
				}
			}
		}
	}
}
