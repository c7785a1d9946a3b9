/*
 * Holds a growing byte buffer. append replaces the array with a concatenated copy, and every
 * accessor synchronizes on the instance.
 */
package de.melletor.services.comm.data;

/**
 * wrap class for byte array
 */
public class CommMessage
{
	// member
	private byte[]	_message;

	public CommMessage()
	{
		this( new byte[] {} );
	}

	public CommMessage( byte[] message )
	{
		_message = message;
	}

	public synchronized void append( byte[] message )
	{
		// A null argument throws NullPointerException. The old array is replaced rather than
		// changed, so arrays returned earlier keep their content.
		byte[] tmpMessage = _message;
		_message = new byte[tmpMessage.length + message.length];
		System.arraycopy( tmpMessage, 0, _message, 0, tmpMessage.length );
		System.arraycopy( message, 0, _message, tmpMessage.length, message.length );
	}

	public synchronized byte[] getMessage()
	{
		// Returns the internal array itself, not a copy.
		return _message;
	}

	// returns the last length bytes of the message
	protected synchronized byte[] getLastMessages( int length )
	{
		if( length <= 0 )
		{
			return new byte[0];
		}

		// A message shorter than the requested length is returned whole: 3 bytes with length 5
		// gives all 3.
		if( _message.length < length )
		{
			return _message;
		}

		byte[] tmpMessage = new byte[length];
		System.arraycopy( _message, _message.length - length, tmpMessage, 0, length );
		return tmpMessage;
	}
}
