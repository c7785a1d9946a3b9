/*
 * Reads datagrams from a socket on a thread of its own and passes each one to a single listener.
 * The listener must be set before startReading, because the reader calls it for every datagram
 * without checking.
 */
package de.melletor.services.udp;

import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class DefaultMessageParser implements MessageParser
{

	/**
	 * Datagrams longer than this buffer are cut to its length by DatagramSocket.receive.
	 */
	private static final int MAX_PACKET_LENGTH = 65508;
	private IncomingDataListener _incomingDataListener;

	@Override
	public void startReading( DatagramSocket socket)
	{
		// Each call starts a new thread; the time in its name tells several readers apart.
		new Thread( new Reader( socket), "DefaultMessageParser" + System.currentTimeMillis()).start();
	}

	@Override
	public void setIncomingDataListener( IncomingDataListener listener)
	{
		_incomingDataListener = listener;
	}

	class Reader implements Runnable
	{
		private final DatagramSocket _socket;

		public Reader( DatagramSocket socket)
		{
			_socket = socket;
		}

		@Override
		public void run()
		{
			try
			{
				// An IOException closes the socket, which ends this loop; any other exception
				// leaves the loop through the outer catch and ends the thread.
				while (!_socket.isClosed())
				{
					try
					{
						Datagram message = readMessageFromSocket();
						_incomingDataListener.onIncomingData( message);
					}
					catch (IOException e)
					{
						Logger.getLogger( getClass()).warn( "Connection closed: " + e.getMessage());
						_socket.close();
					}
				}
			}
			catch (Exception e)
			{
				ErrorManager.handleError( e, this);
			}
		}

		private Datagram readMessageFromSocket() throws IOException
		{
			byte[] buffer = new byte[MAX_PACKET_LENGTH];
			DatagramPacket packet = new DatagramPacket( buffer, buffer.length);

			_socket.receive( packet); // blocking socket
			
			final byte[] receivedData = packet.getData();
			Logger.getLogger( getClass()).trace( "Received datagram with length: " + packet.getLength());
			// The copy drops the unused tail of the 65508-byte buffer, so the content is exactly
			// the received length.
			return new Datagram( Arrays.copyOf( receivedData, packet.getLength()));
		}

	}
}
