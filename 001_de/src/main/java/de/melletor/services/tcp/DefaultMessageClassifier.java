/*
 * Tracks one outstanding request and takes the first message arriving after it was registered as
 * its reply. When that reply is stored, threads waiting on this object's monitor are woken.
 */
package de.melletor.services.tcp;

public class DefaultMessageClassifier implements MessageClassifier
{
	TcpMessage _activeRequest;
	TcpMessage _reply;

	@Override
	public boolean handleReply ( TcpMessage message )
	{
		if ( isReply ( message ) == false )
			return false;

		synchronized ( this )
		{
			_reply = message;
			notifyAll ();
		}
		return true;
	}

	private boolean isReply ( TcpMessage message )
	{
		return _activeRequest != null && _reply == null;
	}

	@Override
	public TcpMessage getReplyFor ( TcpMessage request )
	{
		return _reply;
	}

	@Override
	public void registerActiveRequest ( TcpMessage request )
	{
		_activeRequest = request;
		// Clearing the old reply lets the next incoming message be accepted as the new reply.
		_reply = null;
	}
}
