/*
 * Matches incoming messages to a pending request so a sender can collect its reply.
 */
package de.melletor.services.tcp;

public interface MessageClassifier
{
	boolean handleReply ( final TcpMessage message );

	TcpMessage getReplyFor ( final TcpMessage request );

	void registerActiveRequest ( final TcpMessage request );
}
