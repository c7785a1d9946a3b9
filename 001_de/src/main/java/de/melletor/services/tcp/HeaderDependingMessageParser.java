/*
 * Splits a socket's byte stream into messages like the default parser, but a message starting with
 * a registered header must end with that header's own delimiter. A Reader thread started by
 * startReading reads single bytes into a buffer until isMessageComplete accepts it. It then cuts
 * off the delimiter that applied and passes the message to the listener. If no header matches, the
 * default delimiter applies, or, when that is empty, a pause in available bytes ends the message.
 * An IOException closes the socket and fires onConnectionClosed.
 */
package de.melletor.services.tcp;

import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;

public class HeaderDependingMessageParser implements MessageParser
{
	private ConnectionListener               _connectionListener;
	private final byte[]                     _defaultMessageDelimiter;
	/**
	 * Keys are byte arrays, so the HashMap compares them by identity, not by content.
	 */
	private final Map <byte[], byte[]> _messageDelimiterMap = new HashMap <> ();

	public HeaderDependingMessageParser ( final byte[] defaultMessageDelimiter )
	{
		if ( defaultMessageDelimiter == null )
			throw new NullPointerException ( "Default message delimiter may not be null" );

		_defaultMessageDelimiter = defaultMessageDelimiter;
	}

	@Override
	public void startReading ( final Socket socket )
	{
		final Reader reader = new Reader ( socket );
		final String threadName = DefaultMessageParser.class.getSimpleName () + System.currentTimeMillis ();
		new Thread ( reader, threadName ).start ();
	}

	@Override
	public void setConnectionListener ( final ConnectionListener listener )
	{
		_connectionListener = listener;
	}

	@Override
	public byte[] getDefaultMessageDelimiter ()
	{
		return _defaultMessageDelimiter;
	}

	/**
	 * Returns the live map, so changes made through it alter how later messages are split.
	 */
	public Map <byte[], byte[]> getMessageHeaderDelimiterMap ()
	{
		return _messageDelimiterMap;
	}

	/**
	 * Empty headers or delimiters are ignored, and an existing key is not replaced. Because keys
	 * compare by identity, a separate array with equal bytes is added as another entry.
	 */
	public void addMessageHeaderDelimiterPair ( final byte[] header, final byte[] delimiter )
	{
		if ( header.length > 0 && delimiter.length > 0 && _messageDelimiterMap.containsKey ( header ) == false )
		{
			_messageDelimiterMap.put ( header, delimiter );
		}
	}

	protected boolean isMessageComplete ( final byte[] data, final int availableBytes )
	{
		// check if message is identified by header (non empty map indicates that headers are defined)
		if ( _messageDelimiterMap.keySet ().size () > 0 )
		{
			// check if header matches
			for ( final Map.Entry <byte[], byte[]> entry : _messageDelimiterMap.entrySet () )
			{
				// The first matching header decides alone: its delimiter ends the message and the
				// default rules are skipped. While the buffer is shorter than a header, that
				// header cannot match; e.g. header {2,65} against buffer {2} falls through to the
				// default checks.
				if ( startsWithHeader ( data, entry.getKey () ) )
				{
					// if so check for end ..
					if ( endsWithDelimiter ( data, entry.getValue () ) )
						return true;

					// message is incomplete
					return false;
				}
			}
		}


		if ( getDefaultMessageDelimiter ().length > 0 && endsWithDelimiter ( data, getDefaultMessageDelimiter () ) == true )
		{
			return true;
		}

		if ( getDefaultMessageDelimiter ().length == 0 && data.length > 0 && availableBytes == 0 )
		{
			return true;
		}

		return false;
	}

	/**
	 * Compares the leading bytes; data shorter than the header never matches.
	 */
	protected boolean startsWithHeader ( final byte[] data, final byte[] header )
	{
		if ( data.length < header.length )
			return false;

		for ( int i = 0; i < header.length; i ++ )
		{
			if ( data[i] != header[i] )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Walks backwards from the end; e.g. data {5,13,10} with delimiter {13,10} compares 10 to 10,
	 * then 13 to 13, and returns true.
	 */
	protected boolean endsWithDelimiter ( final byte[] data, final byte[] messageDelimiter )
	{
		if ( data.length < messageDelimiter.length )
			return false;

		for ( int i = 1; i <= messageDelimiter.length; i ++ )
		{
			if ( data[data.length - i] != messageDelimiter[messageDelimiter.length - i] )
			{
				return false;
			}
		}

		return true;
	}

	class Reader implements Runnable
	{
		private final Socket _socket;

		public Reader ( final Socket socket )
		{
			_socket = socket;
		}

		@Override
		public void run ()
		{
			try
			{

				while ( _socket.isConnected () && _socket.isClosed () == false )
				{
					try
					{
						final TcpMessage message = readMessageFromSocket ();
						_connectionListener.onIncomingData ( message );
					}
					catch ( final IOException e )
					{
						Logger.getLogger ( getClass () ).warn ( "Connection closed: " + e.getMessage () );
						// Closing the socket ends the loop, so one failure yields one
						// onConnectionClosed.
						_socket.close ();
						_connectionListener.onConnectionClosed ();
					}
				}
			}
			catch ( final Exception e )
			{
				ErrorManager.handleError ( e, this );
			}
		}

		private TcpMessage readMessageFromSocket () throws IOException
		{
			final ByteArrayOutputStream bos = new ByteArrayOutputStream ();

			while ( isMessageComplete ( bos.toByteArray (), _socket.getInputStream ().available () ) == false )
			{

				final int b = _socket.getInputStream ().read ();
				Logger.getLogger ( getClass () ).trace ( "Received byte: " + b );

				if ( b < 0 )
				{
					throw new SocketException ( "End of input stream (socket closed)" );
				}
				bos.write ( b );
			}

			final byte[] data = bos.toByteArray ();
			Logger.getLogger ( getClass () ).debug ( "Received data: " + DatatypeConverter.printHexBinary ( data ) );
			// Finds again which header applied, so the right number of trailing bytes is removed.
			// E.g. a 3-byte message whose header delimiter is 1 byte yields 2 bytes; with no
			// header match, the default delimiter's length is used.
			int delimiterLength = getDefaultMessageDelimiter ().length;
			for ( final Map.Entry <byte[], byte[]> entry : _messageDelimiterMap.entrySet () )
			{
				if ( startsWithHeader ( data, entry.getKey () ) )
				{
					delimiterLength = entry.getValue ().length;
					break;
				}
			}
			final byte[] dataWithOutDelimiter = Arrays.copyOf ( data, data.length - delimiterLength );
			return new TcpMessage ( dataWithOutDelimiter ); // cut off terminator
		}
	}
}
