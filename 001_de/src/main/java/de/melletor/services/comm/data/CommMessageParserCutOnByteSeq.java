package de.melletor.services.comm.data;

import javax.xml.bind.DatatypeConverter;

/**
 * interprets the message and push it to an observer
 */
public class CommMessageParserCutOnByteSeq extends CommMessageParser
{
	private byte[]			_endOfMessageBytes;
	private int				_bytesAfterEndOfMessage;
	private CommMessage		_pendingMessage;

	public CommMessageParserCutOnByteSeq( String endOfMessageBytesHex )
	{
		this( endOfMessageBytesHex, 0 );
	}

	public CommMessageParserCutOnByteSeq( String endOfMessageBytesHex, int bytesAfterEndOfMessage )
	{
		_endOfMessageBytes = DatatypeConverter.parseHexBinary( endOfMessageBytesHex );
		_bytesAfterEndOfMessage = bytesAfterEndOfMessage;
		_pendingMessage = new CommMessage();
	}

	@Override
	public synchronized void process( byte[] message )
	{
		// The tail of the pending message is put in front of the new chunk, so an end sequence
		// split across two reads is still found. Example: end 0D0A with 1 trailing byte gives
		// length 3. Pending 4142 plus chunk 0D0A4344 gives tmp 41420D0A4344. The match is at 2, so
		// endIndex is 5 and 0D0A43 is appended. 4142 0D0A43 is pushed, and 44 starts the next
		// message.
		int endOfMessageLength = _endOfMessageBytes.length + _bytesAfterEndOfMessage;
		byte[] lastBytesFromPendingMessage = _pendingMessage.getLastMessages( endOfMessageLength );

		byte[] tmpMessage = new byte[lastBytesFromPendingMessage.length + message.length];
		System.arraycopy( lastBytesFromPendingMessage, 0, tmpMessage, 0, lastBytesFromPendingMessage.length );
		System.arraycopy( message, 0, tmpMessage, lastBytesFromPendingMessage.length, message.length );

		int indexEndOfMessageBytes = ByteArrayUtil.indexOf( tmpMessage, _endOfMessageBytes );
		if( indexEndOfMessageBytes >= 0 )
		{
			// found end of message seq.

			// message beginning
			int copyStartIndex = lastBytesFromPendingMessage.length;

			// message end
			int endIndex = indexEndOfMessageBytes + endOfMessageLength;

			// If the trailing bytes have not all arrived, the whole chunk waits in the pending
			// message.
			if( tmpMessage.length >= endIndex )
			{
				handleEndOfMessage( copyStartIndex, endIndex, tmpMessage );
			}
			else
			{
				// not all received -> wait for more
				// append to pending message
				_pendingMessage.append( message );
			}
		}
		else
		{
			// append to _pendingMessage
			_pendingMessage.append( message );
		}
	}

	/**
	 * Each call completes one message and recurses on the rest, so the recursion depth grows with
	 * the number of messages in one chunk.
	 */
	private void handleEndOfMessage( int startIndex, int endIndex, byte[] tmpMessage )
	{
		// add to _pendingMessage
		int length = endIndex - startIndex;
		byte[] endOfMessage = new byte[length];
		System.arraycopy( tmpMessage, startIndex, endOfMessage, 0, length );
		_pendingMessage.append( endOfMessage );

		LOG.info( "Completed message: '" + new String( _pendingMessage.getMessage() ) + "'." );

		// push complete message
		pushMessage( _pendingMessage );

		// create next pending message content of remaining bytes
		int nextMessageLength = tmpMessage.length - endIndex;
		byte[] beginOfNextMessage = new byte[nextMessageLength];
		System.arraycopy( tmpMessage, endIndex, beginOfNextMessage, 0, nextMessageLength );

		// new pending message with begin of next message
		_pendingMessage = new CommMessage();

		// recursion for whole buffer!
		process( beginOfNextMessage );
	}
}
